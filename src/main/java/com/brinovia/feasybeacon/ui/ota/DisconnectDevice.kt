/*
 * Callback that drops the current Bluetooth connection through BluetoothRepository.
 */
package com.brinovia.feasybeacon.ui.ota

import com.brinovia.feasybeacon.logic.BluetoothRepository

object DisconnectDevice : () -> Unit {
    override fun invoke() {
        BluetoothRepository.disconnect()
    }
}
