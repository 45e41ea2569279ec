/*
 * Dialog base whose two constructors both give the window a fully transparent background and drop
 * the title bar, so subclasses supply all visible content; a null context throws.
 */
package com.brinovia.feasybeacon.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Window

open class BaseDialog : Dialog {

    constructor(context: Context?) : super(context!!) {
        window!!.setBackgroundDrawable(ColorDrawable(0))
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    constructor(context: Context?, styles: Int) : super(context!!, styles) {
        window!!.setBackgroundDrawable(ColorDrawable(0))
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
    }
}
