// Stand-in host: Robolectric plays the phone. This launcher starts the stand-ins in stubs/host (the server), launches
// ui.MainActivity as Android would (Application first) and reads commands from standard input:
// tap <id-name> | tap-text <text> | type <id-name> <text or seek-bar position> | back | wait <ms> | dump | shot <file.png> |
// camera <text> (the camera sees that text as a QR code) | camera-file <image> (the camera sees that image) |
// pick <file> (the open document picker returns that file) | quit
package com.brinovia.feasybeacon.host

import android.app.Activity
import android.app.ActivityManager
import android.bluetooth.BluetoothManager
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.AdapterView
import android.widget.Checkable
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import org.robolectric.RuntimeEnvironment
import androidx.camera.view.PreviewView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.brinovia.feasybeacon.host.server.BeaconServer
import com.brinovia.feasybeacon.ui.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowViewRootImpl
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.system.exitProcess

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    private val stack = ArrayList<ActivityController<out Activity>>()
    private val top get() = stack.last().get()
    private var lastToast: Toast? = null
    private var picker: Intent? = null

    @Test
    fun run() {
        AppProcess.createProviders(RuntimeEnvironment.getApplication())
        MediaStoreStandIn.install()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(   // storage and camera, as a user who allowed them
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA)
        // the phone's public folders that the app writes to
        listOf(Environment.DIRECTORY_DCIM, Environment.DIRECTORY_DOWNLOADS).forEach { File(Environment.getExternalStorageDirectory(), it).mkdirs() }
        BeaconStandIn.start(RuntimeEnvironment.getApplication(), batch = true)
        stack.add(open(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)))
        settle()
        val input = System.`in`.bufferedReader()
        while (stack.isNotEmpty()) {
            print("> ")
            val line = input.readLine()?.trim() ?: break
            val (command, rest) = line.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            try {
                when (command) {
                    "tap" -> find(rest).let { app { click(it) } }
                    "tap-text" -> findText(rest).let { app { click(it) } }
                    "type" -> rest.split(" ", limit = 2).let {
                        val text = it.getOrElse(1) { "" }
                        when (val view = find(it[0])) {
                            is SeekBar -> view.progress = text.toInt()
                            else -> (view as EditText).setText(text)
                        }
                    }
                    "back" -> windows().last().let {
                        app {
                            it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                            it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                        }
                    }
                    "wait" -> pass(rest.toLong())
                    "dump" -> dump(windows().last(), "").also { advertising() }
                    "shot" -> shot(File(rest))
                    "camera" -> PreviewView.frame = qr(rest)
                    "camera-file" -> PreviewView.frame = BitmapFactory.decodeFile(rest)
                    "pick" -> picker.also { picker = null }?.let {
                        app { shadowOf(top).receiveResult(it, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(rest).absoluteFile))) }
                    } ?: println("no document picker open")
                    "quit" -> break
                    "" -> {}
                    else -> println("unknown command: $command")
                }
            } catch (e: Exception) {
                println("error: $e")
            }
            settle()
        }
        println("app closed")
    }

    /** Runs app code; an exception that escapes it is a crash, handled as on a phone. */
    private fun app(block: () -> Unit) {
        AppProcess.run(block)?.let { println("[crash] $it") }
    }

    /** Runs what is due on the main looper, lets background work answer, and follows started and finished activities. */
    private fun settle() {
        repeat(3) {
            idle()
            Thread.sleep(100)
            idle()
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            val component = started?.component
            if (component != null) {
                stack.last().pause().stop()
                stack.add(open(Class.forName(component.className).asSubclass(Activity::class.java), started))
            } else if (started != null) {
                // no other app here: an implicit intent is shown; a document picker waits for `pick`
                println("[intent] ${started.action} ${started.data ?: ""}")
                if (started.action == Intent.ACTION_OPEN_DOCUMENT || started.action == Intent.ACTION_GET_CONTENT) picker = started
            }
            while (stack.isNotEmpty() && top.isFinishing) {
                val done = stack.removeAt(stack.size - 1)
                close(done.pause().stop())
                if (stack.isNotEmpty()) {
                    val result = shadowOf(done.get())
                    shadowOf(top).receiveResult(done.get().intent, result.resultCode, result.resultIntent)
                    stack.last().restart().resume()
                }
            }
            // a finished activity below the top is destroyed too, as Android does
            stack.filter { it.get().isFinishing }.forEach { stack.remove(it); close(it) }
            if (stack.isNotEmpty()) reportTop()
        }
        ShadowToast.getLatestToast()?.takeIf { it !== lastToast }?.let {
            lastToast = it
            println("[toast] ${ShadowToast.getTextOfLatestToast()}")
        }
        if (stack.isNotEmpty()) println("[top] ${top.javaClass.name}")
    }

    /**
     * ActivityController.setup() without its unbounded idle (in visible()): a screen that lays itself out
     * frame after frame would never let it return. The launcher's capped idle runs what is due.
     */
    private fun open(cls: Class<out Activity>, intent: Intent): ActivityController<out Activity> {
        val controller = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume()
        val activity = controller.get()
        activity.window.attributes.type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION
        Activity::class.java.getDeclaredField("mDecor").apply { isAccessible = true }.set(activity, activity.window.decorView)
        Activity::class.java.getDeclaredMethod("makeVisible").apply { isAccessible = true }.invoke(activity)
        activity.window.decorView.viewRootImpl?.let { Shadow.extract<ShadowViewRootImpl>(it).callDispatchResized() }
        return controller.topActivityResumed(true)
    }

    /** Destroys the activity; as on a phone, the windows it leaves open (dialogs) go with it. */
    private fun close(controller: ActivityController<out Activity>) {
        val activity = controller.destroy().get()
        roots().filter { owner(it) === activity }.forEach { WindowManagerGlobal.getInstance().removeView(it, true) }
    }

    /** The activity a window belongs to: its own, or the one its dialog or popup was made with; none for a toast. */
    private fun owner(root: View): Activity? = stack.map { it.get() }.firstOrNull { it.window.decorView === root }
        ?: generateSequence(root.context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()

    /** What Android reports as the running task's top activity (ActivityManager.getRunningTasks). */
    private fun reportTop() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java))
        .setTasks(listOf(ActivityManager.RunningTaskInfo().apply { topActivity = top.componentName }))

    /**
     * Runs the main looper's due tasks for at most a second: a screen that lays itself out again and
     * again (on a phone, frame after frame) must not stall the launcher.
     */
    private fun idle() {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 1000
        while (!looper.isIdle && System.currentTimeMillis() < end) app { looper.runOneTask() }
    }

    private fun pass(ms: Long) {
        val end = SystemClock.uptimeMillis() + ms
        while (SystemClock.uptimeMillis() < end) {
            val step = minOf(100L, end - SystemClock.uptimeMillis())
            Thread.sleep(step)
            ShadowSystemClock.advanceBy(Duration.ofMillis(step))
            idle()
        }
    }

    /** Every window's root view. */
    private fun roots(): List<View> = WindowManagerGlobal.getInstance().let { global -> global.viewRootNames.mapNotNull { global.getRootView(it) } }

    /** The screen: the top activity's window, its dialogs and the toasts above it, topmost last. */
    private fun windows(): List<View> {
        // As on a phone, an activity's own window lies under its dialogs, even one shown before it was added
        return roots().filter { it.isShown && owner(it).let { o -> o == null || o === top } }
            .sortedBy { (it.layoutParams as? WindowManager.LayoutParams)?.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION }
    }

    private fun all(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }

    private fun find(idName: String): View {
        val id = top.resources.getIdentifier(idName, "id", top.packageName)
        return windows().reversed().firstNotNullOfOrNull { w -> all(w).firstOrNull { it.id == id && it.isShown } }
            ?: throw IllegalArgumentException("no view $idName on screen")
    }

    private fun findText(text: String): View =
        windows().reversed().firstNotNullOfOrNull { w ->
            all(w).firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
                ?: all(w).firstOrNull { it is TextView && it.isShown && it.text.contains(text) }
        } ?: throw IllegalArgumentException("no text \"$text\" on screen")

    /** Clicks the view, or its nearest clickable ancestor, or the list row it stands in. */
    private fun click(view: View) {
        var v: View? = view
        while (v != null) {
            val parent = v.parent
            if (parent is AdapterView<*>) {
                val position = parent.getPositionForView(v)
                parent.performItemClick(v, position, parent.getItemIdAtPosition(position))
                return
            }
            if (v.isClickable) break
            v = parent as? View
        }
        (v ?: view).performClick()
    }

    private fun dump(view: View, indent: String) {
        if (!view.isShown) return
        val id = if (view.id > 0) try { " #" + view.resources.getResourceEntryName(view.id) } catch (e: Exception) { "" } else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val checked = (view as? Checkable)?.let { if (it.isChecked) " [checked]" else " [ ]" } ?: ""
        val enabled = if (view.isEnabled) "" else " (disabled)"
        println("$indent${view.javaClass.simpleName}$id$text$checked$enabled")
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent  ")
    }

    /** What the advertiser shadow recorded: the data of the last started advertisement, while any is active. */
    private fun advertising() {
        val advertiser = top.getSystemService(BluetoothManager::class.java).adapter?.bluetoothLeAdvertiser ?: return
        val active = shadowOf(advertiser).advertisementRequestCount
        val data = shadowOf(advertiser).lastAdvertisingData?.takeIf { active > 0 } ?: return
        val hex = { bytes: ByteArray -> bytes.joinToString("") { "%02x".format(it) } }
        val more = if (active > 1) " ($active active, the last started shown)" else ""
        val m = data.manufacturerSpecificData
        for (i in 0 until m.size()) println("advertising$more: manufacturer %04x %s".format(m.keyAt(i), hex(m.valueAt(i))))
        data.serviceData.forEach { (uuid, bytes) -> println("advertising$more: service $uuid ${hex(bytes)}") }
    }

    private fun qr(text: String): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        val pixels = IntArray(240 * 240) { if (matrix[it % 240, it / 240]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888)
    }

    private fun shot(file: File) {
        val screen = windows()
        val base = screen.first()
        val bitmap = Bitmap.createBitmap(base.width.coerceAtLeast(1), base.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (w in screen) {
            canvas.save()
            canvas.translate((base.width - w.width) / 2f, (base.height - w.height) / 2f)
            w.draw(canvas)
            canvas.restore()
        }
        file.absoluteFile.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.absolutePath}")
    }

    companion object {

        @JvmStatic
        fun main(args: Array<String>) {
            // The app's base_url resource unless the beacon.base_url property points elsewhere.
            BeaconServer.start(System.getProperty("beacon.base_url") ?: "http://127.0.0.1:8080/")
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { println(it.trace) }
            BeaconServer.stop()
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
