/*
 * Copies the downloaded DFU body into the given file, with use closing both streams even if the
 * copy throws. It then shows the finish toast on the UI thread, posts DOWNLOAD_FINISH and
 * publishes the file's Uri. An existing file is overwritten, since outputStream opens without
 * append.
 */
package com.brinovia.feasybeacon.ui.ota

import android.widget.Toast
import androidx.core.net.toUri
import com.brinovia.feasybeacon.R
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File

class SaveDfuToFile(
    private val body: ResponseBody,
    private val activity: OtaActivity,
    private val file: File
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        BufferedInputStream(body.byteStream()).use { inputStream ->
            BufferedOutputStream(file.outputStream()).use { outputStream ->
                var value: Int
                do {
                    // Reads byte by byte, with the buffered streams absorbing the cost of each
                    // call; -1 marks the end of the stream.
                    value = inputStream.read()
                    if (value != -1) {
                        outputStream.write(value)
                    }
                } while (value != -1)
            }
        }
        activity.runOnUiThread {
            Toast.makeText(activity, activity.getString(R.string.down_file_finish), Toast.LENGTH_LONG).show()
        }
        activity.mHandler.sendEmptyMessage(OtaActivity.DOWNLOAD_FINISH)
        activity.mFileUriLiveData.postValue(file.toUri())
    }
}
