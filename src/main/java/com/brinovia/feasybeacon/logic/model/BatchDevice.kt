package com.brinovia.feasybeacon.logic.model

import com.brinovia.bean.BluetoothDeviceWrapper

data class BatchDevice(var device: BluetoothDeviceWrapper, var isClick: Boolean = false){

    // Equality depends only on the wrapped device, not on the click state
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BatchDevice) return false
        return device == other.device
    }

    override fun hashCode() = device.hashCode()
}
