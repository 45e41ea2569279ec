/*
 * Writes a downloaded DFU body into a new content entry made by inserting contentValues at
 * contentUri, then posts the entry's Uri to mFileUriLiveData. If insert or openOutputStream
 * returns null, nothing is written; on a null insert no Uri is posted either. The finish toast and
 * DOWNLOAD_FINISH follow in every case. The toast goes through runOnUiThread and the Uri through
 * postValue, so the block can run off the main thread.
 */
package com.brinovia.feasybeacon.ui.ota

import android.content.ContentValues
import android.net.Uri
import android.widget.Toast
import com.brinovia.feasybeacon.R
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody

class SaveDfuToDownloads(
    private val activity: OtaActivity,
    private val contentUri: Uri,
    private val contentValues: ContentValues,
    private val body: ResponseBody
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.contentResolver.insert(contentUri, contentValues)?.also { uri ->
            activity.contentResolver.openOutputStream(uri)?.use {
                // Copies in 1 KB chunks until read returns -1.
                val buffer = ByteArray(1024)
                var read: Int
                while (body.byteStream().read(buffer).also { res -> read = res } != -1) {
                    it.write(buffer, 0, read)
                }
            }
            activity.mFileUriLiveData.postValue(uri)
        }

        activity.runOnUiThread {
            Toast.makeText(activity, activity.getString(R.string.down_file_finish), Toast.LENGTH_LONG)
                .show()
        }
        activity.mHandler.sendEmptyMessage(OtaActivity.DOWNLOAD_FINISH)
    }
}
