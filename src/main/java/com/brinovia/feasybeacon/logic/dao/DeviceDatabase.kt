package com.brinovia.feasybeacon.logic.dao

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.brinovia.feasybeacon.logic.model.DeviceInfo

@Database(version = 3, entities = [DeviceInfo::class])
abstract class DeviceDatabase : RoomDatabase() {

    abstract fun deviceDao(): DeviceDao

    companion object {
        @Volatile
        private var instance: DeviceDatabase? = null

        fun getDatabase(context: Context): DeviceDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext, DeviceDatabase::class.java, "app_database"
                ).build().also { instance = it }
            }
    }
}
