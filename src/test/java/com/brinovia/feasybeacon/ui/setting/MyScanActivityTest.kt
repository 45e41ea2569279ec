/*
 * Checks that MyScanActivity reads a QR code from the camera preview and returns its text. The
 * test renders a QR image into the static PreviewView.frame before the activity starts, gives the
 * main looper two seconds, and then reads the activity's result.
 */
package com.brinovia.feasybeacon.ui.setting

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.camera.view.PreviewView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MyScanActivityTest {

    /**
     * PreviewView.frame is static, so it is cleared after each test to stop the QR image carrying
     * over into later ones.
     */
    @After
    fun noFrame() { PreviewView.frame = null }

    @Test
    fun aQrFrameReturnsItsTextAsCode() {
        val matrix = QRCodeWriter().encode("DC0D30000002", BarcodeFormat.QR_CODE, 200, 200)
        // Pixels are row-major, so index it maps to column it % 200 and row it / 200; for example,
        // index 201 is column 1, row 1.
        val pixels = IntArray(200 * 200) { if (matrix[it % 200, it / 200]) Color.BLACK else Color.WHITE }
        PreviewView.frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, 200, 0, 0, 200, 200) }
        val activity = Robolectric.buildActivity(MyScanActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The activity must finish with RESULT_OK and put the decoded text under the "code" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("DC0D30000002", shadowOf(activity).resultIntent.getStringExtra("code"))
    }
}
