/*
 * Keeps one boolean in the private "suota" preferences recording that the SUOTA file directories
 * were made. It reads false until the setter runs, and no method here resets it.
 */
package com.brinovia.feasybeacon.ui.about.suota.global

import android.content.Context

/** The SUOTA screens' own flags. */
object SharedPreferencesUtils {

    private const val PREFERENCES = "suota"
    private const val FILE_DIRECTORIES_CREATED = "fileDirectoriesCreated"

    fun fileDirectoriesCreated(context: Context): Boolean =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(FILE_DIRECTORIES_CREATED, false)

    fun setFileDirectoriesCreated(context: Context) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(FILE_DIRECTORIES_CREATED, true).apply()
    }
}
