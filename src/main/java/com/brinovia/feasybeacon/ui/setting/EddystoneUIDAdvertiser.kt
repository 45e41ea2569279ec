/*
 * Eddystone-UID: frame type 0x00, Tx power at 0 m (signed byte), namespace (10 bytes),
 * instance (6 bytes), reserved (2 bytes); all but the power are hex text.
 */
package com.brinovia.feasybeacon.ui.setting

import android.content.Context

class EddystoneUIDAdvertiser : BeaconAdvertiser() {

    fun startAdvertising(context: Context, namespace: String, instance: String, reserved: String, rssi: String) {
        advertiseEddystone(context, byteArrayOf(0x00, rssi.toInt().toByte()) + hex(namespace) + hex(instance) + hex(reserved))
    }
}
