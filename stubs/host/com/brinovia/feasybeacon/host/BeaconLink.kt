// Stand-in for the GATT side of the configurable beacons (BeaconStandIn's devices with a module frame): it answers
// a connection as such a beacon would, by the protocol written down in com.brinovia.controler.FscBeaconApiImp.
// Robolectric's ShadowBluetoothGatt only records a client's write and calls the client's onCharacteristicWrite, so
// the stand-in sits between the shadow and the client's callback: it reads each written command and answers by
// calling the client's onCharacteristicChanged. It checks the PIN (every stand-in beacon's is 000000), drops the
// link on a wrong one, answers queries from the beacon's stored parameters and slots, keeps what is written (each
// write answered OK, or ERROR for an unknown key or a malformed slot), goes back to its defaults on AT+RESTORE and
// answers the console's text like any command. What it stores is what BeaconStandIn then advertises (name,
// interval, the slots in use as frames). Each beacon has SLOTS broadcast slots.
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
    const val SLOTS = 5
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
            "NAME" to device.name, "VERSION" to "V" + XmodemReceiver.version(device).toString().toList().joinToString("."), "PIN" to PIN,
            "ADVIN" to device.intervalMs.toString(), "ADVEXT" to "0", "TLM" to if (device.frames.any { it is BeaconStandIn.Frame.EddystoneTlm }) "1" else "0",
            "KEYCFG" to "1000,30", "GSCFG" to "100,10,3", "TXPOWER" to "3",
            "BADVDATA" to MutableList(SLOTS) { i -> "$i," + (slots.getOrNull(i) ?: ",0") },
            "BADVPARM" to MutableList(SLOTS) { "$it,1,${device.intervalMs},0" },
        )
    }

    /** The frames the beacon broadcasts: its slots in use, switched on, then TLM when that is on. */
    fun frames(device: BeaconStandIn.Device): List<BeaconStandIn.Frame> {
        val stored = parameters(device)
        val tlm = device.frames.filterIsInstance<BeaconStandIn.Frame.EddystoneTlm>().firstOrNull()
            ?: BeaconStandIn.Frame.EddystoneTlm(3000, 23.5, 0, 0)
        return (stored["BADVDATA"] as List<*>).mapNotNull { frame(it as String) } + listOfNotNull(tlm.takeIf { stored["TLM"] == "1" })
    }

    /** A slot entry `index,type,enable,fields` as a frame; null when it is unused, off or malformed. */
    private fun frame(entry: String): BeaconStandIn.Frame? = runCatching {
        val f = entry.split(",")
        if (f[2] != "1") return null
        when (f[1]) {
            "iBeacon" -> BeaconStandIn.Frame.IBeacon(f[3].also { require(it.length == 32) }, f[4].toInt(), f[5].toInt(), f[6].toInt()).takeIf { f.size == 7 }
            "URL" -> {
                val scheme = listOf("https://www.", "http://www.", "https://", "http://").first { f[3].startsWith(it) }
                BeaconStandIn.Frame.EddystoneUrl(f[4].toInt(), listOf("http://www.", "https://www.", "http://", "https://").indexOf(scheme),
                    f[3].removePrefix(scheme).replace(".com", "\u0007")).takeIf { f.size == 5 }
            }
            "UID" -> BeaconStandIn.Frame.EddystoneUid(f[6].toInt(), f[3].also { require(it.length == 20) }, f[4].also { require(it.length == 12) })
                .takeIf { f.size == 7 }
            "AltBeacon" -> BeaconStandIn.Frame.AltBeacon(f[6].toInt(16), (f[3] + f[4] + f[5]).also { require(it.length == 40) },
                f[8].toInt(), f[7].toInt(16)).takeIf { f.size == 9 }
            else -> null
        }
    }.getOrNull()

    /** Stores a written value; false when the beacon would refuse it. */
    private fun write(device: BeaconStandIn.Device, key: String, value: String): Boolean {
        val stored = parameters(device)
        val old = stored[key] ?: return false
        if (old !is MutableList<*>) {
            stored[key] = value
            return true
        }
        @Suppress("UNCHECKED_CAST") val entries = old as MutableList<String>
        val i = value.substringBefore(",").toIntOrNull()?.takeIf { it in entries.indices } ?: return false
        val fields = value.split(",")
        val valid = if (key == "BADVPARM") fields.size == 4 && fields.drop(1).all { it.toIntOrNull() != null }
            else fields.size == 3 && fields[1].isEmpty() || fields.size > 3 && frame(fields.toMutableList().also { it[2] = "1" }.joinToString(",")) != null
        if (valid) entries[i] = value
        return valid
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

    internal fun open(device: BeaconStandIn.Device, gatt: BluetoothGatt) {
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
        var authenticated = false
        fun reply(text: String) = app.onCharacteristicChanged(gatt, notify, "$text\r\n".toByteArray())
        fun answer(command: String) {
            val key = command.removePrefix("AT+").substringBefore("=")
            when {
                key == "AUTH" -> {
                    authenticated = command.substringAfter("=").substringBefore(",") == parameters(device)["PIN"]
                    reply(if (authenticated) "AUTH=OK" else "AUTH=FAIL")
                    if (!authenticated) handler.postDelayed({ shadow.notifyDisconnection(device.address) }, 50)
                }
                !authenticated -> {}
                key == "OTA" -> XmodemReceiver.open(device, { app.onCharacteristicChanged(gatt, notify, it) }) {
                    val stored = parameters(device)
                    val defaults = parameters.remove(device.address).let { parameters(device) }
                    parameters[device.address] = stored.apply { if (command == "AT+OTA=1") putAll(defaults) else put("VERSION", defaults.getValue("VERSION")) }
                    BeaconStandIn.changed(device)
                }
                command == "AT+RESTORE" -> reply("OK").also { parameters.remove(device.address); BeaconStandIn.changed(device) }
                !command.startsWith("AT+") -> reply("ERROR")
                "=" in command -> reply(if (write(device, key, command.substringAfter("="))) "OK".also { BeaconStandIn.changed(device) } else "ERROR")
                else -> when (val value = parameters(device)[key]) {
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
                val written = shadow.latestWrittenBytes.copyOf()
                handler.postDelayed({ if (!XmodemReceiver.take(device, written)) answer(String(written).trim()) }, 20)
            }
        })
        shadow.notifyConnection(device.address)
    }
}
