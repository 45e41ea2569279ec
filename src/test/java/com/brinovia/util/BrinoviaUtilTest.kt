/*
 * Checks that BrinoviaUtil.fromScanRecord turns raw advertisement bytes into the beacon types it
 * recognises: iBeacon with name and module data, AltBeacon, Eddystone UID, URL and TLM, and the
 * temperature/humidity and G sensor frames. It also checks that a short or unrecognised record
 * gives null. Each test writes the record as hex, and parse turns it into bytes with a fixed
 * device, -60 and 1L as the other arguments.
 */
package com.brinovia.util

import android.bluetooth.BluetoothAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrinoviaUtilTest {

    /**
     * A getter, so each parse asks the default adapter for the remote device again.
     */
    private val device get() = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("DC:0D:30:00:00:09")

    /**
     * Each pair of hex digits becomes one byte; a string of 2n digits gives n bytes, and "FF"
     * becomes -1 through toByte().
     */
    private fun parse(hex: String) = BrinoviaUtil.fromScanRecord(device, -60, 1L,
        ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() })

    @Test
    fun iBeaconWithNameAndModuleFrame() {
        val w = parse("1AFF4C000215FDA50693A4E24FB1AFCFC6EB0764782527112C6BC5" + "0409546167" + "08FFFFFF01030065" + "58")!!
        // The iBeacon UUID comes back in upper case and grouped 8-4-4-4-12 with dashes.
        assertEquals("FDA50693-A4E2-4FB1-AFCF-C6EB07647825", w.iBeacon.uuid)
        assertEquals(listOf(10001, 11371, -59), listOf(w.iBeacon.major, w.iBeacon.minor, w.iBeacon.rssi))
        assertEquals("Tag", w.name)
        // The module and version come back as strings, while the battery comes back as an Int.
        assertEquals(listOf("3", "101", 88), listOf(w.feasyBeacon.module, w.feasyBeacon.version, w.feasyBeacon.battery))
    }

    @Test
    fun altBeacon() {
        val a = parse("1BFF1801BEAC44FEA2EF4DFB4448A535C06AFFB4A11F0A141402C400")!!.altBeacon
        assertEquals(listOf("00280", "BEAC", "44FEA2EF4DFB4448A535C06AFFB4A11F0A141402", -60, "00"),
            listOf(a.manufacturerId, a.reservedId, a.beaconId, a.altBeaconRssi, a.feature))
    }

    @Test
    fun eddystoneUidUrlAndTlm() {
        val uid = parse("0303AAFE" + "1716AAFE00EA0102030405060708090A0B0C0D0E0F100000")!!.eddystoneBeacon
        // The Eddystone namespace and instance come back as lower-case hex with no separators.
        assertEquals(listOf("UID", "0102030405060708090a", "0b0c0d0e0f10", -22), listOf(uid.frameTypeString, uid.nameSpace, uid.instance, uid.eddystoneRssiOrVersion))
        val url = parse("0303AAFE" + "0E16AAFE10EC036578616D706C6507")!!.eddystoneBeacon
        // The URL frame's scheme byte and suffix code are expanded into the full text of the URL.
        assertEquals("https://example.com", url.url)
        val tlm = parse("0303AAFE" + "1116AAFE20000BB81780000004D200008CA0")!!.eddystoneBeacon
        // TLM fields come back as lower-case hex strings, not as numbers.
        assertEquals(listOf("TLM", "0bb8", "1780", "000004d2", "00008ca0"),
            listOf(tlm.frameTypeString, tlm.batteryVoltage, tlm.temperature, tlm.advertisementsCount, tlm.timeSincePowerUp))
    }

    @Test
    fun sensorFrames() {
        val th = parse("09FFFFFF0200EB01C44D")!!.thSensor
        // The TH sensor gives temperature and humidity as Doubles and the battery as an Int.
        assertEquals(listOf(23.5, 45.2, 77), listOf(th.temperature, th.humidity, th.battery))
        val g = parse("0AFFFFFF03000CFFE203EA")!!.gSensor
        // The G sensor axes come back as signed Ints, so a negative Y reading stays negative.
        assertEquals(listOf(12, -30, 1002), listOf(g.xAxis, g.yAxis, g.zAxis))
    }

    @Test
    fun shortOrForeignRecordIsRejected() {
        // A truncated iBeacon record and an unrecognised manufacturer record both yield null
        // rather than a partial result.
        assertNull(parse("1AFF4C000215FDA50693"))
        assertNull(parse("020106" + "05FF34120102"))
    }
}
