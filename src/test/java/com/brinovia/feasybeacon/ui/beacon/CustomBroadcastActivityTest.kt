/*
 * Tests CustomBroadcastActivity against Robolectric's shadow Bluetooth LE advertiser, with the
 * adapter switched on before each test. toggle() types into the fields and clicks a beacon type's
 * switch; the frame that gets advertised is then read back as hex, from the manufacturer data
 * under a company id or from the service data under the FEAA UUID. Invalid fields must leave the
 * switch off with a toast and no advertisement, and valid ones must start exactly one
 * advertisement that the next toggle stops.
 */
package com.brinovia.feasybeacon.ui.beacon

import android.bluetooth.BluetoothManager
import android.os.BatteryManager
import android.os.Looper
import android.os.ParcelUuid
import android.widget.EditText
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.ui.view.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser
import org.robolectric.shadows.ShadowToast

/** Each beacon type through the screen: its switch advertises the frame built from the fields and stops it again. */
@RunWith(RobolectricTestRunner::class)
class CustomBroadcastActivityTest {
    /**
     * Lazy, so the activity is only built on first use, after bluetoothOn() has switched the
     * adapter on.
     */
    private val controller by lazy { Robolectric.buildActivity(CustomBroadcastActivity::class.java).setup() }
    private val activity get() = controller.get()
    /**
     * Set in bluetoothOn() from the same adapter the activity uses, so its request counts reflect
     * the screen's calls.
     */
    private lateinit var advertiser: ShadowBluetoothLeAdvertiser

    @Before
    fun bluetoothOn() {
        val adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        advertiser = shadowOf(adapter.bluetoothLeAdvertiser)
    }

    private fun toggle(switchId: Int, vararg fields: Pair<Int, String>) {
        fields.forEach { (id, text) -> activity.findViewById<EditText>(id).setText(text) }
        activity.findViewById<SwitchButton>(switchId).performClick()
        // Idling the main looper delivers the advertiser's callbacks and any toast before the
        // assertions run.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Each byte becomes two lowercase hex digits, negative bytes included (-59 gives c5); the !!
     * fails the test if nothing was advertised under that key.
     */
    private fun hex(bytes: ByteArray?) = bytes!!.joinToString("") { "%02x".format(it) }
    private fun manufacturerData(id: Int) = hex(advertiser.lastAdvertisingData.manufacturerSpecificData[id])
    private fun eddystoneFrame() = hex(advertiser.lastAdvertisingData.serviceData[ParcelUuid.fromString("0000FEAA-0000-1000-8000-00805F9B34FB")])

    /** Switching on advertised one frame; switching off stops it. */
    private fun assertOnThenOff(switchId: Int) {
        assertEquals(1, advertiser.advertisementRequestCount)
        toggle(switchId)
        assertEquals(0, advertiser.advertisementRequestCount)
    }

    /**
     * A refused switch must be off, show the given message as the latest toast and have no
     * advertisement running.
     */
    private fun assertRefused(switchId: Int, message: Int) {
        assertFalse(activity.findViewById<SwitchButton>(switchId).isChecked)
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast())
        assertEquals(0, advertiser.advertisementRequestCount)
    }

    @Test
    fun iBeacon() {
        val sw = R.id.ibeacon_broadcast_switch
        toggle(sw, R.id.ibeacon_broadcast_uuid to "abc")
        assertRefused(sw, R.string.invalid_uuid)

        toggle(sw, R.id.ibeacon_broadcast_uuid to "FDA50693-A4E2-4FB1-AFCF-C6EB07647825",
            R.id.ibeacon_broadcast_major to "10", R.id.ibeacon_broadcast_minor to "65535", R.id.ibeacon_broadcast_rssi to "-59")
        // The major 10 and minor 65535 appear as 000a and ffff, and the RSSI -59 as the last byte
        // c5.
        assertEquals("0215fda50693a4e24fb1afcfc6eb07647825000affffc5", manufacturerData(0x004C))
        assertOnThenOff(sw)

        // Switching on again and then tearing the activity down must also stop the advertisement.
        toggle(sw)
        controller.pause().stop().destroy()
        assertEquals(0, advertiser.advertisementRequestCount)
    }

