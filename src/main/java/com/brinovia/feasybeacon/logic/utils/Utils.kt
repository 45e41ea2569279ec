/*
 * Checks whether the running Android version reaches given thresholds.
 */
package com.brinovia.feasybeacon.logic.utils

import android.os.Build
import android.os.Environment

object Utils {
    /**
     * @description 判断是否是4.4及以上的版本
     */
    fun isKitkatOrAbove(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
    }

    /**
     * @description 判断是否是分区存储
     */
    fun isScopedStorage(): Boolean {
        // True only on Android 10 or later when the app is not running in legacy external storage
        // mode.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()
    }
}
