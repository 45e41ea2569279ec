/*
 * Three plain states, FOLD, EXPANSION and NONE, with no data or behaviour attached.
 */
package com.brinovia.feasybeacon.logic.utils

/**
 * 用于处理广播状态的类
 */
enum class ShowBroadcastStatus {
    FOLD, EXPANSION,
    NONE
}
