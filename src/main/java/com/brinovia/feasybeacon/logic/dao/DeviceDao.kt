/*
 * Room data access for the cached DeviceInfo table: single-row lookups by name or number, a
 * projection of device numbers for one type, a full wipe, and bulk inserts.
 */
package com.brinovia.feasybeacon.logic.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.brinovia.feasybeacon.logic.model.DeviceInfo

@Dao
interface DeviceDao {

    @Insert
    fun insertDevice(deviceInfo: DeviceInfo)

    @Update
    fun updateDevice(deviceInfo: DeviceInfo)

    /**
     * The limit 1 clause returns only the first matching row, and the result is null when no row
     * has that name.
     */
    @Query("select * from DeviceInfo where deviceName == :name limit 1")
    fun queryDeviceByName(name: String): DeviceInfo?

    @Query("select * from DeviceInfo where deviceNumber == :number limit 1")
    fun queryDeviceByNumber(number: Int): DeviceInfo?

    @Query("select deviceNumber from DeviceInfo " +
         "where deviceType = :deviceType")
    fun queryAllBeaconByDeviceType(deviceType: Int): IntArray

    @Query("DELETE FROM DeviceInfo")
    fun deleteAllBeacons()

    /**
     * REPLACE makes a batch overwrite rows that share a primary key instead of aborting the whole
     * insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addDevices(deviceInfoList: List<DeviceInfo>)
}
