package com.brinovia.feasybeacon.ui.adapter

import com.brinovia.feasybeacon.databinding.SettingAltbeaconParameterInfoBinding

class AltBeaconViewHolder(override val mBinding: SettingAltbeaconParameterInfoBinding) :
    BeaconViewHolder(mBinding.root)
