/*
 * Runs the SUOTA update screen against SuotaStandIn and BeaconStandIn. The open helper starts
 * SuotaActivity for a device address. The update helper then checks the device information, opens
 * the firmware list and picks an image by name. Results are read from the screen's flags and views
 * and from the dialog fragment tagged "SupportCustomDialogFragment", which holds the loading
 * dialog, the reboot prompt or the error dialog in turn. The tests cover a good image, a corrupted
 * image, a device without the service, and DialogFragmentBuilder's refusal of incomplete dialogs.
 */
package com.brinovia.feasybeacon.ui.about.suota

import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.host.BeaconStandIn
import com.brinovia.feasybeacon.host.SuotaStandIn
import com.brinovia.feasybeacon.ui.about.suota.activities.SuotaActivity
import com.dialog.suotalib.dialogs.DialogFragmentBuilder
import com.dialog.suotalib.suota.SuotaFile
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SuotaActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val address = "DC:0D:30:00:00:03" // BP106Q-Desk, the SUOTA module

    @Before
    fun devices() = BeaconStandIn.start(app)

    @After
    fun end() = BeaconStandIn.stop()

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Opens the SUOTA screen as the parameter screen does. */
    private fun open(address: String): SuotaActivity {
        val intent = Intent(app, SuotaActivity::class.java)
            .putExtra("BluetoothDevice", BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address))
            .putExtra("pin", "000000")
        val activity = Robolectric.buildActivity(SuotaActivity::class.java, intent).setup().get()
        // One second of looper time covers the connection and the device information read.
        idle(1000)
        return activity
    }

    /** Opens the SUOTA screen, waits for the device information and picks the image. */
    private fun update(image: String): SuotaActivity {
        val activity = open(address)
        assertEquals("Dialog Semiconductor", activity.findViewById<TextView>(R.id.manufacturer_value).text.toString())
        assertEquals("BP106Q", activity.findViewById<TextView>(R.id.model_number_value).text.toString())
        assertNull(dialog(activity)?.takeIf { it.isShowing }) // the loading dialog is gone
        // Opens the firmware list, and 100 ms of looper time let it fill.
        activity.findViewById<View>(R.id.update).performClick()
        idle(100)
        val list = activity.findViewById<RecyclerView>(R.id.firmware_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // first throws when no row shows the image name, which fails the test at this point.
        rows.first { it.findViewById<TextView>(R.id.name).text == image }.performClick()
        // Five seconds of looper time cover the whole transfer and its final step.
        idle(5000)
        return activity
    }

    /**
     * Returns null when the fragment is absent or has no dialog yet.
     */
    private fun dialog(activity: SuotaActivity): Dialog? =
        (activity.supportFragmentManager.findFragmentByTag("SupportCustomDialogFragment") as DialogFragment?)?.dialog

    @Test
    fun theChosenImageIsWrittenToTheDeviceAndTheRebootPromptShows() {
        val activity = update(SuotaStandIn.IMAGE)

        // A finished update shows 100, makes the close button visible and sets isSuotaCompleted.
        assertEquals("100", activity.findViewById<TextView>(R.id.progress_bar_text).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.close).visibility)
        assertTrue(activity.isSuotaCompleted)
        assertArrayEquals(File(SuotaFile.getDirectory(app), SuotaStandIn.IMAGE).readBytes(), SuotaStandIn.images[address])
        val prompt = dialog(activity)!! as android.app.AlertDialog
        assertTrue(prompt.isShowing)
        assertEquals("Reboot device", shadowOf(prompt).title.toString())
        // Confirming the prompt makes the device reboot, which drops the link.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(500)
        assertFalse(activity.isSuotaFailed) // the device dropping the link to reboot is no failure
    }

    @Test
    fun aCorruptedImageEndsInTheErrorDialog() {
        val activity = update(SuotaStandIn.CORRUPTED_IMAGE)

        assertTrue(activity.isSuotaFailed)
        // A failed image CRC leaves nothing stored for the device.
        assertNull(SuotaStandIn.images[address])
        val error = dialog(activity)!! as android.app.AlertDialog
        assertEquals("Image CRC error: the image is corrupted.", shadowOf(error).message.toString())
        // Cancelling the error dialog finishes the screen.
        error.cancel()
        idle(100)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theDialogBuilderRefusesADialogWithoutTypeOrText() {
        // Each build returns null unless type, title and message are all set, for build() as well
        // as buildV4().
        assertNull(DialogFragmentBuilder().setTitle("Error").setMessage("Failed").buildV4())
        assertNull(DialogFragmentBuilder().setType(DialogFragmentBuilder.ERROR).setTitle("Error").buildV4())
        assertNull(DialogFragmentBuilder().setType(DialogFragmentBuilder.ERROR).setMessage("Failed").build())
        assertNotNull(DialogFragmentBuilder().setType(DialogFragmentBuilder.ERROR).setTitle("Error").setMessage("Failed").buildV4())
    }

    @Test
    fun aDeviceWithoutTheSuotaServiceEndsInTheErrorDialog() {
        val activity = open("DC:0D:30:00:00:01") // BP104EL-Hall, updated over .dfu

        // A device without the service fails right after the screen opens, before any image is
        // picked.
        assertTrue(activity.isSuotaFailed)
        val error = dialog(activity)!! as android.app.AlertDialog
        assertTrue(error.isShowing) // in place of the loading dialog
        assertEquals("The device does not offer the SUOTA service.", shadowOf(error).message.toString())
    }
}
