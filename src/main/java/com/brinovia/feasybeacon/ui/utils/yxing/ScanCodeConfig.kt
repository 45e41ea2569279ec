package com.brinovia.feasybeacon.ui.utils.yxing

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Starts a code scanner for a fragment's result: request code [QUESTCODE], and the scanner answers
 * RESULT_OK with the decoded text in the extra [CODE_KEY]. The look of the scan screen is set by the
 * builder; the scanner reads the duration between two tries of the preview frame.
 */
class ScanCodeConfig private constructor(private val model: ScanCodeModel) {

    fun start(activityClass: Class<out Activity>) {
        val intent = Intent(model.activity, activityClass)
        intent.putExtra(SCAN_DURATION_KEY, model.scanDuration)
        model.fragment.startActivityForResult(intent, QUESTCODE)
    }

    class ScanCodeModel(internal val activity: Activity, internal val fragment: Fragment) {
        internal var scanDuration = 1000L
        private var values = HashMap<String, Any>()

        private fun put(key: String, value: Any) = apply { values[key] = value }

        fun setStyle(style: Int) = put("style", style)
        fun setPlayAudio(playAudio: Boolean) = put("playAudio", playAudio)
        fun setAudioId(audioId: Int) = put("audioId", audioId)
        fun setLimitRect(limitRect: Boolean) = put("limitRect", limitRect)
        fun setScanSize(size: Int, offsetX: Int, offsetY: Int) = put("scanSize", intArrayOf(size, offsetX, offsetY))
        fun setShowFrame(showFrame: Boolean) = put("showFrame", showFrame)
        fun setFrameColor(frameColor: Int) = put("frameColor", frameColor)
        fun setFrameRadius(frameRadius: Int) = put("frameRadius", frameRadius)
        fun setFrameWith(frameWith: Int) = put("frameWith", frameWith)
        fun setFrameLength(frameLength: Int) = put("frameLength", frameLength)
        fun setShowShadow(showShadow: Boolean) = put("showShadow", showShadow)
        fun setShadeColor(shadeColor: Int) = put("shadeColor", shadeColor)
        fun setScanMode(scanMode: Int) = put("scanMode", scanMode)
        fun setScanDuration(duration: Long) = apply { scanDuration = duration }
        fun setScanBitmapId(scanBitmapId: Int) = put("scanBitmapId", scanBitmapId)
        fun setIdentifyMultiple(identifyMultiple: Boolean) = put("identifyMultiple", identifyMultiple)
        fun setQrCodeHintDrawableWidth(width: Int) = put("hintWidth", width)
        fun setQrCodeHintDrawableHeight(height: Int) = put("hintHeight", height)
        fun setStartCodeHintAnimation(animation: Boolean) = put("hintAnimation", animation)
        fun setQrCodeHintAlpha(alpha: Float) = put("hintAlpha", alpha)
        fun buidler() = ScanCodeConfig(this)
    }

    companion object {
        const val QUESTCODE = 16
        const val CODE_KEY = "code"
        const val SCAN_DURATION_KEY = "scan_duration"

        @JvmStatic
        fun create(activity: Activity, fragment: Fragment) = ScanCodeModel(activity, fragment)
    }
}
