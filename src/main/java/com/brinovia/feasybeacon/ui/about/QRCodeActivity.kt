/*
 * Shows a QR code image with a header whose back label closes the activity. Tapping the image
 * opens QRDialog with the same drawable. The save button writes the image's bitmap as qr_code.jpg
 * and then shows a toast for success or an IO error.
 */
package com.brinovia.feasybeacon.ui.about

import android.graphics.drawable.BitmapDrawable
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.databinding.ActivityQrcodeBinding
import com.brinovia.feasybeacon.logic.utils.FileUtil
import com.brinovia.feasybeacon.ui.base.BaseActivity
import com.brinovia.feasybeacon.ui.dialog.QRDialog
import com.brinovia.util.ToastUtil

/**
 * 二维码页面：点击放大，保存到相册
 */
class QRCodeActivity : BaseActivity<ActivityQrcodeBinding>() {
    override fun getViewBinding() = ActivityQrcodeBinding.inflate(layoutInflater)

    override fun initView() {
        binding.header.headerTitle.text = getString(R.string.qr_code)
        binding.header.headerLeft.text = getString(R.string.back)
    }

    override fun initEvent() {
        binding.header.headerLeft.setOnClickListener { finish() }
        binding.img.setOnClickListener {
            QRDialog(this).apply { dialogInfo.setImageDrawable(binding.img.drawable) }.show()
        }
        binding.save.setOnClickListener {
            // The cast requires the ImageView to hold a BitmapDrawable. Any other drawable type
            // throws a ClassCastException on tap.
            val bitmap = (binding.img.drawable as BitmapDrawable).bitmap
            // The callback receives true when the file was written, and that picks the success
            // message over io_error.
            FileUtil.saveBitmap(this, bitmap, "qr_code.jpg") { saved ->
                ToastUtil.show(this, getString(if (saved) R.string.qr_saved else R.string.io_error))
            }
        }
    }
}
