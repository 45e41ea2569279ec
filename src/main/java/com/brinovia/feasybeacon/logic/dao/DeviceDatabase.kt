/*
 * Lazily builds one process-wide Room database over DeviceInfo rows and hands out its DeviceDao.
 * The builder gets the application context, so a passed Activity context is not retained.
 */
package com.brinovia.feasybeacon.logic.dao

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.brinovia.feasybeacon.logic.model.DeviceInfo
import com.brinovia.feasybeacon.logic.utils.putStr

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
                )
                    // 表里只是服务器设备目录的缓存：旧版本的库直接重建，清掉 hash 让下次同步重新填充
                    .fallbackToDestructiveMigration()
                    .addCallback(object : Callback() {
                        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                            putStr(context.applicationContext, "hash", "")
                        }
                    })
                    .build().also { instance = it }
            }
    }
}
