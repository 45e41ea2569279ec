/*
 * Applies a model's DeviceInfo to the parameter screen. The module label gets the model's name,
 * and each range editor gets its limits only when the matching field is non-empty.
 */
package com.brinovia.feasybeacon.ui.parameter

import com.brinovia.feasybeacon.logic.model.DeviceInfo
import kotlinx.coroutines.CoroutineScope

/**
 * 更新设备具体信息
 */
internal class ApplyDeviceInfo(
    private val activity: ParameterSettingActivity,
    private val deviceInfo: DeviceInfo
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.binding.moduleLabelEdit.setText(deviceInfo.name, false)
        if (deviceInfo.defaultInterval.isNotEmpty()) {
            // A default interval such as "100~10000" splits into ["100", "10000"]; one without "~"
            // sets no range.
            if (deviceInfo.defaultInterval.contains("~")) {
                activity.binding.intervalLabelEdit.setRange(deviceInfo.defaultInterval.split("~").toTypedArray())
            }
        }
        if (deviceInfo.gsensorInterval.isNotEmpty()) {
            //设置Gsensor广播间隔范围
            activity.binding.gsensorEdit.setRange(deviceInfo)
        }
        //设置按键时间范围
        if (deviceInfo.keyInterval.isNotEmpty()) {
            activity.binding.keycfgEdit.setRange(deviceInfo)
        }

    }
}
