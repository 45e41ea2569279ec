// Stand-in for the beacons around the phone (no device is rebuilt): it holds a few beacons (address, name, RSSI,
// the frames each one broadcasts, module/version/battery; plus a temperature/humidity sensor and a 3-axis sensor)
// and, while the app scans, hands their advertisements to the phone's BLE scanner as Android would. Each record is
// built from this data in the layouts the app's parser reads (com.brinovia.util.BrinoviaUtil): flags and one frame
// in the advertisement, the name and the module frame in the scan response. Robolectric's ShadowBluetoothLeScanner
// keeps what addScanResult gets for scans that start later; the advertisements that follow go to the scans running.
// A configurable beacon (one with a module frame) advertises the name, interval and slots BeaconLink stores for it.
// start() also sets the phone up as a user would have it: Bluetooth on, location on, the scan permissions granted.
// start(app, batch = true) also puts batchDevices on air: more beacons of one module with other versions, for the
// batch configuration.
package com.brinovia.feasybeacon.host

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.brinovia.controler.FscBeaconApiImp
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream

object BeaconStandIn {

    sealed class Frame {
        data class IBeacon(val uuid: String, val major: Int, val minor: Int, val power: Int) : Frame()
        data class AltBeacon(val manufacturer: Int, val beaconId: String, val rssi: Int, val reserved: Int) : Frame()
        data class EddystoneUid(val power: Int, val namespace: String, val instance: String) : Frame()
        data class EddystoneUrl(val power: Int, val scheme: Int, val url: String) : Frame()
        data class EddystoneTlm(val millivolts: Int, val celsius: Double, val count: Long, val deciseconds: Long) : Frame()
        data class Temperature(val celsius: Double, val humidity: Double, val battery: Int) : Frame()
        data class Acceleration(val x: Int, val y: Int, val z: Int) : Frame()
    }

    data class Device(
        val address: String, val name: String, val rssi: Int, val intervalMs: Long,
        val module: Int?, val version: Int, val battery: Int, val frames: List<Frame>,
    )

    val devices = listOf(
        Device("DC:0D:30:00:00:01", "BP104EL-Hall", -52, 100, 3, 101, 88, listOf(
            Frame.IBeacon("FDA50693A4E24FB1AFCFC6EB07647825", 10001, 19641, -59),
            Frame.EddystoneUrl(-20, 0x03, "example\u0007"),
            Frame.EddystoneTlm(3000, 23.5, 1234, 36000),
        )),
        Device("DC:0D:30:00:00:02", "BP671-Door", -71, 200, 1, 105, 64, listOf(
            Frame.EddystoneUid(-22, "0102030405060708090A", "0B0C0D0E0F10"),
            Frame.AltBeacon(0x0118, "44FEA2EF4DFB4448A535C06AFFB4A11F0A141402", -60, 0x00),
        )),
        Device("DC:0D:30:00:00:03", "BP106Q-Desk", -85, 500, 6, 100, 101, listOf(
            Frame.IBeacon("E2C56DB5DFFB48D2B060D0F5A71096E0", 1, 2, -65),
        )),
        Device("DC:0D:30:00:00:04", "TH-Sensor", -60, 1000, null, 0, 0, listOf(Frame.Temperature(23.5, 45.2, 77))),
        Device("DC:0D:30:00:00:05", "G-Sensor", -63, 1000, null, 0, 0, listOf(Frame.Acceleration(12, -30, 1002))),
    )

    /** More beacons of BP104EL-Hall's module (3) with other versions, for the batch configuration. */
    val batchDevices = listOf(
        Device("DC:0D:30:00:00:06", "BP104EL-Lobby", -58, 100, 3, 102, 75, listOf(
            Frame.IBeacon("FDA50693A4E24FB1AFCFC6EB07647825", 10001, 19642, -59),
        )),
        Device("DC:0D:30:00:00:07", "BP104EL-Store", -66, 100, 3, 110, 52, listOf(
            Frame.IBeacon("FDA50693A4E24FB1AFCFC6EB07647825", 10001, 19643, -59),
        )),
    )

    private var handler: Handler? = null
    private var onAir = devices
    private var sent = IntArray(devices.size)
    private var due = LongArray(devices.size)

