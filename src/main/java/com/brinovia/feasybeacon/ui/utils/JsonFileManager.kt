/*
 * Reads and writes JSON text files in the app's private files directory for a given Context.
 * writeJsonToInternalStorage replaces a file's content. parseLocalDeviceData reads it back through
 * a private reader that checks isFileExists first, then parses the text with Gson as Devices.
 */
package com.brinovia.feasybeacon.ui.utils

import android.content.Context
import android.util.Log
import com.brinovia.feasybeacon.logic.model.Devices
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

class JsonFileManager(private val context: Context) {
    private val TAG = "JsonFileManager"


    // 写入 JSON 数据
    fun writeJsonToInternalStorage(fileName: String, jsonContent: String) {
        try {
            // MODE_PRIVATE overwrites any existing file, and toByteArray encodes as UTF-8, which
            // matches the reader's charset.
            context.openFileOutput(fileName, Context.MODE_PRIVATE).use {
                it.write(jsonContent.toByteArray())
            }
            Log.i(TAG, "JSON data has been written to $fileName in internal storage")
        } catch (e: IOException) {
            Log.e(TAG, "Error writing to file: $fileName", e)
        }
    }

    // 读取数据
    fun parseLocalDeviceData(fileName: String): Devices? {
        val json = readJsonFromInternalStorage(fileName)
        // A missing or unreadable file gives "", which Gson parses to null, so callers must
        // null-check the result.
        return Gson().fromJson(json, Devices::class.java)
    }

    // 读取 Device.json 数据
    private fun readJsonFromInternalStorage(fileName: String): String {
        var json: String = ""
        try {

            // Returning early avoids the FileNotFoundException that openFileInput would throw for
            // a missing file.
            if (!isFileExists(fileName)) {
                return json
            }

            val inputStream: InputStream = context.openFileInput(fileName)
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

    // 判断文件是否存在
    fun isFileExists(filename: String): Boolean {
        Log.e(TAG, "isFileExists filesDir => ${context.filesDir}")
        // filesDir is the directory that openFileOutput and openFileInput use, so this checks the
        // same file the other methods touch.
        val file = File(context.filesDir, filename)
        return  file.exists()
    }

}
