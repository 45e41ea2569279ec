/*
 * Base dialog fragment that holds a view binding from the subclass only between onCreateView and
 * onDestroyView. Subclasses implement getViewBinding, and reading mBinding outside that window
 * throws.
 */
package com.brinovia.feasybeacon.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

abstract class BaseDialogFragment<T : ViewBinding> : DialogFragment() {
    private var _binding: T? = null

    protected val mBinding: T
        get() = _binding!!


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = getViewBinding(inflater, container)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the reference to the old view hierarchy, since the fragment
        // instance can outlive its view.
        _binding = null
    }

    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): T


}
