/*
 * Shows the agreement screen by supplying its view binding to the base fragment. The view and
 * event hooks are empty, and the view model is built lazily and scoped to this fragment.
 */
package com.brinovia.feasybeacon.ui.agreement

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.brinovia.feasybeacon.databinding.FragmentAgreementBinding
import com.brinovia.feasybeacon.ui.base.BaseFragment

class AgreementFragment : BaseFragment<FragmentAgreementBinding>() {

    private val mViewModel by lazy {
        ViewModelProviders.of(this).get(AgreementViewModel::class.java)
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAgreementBinding {
        // Passing false for attach leaves it to the fragment framework to add the returned root to
        // the container.
        return FragmentAgreementBinding.inflate(inflater, container, false)
    }

    override fun initView() {
    }

    override fun initEvent() {
    }
}
