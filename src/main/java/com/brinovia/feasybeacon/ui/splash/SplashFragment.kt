/*
 * Shows a splash screen whose skip button counts down five seconds, then either shows a
 * first-launch consent dialog or navigates to the beacon screen. During event setup it resets the
 * saved scan filters and asks the view model for a splash image, which replaces the loading image
 * when the result succeeds. The timer's finish and a tap on the skip button both end in firstIn,
 * which runs its work once per fragment instance. The class also builds an agreement dialog whose
 * text holds two tappable links that open AgreementActivity.
 */
package com.brinovia.feasybeacon.ui.splash

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.navigation.fragment.findNavController

import com.bumptech.glide.Glide
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.FragmentSplashBinding
import com.brinovia.feasybeacon.logic.utils.getBoolean
import com.brinovia.feasybeacon.logic.utils.putBoolean
import com.brinovia.feasybeacon.logic.utils.putInt
import com.brinovia.feasybeacon.logic.utils.putStr
import com.brinovia.feasybeacon.ui.about.AgreementActivity
import com.brinovia.feasybeacon.ui.base.BaseFragment
import com.brinovia.feasybeacon.ui.dialog.FirstDialogFragment
import kotlinx.coroutines.launch

/**
 * 启动页面 Fragment
 *
 */
