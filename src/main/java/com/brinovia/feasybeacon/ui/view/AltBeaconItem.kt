/*
 * Custom row view that inflates the AltBeacon info layout into itself and fills its text fields
 * from an AltBeacon.
 */
package com.brinovia.feasybeacon.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.brinovia.bean.AltBeacon
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.SearchAltbeaconInfoBinding
import java.util.Locale

class AltBeaconItem(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs){
    private var mBinding: SearchAltbeaconInfoBinding = SearchAltbeaconInfoBinding.inflate(LayoutInflater.from(context), this)

    /**
     * A null beacon returns early and leaves the earlier values on screen. Inner try blocks let
     * one bad field fall back on its own, but a failure outside them, such as on the company line,
     * ends the update and leaves later fields unchanged.
     */
    fun setAltBeaconValue(altBeacon: AltBeacon?) {
        if (altBeacon == null) return
        try{
            mBinding.tvAltBeaconCompany.text = "<" + altBeacon.reservedId + ">"
            try {
                mBinding.tvAltBeaconType.text = "<" + altBeacon.manufacturerId + ">"
            }catch(e: Exception){
                e.printStackTrace()
                mBinding.tvAltBeaconType.text = "0"
            }
            //44FEA2EF4DFB4448A535C06AFFB4A11F0A141402
            val beaconId = altBeacon.beaconId.lowercase(Locale.getDefault())

            // Splits the lowercased ID after 32 characters, so a 40-character ID shows as 32
            // characters, " - ", then 8. An ID shorter than 32 characters throws and shows the
            // unknown string instead.
            val strBeaconId = try {
                    beaconId.substring(0, 32) + " - " + beaconId.substring(32,beaconId.length)
            }catch (e: Exception){
                e.printStackTrace()
                context.resources.getString(R.string.unknown)
            }

            mBinding.tvAltBeaconBeaconId.text = strBeaconId

            try{
                mBinding.tvAltbeaconRssi.text = altBeacon.altBeaconRssi.toString() + " dBm"
            }catch (e: Exception){
                mBinding.tvAltbeaconRssi.text = "null"
            }

            try{
                mBinding.tvAltBeaconFeature.text = "0x" + altBeacon.feature.lowercase(Locale.getDefault())
            }catch(e:Exception){
                mBinding.tvAltBeaconFeature.text = "null"
            }

        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
