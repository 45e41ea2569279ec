/*
 * Row holder that exposes the empty parameter layout binding as a BeaconViewHolder.
 */
package com.brinovia.feasybeacon.ui.adapter

import com.brinovia.feasybeacon.databinding.SettingNullParameterInfoBinding

class NullViewHolder(val mBinding: SettingNullParameterInfoBinding) : BeaconViewHolder(mBinding.root)