    /** Puts the beacons on air (and the phone in the state a scan needs); batch: batchDevices too. */
    fun start(app: Application, batch: Boolean = false) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        // The app's BLE layer is a singleton that outlives one test's phone: it is handed this phone's adapter
        FscBeaconApiImp.getInstance(app).initialize()
        onAir = if (batch) devices + batchDevices else devices
        onAir.filter { it.module != null }.forEach { BeaconLink.listen(it) }
        SuotaStandIn.start(app, devices)
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        onAir.forEachIndexed { i, device -> scanner.addScanResult(result(device, 0, SystemClock.elapsedRealtimeNanos())) }
        sent = IntArray(onAir.size) { 1 }
        due = LongArray(onAir.size)
        handler?.removeCallbacksAndMessages(null)
        val h = Handler(Looper.getMainLooper())
        handler = h
        h.post(object : Runnable {
            override fun run() {
                tick()
                h.postDelayed(this, 50)
            }
        })
    }

    /** After a write: the result a scan gets first for the device (Robolectric keeps one per addScanResult) shows it as it now is. */
    fun changed(device: Device) {
        val scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner)
        ReflectionHelpers.getField<MutableSet<ScanResult>>(scanner, "scanResults").removeIf { it.device.address == device.address }
        scanner.addScanResult(result(device, 0, SystemClock.elapsedRealtimeNanos()))
    }

    fun stop() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    private fun tick() {
        val scanner = BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner ?: return
        val scans = shadowOf(scanner).activeScans
        val now = SystemClock.uptimeMillis()
        onAir.forEachIndexed { i, device ->
            if (now < due[i]) return@forEachIndexed
            due[i] = now + (if (device.module != null) (BeaconLink.parameters(device)["ADVIN"] as String).toLongOrNull() ?: device.intervalMs else device.intervalMs)
            if (scans.isEmpty()) return@forEachIndexed
            val result = result(device, sent[i]++, SystemClock.elapsedRealtimeNanos())
            scans.mapNotNull { it.scanCallback() }.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
        }
    }

    /** The n-th advertisement of a device: its frames take turns; the RSSI wavers by a dB. */
    private fun result(device: Device, n: Int, timestampNanos: Long): ScanResult {
        val record = ByteArrayOutputStream()
        record.write(byteArrayOf(0x02, 0x01, 0x06))
        val frames = if (device.module != null) BeaconLink.frames(device) else device.frames
        if (frames.isNotEmpty()) record.write(frame(frames[n % frames.size]))
        record.write(ad(0x09, (if (device.module != null) BeaconLink.parameters(device)["NAME"] as String else device.name).toByteArray()))
        if (device.module != null) {
            record.write(ad(0xFF, bytes(0xFF, 0xFF, 0x01, device.module) + u16(XmodemReceiver.version(device)) + bytes(device.battery)))
        }
        val bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.address)
        return ScanResult(bluetoothDevice, ScanRecord.parseFromBytes(record.toByteArray()), device.rssi + n % 3 - 1, timestampNanos)
    }

    private fun frame(frame: Frame): ByteArray = when (frame) {
        is Frame.IBeacon -> ad(0xFF, bytes(0x4C, 0x00, 0x02, 0x15) + hex(frame.uuid) + u16(frame.major) + u16(frame.minor) + bytes(frame.power))
        is Frame.AltBeacon -> ad(0xFF, bytes(frame.manufacturer and 0xFF, frame.manufacturer shr 8, 0xBE, 0xAC) + hex(frame.beaconId) +
                bytes(frame.rssi, frame.reserved))
        is Frame.EddystoneUid -> eddystone(bytes(0x00, frame.power) + hex(frame.namespace) + hex(frame.instance) + bytes(0, 0))
        is Frame.EddystoneUrl -> eddystone(bytes(0x10, frame.power, frame.scheme) + frame.url.toByteArray(Charsets.ISO_8859_1))
        is Frame.EddystoneTlm -> eddystone(bytes(0x20, 0x00) + u16(frame.millivolts) + u16((frame.celsius * 256).toInt()) +
                u32(frame.count) + u32(frame.deciseconds))
        is Frame.Temperature -> ad(0xFF, bytes(0xFF, 0xFF, 0x02) + u16((frame.celsius * 10).toInt()) + u16((frame.humidity * 10).toInt()) +
                bytes(frame.battery))
        is Frame.Acceleration -> ad(0xFF, bytes(0xFF, 0xFF, 0x03) + u16(frame.x) + u16(frame.y) + u16(frame.z))
    }

    private fun eddystone(serviceData: ByteArray) = ad(0x03, bytes(0xAA, 0xFE)) + ad(0x16, bytes(0xAA, 0xFE) + serviceData)

    private fun ad(type: Int, data: ByteArray) = bytes(data.size + 1, type) + data

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    private fun u16(value: Int) = bytes(value shr 8, value)

    private fun u32(value: Long) = bytes((value shr 24).toInt(), (value shr 16).toInt(), (value shr 8).toInt(), value.toInt())

    private fun hex(text: String) = ByteArray(text.length / 2) { text.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
