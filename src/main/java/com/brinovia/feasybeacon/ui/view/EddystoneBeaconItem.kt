/*
 * Custom row view that shows an Eddystone beacon, choosing the URL, UID or TLM section by the
 * frame type string. setEddyStoneBeaconValue makes that section visible, hides the other two,
 * writes the frame type header and fills the section's fields, parsing the TLM hex strings into
 * numbers. Any other frame type changes nothing. An exception stops the update where it happened,
 * leaving later fields as they were.
 */
package com.brinovia.feasybeacon.ui.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.brinovia.bean.EddystoneBeacon
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.SearchEddystoneInfoBinding
import com.brinovia.feasybeacon.ui.utils.hexToSeconds
import com.brinovia.feasybeacon.ui.utils.hexToTemperature
import com.brinovia.feasybeacon.ui.utils.secondsToTime
import com.brinovia.util.FileUtil

class EddystoneBeaconItem(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    private val mBinding  = SearchEddystoneInfoBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Holds the beacon's data value from the latest call; URL frames show it and UID frames pad
     * it.
     */
    private var strData: String? = null

    fun setEddyStoneBeaconValue(eddystoneBeacon: EddystoneBeacon?) {
        if (eddystoneBeacon == null) return
        strData = eddystoneBeacon.dataValue
        try{
            if("URL" == eddystoneBeacon.frameTypeString){
                mBinding.llEddystoneUrl.visibility = VISIBLE
                mBinding.llEddystoneUid.visibility = GONE
                mBinding.llEddystoneTlm.visibility = GONE
                mBinding.tvFrameType.text = "(" + eddystoneBeacon.frameTypeString + ") <0x" + eddystoneBeacon.frameTypeHex + ">"
                mBinding.tvEddystoneUrlRssi.text = eddystoneBeacon.eddystoneRssiOrVersion.toString() + " dBm"
                mBinding.tvEddystoneUrl.text = strData
                mBinding.tvEddystoneUrl.setTextColor(resources.getColor(R.color.text_color_blue))
                // The underline flag is OR'd into the existing paint flags, so any other flags
                // stay set.
                mBinding.tvEddystoneUrl.paint.flags = mBinding.tvEddystoneUrl.paint.flags or Paint.UNDERLINE_TEXT_FLAG // 下划线
            } else if ("UID" == eddystoneBeacon.frameTypeString) {
                // With no data value the UID section is left untouched and is not even made
                // visible.
                if (strData != null) {
                    // Pads strData with "0" up to 37 characters, so a 30-character value gains 7
                    // zeros and one already 37 or longer is unchanged.
                    for (i in strData!!.length until 37) {
                        strData += "0"
                    }
                    mBinding.llEddystoneUrl.visibility = GONE
                    mBinding.llEddystoneUid.visibility = VISIBLE
                    mBinding.llEddystoneTlm.visibility = GONE
                    mBinding.tvFrameType.text = "(" + eddystoneBeacon.frameTypeString + ") <0x" + eddystoneBeacon.frameTypeHex + ">"
                    mBinding.tvEddystoneUidRssi.text = eddystoneBeacon.eddystoneRssiOrVersion.toString() + " dBm"
                    mBinding.tvEddystoneNamespace.text = "0x" + eddystoneBeacon.nameSpace
                    mBinding.tvEddystoneIntance.text = "0x" + eddystoneBeacon.instance
                    mBinding.tvEddystoneReserved.text = "0x" + eddystoneBeacon.reserved
                }
            } else if ("TLM" == eddystoneBeacon.frameTypeString) {
                mBinding.llEddystoneUrl.visibility = GONE
                mBinding.llEddystoneUid.visibility = GONE
                mBinding.llEddystoneTlm.visibility = VISIBLE
                mBinding.tvFrameType.text = "(" + eddystoneBeacon.frameTypeString + ") <0x" + eddystoneBeacon.frameTypeHex + ">"

                // The same rssi-or-version field that URL and UID frames show as dBm is shown here
                // as the TLM version.
                mBinding.tvEddystoneTlmVersion.text =
                    eddystoneBeacon.eddystoneRssiOrVersion.toString()

                //电池电压
                val strVoltage = eddystoneBeacon.batteryVoltage
                // The voltage field is hex, so "0BB8" shows as 3000 mV; a non-hex value throws and
                // ends the update.
                mBinding.tvEddystoneTlmBatteryVoltage.text = strVoltage.toInt(16).toString() + " mV"

                //当前温度
                val strTemperature = eddystoneBeacon.temperature
                // A raw value of 0x8000 marks the temperature as unsupported instead of being
                // converted.
                if (FileUtil.formattingHexToInt(strTemperature) == 0x8000) {
                    mBinding.tvEddystoneTlmTemperature.text = "Temperature not supported"
                } else {
                    val temperature: Double = hexToTemperature(strTemperature)
                    mBinding.tvEddystoneTlmTemperature.text = "Temperature: $temperature ℃"
                }

                //广播次数
                mBinding.tvEddystoneTlmAdvertisementsCount.text = eddystoneBeacon.advertisementsCount.toLong(16).toString()

                //通电时长
                mBinding.tvEddystoneTlmTimeSincePowerUp.text = secondsToTime(hexToSeconds(eddystoneBeacon.timeSincePowerUp))

            }
        }catch (e:Exception){
            // Every parse failure lands here, so the fields after it keep their previous text.
            e.printStackTrace()
        }
    }
}
