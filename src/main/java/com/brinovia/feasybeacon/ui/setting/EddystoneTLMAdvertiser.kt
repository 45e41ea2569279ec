/*
 * Eddystone-TLM (unencrypted): frame type 0x20, version 0x00, battery voltage in mV (2 bytes),
 * temperature in 8.8 fixed point (2 bytes), advertising count (4 bytes), time since power-up in
 * 0.1 s (4 bytes). The screen gives each field as hex text of exactly that many bytes.
 */
package com.brinovia.feasybeacon.ui.setting

import android.content.Context

class EddystoneTLMAdvertiser : BeaconAdvertiser() {

    fun startAdvertising(context: Context, battery: String, temperature: String, count: String, time: String) {
        advertiseEddystone(context, byteArrayOf(0x20, 0x00) + hex(battery) + hex(temperature) + hex(count) + hex(time))
    }
}
