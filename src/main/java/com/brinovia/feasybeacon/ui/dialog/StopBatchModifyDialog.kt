/*
 * The callbacks are read at click time, so they can be assigned after construction. A callback
 * left null makes its button only dismiss.
 */
package com.brinovia.feasybeacon.ui.dialog

import android.content.Context
import com.brinovia.feasybeacon.databinding.DialogStopBatchModifyInfoBinding

/**
 * Asks before a batch modification stops: cancel_bt and confirm_bt dismiss and run their listener.
 */
class StopBatchModifyDialog(context: Context) : BaseDialog(context) {

    /**
     * Inflated at construction, before init sets it as the content view.
     */
    private val binding = DialogStopBatchModifyInfoBinding.inflate(layoutInflater)
    var mCancelOnClickListener: (() -> Unit)? = null
    var mConfirmOnClickListener: (() -> Unit)? = null

    init {
        setContentView(binding.root)
        binding.cancelBt.setOnClickListener {
            dismiss()
            mCancelOnClickListener?.invoke()
        }
        binding.confirmBt.setOnClickListener {
            dismiss()
            mConfirmOnClickListener?.invoke()
        }
    }
}