class SplashFragment : BaseFragment<FragmentSplashBinding>() {
    /**
     * Scoped to this fragment; initEvent triggers the download and observes the result.
     */
    private val splashViewModel by viewModels<SplashViewModel>()
    /**
     * Assigned on the first firstIn call and never reset in this class, so it doubles as a
     * run-once guard.
     */
    private var mFirstDialogFragment: FirstDialogFragment? = null

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?)
            : FragmentSplashBinding {
        return FragmentSplashBinding.inflate(inflater, container, false)
    }

    // 定义启动页面停留时间
    internal val countDownTimer: CountDownTimer by lazy {
        // Runs 5000 ms with a tick about every 1000 ms, driving the text on the skip button.
        object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division gives whole seconds left; for example 4999 ms left shows 4.
                binding.toMain.text = getString(R.string.countdown, (millisUntilFinished / 1000))
            }

            override fun onFinish() {
                countDownTimer.cancel()
                // 倒计时在后台结束时，等回到前台再弹窗或跳转
                lifecycleScope.launch { withResumed { firstIn() } }
            }
        }
    }

    override fun initView() {
        // The loading drawable stays visible until a downloaded image replaces it, or for good if
        // the download fails.
        Glide.with(this).load(R.drawable.loading).into(binding.splashIv)
        // Started once the view exists; a tap on the skip button or onDestroy cancels it.
        countDownTimer.start()
    }

    override fun initEvent() {
        //清除筛选记录
        clearFilter()
        //处理启动页图片下载
        splashViewModel.downloadSplash("beacon")
        // Bound to the fragment's own lifecycle; a failed Result gives null from getOrNull, so
        // nothing is loaded.
        splashViewModel.mSplashLiveData.observe(this) {
            it.getOrNull()?.let { url ->
                Glide.with(requireActivity()).load(url).into(binding.splashIv)
            }
        }
        binding.toMain.setOnClickListener {
            // Cancelling first keeps onFinish from calling firstIn a second time after the user
            // has already skipped.
            countDownTimer.cancel()
            firstIn()
        }
    }

    /* 将筛选条件的名称与rssi重置为默认值 */
    private fun clearFilter() {
        //重置deviceName重置为“”
        putStr(requireContext(), "device_BEACON_name", "")
        putStr(requireContext(), "device_SENSOR_name", "")
        putStr(requireContext(), "device_SETTING_name", "")
        putStr(requireContext(), "device_BATCH_name", "")
        // 将最小rssi重置为默认值-100
        putInt(requireContext(), "device_BEACON_rssi", -100)
        putInt(requireContext(), "device_SENSOR_rssi", -100)
        putInt(requireContext(), "device_SETTING_rssi", -100)
        putInt(requireContext(), "device_BATCH_rssi", -100)
    }

    /**
     * 判断APP第一次启动导航到BeaconFragment还是显示DialogFragment
     */
    internal fun firstIn() {
        //防止多个点击事件出现多次弹窗，或出现空指针异常
        if (mFirstDialogFragment != null) {
            // Any later call stops here, including after a plain navigation, because the field is
            // set before the branch below.
            return
        }
        // Defaults to false when the key is missing, so a fresh install sees the dialog.
        val isFirstTime = getBoolean(requireContext(), "firstTime", false)
        mFirstDialogFragment = FirstDialogFragment().apply {
            // Agreeing stores the flag, so later launches go straight to the beacon screen.
            setOnAgree {
                putBoolean(requireContext(), "firstTime", true)
                dismiss()
                findNavController().navigate(R.id.action_splashFragment_to_beaconFragment)
            }
            // Refusing closes the whole activity, not just the dialog.
            setOnRefuse {
                requireActivity().finish()
            }
        }

        // The dialog object is built on both paths, so even the direct-navigation path trips the
        // guard at the top.
        if (!isFirstTime && !mFirstDialogFragment!!.isAdded) {
            // Shown through the activity's fragment manager under the tag "firstTime".
            mFirstDialogFragment!!.show(requireActivity().supportFragmentManager, "firstTime")
        } else {
            findNavController().navigate(R.id.action_splashFragment_to_beaconFragment)
        }
    }

    // 显示用户协议对话框
    private fun showUserAgreementDialog() {
        // Built on a styled Dialog with an inflated layout, not a DialogFragment, so it does not
        // survive configuration changes.
        val dialog = Dialog(requireContext(), R.style.BaseDialogStyle)
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.privacy_dialog, null)
        val confirmButton = view.findViewById<Button>(com.brinovia.R.id.confirm_button)
        val refuseButton = view.findViewById<Button>(R.id.refuse_button)

        // 设置不同意按钮
        refuseButton.setOnClickListener {
            dialog.dismiss()
            requireActivity().finish()
        }

        // 设置同意按钮
        confirmButton.setOnClickListener {
            putBoolean(requireContext(), "first", true)
            dialog.dismiss()
            findNavController().navigate(R.id.action_splashFragment_to_beaconFragment)
        }

        // 创建可点击的文本链接
        val userSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens AgreementActivity with type 1 for the user agreement; the privacy span
                // below passes 2.
                startActivityWithAgreementType(1)
            }
        }

        val privacySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivityWithAgreementType(2)
            }
        }

        // 创建可点击的文本字符串
        val userAgreementSpannable = createUserSpan(userSpan)
        val privacyAgreementSpannable = createPrivacySpan(privacySpan)

        // 构建带有点击事件的文本
        val stringBuilder = createStringBuilder(userAgreementSpannable, privacyAgreementSpannable)
        // 将带有点击事件的文本设置到对话框中的 TextView 中
        setContentToDialog(view, stringBuilder)

        // 设置对话框属性并显示
        setDialogAttributesAndShow(dialog, view)
    }

    private fun startActivityWithAgreementType(type: Int) {
        val intent = Intent(requireContext(), AgreementActivity::class.java)
        // The agreement kind travels as an Int extra under the key "type".
        intent.putExtra("type", type)
        requireContext().startActivity(intent)
    }

    private fun createUserSpan(clickableSpan: ClickableSpan): SpannableString {
        return SpannableString(getString(R.string.userAgreement)).apply {
            // Both spans cover the whole string, so the entire title is tappable and shown in the
            // same color.
            setSpan(clickableSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                android.text.style.ForegroundColorSpan(Color.parseColor("#D1894A")),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun createPrivacySpan(clickableSpan: ClickableSpan): SpannableString {
        return SpannableString(getString(R.string.privacyAgreement)).apply {
            setSpan(clickableSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                android.text.style.ForegroundColorSpan(Color.parseColor("#D1894A")),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun createStringBuilder(
        userSpan: SpannableString,
        privacySpan: SpannableString
    ): SpannableStringBuilder {
        return SpannableStringBuilder(getString(R.string.userAndPrivacyAgreementPrefix)).apply {
            // Each title is wrapped in Chinese book-title marks; appending a SpannableString keeps
            // its spans inside the builder.
            append("《").append(userSpan).append("》")
            append(getString(R.string.and))
            append("《").append(privacySpan).append("》")
            append(getString(R.string.userAndPrivacyAgreementSuffix))
        }
    }

    // 将带有点击事件的文本设置到对话框中的 TextView 中
    private fun setContentToDialog(view: View, stringBuilder: SpannableStringBuilder) {
        // Safe call: if the layout has no such view, the dialog shows without the link text.
        val contentTextView = view.findViewById<TextView>(R.id.content_text_view)
        contentTextView?.apply {
            // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            movementMethod = LinkMovementMethod.getInstance()
            text = stringBuilder
            // A transparent highlight hides the colored flash when a link is pressed.
            highlightColor = ContextCompat.getColor(requireContext(), R.color.transparent)
        }
    }

    // 设置对话框属性并显示
    private fun setDialogAttributesAndShow(dialog: Dialog, view: View) {
        dialog.setContentView(view)
        // Back presses and outside taps do nothing, so the user must pick agree or refuse.
        dialog.setCancelable(false)
        dialog.window?.apply {
            val params = attributes
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Attributes are assigned back so the window applies the wrap-content size.
            attributes = params
        }
        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks and onFinish so they do not run after the fragment is destroyed.
        countDownTimer.cancel()
    }
}
