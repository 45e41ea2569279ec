/*
 * Lets the parameter-setting screen reach the Bluetooth layer: every method passes its arguments
 * straight to BluetoothRepository and returns its result unchanged, so this ViewModel keeps no
 * state of its own and connection status lives in the repository.
 */
package com.brinovia.feasybeacon.ui.parameter

import androidx.lifecycle.ViewModel
import com.brinovia.bean.BluetoothDeviceWrapper
import com.brinovia.bean.FeasyBeacon
import com.brinovia.feasybeacon.logic.BluetoothRepository
import com.brinovia.feasybeacon.logic.interfaces.FscBleCallback

class ParameterSettingViewModel : ViewModel() {
    /**
     * Whether a device is connected
     */
    fun isConnect(): Boolean {
        return BluetoothRepository.isConnect()
    }

    /**
     * Connect to the device
     *
     * @param device
     * @param pin
     */
    fun connect(device: BluetoothDeviceWrapper, pin: String): Boolean {
        return BluetoothRepository.connect(device, pin)
    }

    /**
     * Registering callback for Views
     *
     * @param callback
     */
    fun registerViewCallback(callback: FscBleCallback) {
        BluetoothRepository.registerViewCallback(callback)
    }

    /**
     * Unregister View Callback
     *
     * @param callback
     */
    fun unRegisterViewCallback(callback: FscBleCallback) {
        BluetoothRepository.unRegisterViewCallback(callback)
    }

    /**
     * Returns nothing, so the caller gets no device info back from this call itself; isTxPower is
     * passed through untouched.
     */
    fun getDeviceInfo(feasyBeacon: FeasyBeacon, isTxPower: Boolean) {
        BluetoothRepository.getDeviceInfo(feasyBeacon, isTxPower)
    }

    /**
     * Nothing is cached here, so each call reads the repository's current answer.
     */
    fun isBeaconInfoFull(): Boolean {
        return BluetoothRepository.isBeaconInfoFull()
    }

}
