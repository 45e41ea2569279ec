/*
 * Four string constants, each with a value equal to its own name.
 */
package com.brinovia.feasybeacon.logic

object DeviceType {
    const val BATCH = "BATCH"
    const val BEACON = "BEACON"
    const val SENSOR = "SENSOR"
    const val SETTING = "SETTING"

}
