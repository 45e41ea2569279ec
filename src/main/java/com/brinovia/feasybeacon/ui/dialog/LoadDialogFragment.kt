/*
 * A non-cancelable waiting dialog in the base dialog style. The constructor's message is written
 * to loading_text once the view exists, and the empty default leaves that line blank.
 */
package com.brinovia.feasybeacon.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.LoadingDialogLayoutBinding
import com.brinovia.feasybeacon.ui.base.BaseDialogFragment

/**
 * 等待对话框：转圈和提示文字
 */
class LoadDialogFragment(private val message: String = "") : BaseDialogFragment<LoadingDialogLayoutBinding>() {

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        LoadingDialogLayoutBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseDialogStyle)
        // Back presses and outside taps cannot close it, so the caller must dismiss it.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.loading_text).text = message
    }
}