    @Test
    fun aoaBeacon() {
        val sw = R.id.aoaBeacon_broadcast_switch
        toggle(sw, R.id.aoaBeacon_broadcast_mac to "xyz")
        assertRefused(sw, R.string.invalid_aoa_tag)

        // The battery capacity, the alarm switch and channel 39 are set before the switch is
        // toggled, so the frame is built from them.
        shadowOf(activity.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 87)
        activity.findViewById<SwitchButton>(R.id.aoaBeacon_alarm_switch).isChecked = true
        activity.findViewById<android.widget.RadioButton>(R.id.Channel39).isChecked = true
        toggle(sw, R.id.aoaBeacon_broadcast_mac to "12ab")
        assertEquals("a012ab01080102", manufacturerData(0xFFFF))
        assertOnThenOff(sw)
    }

    @Test
    fun altBeacon() {
        val sw = R.id.altBeacon_broadcast_switch
        toggle(sw, R.id.altBeacon_broadcast_id1 to "0102030405060708090a0b0c0d0e0f10", R.id.altBeacon_broadcast_id2 to "0001",
            R.id.altBeacon_broadcast_id3 to "02", R.id.altBeacon_broadcast_rssi to "-60",
            R.id.altBeacon_broadcast_manufacturer_id to "00280", R.id.altBeacon_broadcast_manufacturer_reserved to "7f")
        // The one-byte id3 "02" is refused, with the altbeacon_id2 message.
        assertRefused(sw, R.string.altbeacon_id2)

        // Only id3 is changed; the other fields keep the values typed before, including the
        // manufacturer id "00280", which is advertised under id 280.
        toggle(sw, R.id.altBeacon_broadcast_id3 to "0002")
        // The fields appear in order after beac: id1, id2 0001, id3 0002, then -60 as c4 and the
        // reserved 7f.
        assertEquals("beac0102030405060708090a0b0c0d0e0f1000010002c47f", manufacturerData(280))
        assertOnThenOff(sw)
    }

    @Test
    fun eddystoneUid() {
        val sw = R.id.eddyUid_broadcast_switch
        toggle(sw, R.id.eddyUid_broadcast_namespace to "00112233445566778899", R.id.eddyUid_broadcast_instance to "aabbccddeeff",
            R.id.eddyUid_broadcast_reserved to "0000", R.id.eddyUid_broadcast_rssi to "-20")
        // The RSSI -20 appears as ec, followed by the namespace, the instance and the reserved
        // 0000.
        assertEquals("00ec00112233445566778899aabbccddeeff0000", eddystoneFrame())
        assertOnThenOff(sw)
    }

    @Test
    fun eddystoneUrl() {
        val sw = R.id.eddyUrl_broadcast_switch
        toggle(sw, R.id.eddyUrl_broadcast_url to "not a url", R.id.eddyUrl_broadcast_rssi to "-20")
        assertRefused(sw, R.string.invalid_url)

        // The RSSI typed in the refused attempt is still in its field, so only the URL changes
        // here.
        toggle(sw, R.id.eddyUrl_broadcast_url to "https://www.example.com/")
        assertEquals("10ec01" + "6578616d706c65" + "00", eddystoneFrame())
        assertOnThenOff(sw)
    }

    @Test
    fun eddystoneTlm() {
        val sw = R.id.eddyTlm_broadcast_switch
        toggle(sw, R.id.eddyTlm_broadcast_battery to "0bb8", R.id.eddyTlm_broadcast_temperature to "1780",
            R.id.eddyTlm_broadcast_count to "00000010", R.id.eddyTlm_broadcast_time to "00000e10")
        // Battery 0bb8, temperature 1780, count 00000010 and time 00000e10 follow each other
        // unchanged in the frame.
        assertEquals("20000bb81780000000100000" + "0e10", eddystoneFrame())
        assertOnThenOff(sw)
    }
}
