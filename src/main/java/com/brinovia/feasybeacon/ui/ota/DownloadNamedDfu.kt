/*
 * Callback for the DFU name dialog: it closes the dialog and posts START_DOWNLOAD, then downloads
 * the named file on GlobalScope. For a blank name it posts DOWNLOAD_FINISH at once instead, so on
 * that path START_DOWNLOAD is followed straight away by the finish message.
 */
package com.brinovia.feasybeacon.ui.ota

import com.brinovia.feasybeacon.ui.dialog.DfuNameDialogFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DownloadNamedDfu(
    private val fragment: DfuNameDialogFragment,
    private val activity: OtaActivity
) : (String) -> Unit {
    override fun invoke(dfuName: String) {
        fragment.dialog?.dismiss()
        activity.mHandler.sendEmptyMessage(OtaActivity.START_DOWNLOAD)
        if (dfuName.isNotBlank()) {
            GlobalScope.launch {
                activity.downloadDfu(dfuName)
            }
        } else {
            activity.mHandler.sendEmptyMessage(OtaActivity.DOWNLOAD_FINISH)
        }
    }
}
