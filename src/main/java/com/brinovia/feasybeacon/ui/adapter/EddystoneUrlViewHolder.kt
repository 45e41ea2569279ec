/*
 * Row holder that exposes the Eddystone URL parameter layout binding as a BeaconViewHolder.
 */
package com.brinovia.feasybeacon.ui.adapter

import com.brinovia.feasybeacon.databinding.SettingEddystoneUrlParameterInfoBinding

class EddystoneUrlViewHolder(val mBinding: SettingEddystoneUrlParameterInfoBinding) :
    BeaconViewHolder(mBinding.root)
