/*
 * Holds a parameter-info view binding and passes its root view to BeaconViewHolder.
 */
package com.brinovia.feasybeacon.ui.adapter

import com.brinovia.feasybeacon.databinding.SettingAltbeaconParameterInfoBinding

class AltBeaconViewHolder(val mBinding: SettingAltbeaconParameterInfoBinding) :
    BeaconViewHolder(mBinding.root)
