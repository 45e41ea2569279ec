/*
 * Row holder that exposes the iBeacon parameter layout binding as a BeaconViewHolder.
 */
package com.brinovia.feasybeacon.ui.adapter

import com.brinovia.feasybeacon.databinding.SettingIbeaconParameterInfoBinding

class IBeaconViewHolder(val mBinding: SettingIbeaconParameterInfoBinding) :
    BeaconViewHolder(mBinding.root)
