// Stand-in for Android's media provider (authority "media"), which Robolectric does not have: a file inserted into a
// collection (e.g. MediaStore.Downloads) with DISPLAY_NAME and RELATIVE_PATH is created under the phone's external
// storage (RELATIVE_PATH/DISPLAY_NAME) and gets the collection's uri with its id; query (by id, or "<column>=?") and
// delete work on those rows, and the uri opens onto the file (through Robolectric's stream registry: its
// ParcelFileDescriptor cannot close on Java 17). install() registers it, as Android has it running before any app.
package com.brinovia.feasybeacon.host

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class MediaStoreStandIn : ContentProvider() {

    private class Row(val id: Long, val collection: Uri, val values: ContentValues) {
        val file get() = File(Environment.getExternalStorageDirectory(),
            values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
    }

    private val rows = mutableListOf<Row>()
    private var nextId = 1L

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = Row(nextId++, uri, ContentValues(values))
        if (!row.values.containsKey(MediaStore.MediaColumns.RELATIVE_PATH)) row.values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
        row.file.parentFile?.mkdirs()
        row.file.createNewFile()
        rows += row
        val item = ContentUris.withAppendedId(uri, row.id)
        shadowOf(context!!.contentResolver).registerOutputStreamSupplier(item) { FileOutputStream(row.file) }
        shadowOf(context!!.contentResolver).registerInputStreamSupplier(item) { FileInputStream(row.file) }
        return item
    }

    private fun matching(uri: Uri, selection: String?, args: Array<out String>?): List<Row> {
        val id = uri.lastPathSegment?.toLongOrNull()
        return rows.filter { row ->
            (if (id != null) row.id == id && uri == ContentUris.withAppendedId(row.collection, id) else row.collection == uri) &&
                (selection == null || selection.substringBefore("=").trim().let { column ->
                    (if (column == MediaStore.MediaColumns._ID) row.id.toString() else row.values.getAsString(column)) == args!![0]
                })
        }
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val columns = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH,
            MediaStore.MediaColumns.SIZE)
        return MatrixCursor(columns).apply {
            matching(uri, selection, args).forEach { row ->
                addRow(arrayOf(row.id, row.values.getAsString(columns[1]), row.values.getAsString(columns[2]), row.file.length()))
            }
        }
    }

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
        val gone = matching(uri, selection, args)
        gone.forEach { it.file.delete() }
        rows.removeAll(gone)
        return gone.size
    }

    override fun getType(uri: Uri) = "application/octet-stream"

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        fun install() {
            Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        }
    }
}
