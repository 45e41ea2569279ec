/*
 * Collects feedback text and a radio-button category, sends them through the view model and shows
 * a loading dialog while the request runs. The observer on the view model's result LiveData ends
 * the flow by closing that dialog and showing a success or failure tip. The submit listener and
 * the observer are linked only by the "feedback" fragment tag.
 */
package com.brinovia.feasybeacon.ui.about

import androidx.activity.viewModels
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.ActivityFeedbackBinding
import com.brinovia.feasybeacon.ui.base.BaseActivity
import com.brinovia.feasybeacon.ui.dialog.LoadDialogFragment
import com.brinovia.feasybeacon.ui.dialog.TipsDialog

class FeedbackActivity: BaseActivity<ActivityFeedbackBinding>() {

    private val viewModel: FeedbackViewModel by viewModels()

    override fun getViewBinding() = ActivityFeedbackBinding.inflate(layoutInflater)

    private lateinit var waitDialog: LoadDialogFragment

    override fun initView() {
        binding.header.apply {
            headerTitle.text = getString(R.string.feedback)
            headerLeft.text = getString(R.string.feedback_left)
            headerLeft.setOnClickListener { finish() }
        }
    }

    override fun initEvent() {
        binding.submit.setOnClickListener {
            val content = binding.dataEv.text.toString().trim()
            // Blank or whitespace-only input does nothing: no dialog is shown and no request is
            // sent.
            if (content.isNotEmpty()) {
                waitDialog =
                    LoadDialogFragment(getString(R.string.feedback_status))
                waitDialog.show(supportFragmentManager, "feedback")
                // Maps the checked button to a numeric category. With no button checked the id is
                // -1, so the type falls through to 0.
                val type = when (binding.radioGroup.checkedRadioButtonId) {
                    R.id.abnormal_function -> 1
                    R.id.interface_abnormality -> 2
                    R.id.cooperation -> 3
                    else -> 0
                }
                viewModel.feedback(content, type)
            }
        }
        viewModel.mFeedbackResponseBodyLiveData.observe(this@FeedbackActivity) { result ->
            // 旋转屏幕后新的界面没有 waitDialog，按标签找回等待对话框
            (supportFragmentManager.findFragmentByTag("feedback") as? LoadDialogFragment)?.dismiss()
            val info = if (result.isSuccess) R.string.feedback_success else R.string.feedback_failure
            TipsDialog(this).apply {
                setInfo(getString(info), binding.dataEv)
            }.show()
        }
    }

}
