package com.brinovia.feasybeacon.ui.utils

import android.app.ActivityManager
import android.content.Context

// Whether the top activity of the app's task is of this class
@Suppress("DEPRECATION")
fun isActivityTop(cls: Class<*>, context: Context): Boolean {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    return activityManager.getRunningTasks(1).firstOrNull()?.topActivity?.className == cls.name
}
