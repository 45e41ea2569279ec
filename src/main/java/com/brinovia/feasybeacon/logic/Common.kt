/*
 * String constants naming the device categories beacon, sensor, setting and batch.
 */
package com.brinovia.feasybeacon.logic

object Common {
    const val DEVICE_BEACON = "BEACON"
    const val DEVICE_SENSOR = "SENSOR"
    const val DEVICE_SETTING = "SETTING"
    const val DEVICE_BATCH = "BATCH"

}
