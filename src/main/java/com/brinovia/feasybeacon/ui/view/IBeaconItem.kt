/*
 * Shows one iBeacon record in an inflated row: company and type in angle brackets, length in bytes
 * and RSSI in dBm. setIBeaconValue is the only way values are set. A null beacon leaves the
 * existing texts unchanged, and any exception is printed, keeping whatever fields were already
 * filled.
 */
package com.brinovia.feasybeacon.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.brinovia.bean.IBeacon
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.SearchIbeaconInfoBinding

class IBeaconItem: LinearLayout {
    /**
     * Inflated in the property initializer with this as parent, so the row exists before the
     * constructor body runs.
     */
    private var mBinding: SearchIbeaconInfoBinding = SearchIbeaconInfoBinding.inflate(LayoutInflater.from(context), this)


    /**
     * Only the context-plus-attrs constructor exists, so the view is built from XML or with attrs
     * passed explicitly.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    fun setIBeaconValue(iBeacon: IBeacon?) {
        try {
            if (iBeacon != null) {
                mBinding.tvIbeaconCompany.text = "<" + iBeacon.company + ">"
                // The type is prefixed with "0x"; a type of "02" shows as "<0x02>".
                mBinding.tvIbeaconType.text = "<0x" + iBeacon.type + ">"
                mBinding.tvIbeaconLength.text = iBeacon.dataLength.toString() + " bytes"
                mBinding.tvIbeaconUuid.text = iBeacon.uuid
                // Major, minor and RSSI are converted separately, so a failure in one shows
                // R.string.unknown for that field alone.
                val major = try {
                    iBeacon.major.toString()
                } catch (e: Exception) {
                    context.resources.getString(R.string.unknown)
                }
                mBinding.tvIbeaconMajor.text = major
                val minor = try {
                    iBeacon.minor.toString()
                } catch (e: Exception) {
                    context.resources.getString(R.string.unknown)
                }
                mBinding.tvIbeaconMinor.text = minor
                val rssi = try {
                    iBeacon.rssi.toString()
                } catch (e: Exception) {
                    context.resources.getString(R.string.unknown)
                }
                mBinding.tvIbeaconRssi.text = "$rssi dBm"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
