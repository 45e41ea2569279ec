/*
 * Looks up the device model named by the DFU file's type_model in mDeviceDao and shows its name as
 * the expected module. Start OTA is enabled only when that name equals the current module's text.
 * All UI writes switch to Dispatchers.Main. With no match, the expected module shows Unknown and
 * the start button is left as it was.
 */
package com.brinovia.feasybeacon.ui.ota

import com.brinovia.bean.DfuFileInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowExpectedModule(
    private val activity: OtaActivity,
    private val dfuFileInfo: DfuFileInfo
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val device = activity.mDeviceDao.queryDeviceByNumber(dfuFileInfo.type_model)
        if (device != null) {
            withContext(Dispatchers.Main) {
                try {
                    activity.binding.exceptModule.setText(device.name)
                    activity.binding.startOTA.isEnabled =
                        activity.binding.currentModule.text.toString() == activity.binding.exceptModule.text
                } catch (e: Exception) {
                    e.printStackTrace()
                    activity.binding.exceptModule.setText("Unknown")
                    activity.binding.startOTA.isEnabled = false
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                activity.binding.exceptModule.setText("Unknown")
            }
        }
    }
}
