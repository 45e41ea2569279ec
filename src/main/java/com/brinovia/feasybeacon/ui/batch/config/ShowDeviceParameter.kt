/*
 * Fills the batch config form from one parameter the device reported, as a suspend block invoked
 * with a coroutine scope. The parameter name picks the form field. Its value is cast to a String,
 * or to an array for GSCFG and KEYCFG, so a value of another type throws ClassCastException at the
 * cast. Names with no branch, and the empty branches, leave the form as it is. Optional groups
 * such as TLM, g-sensor, long range and key become visible only when their parameter arrives.
 */
package com.brinovia.feasybeacon.ui.batch.config

import android.util.Log
import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * Applies a parameter read from the device to the matching field of the config form.
 */
internal class ShowDeviceParameter(
    val parameterName: String?,
    val parameter: Any?,
    private val activity: BatchConfigActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (parameterName) {
            "BADVDATA" -> {

            }

            "VERSION" -> {
                // Strips dots and the letter V, so "V1.2.3" becomes "123". The same number fills
                // both ends of the version range.
                val version = (parameter as String).replace(".", "").replace("V", "")
                activity.binding.versionStart.setText(version)
                activity.binding.versionEnd.setText(version)
            }

            "TLM" -> {
                activity.binding.tlmGroup.visibility = View.VISIBLE
                // Only the exact string "1" checks the switch.
                activity.binding.tlmButton.isChecked = parameter == "1"
            }

            "LED" -> {

            }

            "BUZ" -> {

            }

            "PIN" -> {
                var pin = parameter as String
                // Left-pads to six digits: "42" has length 2 and becomes "000042". An empty pin,
                // or one of six or more digits, is left as it is.
                when (pin.length) {
                    1 -> pin = "00000$pin"
                    2 -> pin = "0000$pin"
                    3 -> pin = "000$pin"
                    4 -> pin = "00$pin"
                    5 -> pin = "0$pin"
                }
                activity.binding.pinEdit.setText(pin)
            }

            "GSCFG" -> {
                activity.binding.gsensorGroup.visibility = View.VISIBLE
                val gsensorConfig = parameter as Array<*>
                activity.binding.gsensorAdvinEdit.setText(gsensorConfig[0] as String)
                activity.binding.gsensorDurationEdit.setText(gsensorConfig[1] as String)
                // When a third element is sent, it shows and fills the sensitivity box; with two
                // elements the box is left as it was.
                if (gsensorConfig.size == 3) {
                    activity.binding.gsensorSensitivityEdit.visibility = View.VISIBLE
                    activity.binding.gsensorSensitivityEdit.setText(gsensorConfig[2] as String)
                }
            }

            "TXPOWER" -> {
                try {
                    // A non-numeric power throws NumberFormatException, which is caught and logged
                    // before any selection changes.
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
                activity.binding.intervalEdit.setText(parameter as String)
            }

            "ADVEXT" -> {
                activity.binding.longRandGroup.visibility = View.VISIBLE
                activity.binding.longRangeButton.isChecked = parameter == "1"
            }

            "NAME" -> {
                activity.binding.nameEdit.setText(parameter as String)
            }

            "BWMODE" -> {
                if ("0" == parameter as String) {

                } else {

                }
            }

            "KEYCFG" -> {
                val keyConfig = parameter as Array<String>
                activity.binding.keyGroup.visibility = View.VISIBLE
                activity.binding.keyAdvin.setText(keyConfig[0])
                activity.binding.keyDuration.setText(keyConfig[1])
            }

            "EXTEND" -> {

            }

            "Opened" -> {

            }
        }

    }
}
