/*
 * Shows a screen after the app crashes, reading the crash library's config and error details from
 * the launching intent. A log button opens a dialog with the full error text, and the dialog's
 * neutral button copies that text to the clipboard. A restart button relaunches the app with the
 * stored config.
 */
package com.brinovia.feasybeacon.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.ActivityCrashBinding
import com.brinovia.feasybeacon.ui.base.BaseActivity

class CrashActivity : BaseActivity<ActivityCrashBinding>() {

    /**
     * Stays null until onCreate reads it, and the restart button does nothing while it is null.
     */
    private var mConfig: CaocConfig? = null
    private var mDialog: AlertDialog? = null
    override fun getViewBinding(): ActivityCrashBinding {
        return ActivityCrashBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mConfig = CustomActivityOnCrash.getConfigFromIntent(intent)
    }

    override fun initView() {
    }

    /**
     * 复制错误信息到系统剪贴板
     */
    private fun copyErrorToClipboard() {
        val errorInformation = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, intent)
        val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // The label is only the clip's description, while the copied text is the full error
        // details.
        cm.setPrimaryClip(ClipData.newPlainText("错误信息", errorInformation))
    }

    override fun initEvent() {
        binding.btnCrashLog.setOnClickListener {
            showCrashDialog()
        }

        binding.btnCrashRestart.setOnClickListener {
            mConfig?.let {
                CustomActivityOnCrash.restartApplication(this, it)
            }
        }
    }


    private fun showCrashDialog() {
        // The dialog is built once and reused, so later taps show the same error text without
        // rebuilding it.
        if (mDialog == null) {
            mDialog = AlertDialog.Builder(this)
                .setTitle("错误信息")
                .setMessage(
                    CustomActivityOnCrash.getAllErrorDetailsFromIntent(
                        this,
                        intent
                    )
                )
                .setPositiveButton("关闭", null)
                .setNeutralButton("复制错误信息") { _, _ ->
                    copyErrorToClipboard()
                }
                .create()
        }
        mDialog?.show()
        // This runs after show(), when the dialog's message view can be found, to shrink the long
        // error text.
        mDialog?.findViewById<TextView>(android.R.id.message)?.setTextSize(12f)
    }
}
