package com.brinovia.feasybeacon.ui.batch.config

import android.util.Log
import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * Applies a parameter read from the device to the matching field of the config form.
 */
internal class BatchConfigActivityOnDeviceInfoClosure(
    val parameterName: String?,
    val parameter: Any?,
    private val activity: BatchConfigActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (parameterName) {
            "BADVDATA" -> {

            }

            "VERSION" -> {
                val version = (parameter as String).replace(".", "").replace("V", "")
                activity.binding.versionStart.setText(version)
                activity.binding.versionEnd.setText(version)
            }

            "TLM" -> {
                activity.binding.tlmGroup.visibility = View.VISIBLE
                activity.binding.tlmButton.isChecked = parameter == "1"
            }

            "LED" -> {

            }

            "BUZ" -> {

            }

            "PIN" -> {
                var mPIN = parameter as String
                when (mPIN.length) {
                    1 -> mPIN = "00000$mPIN"
                    2 -> mPIN = "0000$mPIN"
                    3 -> mPIN = "000$mPIN"
                    4 -> mPIN = "00$mPIN"
                    5 -> mPIN = "0$mPIN"
                }
                activity.binding.pinEdit.setText(mPIN)
            }

            "GSCFG" -> {
                activity.binding.gsensorGroup.visibility = View.VISIBLE
                val mGSCFG = parameter as Array<*>
                activity.binding.gsensorAdvinEdit.setText(mGSCFG[0] as String)
                activity.binding.gsensorDurationEdit.setText(mGSCFG[1] as String)
                if (mGSCFG.size == 3) {
                    activity.binding.gsensorSensitivityEdit.visibility = View.VISIBLE
                    activity.binding.gsensorSensitivityEdit.setText(mGSCFG[2] as String)
                }
            }

            "TXPOWER" -> {
                try {
                    val power = Integer.parseInt(parameter as String)
                    if ("BP671" == activity.mDeviceInfo.name) {
                        activity.binding.txPowerSpinner.setSelection(-1)
                    } else {
                        activity.binding.txPowerSpinner.setSelection(power)
                    }
                } catch (e: Exception) {
                    Log.e("BatchConfigActivity", "e => ${e.message}")
                }
            }

            "ADVIN" -> {
                val advin = parameter as String
                activity.binding.intervalEdit.setText(advin)
            }

            "ADVEXT" -> {
                activity.binding.longRandGroup.visibility = View.VISIBLE
                activity.binding.longRangeButton.isChecked = parameter == "1"
            }

            "NAME" -> {
                val name = parameter as String
                activity.binding.nameEdit.setText(name)
            }

            "BWMODE" -> {
                if ("0" == parameter as String) {

                } else {

                }
            }

            "KEYCFG" -> {
                val mKeyCfg = parameter as Array<String>
                activity.binding.keyGroup.visibility = View.VISIBLE
                activity.binding.keyAdvin.setText(mKeyCfg[0])
                activity.binding.keyDuration.setText(mKeyCfg[1])
            }

            "EXTEND" -> {

            }

            "Opened" -> {

            }
        }

    }
}
