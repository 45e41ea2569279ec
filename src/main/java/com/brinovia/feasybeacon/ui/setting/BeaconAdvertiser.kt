/*
 * What the six advertisers of the custom broadcast screen share: each sends one legacy,
 * non-connectable advertisement through the phone's BluetoothLeAdvertiser, and stops it again.
 * Nothing is sent while Bluetooth is off (the adapter then has no advertiser); a start that the
 * stack refuses (for example data too large) is only logged.
 */
package com.brinovia.feasybeacon.ui.setting

import android.bluetooth.BluetoothManager
import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.BluetoothLeAdvertiser
import android.content.Context
import android.os.ParcelUuid
import android.util.Log

abstract class BeaconAdvertiser {
    private var advertiser: BluetoothLeAdvertiser? = null
    private val callback = object : AdvertiseCallback() {
        override fun onStartFailure(errorCode: Int) {
            Log.e("BeaconAdvertiser", "${this@BeaconAdvertiser.javaClass.simpleName} not started, error $errorCode")
        }
    }

    protected fun advertise(
        context: Context,
        data: AdvertiseData,
        mode: Int = AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY,
        txPower: Int = AdvertiseSettings.ADVERTISE_TX_POWER_HIGH
    ) {
        stopAdvertising()
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        advertiser = manager?.adapter?.bluetoothLeAdvertiser
        if (advertiser == null) Log.e("BeaconAdvertiser", "Bluetooth is off: nothing advertised")
        val settings = AdvertiseSettings.Builder()
            .setAdvertiseMode(mode)
            .setTxPowerLevel(txPower)
            .setConnectable(false)
            .build()
        advertiser?.startAdvertising(settings, data, callback)
    }

    fun stopAdvertising() {
        advertiser?.stopAdvertising(callback)
        advertiser = null
    }

    /** Eddystone frames: service data under the 16-bit service UUID 0xFEAA, also listed as a service. */
    protected fun advertiseEddystone(context: Context, frame: ByteArray) {
        advertise(context, AdvertiseData.Builder().addServiceUuid(EDDYSTONE).addServiceData(EDDYSTONE, frame).build())
    }

    /** "0a1B" -> [0x0a, 0x1b]; the screen has checked the length. */
    protected fun hex(text: String): ByteArray = text.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    /** A 16-bit value, most significant byte first. */
    protected fun uint16(value: Int) = byteArrayOf((value shr 8).toByte(), value.toByte())

    private companion object {
        val EDDYSTONE: ParcelUuid = ParcelUuid.fromString("0000FEAA-0000-1000-8000-00805F9B34FB")
    }
}
