package com.brinovia.feasybeacon.ui.ota

import com.brinovia.feasybeacon.ui.dialog.DfuNameDialogFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OtaActivityCreateDfuDialogDfuNameDialogFragmentClosure1x1(
    private val fragment: DfuNameDialogFragment,
    private val activity: OtaActivity
) : (String) -> Unit {
    override fun invoke(it: String) {
        fragment.dialog?.dismiss()
        activity.mHandler.sendEmptyMessage(1)
        if (it.isNotBlank()) {
            GlobalScope.launch {
                activity.downloadDfu(it)
            }
        } else {
            activity.mHandler.sendEmptyMessage(2)
        }
    }
}
