/*
 * Exercises OtaActivity opened for BP671-Door with PIN "000000", against BeaconStandIn and a
 * BeaconServer started once for the class from the beacon.base_url system property. Before each
 * test it installs MediaStoreStandIn, starts the beacons and waits for the catalogue hash to match
 * the server's, because the file checks compare against that catalogue. Files are either picked
 * through the ACTION_OPEN_DOCUMENT result or downloaded by name, and until() runs the main looper
 * while those background threads work. The last test sends a file over XmodemReceiver and then
 * reconnects to read the version the beacon reports.
 */
package com.brinovia.feasybeacon.ui.ota

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.brinovia.bean.BluetoothDeviceWrapper
import com.brinovia.bean.FeasyBeacon
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.host.BeaconStandIn
import com.brinovia.feasybeacon.host.MediaStoreStandIn
import com.brinovia.feasybeacon.host.XmodemReceiver
import com.brinovia.feasybeacon.host.server.BeaconServer
import com.brinovia.feasybeacon.logic.BluetoothRepository
import com.brinovia.feasybeacon.logic.interfaces.FscBleCallback
import com.brinovia.feasybeacon.ui.utils.CatalogueSyncTest
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The firmware update screen as the parameter screen starts it, against the beacon and server stand-ins. */
@RunWith(RobolectricTestRunner::class)
class OtaActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = BeaconServer.start(System.getProperty("beacon.base_url")!!)

        /** The module frame of the stand-in beacon BP671-Door (module 1, version 105) as the scan reports it. */
        val door = BluetoothDeviceWrapper("DC:0D:30:00:00:02").apply {
            // Module "1" and version "105" are what the screen compares a file's model and version
            // against.
            feasyBeacon = FeasyBeacon().apply { module = "1"; version = "105" }
        }

        /**
         * Firmware files are read from the server's own data directory, so the test and the
         * download compare the same bytes.
         */
        fun dfu(name: String) = File(BeaconServer.dataDir, "dfu/$name.dfu")
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the activity is built after phone() has started the beacons and synced the
     * catalogue.
     */
    private val controller by lazy {
        Robolectric.buildActivity(OtaActivity::class.java, Intent(app, OtaActivity::class.java)
            .putExtra("device", door).putExtra("pin", "000000")).setup()
    }
    private val activity get() = controller.get()

    @Before
    fun phone() {
        MediaStoreStandIn.install()
        BeaconStandIn.start(app)
        // Blocks until the app's stored catalogue hash equals the server's.
        CatalogueSyncTest.awaitHash(BeaconServer.catalogueHash())
    }

    @After
    fun end() {
        // startSendsTheFileToTheBeaconWhichThenReportsTheFilesVersion destroys the activity
        // itself, so it is only torn down here if it is still alive.
        if (!activity.isDestroyed) controller.pause().stop().destroy()
        BluetoothRepository.disconnect()
        BeaconStandIn.stop()
    }

    /** Runs the main looper until the condition holds (the checks and the download run on other threads). */
    private fun until(condition: () -> Boolean) {
        // A ceiling of 20 s of real time; the final assertTrue fails the test if the condition
        // never held.
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The short real sleep gives the checking and download threads time to post their
            // results to the main looper.
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun pick(file: File) {
        activity.findViewById<android.view.View>(R.id.select_file_image).performClick()
        // The pick button must start an ACTION_OPEN_DOCUMENT request, which is answered with a
        // file URI as the result.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The file name showing means the screen has accepted the result.
        until { text(R.id.otaFileName) == file.name }
    }

    @Test
    fun aFileForTheBeaconsModelEnablesStartAndOneForAnotherModelDoesNot() {
        pick(dfu("BP671-106"))
        until { text(R.id.exceptModule) == "BP671" }
        assertEquals("BP671", text(R.id.currentModule))
        // The expected range runs from the beacon's 105 to the 106 in the file's name.
        assertEquals("105-106", text(R.id.exceptVersion))
        assertTrue(activity.findViewById<TextView>(R.id.startOTA).isEnabled)

        pick(dfu("BP104EL-102"))
        until { text(R.id.exceptModule) == "BP104EL" }
        // A BP104EL file does not match the BP671 beacon, so start is disabled.
        assertFalse(activity.findViewById<TextView>(R.id.startOTA).isEnabled)
    }

    @Test
    fun aFileDownloadedByNameLandsInDownloadsAndIsChecked() {
        activity.findViewById<android.view.View>(R.id.download_file_img).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless exactly one dialog fragment, the download dialog, is showing.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireView()
        dialog.findViewById<EditText>(R.id.dfuName).setText("BP671-106")
        dialog.findViewById<android.view.View>(R.id.confirm).performClick()
        until { text(R.id.exceptModule) == "BP671" }
        // The download must land under Download/dfu with the same bytes the server holds.
        val landed = File(Environment.getExternalStorageDirectory(), "Download/dfu/BP671-106.dfu")
        assertArrayEquals(dfu("BP671-106").readBytes(), landed.readBytes())
        assertEquals("BP671-106.dfu", text(R.id.otaFileName))
        assertTrue(activity.findViewById<TextView>(R.id.startOTA).isEnabled)
        assertEquals(activity.getString(R.string.down_file_finish), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun startSendsTheFileToTheBeaconWhichThenReportsTheFilesVersion() {
        val file = dfu("BP671-106")
        pick(file)
        until { activity.findViewById<TextView>(R.id.startOTA).isEnabled }
        activity.findViewById<android.view.View>(R.id.startOTA).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // After two simulated seconds the progress has to be 100.
        assertEquals(100, activity.findViewById<com.brinovia.feasybeacon.ui.view.CircleNumberProgress>(R.id.otaProgress).progress)
        val image = XmodemReceiver.transfers.getValue(door.address).image!!
        // The beacon receives the file without its first 8 bytes: a 1,000-byte file gives a
        // 992-byte image with the same CRC as the file from offset 8.
        assertEquals(XmodemReceiver.crc(file.readBytes().copyOfRange(8, file.length().toInt())), XmodemReceiver.crc(image))
        assertEquals(file.length() - 8, image.size.toLong())

        // Four more seconds let the beacon drop the link after the update, which shows the
        // disconnect toast and finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(activity.getString(R.string.disconnect), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        // Destroyed here so the fresh connection below is not shared with the screen; end() then
        // skips it.
        controller.pause().stop().destroy()

        // Insertion order is kept, and a later report for the same name replaces the earlier one.
        val info = linkedMapOf<String, Any?>()
        val screen = object : FscBleCallback {
            override fun onDeviceInfo(parameterName: String?, parameter: Any?) { info[parameterName!!] = parameter }
            override fun onConnectedSuccess(device: BluetoothDevice) {}
        }
        BluetoothRepository.registerViewCallback(screen)
        // Reconnects to the same beacon to read what it now reports.
        BluetoothRepository.connect(door, "000000")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        BluetoothRepository.getDeviceInfo(FeasyBeacon(), false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        BluetoothRepository.unRegisterViewCallback(screen)
        // The version read back matches the 106 in the file name.
        assertEquals("V1.0.6", info["VERSION"])
    }
}
