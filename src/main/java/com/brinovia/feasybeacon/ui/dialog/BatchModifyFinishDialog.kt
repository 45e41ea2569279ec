/*
 * Full-screen confirmation dialog built on BaseDialog. Construction inflates the layout and wires
 * both buttons to this class as click listener. A click dismisses the dialog first, then invokes
 * the matching optional callback that the caller assigned.
 */
package com.brinovia.feasybeacon.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import com.brinovia.feasybeacon.R

class BatchModifyFinishDialog(context: Context) : BaseDialog(context),
    View.OnClickListener {

    lateinit var mCancelBt: Button
    lateinit var mConfirmBt: Button
    var mCancelOnClickListener: (() -> Unit)? = null
    var mConfirmOnClickListener: (() -> Unit)? = null

    init {
        initUI()
    }

    private fun initUI() {
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // The layout must be added before the findViewById calls below, which can only find the
        // buttons once this content is attached.
        addContentView(
            layoutInflater.inflate(
                R.layout.dialog_batch_modify_finish_info,
                null,
                false
            ), layoutParams
        )
        mCancelBt = findViewById(R.id.cancel_bt)
        mCancelBt.setOnClickListener(this)
        mConfirmBt = findViewById(R.id.confirm_bt)
        mConfirmBt.setOnClickListener(this)
    }

    /**
     * Attributes are adjusted after super.show(), so the already shown window is stretched to fill
     * the screen and centered.
     */
    override fun show() {
        super.show()
        val window = this.window
        val lp = window?.attributes
        lp?.gravity = Gravity.CENTER
        lp?.width = RelativeLayout.LayoutParams.MATCH_PARENT
        lp?.height = RelativeLayout.LayoutParams.MATCH_PARENT
        this.window?.attributes = lp
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cancel_bt -> {
                // Dismissal comes before the callback, so the callback runs with this dialog
                // already closed; an unset callback makes the button only dismiss.
                this.dismiss()
                mCancelOnClickListener?.invoke()
            }
            R.id.confirm_bt -> {
                this.dismiss()
                mConfirmOnClickListener?.invoke()
            }
        }
    }
}
