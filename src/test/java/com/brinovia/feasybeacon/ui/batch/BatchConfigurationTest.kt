package com.brinovia.feasybeacon.ui.batch

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brinovia.bean.BluetoothDeviceWrapper
import com.brinovia.bean.FeasyBeacon
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.host.AppProcess
import com.brinovia.feasybeacon.host.BeaconStandIn
import com.brinovia.feasybeacon.logic.BluetoothRepository
import com.brinovia.feasybeacon.logic.interfaces.FscBleCallback
import com.brinovia.feasybeacon.logic.model.Devices
import com.brinovia.feasybeacon.ui.batch.config.BatchConfigActivity
import com.brinovia.feasybeacon.ui.batch.scan.BatchScanActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.Serializable
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BatchConfigurationTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun beacons() {
        AppProcess.createProviders(app)
        BeaconStandIn.start(app, batch = true)
    }

    @After
    fun end() {
        BluetoothRepository.disconnect()
        BeaconStandIn.stop()
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /** Reads BP104EL-Hall as the parameter screen does and opens the template with its batch_button's extras. */
    private fun template(): BatchConfigActivity {
        val read: MutableMap<String, Any> = mutableMapOf()
        val parameterScreen = object : FscBleCallback {
            override fun onConnectProgressUpdate(status: Int) {
                if (status == 1) BluetoothRepository.getDeviceInfo(FeasyBeacon(), true)
            }

            override fun onDeviceInfo(parameterName: String?, parameter: Any?) {
                if (parameterName != null && parameter != null) read[parameterName] = parameter
            }
        }
        BluetoothRepository.registerViewCallback(parameterScreen)
        BluetoothRepository.connect(BluetoothDeviceWrapper("DC:0D:30:00:00:01"), "000000")
        idle(3000)
        BluetoothRepository.unRegisterViewCallback(parameterScreen)
        val deviceInfo = Gson().fromJson(assetsToJsonString(app, "Device.json"), Devices::class.java)
            .data!!.list.first { it.number == 3 }
        val intent = Intent(app, BatchConfigActivity::class.java).putExtras(Bundle().apply {
            putSerializable("device_info_map", read as Serializable)
            putSerializable("device_info", deviceInfo as Serializable)
        })
        return Robolectric.buildActivity(BatchConfigActivity::class.java, intent).setup().get().also { idle(100) }
    }

    @Test
    fun theScanListsOnlyTheSameModuleInTheVersionRange() {
        val template = template()
        assertEquals("101", template.binding.versionStart.text.toString())
        template.binding.nameCheckBox.performClick()
        template.binding.versionEnd.setText("102")
        template.binding.header.headerRight.performClick()
        val scan = Robolectric.buildActivity(BatchScanActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle(3000)
        val rows = texts(scan.binding.recycler).filter { it.startsWith("DC:0D:30") }
        assertEquals(setOf("DC:0D:30:00:00:01", "DC:0D:30:00:00:06"), rows.toSet())
    }

    @Test
    fun startingWithNothingTickedIsRefused() {
        val template = template()
        template.binding.header.headerRight.performClick()
        assertEquals(app.getString(R.string.no_selected_batch_modification), ShadowToast.getTextOfLatestToast())
        assertEquals(app.getString(R.string.select_modified_batch), (ShadowDialog.getLatestDialog() as TipsDialog).info)
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(template.isFinishing)
    }
}
