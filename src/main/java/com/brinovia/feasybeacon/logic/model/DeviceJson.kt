/*
 * JSON shapes for a device list: a response wrapper defaulting to code 200 and message Success, a
 * page holding a hash and the list, and a device record that carries its own id.
 */
package com.brinovia.feasybeacon.logic.model

data class DeviceJson(val code: Int = 200, val data: DeviceDataWrapper, val msg: String = "Success")

/**
 * total defaults to list.size, computed at construction. A wrapper built with three devices
 * reports 3 unless total is passed.
 */
data class DeviceDataWrapper(val hash: String, val list: List<DeviceData>, val pageNo: Int = 0, val total: Int = list.size)

data class DeviceData(
    val createTime: Int,
    val defaultInterval: String,
    val deviceId: String,
    val deviceType: Int,
    val funcType: Int,
    val gsensorDuration: String,
    val gsensorInterval: String,
    val gsensorSensitivity: String,
    val id: Int,
    val keyDuration: String,
    val keyInterval: String,
    val modifyTime: Int,
    val name: String,
    val number: Int,
    val txPower: String
)
