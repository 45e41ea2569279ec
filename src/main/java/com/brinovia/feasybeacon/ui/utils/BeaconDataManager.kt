/*
 * Keeps the local beacon device table in step with the server, and falls back to stored JSON when
 * the server cannot be used. fetchAndStoreBeaconData sends the last stored hash. A reply with data
 * replaces the DAO's beacons, saves the new hash and writes the list to the internal Device.json
 * cache. A reply without data, or any exception, sends control to the cache reader, or to the
 * bundled asset of the same name when no cache file exists. Both fallbacks replace the table only
 * when the file's hash differs from the stored one.
 */
package com.brinovia.feasybeacon.ui.utils

import android.content.Context
import android.util.Log
import com.brinovia.feasybeacon.logic.dao.DeviceDao
import com.brinovia.feasybeacon.logic.model.BeaconParameter
import com.brinovia.feasybeacon.logic.model.DeviceData
import com.brinovia.feasybeacon.logic.model.DeviceDataWrapper
import com.brinovia.feasybeacon.logic.model.DeviceJson
import com.brinovia.feasybeacon.logic.model.Devices
import com.brinovia.feasybeacon.logic.network.BeaconNetwork
import com.brinovia.feasybeacon.logic.utils.putStr
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BeaconDataManager {

    const val TAG = "BeaconDataManager"
    private const val BEACON_DEVICE = 2 // 设备
    private const val ALL_FUNCTIONS = 0 // 类型上报所有功能


    /**
     * Must be called from a coroutine. Only the server branch switches to Dispatchers.IO, so the
     * fallback DAO calls run on the caller's dispatcher.
     */
    suspend fun fetchAndStoreBeaconData(
        context: Context,
        storedHash: String,
        deviceDao: DeviceDao
    ) {
        try {

            Log.e(TAG, "fetchAndStoreBeaconData storedHash => $storedHash")
            // 构造获取全部设备的请求参数
            val beaconParameter = BeaconParameter(
                deviceType = BEACON_DEVICE, funcType = ALL_FUNCTIONS, hash = storedHash, haveDetail = true, page = 0, size = 999
            )
            // A null response throws here and is handled by the catch below, the same way as a
            // network failure.
            val beaconDevices = BeaconNetwork.getAllBeacon(beaconParameter)!! // 调用网络请求

            if (beaconDevices.data != null) {
                // This mapped list only feeds the JSON cache. The database below receives the raw
                // server list.
                val beaconData = beaconDevices.data.list.map { beacon ->
                    DeviceData(
                        createTime = beacon.createTime,
                        defaultInterval = beacon.defaultInterval,
                        deviceId = beacon.deviceId,
                        deviceType = beacon.deviceType,
                        funcType = beacon.funcType,
                        gsensorDuration = beacon.gsensorDuration,
                        gsensorInterval = beacon.gsensorInterval,
                        gsensorSensitivity = beacon.gsensorSensitivity,
                        id = beacon.id.toInt(),
                        keyDuration = beacon.keyDuration,
                        keyInterval = beacon.keyInterval,
                        modifyTime = beacon.modifyTime,
                        name = beacon.name,
                        number = beacon.number,
                        txPower = beacon.txPower
                    )
                }
                // 将数据保存到数据库
                withContext(Dispatchers.IO) {
                    // Deleting before adding makes the table an exact replacement of the server
                    // list rather than a merge.
                    deviceDao.deleteAllBeacons()
                    deviceDao.addDevices(beaconDevices.data.list)
                }

                Log.e(TAG, "fetchAndStoreBeaconData beaconDevices.data.hash => ${beaconDevices.data.hash}")
                // 将 hash 保存到 SharedPreferences
                putStr(context, "hash", beaconDevices.data.hash)

                // 将设备数据转换为 JSON 字符串
                val gson = GsonBuilder().setPrettyPrinting().create() // 使用美化格式
                // The wrapper carries the new hash, the mapped list, 0 and the list size (for
                // example, 3 devices give 3). This produces the layout that the cache readers
                // later parse as Devices.
                val gsonDeviceData = gson.toJson(DeviceJson(200, DeviceDataWrapper(beaconDevices.data.hash, beaconData, 0, beaconData.size), "Success"))
                // 将 JSON 写入内部存储缓存文件
                JsonFileManager(context).writeJsonToInternalStorage("Device.json", gsonDeviceData)
                Log.e(TAG, "fetchAndStoreBeaconData 服务器获取的数据成功写入缓存文件...")
            } else {
                // 服务器没有数据更新，从缓存文件获取数据
                Log.e(TAG, "fetchAndStoreBeaconData 服务器没有数据更新，从缓存里面获取数据...")
                handleLocalDeviceDataCache(context, storedHash, deviceDao)
            }

        } catch (e: Exception) {
            // 如果检测到无网络，从缓存文件 Device.json 获取数据，没有缓存时从本地assets目录Device.jason文件里面获取数据
            Log.e(TAG, "fetchAndStoreBeaconData 检测到设备没有网络，从缓存或本地assets目录Device.jason文件里面获取数据...")
            // Any failure above lands here, including the null response and DAO errors. An
            // existing cache file is used in preference to the asset bundled with the app.
            if (JsonFileManager(context).isFileExists("Device.json")) {
                handleLocalDeviceDataCache(context, storedHash, deviceDao)
            } else {
                // This call is not inside a try, so a failure while reading or storing the asset
                // propagates out of fetchAndStoreBeaconData.
                handleLocalDeviceDataAssets(context, storedHash, deviceDao)
            }

        }
    }

    // 从本地assets目录Device.jason文件里面获取数据
    private fun handleLocalDeviceDataAssets(
        context: Context,
        storedHash: String,
        deviceDao: DeviceDao
    ) {
        // 获取json文件中设备数据
        val beaconDevice: Devices? = parseLocalDeviceData(context, "Device.json")
        if (beaconDevice != null && beaconDevice.data != null) {
            // An equal hash means the table already holds this data, so nothing is written.
            if (storedHash != beaconDevice.data.hash) {
                // 将数据保存到数据库
                deviceDao.deleteAllBeacons()
                deviceDao.addDevices(beaconDevice.data.list)

                // 将 hash 保存到 SharedPreferences
                putStr(context, "hash", beaconDevice.data.hash)
            }
        }

    }

    // 解析数据
    private fun parseLocalDeviceData(context: Context, filename: String): Devices? {
        val json = readJsonFromFile(context, filename)
        // An unreadable asset yields "", which Gson turns into null, so the caller's null check
        // also covers a missing file.
        return Gson().fromJson(json, Devices::class.java)
    }

    // 从文件中读取文件中json内容
    fun readJsonFromFile(context: Context, fileName: String): String {
        // Stays "" when the asset cannot be opened or read, so callers get an empty string instead
        // of an exception.
        var json: String = ""
        try {
            val inputStream: InputStream = context.assets.open(fileName)
            //字节流转字符流再转缓冲流
            val bufferedReader = BufferedReader(
                InputStreamReader(inputStream, Charsets.UTF_8),
                DEFAULT_BUFFER_SIZE
            )
            json = bufferedReader.use { it.readText() } //Kotlin函数直接读文本内容
        } catch (ex: IOException) {
            Log.e(TAG, "Error reading file: $fileName", ex)
        }
        return json
    }

    // 从内部存储的 Device.json 缓存文件获取数据并同步到数据库
    private fun handleLocalDeviceDataCache(
        context: Context,
        storedHash: String,
        deviceDao: DeviceDao
    ) {
        // 从缓存文件 Device.json 里面获取数据
        try {

            // Reads the internal-storage copy written by fetchAndStoreBeaconData, not the asset. A
            // missing file yields null.
            val beaconDevice: Devices? = JsonFileManager(context).parseLocalDeviceData("Device.json")
            if (beaconDevice != null && beaconDevice.data != null) {
                if (storedHash != beaconDevice.data.hash) {
                    deviceDao.deleteAllBeacons()
                    deviceDao.addDevices(beaconDevice.data.list)

                    // 将 hash 保存到 SharedPreferences
                    putStr(context, "hash", beaconDevice.data.hash)

                }
            }

        } catch (e: Exception) {
            // Errors are only logged, so a corrupt cache leaves the table and the stored hash
            // unchanged.
            e.printStackTrace()
            Log.e(TAG, "handleLocalDeviceDataCache e => $Unit")
        }

    }

}

// An asset's text ("" when it cannot be read)
fun assetsToJsonString(context: Context, fileName: String): String =
    BeaconDataManager.readJsonFromFile(context, fileName)
