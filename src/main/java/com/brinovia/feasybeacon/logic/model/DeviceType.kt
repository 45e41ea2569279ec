/*
 * Three device kinds, with ordinals 0 for BEACON through 2 for SETTING.
 */
package com.brinovia.feasybeacon.logic.model

enum class DeviceType {
    BEACON,
    SENSOR,
    SETTING
}
