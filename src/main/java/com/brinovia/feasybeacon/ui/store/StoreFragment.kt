package com.brinovia.feasybeacon.ui.store

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.FragmentStoreBinding
import com.brinovia.feasybeacon.ui.base.BaseFragment

/**
 * 商店页面：只有标题栏和底部导航栏
 */
class StoreFragment : BaseFragment<FragmentStoreBinding>() {

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentStoreBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.header.headerTitle.text = getString(R.string.store)
    }

    override fun initEvent() {
        binding.foot.apply {
            beaconNav.setOnClickListener { findNavController().navigate(R.id.beaconFragment) }
            sensorNav.setOnClickListener { findNavController().navigate(R.id.sensorFragment) }
            settingNav.setOnClickListener { findNavController().navigate(R.id.settingFragment) }
            aboutNav.setOnClickListener { findNavController().navigate(R.id.about_nav) }
            navigationBar.check(R.id.store_nav)
        }
    }
}
