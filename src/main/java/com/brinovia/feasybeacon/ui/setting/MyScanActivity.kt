package com.brinovia.feasybeacon.ui.setting

import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.brinovia.feasybeacon.databinding.ActivityMyscanBinding
import com.brinovia.feasybeacon.ui.base.BaseActivity
import com.brinovia.feasybeacon.ui.utils.yxing.ScanCodeConfig
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/**
 * The code scanner: takes the preview's frame at intervals, decodes a QR code from it and returns
 * its text as the extra "code" with RESULT_OK. Back returns without a result.
 */
class MyScanActivity : BaseActivity<ActivityMyscanBinding>() {

    private val handler = Handler(Looper.getMainLooper())

    private val analyse = object : Runnable {
        override fun run() {
            val code = binding.pvCamera.bitmap?.let { decode(it) }
            if (code != null) {
                setResult(RESULT_OK, Intent().putExtra(ScanCodeConfig.CODE_KEY, code))
                finish()
            } else {
                handler.postDelayed(this, intent.getLongExtra(ScanCodeConfig.SCAN_DURATION_KEY, 1000L))
            }
        }
    }

    override fun getViewBinding() = ActivityMyscanBinding.inflate(layoutInflater)

    override fun onResume() {
        super.onResume()
        handler.post(analyse)
    }

    override fun onPause() {
        handler.removeCallbacks(analyse)
        super.onPause()
    }

    private fun decode(frame: Bitmap): String? {
        val pixels = IntArray(frame.width * frame.height)
        frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
        val source = RGBLuminanceSource(frame.width, frame.height, pixels)
        return try {
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            null
        }
    }
}
