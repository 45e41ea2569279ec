/*
 * A non-cancelable agreement dialog whose buttons only run the caller's agree and refuse
 * callbacks; dismissing it is left to them. The body text is built from the prefix, then each
 * agreement title in 《》 marks joined by the "and" string, then the suffix. Each title is a
 * clickable span that opens AgreementActivity with its type. Callbacks set after the view exists
 * still take effect, since the buttons read the fields at click time.
 */
package com.brinovia.feasybeacon.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.PrivacyDialogBinding
import com.brinovia.feasybeacon.ui.about.AgreementActivity
import com.brinovia.feasybeacon.ui.base.BaseDialogFragment

/**
 * 首次启动时的用户协议与隐私政策确认对话框
 */
class FirstDialogFragment : BaseDialogFragment<PrivacyDialogBinding>() {

    private var onAgree: (() -> Unit)? = null
    private var onRefuse: (() -> Unit)? = null

    fun setOnAgree(block: () -> Unit) {
        onAgree = block
    }

    fun setOnRefuse(block: () -> Unit) {
        onRefuse = block
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PrivacyDialogBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseDialogStyle)
        // Back presses and outside taps cannot close it, so the user must pick a button.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 用户协议(type 1)与隐私政策(type 2)可点击打开
        val text = SpannableStringBuilder(getString(R.string.userAndPrivacyAgreementPrefix))
        listOf(R.string.userAgreement to 1, R.string.privacyAgreement to 2).forEachIndexed { index, (title, type) ->
            if (index > 0) text.append(getString(R.string.and))
            text.append("《")
            // The span starts after 《 and ends before 》, so only the title text is clickable.
            val start = text.length
            text.append(getString(title))
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(Intent(requireContext(), AgreementActivity::class.java).putExtra("type", type))
                }
            }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.append("》")
        }
        text.append(getString(R.string.userAndPrivacyAgreementSuffix))
        // Without LinkMovementMethod the ClickableSpans would receive no taps.
        mBinding.contentTextView.movementMethod = LinkMovementMethod.getInstance()
        mBinding.contentTextView.text = text
        mBinding.confirmButton.setOnClickListener { onAgree?.invoke() }
        mBinding.disagreeButton.setOnClickListener { onRefuse?.invoke() }
    }
}
