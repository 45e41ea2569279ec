package com.brinovia.controler

import android.bluetooth.BluetoothDevice
import android.os.Looper
import com.brinovia.bean.BeaconBean
import com.brinovia.bean.BluetoothDeviceWrapper
import com.brinovia.feasybeacon.host.BeaconLink
import com.brinovia.feasybeacon.host.BeaconStandIn
import com.brinovia.feasybeacon.logic.BluetoothRepository
import com.brinovia.feasybeacon.logic.interfaces.FscBleCallback
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BeaconConnectionTest {

    private val progress = mutableListOf<Int>()
    private val info = linkedMapOf<String, Any?>()
    private val statuses = mutableListOf<String?>()
    private val commands = mutableListOf<String?>()
    private var disconnected = false

    private val screen = object : FscBleCallback {
        override fun onConnectProgressUpdate(status: Int) { progress += status }
        override fun onDeviceInfo(parameterName: String?, parameter: Any?) { info[parameterName!!] = parameter }
        override fun onAtCommandCallBack(command: String?, param: String?, status: String?) { statuses += status; commands += command }
        override fun onDisconnect() { disconnected = true }
        override fun onConnectedSuccess(device: BluetoothDevice) {}
    }

    @Before
    fun beacons() {
        BeaconStandIn.start(RuntimeEnvironment.getApplication())
        BluetoothRepository.registerViewCallback(screen)
    }

    @After
    fun end() {
        BluetoothRepository.disconnect()
        BluetoothRepository.unRegisterViewCallback(screen)
        BeaconStandIn.stop()
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun theRightPinConnectsAndReadsTheParameters() {
        assertTrue(BluetoothRepository.connect(BluetoothDeviceWrapper("DC:0D:30:00:00:01"), "000000"))
        idle(1)
        assertEquals(listOf(0, 1), progress)
        assertTrue(BluetoothRepository.isConnect())
        BluetoothRepository.getDeviceInfo(com.brinovia.bean.FeasyBeacon(), true)
        idle(2)
        assertEquals("BP104EL-Hall", info["NAME"])
        assertEquals("V1.0.1", info["VERSION"])
        assertEquals("100", info["ADVIN"])
        assertArrayEquals(arrayOf("1000", "3000"), info["KEYCFG"] as Array<*>)
        @Suppress("UNCHECKED_CAST")
        val slots = info["BADVDATA"] as ArrayList<BeaconBean>
        assertEquals(listOf("iBeacon", "URL", "", "", ""), slots.map { it.beaconType })
        assertEquals("https://example.com", slots[1].url)
        assertEquals(listOf("Opened", "NAME", "VERSION", "PIN", "ADVIN", "ADVEXT", "TLM", "KEYCFG", "GSCFG", "TXPOWER", "BADVDATA"), info.keys.toList())
        assertEquals(listOf<String?>("2"), statuses)
        BluetoothRepository.beaconBroadcastParameters()
        idle(1)
        assertEquals((0..4).joinToString("") { "BADVPARM=$it,1,100,0" }, info["BADVPARM"])
    }

    @Test
    fun aBatchIsSentInOrderWithAStatusPerCommand() {
        BluetoothRepository.connect(BluetoothDeviceWrapper("DC:0D:30:00:00:02"), "000000")
        idle(1)
        BluetoothRepository.commandBean.command.clear()
        listOf("AT+NAME=Batch-1", "AT+COLOUR=red", "AT+ADVIN=700").forEach { BluetoothRepository.commandBean.setCommand(it) }
        BluetoothRepository.setBatchBeaconInfo()
        idle(1)
        assertEquals(listOf("AT+NAME=Batch-1", "AT+COLOUR=red", "AT+ADVIN=700", ""), commands)
        assertEquals(listOf<String?>("1", "0", "1", "2"), statuses)
        assertEquals("Batch-1", BeaconLink.parameters(BeaconStandIn.devices[1])["NAME"])
    }

    @Test
    fun aWrongPinFailsAndDropsTheLink() {
        BluetoothRepository.connect(BluetoothDeviceWrapper("DC:0D:30:00:00:02"), "123456")
        idle(1)
        assertEquals(listOf(0, 2), progress)
        assertTrue(disconnected)
        assertFalse(BluetoothRepository.isConnect())
    }
}
