/*
 * AoA beacon. No format for it exists elsewhere in the app and no scanner of the app reads it, so
 * this is the app's own plain layout: manufacturer-specific data under company id 0xFFFF (the
 * Bluetooth SIG's value for "no company", used for tests and internal formats), 7 bytes:
 *
 *   byte 0     0xA0     frame marker
 *   bytes 1-2  tag      16-bit tag, big-endian
 *   byte 3     alarm    1 = alarm on, 0 = off
 *   byte 4     battery  battery level in tens of percent (0..10)
 *   byte 5     moving   the caller's moving flag, as given
 *   byte 6     channel  0 = channel 37, 1 = 38, 2 = 39 (the channel a locator listens on;
 *                       the phone itself advertises on all three)
 *
 * Mode and Tx power are not in the frame: they are AdvertiseSettings' ADVERTISE_MODE_* and
 * ADVERTISE_TX_POWER_* values and set how the phone advertises.
 */
package com.brinovia.feasybeacon.ui.setting

import android.bluetooth.le.AdvertiseData
import android.content.Context

class AoABeaconAdvertiser : BeaconAdvertiser() {

    fun startAdvertising(
        context: Context, tag: Short, alarm: Byte, battery: Byte, mode: Byte,
        txPower: Byte, channel: Byte, moving: Byte
    ) {
        val frame = byteArrayOf(0xA0.toByte()) + uint16(tag.toInt()) + byteArrayOf(alarm, battery, moving, channel)
        advertise(context, AdvertiseData.Builder().addManufacturerData(0xFFFF, frame).build(), mode.toInt(), txPower.toInt())
    }
}
