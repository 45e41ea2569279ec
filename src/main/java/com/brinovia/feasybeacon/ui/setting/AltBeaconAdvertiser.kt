/*
 * AltBeacon: manufacturer-specific data under the given manufacturer id (decimal, 0..65535):
 * beacon code 0xBEAC, beacon id = id1 (16 bytes) + id2 + id3 (2 bytes each), reference RSSI
 * (signed byte), manufacturer reserved (1 byte). The ids and the reserved byte are hex text.
 */
package com.brinovia.feasybeacon.ui.setting

import android.bluetooth.le.AdvertiseData
import android.content.Context

class AltBeaconAdvertiser : BeaconAdvertiser() {

    fun startAdvertising(
        context: Context, id1: String, id2: String, id3: String, rssi: String,
        manufacturerId: String, manufacturerReserved: String
    ) {
        val frame = byteArrayOf(0xBE.toByte(), 0xAC.toByte()) + hex(id1) + hex(id2) + hex(id3) +
                rssi.toInt().toByte() + hex(manufacturerReserved)
        advertise(context, AdvertiseData.Builder().addManufacturerData(manufacturerId.toInt(), frame).build())
    }
}
