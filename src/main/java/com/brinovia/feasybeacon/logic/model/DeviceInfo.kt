package com.brinovia.feasybeacon.logic.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
class DeviceInfo(
    val createTime: Int,
    val defaultInterval: String,
    val deviceId: String,
    val deviceType: Int,
    val funcType: Int,
    val gsensorDuration: String,
    val gsensorInterval: String,
    val gsensorSensitivity: String,
    val keyDuration: String,
    val keyInterval: String,
    val modifyTime: Int,
    val name: String,
    val number: Int,
    val txPower: String
) : Serializable {
    /**
     * id is not a constructor parameter, so it starts at 0 and Room fills it when reading a row.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
