package com.brinovia.feasybeacon.logic.model

// 服务器返回的设备列表，与 DeviceJson 写入 Device.json 的格式相同；没有更新时 data 为 null
data class Devices(val code: Int, val data: Data?, val msg: String) {
    data class Data(val hash: String, val list: List<DeviceInfo>, val pageNo: Int, val total: Int)
}
