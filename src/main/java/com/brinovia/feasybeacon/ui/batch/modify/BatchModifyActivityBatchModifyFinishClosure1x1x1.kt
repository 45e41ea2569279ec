package com.brinovia.feasybeacon.ui.batch.modify

internal class BatchModifyActivityBatchModifyFinishClosure1x1x1(
    private val activity: BatchModifyActivity,
) : () -> Unit {
    override fun invoke() {
        activity.navigateToBatchScanActivity()
    }
}
