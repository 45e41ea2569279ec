/*
 * Covers ParameterSettingActivity under Robolectric against BeaconStandIn, reached as a user does:
 * main screen, Setting tab, BP104EL-Hall's row, then the PIN dialog. open() builds MainActivity,
 * pauses it, builds the parameter screen from the started intent and idles until the beacon has
 * been read; save() clicks the header's right button and idles. Tests then edit the screen and
 * check both the screen and BeaconLink's copy of the beacon's parameters: saving, range limits,
 * adding and deleting slots, resetting, the batch button and the AT console. Every test calls
 * open(), which sets both controllers that end() destroys.
 */
package com.brinovia.feasybeacon.ui.parameter

import android.app.ActivityManager
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.brinovia.bean.BeaconBean
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.host.BeaconLink
import com.brinovia.feasybeacon.host.BeaconStandIn
import com.brinovia.feasybeacon.logic.utils.putBoolean
import com.brinovia.feasybeacon.ui.MainActivity
import com.brinovia.feasybeacon.ui.addbeacon.AddBeaconActivity
import com.brinovia.feasybeacon.ui.view.AltBeaconView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ParameterSettingActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read when the test instance is built, before beacons() runs; it is the beacon opened in
     * every test.
     */
    private val hall = BeaconStandIn.devices[0]
    private lateinit var main: ActivityController<MainActivity>
    private lateinit var parameters: ActivityController<ParameterSettingActivity>

    @Before
    fun beacons() {
        // Stored before MainActivity is built, as in BeaconFragmentTest.
        app.putBoolean("firstTime", true)
        BeaconStandIn.start(app)
    }

    @After
    fun end() {
        parameters.destroy()
        main.destroy()
        BeaconStandIn.stop()
    }

    /**
     * Idles in simulated seconds, moving the clock along so delayed tasks such as scan results and
     * reads can run.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Gathers the text of every TextView under the view, depth first.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /**
     * Types into an EditText found under this view, so the same call works on the screen's custom
     * editors and on other screens.
     */
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** Setting tab -> the beacon's row -> its PIN: the parameter screen, after it has read the beacon. */
    private fun open(pin: String = BeaconLink.PIN): ParameterSettingActivity {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Eight seconds for the scan to list the beacons before the Setting tab is chosen.
        idle(8)
        main.get().findViewById<View>(R.id.setting_nav).performClick()
        idle(3)
        val rows = main.get().findViewById<RecyclerView>(R.id.recycler)
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_addr).text == hall.address }.performClick()
        idle(1)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.input_pin).setText(pin)
        dialog.findViewById<View>(R.id.yes).performClick()
        // Paused and stopped as it would be behind the parameter screen, so
        // aSavedNameAndIntervalAreHeldAndAdvertised can restart and resume it.
        main.pause().stop()
        parameters = Robolectric.buildActivity(ParameterSettingActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // Five seconds let the screen connect with the PIN and read the beacon's parameters.
        idle(5)
        return parameters.get()
    }

    private fun ParameterSettingActivity.save() {
        findViewById<View>(R.id.header_right).performClick()
        // Three seconds let the writes reach the beacon and the screen react.
        idle(3)
    }

    @Test
    fun theRightPinShowsTheBeaconsParameters() {
        val screen = open()
        assertEquals(listOf("BP104EL-Hall", "V1.0.1", "000000"),
            listOf(screen.binding.nameLabelEdit, screen.binding.versionLabelEdit, screen.binding.pinLabelEdit).map { it.getText() })
        // The interval read from Hall is 100.
        assertEquals(100, screen.binding.intervalLabelEdit.interval)
        // Hall's slots in order: iBeacon first, then URL.
        assertEquals(listOf("iBeacon", "URL"), screen.mBeaconBeans.map { it.beaconType })
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aWrongPinShowsTheFailureAndReturns() {
        val screen = open("123456")
        // With the wrong PIN the connect dialog shows password_failed and the screen finishes.
        assertEquals(screen.getString(R.string.password_failed), screen.mConnectDialog.info)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aSavedNameAndIntervalAreHeldAndAdvertised() {
        val screen = open()
        screen.binding.nameLabelEdit.type(R.id.parameter, "Hall-2")
        screen.binding.intervalLabelEdit.type(R.id.interval_edit, "500")
        screen.save()
        assertTrue(screen.isFinishing)
        // Both values are checked on the beacon side, not only on the screen.
        assertEquals(listOf("Hall-2", "500"), listOf("NAME", "ADVIN").map { BeaconLink.parameters(hall)[it] })
        main.restart().resume()
        main.get().findViewById<View>(R.id.beacon_nav).performClick()
        idle(3)
        val rows = texts(main.get().findViewById(R.id.recycler))
        // Passing the list as the message shows every row's text if the new name is missing.
        assertTrue(rows.toString(), rows.contains("Hall-2"))
    }

    @Test
    fun anIntervalOutOfRangeStopsTheSave() {
        val screen = open()
        screen.binding.intervalLabelEdit.type(R.id.interval_edit, "20000")
        screen.save()
        // 20000 lies outside the 100 to 10000 range, so the dialog names those bounds and the save
        // stops.
        assertEquals(screen.getString(R.string.interval_advin_info, 100, 10000),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertFalse(screen.isFinishing)
        // The beacon keeps its interval of 100.
        assertEquals("100", BeaconLink.parameters(hall)["ADVIN"])
    }

    @Test
    fun aSlotIsAddedAndAnotherDeleted() {
        val screen = open()
        screen.binding.addButton.performClick()
        val started = shadowOf(screen).nextStartedActivityForResult
        val add = Robolectric.buildActivity(AddBeaconActivity::class.java, started.intent).setup().get()
        val editor = add.findViewById<View>(R.id.setting_parameter_ibeacon)
        editor.type(R.id.ibeacon_uuid, "E2C56DB5DFFB48D2B060D0F5A71096E0")
        editor.type(R.id.ibeacon_major, "7")
        editor.type(R.id.ibeacon_minor, "8")
        editor.type(R.id.ibeacon_rssi, "-60")
        add.findViewById<View>(R.id.header_right).performClick()
        // The add screen's result code and intent are handed back to the parameter screen by hand.
        shadowOf(screen).receiveResult(started.intent, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        idle(1)
        // Child 0 is Hall's original iBeacon slot; deleting it leaves URL and then the new
        // iBeacon.
        screen.binding.parameterListview.getChildAt(0).findViewById<View>(R.id.image).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_bt).performClick()
        idle(1)
        assertEquals(listOf("URL", "iBeacon"), screen.mBeaconBeans.map { it.beaconType })
        screen.save()
        // After the save the slots are renumbered from 0, the typed UUID is stored in lowercase,
        // and slot 2 is written empty as "2,,0".
        assertEquals(listOf("0,URL,1,https://example.com,-20", "1,iBeacon,1,e2c56db5dffb48d2b060d0f5a71096e0,7,8,-60", "2,,0"),
            (BeaconLink.parameters(hall)["BADVDATA"] as List<*>).take(3))
    }

    @Test
    fun theEditorsKeepToTheModelsRanges() {
        val screen = open()
        val duration = screen.binding.gsensorEdit.findViewById<EditText>(R.id.durationEdit)
        duration.setText("99")
        // A duration of 99 is limited to 60 as it is typed.
        assertEquals("60", duration.text.toString())
        val altBeacon = AltBeaconView(screen).apply {
            // For model BP104EA the AltBeacon editor has to show its interval row.
            setBeaconInfo(BeaconBean().apply { parentName = "BP104EA"; index = "1"; txpower = "0"; phy = "0"; interval = 500 })
        }
        assertEquals(View.VISIBLE, altBeacon.findViewById<View>(R.id.altbeacon_interval_ll).visibility)
    }

    @Test
    fun batchWaitsForTheModelsEntry() {
        val screen = open()
        // With no model entry the batch button starts nothing.
        screen.mDeviceInfo = null
        screen.binding.batchButton.performClick()
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun resetBringsBackTheDefaults() {
        // The name is changed on the beacon before opening, so the reset has something to bring
        // back.
        BeaconLink.parameters(hall)["NAME"] = "Renamed"
        val screen = open()
        // The activity manager reports this screen as the top task before the reset is confirmed.
        shadowOf(app.getSystemService(ActivityManager::class.java))
            .setTasks(listOf(ActivityManager.RunningTaskInfo().apply { topActivity = screen.componentName }))
        screen.binding.resettingButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(3)
        assertEquals(screen.getString(R.string.reset_success), ShadowToast.getTextOfLatestToast())
        // After the reset the beacon's name is BP104EL-Hall again, and the screen finishes.
        assertEquals("BP104EL-Hall", BeaconLink.parameters(hall)["NAME"])
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theConsoleShowsTheDevicesReply() {
        val screen = open()
        screen.binding.atCommandDebuggingButton.performClick()
        // The console is built from the intent the debugging button started.
        val console = Robolectric.buildActivity(AtCommandDebugging::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        console.findViewById<EditText>(R.id.send_data_et).setText("AT+NAME")
        console.findViewById<View>(R.id.send_data_acb).performClick()
        idle(1)
        // The AT+NAME reply from Hall appears in the receive field.
        assertTrue(console.findViewById<EditText>(R.id.receive_data_et).text.contains("NAME=BP104EL-Hall"))
    }
}
