/*
 * Callback that returns from batch modify to the batch scan screen.
 */
package com.brinovia.feasybeacon.ui.batch.modify

internal class BackToBatchScan(
    private val activity: BatchModifyActivity,
) : () -> Unit {
    override fun invoke() {
        activity.navigateToBatchScanActivity()
    }
}
