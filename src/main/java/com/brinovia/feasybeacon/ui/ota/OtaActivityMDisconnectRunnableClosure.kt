package com.brinovia.feasybeacon.ui.ota

import com.brinovia.feasybeacon.logic.BluetoothRepository

object OtaActivityMDisconnectRunnableClosure : () -> Unit {
    override fun invoke() {
        BluetoothRepository.disconnect()
    }
}
