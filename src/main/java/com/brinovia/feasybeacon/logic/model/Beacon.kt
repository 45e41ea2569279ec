/*
 * Tracks one scanned Bluetooth device and smooths its observed broadcast interval, kept in
 * nanoseconds.
 */
package com.brinovia.feasybeacon.logic.model

import com.brinovia.bean.BluetoothDeviceWrapper
import com.brinovia.feasybeacon.logic.utils.ShowBroadcastStatus

class Beacon(var device: BluetoothDeviceWrapper,var lastTimestamp: Long = 0) {

    var intervalNanos = 0L
    var count = 0
    var foldStatus = ShowBroadcastStatus.NONE

    fun updateInterval(interval: Long) {
        if(interval <= 0) return
        if(intervalNanos != 0L) intervalNanos = calculateNewInterval(interval)
        else intervalNanos = interval
    }

    /**
     * With intervalNanos at 100 ms: 60 ms (below 70 ms, count under 10) replaces it; 101 ms with
     * count 10 gives (100*9+101)/10 = 100.1 ms; 120 ms gives (100*29+120)/30 ≈ 100.67 ms; 150 ms
     * leaves it unchanged.
     */
    private fun calculateNewInterval(interval: Long)
    = if(interval < intervalNanos*0.7 && count < 10) {
        //计数器记录当前广播数量，最多计数10次
        interval
    }
    else if (interval < (intervalNanos + 3000000)) { //与记录的间隔进行比较
        var tempCount = count
        if(count > 10) tempCount = 10
        (intervalNanos * (tempCount - 1) + interval)/tempCount
    }
    else if(interval < (intervalNanos*1.4)) { //低于1.4倍时取加权平均
        (intervalNanos * 29 + interval)/30
    }
    else {
        intervalNanos
    }

    /**
     * Matches by address against either a Beacon or a bare BluetoothDeviceWrapper.
     */
    override fun equals(other: Any?)
        = if(other is Beacon) other.device.address == device.address
    else if(other is BluetoothDeviceWrapper) other.address == device.address
    else false

    override fun hashCode() = device.hashCode()

}
