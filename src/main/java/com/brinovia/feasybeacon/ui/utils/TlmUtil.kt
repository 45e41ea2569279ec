package com.brinovia.feasybeacon.ui.utils

/**
 * Eddystone TLM temperature: 2 bytes of hex, signed 8.8 fixed point ("1780" -> 23.5).
 */
fun hexToTemperature(hex: String): Double = hex.toInt(16).toShort() / 256.0

/**
 * Eddystone TLM time since power up: 4 bytes of hex counting 0.1 s, as whole seconds.
 */
fun hexToSeconds(hex: String): Long = hex.toLong(16) / 10

/**
 * Seconds as "1d 02:03:04" (days only when there are any).
 */
fun secondsToTime(seconds: Long): String {
    val days = seconds / 86400
    val time = String.format("%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60)
    return if (days > 0) "${days}d $time" else time
}
