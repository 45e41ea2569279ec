/*
 * Relabels the batch modify header: the left side becomes Back and the right side becomes Generate
 * report. Their click handlers are not changed.
 */
package com.brinovia.feasybeacon.ui.batch.modify

import com.brinovia.feasybeacon.R

internal class ShowReportHeader(
    private val activity: BatchModifyActivity,
) : () -> Unit {
    override fun invoke() {
        activity.binding.header.headerLeft.text = activity.getString(R.string.back)
        activity.binding.header.headerRight.text = activity.getString(R.string.generate_report)
    }
}
