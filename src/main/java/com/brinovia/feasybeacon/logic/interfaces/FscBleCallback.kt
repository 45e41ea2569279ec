/*
 * Bluetooth event callback. Every method has an empty default body, so an implementer compiles
 * with no overrides and any event it does not override is silently dropped. The events cover
 * connection progress and loss, received packets, scanned beacons and sensors, AT command replies,
 * device parameters, OTA progress and beacon deletion.
 */
package com.brinovia.feasybeacon.logic.interfaces

import android.bluetooth.BluetoothDevice
import com.brinovia.bean.BeaconBean
import com.brinovia.bean.BluetoothDeviceWrapper

/**
 * What BluetoothRepository tells the screens; each screen overrides the events it shows.
 */
interface FscBleCallback {

    fun onConnectProgressUpdate(status: Int) {}

    fun onPacketReceived(strValue: String, hexString: String, rawValue: ByteArray) {}

    fun onConnectedSuccess(device: BluetoothDevice) {}

    fun onDisconnect() {}

    fun onBeacon(device: BluetoothDeviceWrapper) {}

    fun onSensor(device: BluetoothDeviceWrapper) {}

    fun onSetting(device: BluetoothDevice, wrapper: BluetoothDeviceWrapper) {}

    /**
     * All three arguments are nullable, so an override must handle a missing command, parameter or
     * status.
     */
    fun onAtCommandCallBack(command: String?, param: String?, status: String?) {}

    fun onDeviceInfo(parameterName: String?, parameter: Any?) {}

    fun onOtaProgressUpdate(percentage: Int) {}

    fun onDeleteBeaconInfo(beaconBean: BeaconBean) {}
}
