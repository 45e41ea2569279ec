/*
 * Saves a bitmap as a JPEG in the DCIM folder of external storage, reports the outcome through a
 * callback, and then asks the media scanner to index the file. The callback gets the compress
 * result, or false when an IOException is thrown while writing.
 */
package com.brinovia.feasybeacon.logic.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 文件工具类
 */
object FileUtil {

    private const val TAG = "FileUtil" // 用于日志记录的标签

    /**
     * 将位图（Bitmap）保存到外部存储中
     *
     * @param context 上下文
     * @param bitmap 要保存的位图
     * @param fileName 保存的位图文件名
     * @param isSuccess 保存结果的回调函数
     */
    fun saveBitmap(context: Context, bitmap: Bitmap, fileName: String, isSuccess: (Boolean) -> Unit) {
        val dcimPath = Environment.getExternalStorageDirectory().path + "/DCIM/" // 外部存储路径
        val filePath = dcimPath + fileName // 完整文件路径
        val file = File(filePath) // 文件对象

        try {
            // The callback runs inside use, before the stream is closed.
            FileOutputStream(file).use { out ->
                // 将位图压缩为JPEG格式并写入输出流
                val result = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                out.flush() // 刷新输出流

                // 检查压缩结果
                if (result) {
                    Log.i(TAG, "位图成功保存: $filePath")
                } else {
                    Log.e(TAG, "压缩位图失败: $filePath")
                }

                // 调用回调函数并传递保存结果
                isSuccess(result)
            }

            // 发送广播以通知媒体扫描
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$filePath"))
            // The scan broadcast is sent whenever no IOException occurred, whatever compress
            // returned.
            context.sendBroadcast(intent)
            Log.i(TAG, "广播已发送以扫描文件: $filePath")
        } catch (e: IOException) {
            isSuccess(false) // 回调保存失败
            Log.e(TAG, "保存位图时出错: ${e.localizedMessage}") // 记录错误日志
        }
    }
}
