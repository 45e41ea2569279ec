package com.brinovia.feasybeacon.ui.utils

import android.app.AlertDialog
import android.content.Context
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.logic.utils.Utils

// Android 4.4 or above (the same as Utils.isKitkatOrAbove)
fun isKitkatOrAbove(): Boolean = Utils.isKitkatOrAbove()

// Scoped storage in force (the same as Utils.isScopedStorage)
fun isScopedStorage(): Boolean = Utils.isScopedStorage()

// A plain message with an OK button
fun showDialogs(context: Context, message: String) {
    AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.ok, null).show()
}
