package com.brinovia.feasybeacon.ui.batch.modify

/** Does nothing when invoked. */
internal object BatchModifyActivityShowStopBatchModifyDialogClosure1x2 : () -> Unit {
    override fun invoke() {}
}
