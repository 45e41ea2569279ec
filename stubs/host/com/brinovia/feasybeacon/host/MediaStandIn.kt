// Stand-in for the phone's media store (the system's "media" content provider behind MediaStore), the part the app
// uses: a row inserted into Downloads with RELATIVE_PATH and DISPLAY_NAME stands for the file
// <external storage>/<RELATIVE_PATH>/<DISPLAY_NAME>, and opening the row's uri writes (or reads) that file.
// It prints one [media] line with the file's path each time the app opens one. AppProcess.createProviders sets it
// up beside the manifest's providers.
package com.brinovia.feasybeacon.host

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import java.io.FileNotFoundException

class MediaStandIn : ContentProvider() {

    private val files = mutableListOf<File>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val folder = File(Environment.getExternalStorageDirectory(),
            values?.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) ?: Environment.DIRECTORY_DOWNLOADS)
        folder.mkdirs()
        files += File(folder, values?.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) ?: "download")
        return ContentUris.withAppendedId(uri, files.size.toLong())
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = files.getOrNull(ContentUris.parseId(uri).toInt() - 1) ?: throw FileNotFoundException(uri.toString())
        println("[media] $file")
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
}
