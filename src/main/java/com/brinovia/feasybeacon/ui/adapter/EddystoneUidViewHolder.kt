/*
 * Row holder that exposes the Eddystone UID parameter layout binding as a BeaconViewHolder.
 */
package com.brinovia.feasybeacon.ui.adapter

import com.brinovia.feasybeacon.databinding.SettingEddystoneUidParameterInfoBinding

class EddystoneUidViewHolder(val mBinding: SettingEddystoneUidParameterInfoBinding) :
    BeaconViewHolder(mBinding.root)
