// Stand-in for the GATT side of the configurable beacons (BeaconStandIn's devices with a module frame): it answers
// a connection as such a beacon would, by the protocol written down in com.brinovia.controler.FscBeaconApiImp.
// Robolectric's ShadowBluetoothGatt only records a client's write and calls the client's onCharacteristicWrite, so
// the stand-in sits between the shadow and the client's callback: it reads each written command and answers by
// calling the client's onCharacteristicChanged. It checks the PIN (every stand-in beacon's is 000000), drops the
// link on a wrong one, answers queries from the beacon's stored parameters and slots and keeps what is written.
package com.brinovia.feasybeacon.host

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.os.Handler
import android.os.Looper
import com.brinovia.controler.FscBeaconApiImp
import org.robolectric.Shadows.shadowOf
import java.util.UUID

object BeaconLink {

    const val PIN = "000000"
    private val CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    private val parameters = mutableMapOf<String, MutableMap<String, Any>>()

    /** Lets the app connect to the beacon, which starts with its own parameters. */
    fun listen(device: BeaconStandIn.Device) {
        parameters.remove(device.address)
        val remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.address)
        shadowOf(remote).setGattConnectionInterceptor { gatt -> Handler(Looper.getMainLooper()).post { open(device, gatt) } }
    }

    /** The beacon's parameters as it stores them: text, or a list of entries for the slot keys. */
    fun parameters(device: BeaconStandIn.Device): MutableMap<String, Any> = parameters.getOrPut(device.address) {
        val slots = device.frames.mapNotNull { slot(it) }
        mutableMapOf(
            "NAME" to device.name, "VERSION" to "V" + device.version.toString().toList().joinToString("."), "PIN" to PIN,
            "ADVIN" to device.intervalMs.toString(), "ADVEXT" to "0", "TLM" to if (device.frames.any { it is BeaconStandIn.Frame.EddystoneTlm }) "1" else "0",
            "KEYCFG" to "1000,3000", "GSCFG" to "100,10,3", "TXPOWER" to "3",
            "BADVDATA" to slots.mapIndexed { i, slot -> "$i,$slot" },
            "BADVPARM" to slots.indices.map { "$it,1,${device.intervalMs},0" },
        )
    }

    private fun slot(frame: BeaconStandIn.Frame): String? = when (frame) {
        is BeaconStandIn.Frame.IBeacon -> "iBeacon,1,${frame.uuid},${frame.major},${frame.minor},${frame.power}"
        is BeaconStandIn.Frame.EddystoneUrl ->
            "URL,1,${listOf("http://www.", "https://www.", "http://", "https://")[frame.scheme]}${frame.url.replace("\u0007", ".com")},${frame.power}"
        is BeaconStandIn.Frame.EddystoneUid -> "UID,1,${frame.namespace},${frame.instance},00,${frame.power}"
        is BeaconStandIn.Frame.AltBeacon -> frame.beaconId.let {
            "AltBeacon,1,${it.substring(0, 32)},${it.substring(32, 36)},${it.substring(36, 40)},%04X,%02X,${frame.rssi}".format(frame.manufacturer, frame.reserved)
        }
        else -> null
    }

    private fun open(device: BeaconStandIn.Device, gatt: BluetoothGatt) {
        val shadow = shadowOf(gatt)
        val app = shadow.gattCallback ?: return
        val handler = Handler(Looper.getMainLooper())
        val service = BluetoothGattService(FscBeaconApiImp.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val notify = BluetoothGattCharacteristic(FscBeaconApiImp.NOTIFY_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        notify.addDescriptor(BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(notify)
        service.addCharacteristic(BluetoothGattCharacteristic(FscBeaconApiImp.WRITE_UUID,
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(notify)
        val stored = parameters(device)
        var authenticated = false
        fun reply(text: String) = app.onCharacteristicChanged(gatt, notify, "$text\r\n".toByteArray())
        fun answer(command: String) {
            val key = command.removePrefix("AT+").substringBefore("=")
            when {
                key == "AUTH" -> {
                    authenticated = command.substringAfter("=").substringBefore(",") == stored["PIN"]
                    reply(if (authenticated) "AUTH=OK" else "AUTH=FAIL")
                    if (!authenticated) handler.postDelayed({ shadow.notifyDisconnection(device.address) }, 50)
                }
                !authenticated -> {}
                "=" in command -> reply(if (stored.containsKey(key)) "OK".also { stored[key] = command.substringAfter("=") } else "ERROR")
                else -> when (val value = stored[key]) {
                    is List<*> -> reply(value.joinToString(";") { "$key=$it" })
                    null -> reply("ERROR")
                    else -> reply("$key=$value")
                }
            }
        }
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) = app.onConnectionStateChange(g, status, newState)
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = app.onDescriptorWrite(g, d, status)
            override fun onCharacteristicWrite(g: BluetoothGatt, ch: BluetoothGattCharacteristic, status: Int) {
                app.onCharacteristicWrite(g, ch, status)
                val command = String(shadow.latestWrittenBytes).trim()
                handler.postDelayed({ answer(command) }, 20)
            }
        })
        shadow.notifyConnection(device.address)
    }
}
