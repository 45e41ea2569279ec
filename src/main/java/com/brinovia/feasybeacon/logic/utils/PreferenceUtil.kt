/*
 * Typed read and write helpers over one private SharedPreferences file, offered both as Context
 * extensions and as plain functions that take the Context first. Every getter falls back to its
 * default when the key is missing. Every writer uses apply, so the in-memory value changes at once
 * and the disk write happens in the background.
 */
package com.brinovia.feasybeacon.logic.utils

import android.content.Context
import android.content.SharedPreferences

// 文件名常量
private const val FILE_NAME = "feasybeacon"
// 获取SharedPreferences实例
private fun Context.preference(): SharedPreferences {
    // MODE_PRIVATE keeps the file readable only by this app.
    return this.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
}
// 从SharedPreferences中获取Boolean类型数据
fun Context.getBoolean(key: String, default: Boolean = true): Boolean {
    val prefs = preference()
    return prefs.getBoolean(key, default)
}
// 从SharedPreferences中获取String类型数据
fun Context.getStr(key: String, default: String = ""): String {
    val prefs = preference()
    // getString is declared nullable, so the elvis operator keeps the return type non-null.
    return prefs.getString(key, default) ?: default
}
// 从SharedPreferences中获取Int类型数据
fun Context.getInt(key: String, default: Int = 0): Int {
    val prefs = preference()
    return prefs.getInt(key, default)
}
// 从SharedPreferences中获取Long类型数据
fun Context.getLong(key: String, default: Long = 0L): Long {
    val prefs = preference()
    return prefs.getLong(key, default)
}
// 从SharedPreferences中获取StringSet类型数据
fun Context.getStrSet(key: String, default: HashSet<String>): HashSet<String> {
    val prefs = preference()
    return prefs.getStringSet(key, default) as HashSet<String>
}
// 向SharedPreferences中存储Boolean类型数据
fun Context.putBoolean(key: String, value: Boolean) {
    val prefs = preference()
    prefs.edit().putBoolean(key, value).apply()
}
// 向SharedPreferences中存储String类型数据
fun Context.putStr(key: String, value: String) {
    val prefs = preference()
    prefs.edit().putString(key, value).apply()
}
// 向SharedPreferences中存储Int类型数据
fun Context.putInt(key: String, value: Int) {
    val prefs = preference()
    prefs.edit().putInt(key, value).apply()
}
// 向SharedPreferences中存储Long类型数据
fun Context.putLong(key: String, value: Long) {
    val prefs = preference()
    prefs.edit().putLong(key, value).apply()
}
// 向SharedPreferences中存储StringSet类型数据
fun Context.putStrSet(key: String, value: HashSet<String>) {
    val prefs = preference()
    prefs.edit().putStringSet(key, value).apply()
}
// 向SharedPreferences中移除数据
fun Context.removeData(key: String?): Unit? {
    // A null key does nothing and returns null. Otherwise the key is removed and Unit is returned.
    return key?.let {
        preference().edit().remove(key).apply()
    }
}
// 以 Context 为第一个参数的调用形式，与上面的扩展函数共用同一实现
@JvmName("getBooleanOf")
fun getBoolean(context: Context, key: String, default: Boolean = true) = context.getBoolean(key, default)
/**
 * The explicit JVM names are needed because each of these functions compiles to the same static
 * signature as its extension counterpart, with the Context as first parameter, and the two would
 * clash.
 */
@JvmName("getStrOf")
fun getStr(context: Context, key: String, default: String = "") = context.getStr(key, default)
@JvmName("getIntOf")
fun getInt(context: Context, key: String, default: Int = 0) = context.getInt(key, default)
@JvmName("getLongOf")
fun getLong(context: Context, key: String, default: Long = 0L) = context.getLong(key, default)
@JvmName("putBooleanOf")
fun putBoolean(context: Context, key: String, value: Boolean) = context.putBoolean(key, value)
@JvmName("putStrOf")
fun putStr(context: Context, key: String, value: String) = context.putStr(key, value)
@JvmName("putIntOf")
fun putInt(context: Context, key: String, value: Int) = context.putInt(key, value)
@JvmName("putLongOf")
fun putLong(context: Context, key: String, value: Long) = context.putLong(key, value)
