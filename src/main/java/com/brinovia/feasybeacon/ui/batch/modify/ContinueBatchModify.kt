package com.brinovia.feasybeacon.ui.batch.modify

/** Continue on the stop dialog: the run goes on, nothing to do. */
internal object ContinueBatchModify : () -> Unit {
    override fun invoke() {}
}
