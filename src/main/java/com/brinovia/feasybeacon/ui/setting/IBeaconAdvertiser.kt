/*
 * iBeacon: manufacturer-specific data of company 0x004C: type 0x02, length 0x15, proximity UUID
 * (16 bytes), major, minor (16 bits each, big-endian), measured power at 1 m (signed byte).
 */
package com.brinovia.feasybeacon.ui.setting

import android.bluetooth.le.AdvertiseData
import android.content.Context

class IBeaconAdvertiser : BeaconAdvertiser() {

    fun start(context: Context, uuid: String, major: String, minor: String, rssi: String) {
        val frame = byteArrayOf(0x02, 0x15) + hex(uuid.replace("-", "")) +
                uint16(major.toInt()) + uint16(minor.toInt()) + rssi.toInt().toByte()
        advertise(context, AdvertiseData.Builder().addManufacturerData(0x004C, frame).build())
    }
}
