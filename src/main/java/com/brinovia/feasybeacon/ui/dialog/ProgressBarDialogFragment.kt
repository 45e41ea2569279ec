/*
 * A non-cancelable dialog that shows only the progress layout in the base dialog style. It has no
 * text or buttons, so whoever shows it must also dismiss it.
 */
package com.brinovia.feasybeacon.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.ProgressDialogFragmentBinding
import com.brinovia.feasybeacon.ui.base.BaseDialogFragment

/**
 * 下载中对话框：只有一个转圈
 */
class ProgressBarDialogFragment : BaseDialogFragment<ProgressDialogFragmentBinding>() {

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ProgressDialogFragmentBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseDialogStyle)
        // Back presses and outside taps are ignored.
        isCancelable = false
    }
}
