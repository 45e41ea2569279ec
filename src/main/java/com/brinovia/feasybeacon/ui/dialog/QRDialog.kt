/*
 * Shows the dialog_qr layout sized to the whole dialog. Tapping the image or tapping outside the
 * dialog closes it.
 */
package com.brinovia.feasybeacon.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.brinovia.feasybeacon.R

class QRDialog internal constructor(activity: Activity) : BaseDialog(activity) {

    lateinit var dialogInfo: ImageView

    init {
        initUI()
    }

    @SuppressLint("InflateParams")
    private fun initUI() {
        val dialogView: View =
            layoutInflater.inflate(R.layout.dialog_qr, null, false)
        // Using MATCH_PARENT in both directions sizes the content to the full dialog area, not
        // just its own height.
        addContentView(
            dialogView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        )
        dialogInfo = findViewById(R.id.dialog_info)!!
        dialogInfo.setOnClickListener { dismiss() }
        setCanceledOnTouchOutside(true)
    }
}
