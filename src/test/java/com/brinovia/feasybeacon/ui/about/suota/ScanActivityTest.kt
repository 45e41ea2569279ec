/*
 * Checks that the SUOTA scan screen lists only the devices that advertise the SUOTA service. Two
 * scan results are queued on the shadow LE scanner before the screen starts, one with service UUID
 * 0xFEF5 and one with 0xFEAA. After the looper runs, the list must hold a single row showing the
 * first device's name, address and signal strength.
 */
package com.brinovia.feasybeacon.ui.about.suota

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.brinovia.feasybeacon.R
import com.brinovia.feasybeacon.ui.about.suota.activities.ScanActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanActivityTest {

    /**
     * Builds a minimal advertisement from a flags structure (length 2, type 1) and a complete
     * 16-bit service UUID list (length 3, type 3). The UUID is written low byte first, so 0xFEF5
     * is sent as F5 FE.
     */
    private fun advertisement(address: String, name: String, uuid16: Int, rssi: Int): ScanResult {
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        shadowOf(device).setName(name)
        val bytes = byteArrayOf(2, 1, 6, 3, 3, uuid16.toByte(), (uuid16 shr 8).toByte())
        return ScanResult(device, ScanRecord.parseFromBytes(bytes), rssi, 0L)
    }

    @Test
    fun listsOnlyDevicesAdvertisingTheSuotaService() {
        val application = RuntimeEnvironment.getApplication()
        // These are the permissions Android needs for BLE scanning and for reading device names;
        // they are granted before the screen starts.
        shadowOf(application).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION
        )
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        // Only this result carries the service UUID the screen filters on, so the 0xFEAA device
        // must not be listed.
        shadowOf(adapter.bluetoothLeScanner).addScanResult(advertisement("00:11:22:33:44:55", "SUOTA-1", 0xFEF5, -58))
        shadowOf(adapter.bluetoothLeScanner).addScanResult(advertisement("66:77:88:99:AA:BB", "Eddystone", 0xFEAA, -70))

        val activity = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.binding.deviceList
        assertEquals(1, list.adapter!!.itemCount)
        // A RecyclerView creates its child rows only during a layout pass, so the list is measured
        // and laid out at a fixed size before getChildAt(0) is called.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(0)
        assertEquals("SUOTA-1", row.findViewById<TextView>(R.id.scan_item_name).text.toString())
        assertEquals("00:11:22:33:44:55", row.findViewById<TextView>(R.id.scan_item_address).text.toString())
        // The RSSI is shown as the number followed by " dB".
        assertEquals("-58 dB", row.findViewById<TextView>(R.id.scan_item_rssi).text.toString())
    }
}
