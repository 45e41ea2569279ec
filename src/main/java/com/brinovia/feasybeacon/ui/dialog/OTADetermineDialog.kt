/*
 * Builds a confirmation dialog from the dialog_ota layout with yes and no buttons. All setup runs
 * from the constructor, both buttons close the dialog, and touching outside it does not cancel it.
 */
package com.brinovia.feasybeacon.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import com.brinovia.feasybeacon.R

@SuppressLint("InflateParams")
class OTADetermineDialog internal constructor(context: Context) : BaseDialog(context),
    View.OnClickListener {

    lateinit var buttonYes: Button
    lateinit var buttonNo: Button

    init {
        initUI()
    }

    @SuppressLint("InflateParams")
    private fun initUI() {
        val dialogView: View =
            layoutInflater.inflate(R.layout.dialog_ota, null, false)
        addContentView(
            dialogView,
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        )
        // addContentView must run first so that findViewById can locate these ids. The !! fails at
        // once if the layout lacks either id.
        buttonNo = findViewById(R.id.button_no)!!
        buttonYes = findViewById(R.id.button_yes)!!
        buttonNo.setOnClickListener(this)
        buttonYes.setOnClickListener(this)
        setCanceledOnTouchOutside(false)
    }


    override fun onClick(v: View) {
        when (v.id) {
            // Both buttons behave the same here: each one just closes the dialog.
            R.id.button_no -> super.dismiss()
            R.id.button_yes -> super.dismiss()
            else -> {}
        }
    }

}
