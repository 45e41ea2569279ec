/*
 * Drives the batch configuration flow end to end under Robolectric against BeaconStandIn.
 * template() connects to the beacon whose address ends in 01, collects its parameters through an
 * FscBleCallback and opens BatchConfigActivity with them and the Device.json entry numbered 3.
 * run() ticks fields on that screen, opens the scan screen from the intent it started, selects the
 * listed devices, opens the modify screen and polls until the finish dialog shows. The tests check
 * the scan's version filter, the values each beacon ends up holding, the exported spreadsheet and
 * two refusals. Every screen opened through open() is destroyed after each test, before the
 * connection and the beacons are stopped.
 */
package com.brinovia.feasybeacon.ui.batch

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brinovia.bean.BluetoothDeviceWrapper
import com.brinovia.bean.FeasyBeacon
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.host.MediaStoreStandIn
import com.brinovia.feasybeacon.host.BeaconStandIn
import com.brinovia.feasybeacon.logic.BluetoothRepository
import com.brinovia.feasybeacon.logic.interfaces.FscBleCallback
import com.brinovia.feasybeacon.logic.model.Devices
import com.brinovia.feasybeacon.host.BeaconLink
import com.brinovia.feasybeacon.ui.batch.config.BatchConfigActivity
import com.brinovia.feasybeacon.ui.batch.modify.BatchModifyActivity
import com.brinovia.feasybeacon.ui.batch.scan.BatchScanActivity
import com.brinovia.feasybeacon.ui.dialog.BatchModifyFinishDialog
import com.brinovia.feasybeacon.ui.dialog.TipsDialog
import com.brinovia.feasybeacon.ui.utils.assetsToJsonString
import com.google.gson.Gson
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import android.os.Environment
import jxl.Workbook
import java.io.File
import java.io.Serializable
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BatchConfigurationTest {

    /**
     * One application instance serves every step, so extras, preferences and started intents all
     * pass through it.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun beacons() {
        // Installed first so the report export in theReportHasOneRowPerDeviceWithItsResults has
        // somewhere to write, with both storage permissions already granted.
        MediaStoreStandIn.install()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // batch = true also brings up BeaconStandIn.batchDevices, which the scan lists next to the
        // ordinary devices.
        BeaconStandIn.start(app, batch = true)
    }

    /**
     * Filled by open() so end() can destroy every screen a test built, in the order they were
     * opened.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    /**
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()

    @After
    fun end() {
        screens.forEach { it.destroy() }
        // Disconnects before the beacons stop, so the repository is not left holding a link to a
        // device that no longer answers.
        BluetoothRepository.disconnect()
        BeaconStandIn.stop()
    }

    /**
     * Lets that much time pass in steps, running the main looper's due tasks for at most 0.1 s (real time) a step:
     * the batch scan's list lays itself out again and again (on a phone, frame after frame), which would keep
     * Robolectric's idleFor at one instant.
     */
    private fun idle(millis: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        // One step per 50 ms of simulated time: idle(3000) takes 60 steps and, with the 100 ms
        // real-time cap per step, at most about 6 s of wall time.
        repeat((millis / 50).toInt()) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(50))
            val end = System.currentTimeMillis() + 100
            // Tasks run one at a time and the loop checks the real-time cap between them, so a
            // task that keeps posting itself cannot hold the step forever.
            while (!looper.isIdle && System.currentTimeMillis() < end) looper.runOneTask()
        }
    }

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /** Reads BP104EL-Hall as the parameter screen does and opens the template with its batch_button's extras. */
    private fun template(): BatchConfigActivity {
        // Receives every non-null name and value pair the beacon reports; it is later passed on
        // whole as the "device_info_map" extra.
        val read: MutableMap<String, Any> = mutableMapOf()
        val parameterScreen = object : FscBleCallback {
            override fun onConnectProgressUpdate(status: Int) {
                // Once the connect progress reports 1, the info read is started, in the same way
                // the parameter screen starts it.
                if (status == 1) BluetoothRepository.getDeviceInfo(FeasyBeacon(), true)
            }

            override fun onDeviceInfo(parameterName: String?, parameter: Any?) {
                if (parameterName != null && parameter != null) read[parameterName] = parameter
            }
        }
        BluetoothRepository.registerViewCallback(parameterScreen)
        // The beacon whose address ends in 01 (BP104EL-Hall) is connected with the PIN "000000".
        BluetoothRepository.connect(BluetoothDeviceWrapper("DC:0D:30:00:00:01"), "000000")
        // Three simulated seconds give the connection and the parameter reads time to report
        // through onDeviceInfo.
        idle(3000)
        // Unregistered before the batch screens start, so later reads from those screens do not
        // add to the map.
        BluetoothRepository.unRegisterViewCallback(parameterScreen)
        // The !! and first() throw if Device.json has no data or no entry with number 3, which
        // ends the test there.
        val deviceInfo = Gson().fromJson(assetsToJsonString(app, "Device.json"), Devices::class.java)
            .data!!.list.first { it.number == 3 }
        val intent = Intent(app, BatchConfigActivity::class.java).putExtras(Bundle().apply {
            // mutableMapOf gives a LinkedHashMap, which is Serializable, so the cast holds.
            putSerializable("device_info_map", read as Serializable)
            putSerializable("device_info", deviceInfo as Serializable)
        })
        // A further 100 ms lets the template screen finish filling its fields from the extras.
        return open(BatchConfigActivity::class.java, intent).also { idle(100) }
    }

    @Test
    fun theScanListsOnlyTheSameModuleInTheVersionRange() {
        val template = template()
        // The start version is taken from the version read off BP104EL-Hall.
        assertEquals("101", template.binding.versionStart.text.toString())
        // At least one field has to be ticked, otherwise the start is refused as in
        // startingWithNothingTickedIsRefused.
        template.binding.nameCheckBox.performClick()
        template.binding.versionEnd.setText("102")
        template.binding.header.headerRight.performClick()
        // The template's start click only records an intent; the scan screen is built here from
        // that intent.
        val scan = open(BatchScanActivity::class.java, shadowOf(app).nextStartedActivity)
        idle(3000)
        // Only texts that begin like the device addresses are kept, so names and labels in the
        // rows are dropped.
        val rows = texts(scan.binding.recycler).filter { it.startsWith("DC:0D:30") }
        // With versions 101 to 102 allowed, only the devices whose addresses end in 01 and 06 pass
        // the filter.
        assertEquals(setOf("DC:0D:30:00:00:01", "DC:0D:30:00:00:06"), rows.toSet())
    }

    /** Name and interval (and what [tick] adds) ticked for versions 1.0.1 to 1.0.2, both listed devices selected, run to its end. */
    private fun run(tick: BatchConfigActivity.() -> Unit = {}): BatchModifyActivity {
        val template = template()
        // The extra ticks and beacon changes run before the standard ticks and before the scan, so
        // a beacon changed here is already changed when it is found.
        template.tick()
        template.binding.nameCheckBox.performClick()
        template.binding.nameEdit.setText("Batch-1")
        template.binding.intervalCheckBox.performClick()
        template.binding.intervalEdit.setText("500")
        template.binding.versionEnd.setText("102")
        template.binding.header.headerRight.performClick()
        val scan = open(BatchScanActivity::class.java, shadowOf(app).nextStartedActivity)
        idle(3000)
        // These three clicks select both listed devices and start the run; the modify screen is
        // then built from the intent that was started.
        scan.binding.headerRight.performClick()
        scan.binding.rightTv.performClick()
        scan.binding.headerRight.performClick()
        val modify = open(BatchModifyActivity::class.java, shadowOf(app).nextStartedActivity)
        // Up to 200 rounds of 50 ms real sleep plus 100 ms simulated idling; the return inside the
        // inline repeat returns from run() itself as soon as the finish dialog is the latest
        // dialog.
        repeat(200) {
            if (ShadowDialog.getLatestDialog() is BatchModifyFinishDialog) return modify
            Thread.sleep(50)
            idle(100)
        }
        throw AssertionError("the run did not finish")
    }

    @Test
    fun aRunAppliesTheTemplateToBothSelectedDevices() {
        // Long range ticked with its switch left off, as read from BP104EL-Hall.
        val modify = run { binding.longRangeCheckBox.performClick() }
        // Both device lists are searched, because the two selected devices may sit in either one.
        val batch = (BeaconStandIn.devices + BeaconStandIn.batchDevices).filter { it.address.endsWith("01") || it.address.endsWith("06") }
        batch.forEach {
            assertEquals("Batch-1", BeaconLink.parameters(it)["NAME"])
            assertEquals("500", BeaconLink.parameters(it)["ADVIN"])
            // ADVEXT stays "0" because the long range switch was left off as read, and that off
            // value is what gets written.
            assertEquals("0", BeaconLink.parameters(it)["ADVEXT"])
        }
        // The batch device at index 1 was not selected, so it keeps its own name.
        assertEquals("BP104EL-Store", BeaconLink.parameters(BeaconStandIn.batchDevices[1])["NAME"])
        // The configured count in the label has to be 2, one for each selected device.
        assertEquals(app.getString(R.string.configured_radio, 2), modify.binding.configRadio.text.toString())
    }

    @Test
    fun theReportHasOneRowPerDeviceWithItsResults() {
        // BP104EL-Lobby refuses the g-sensor settings.
        BeaconLink.parameters(BeaconStandIn.batchDevices.first { it.address.endsWith("06") }).remove("GSCFG")
        val modify = run { binding.gsensorCheckBox.performClick() }
        // Confirming the finish dialog turns the header's right button into the report button.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_bt).performClick()
        assertEquals(app.getString(R.string.generate_report), modify.binding.header.headerRight.text.toString())
        modify.binding.header.headerRight.performClick()
        // Half a simulated second lets the workbook be written before the tips dialog naming it is
        // read.
        idle(500)
        val tips = ShadowDialog.getLatestDialog() as TipsDialog
        // The file name is taken as the last space-separated word of the tips text.
        val name = tips.info.substringAfterLast(' ')
        val sheet = Workbook.getWorkbook(File(Environment.getExternalStorageDirectory(), "Download/BatchModificationRecord/$name")).getSheet(0)
        // The template: one column a value, the g-sensor's three under one merged header.
        assertEquals(listOf("NAME", "ADVIN", "GSCFG"), (0..2).map { sheet.getCell(it, 0).contents })
        // Row 1 holds the written values: the name, the interval, then the three g-sensor values
        // read from BP104EL-Hall.
        assertEquals(listOf("Batch-1", "500", "100", "10", "3"), (0..4).map { sheet.getCell(it, 1).contents })
        val header = sheet.getRow(3).map { it.contents }
        // Row 3 is the results header; rows from 4 on hold one device each.
        assertEquals(listOf("TIME", "NAME", "ADDRESS", "CONNECT", "NAME", "ADVIN", "GSCFG"), header)
        // drop(1) removes the TIME column, whose contents depend on when the run happened.
        val rows = (4 until sheet.rows).map { row -> sheet.getRow(row).drop(1).map { it.contents } }
        // Rows are sorted by address because the devices may finish in either order; only Lobby
        // shows false under GSCFG.
        assertEquals(listOf(
            listOf("BP104EL-Hall", "DC:0D:30:00:00:01", "true", "true", "true", "true"),
            listOf("BP104EL-Lobby", "DC:0D:30:00:00:06", "true", "true", "true", "false"),
        ), rows.sortedBy { it[1] })
    }

    @Test
    fun aDeviceThatRefusesThePinStaysListedAsNotConfigured() {
        val lobby = BeaconStandIn.batchDevices.first { it.address.endsWith("06") }
        // The lambda only changes the beacon's PIN before the scan, so the run's PIN no longer
        // matches Lobby and its connection is refused.
        val modify = run { BeaconLink.parameters(lobby)["PIN"] = "111111" }
        idle(100)
        // Only Hall is counted as configured, and Lobby's address is the only one still listed.
        assertEquals(app.getString(R.string.configured_radio, 1), modify.binding.configRadio.text.toString())
        assertEquals(listOf(lobby.address), texts(modify.binding.recycler).filter { it.startsWith("DC:0D:30") })
    }

    @Test
    fun startingWithNothingTickedIsRefused() {
        val template = template()
        // The start click with no fields ticked is refused before any intent is sent.
        template.binding.header.headerRight.performClick()
        assertEquals(app.getString(R.string.no_selected_batch_modification), ShadowToast.getTextOfLatestToast())
        assertEquals(app.getString(R.string.select_modified_batch), (ShadowDialog.getLatestDialog() as TipsDialog).info)
        // nextStartedActivity returns null because nothing was started, and the template screen
        // stays open.
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(template.isFinishing)
    }
}
