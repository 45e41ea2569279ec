package com.brinovia.feasybeacon.ui.ota

import android.content.ContentValues
import android.net.Uri
import android.widget.Toast
import com.brinovia.feasybeacon.R
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody

class OtaActivityDownloadDfuClosure2x1x1(
    private val activity: OtaActivity,
    private val contentUri: Uri,
    private val contentValues: ContentValues,
    private val body: ResponseBody
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.contentResolver.insert(contentUri, contentValues)?.also { it ->
            activity.contentResolver.openOutputStream(it)?.use {
                val b = ByteArray(1024)
                var read: Int
                while (body.byteStream().read(b).also { res -> read = res } != -1) {
                    it.write(b, 0, read)
                }
            }
            activity.mFileUriLiveData.postValue(it)
        }

        activity.runOnUiThread {
            Toast.makeText(activity, activity.getString(R.string.down_file_finish), Toast.LENGTH_LONG)
                .show()
        }
        activity.mHandler.sendEmptyMessage(2)
    }
}
