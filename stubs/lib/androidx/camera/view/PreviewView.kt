// Replacement for androidx.camera's PreviewView (not served by a registry), written from its callers: in place of a camera it shows the frame it is handed.
package androidx.camera.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** The current preview frame: the one handed to [frame], or null when there is none. */
    val bitmap: Bitmap? get() = frame

    companion object {
        /** What the "camera" sees; a host (the launcher, a test) hands a frame in here. */
        @JvmStatic @Volatile var frame: Bitmap? = null
    }
}
