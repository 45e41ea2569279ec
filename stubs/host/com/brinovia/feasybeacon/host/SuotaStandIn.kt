// Stand-in for a SUOTA device: the stand-in beacons of the SUOTA module (OtaUtils) offer, besides BeaconLink's
// configuration link, the SUOTA service (0xFEF5) and Device Information, and take a firmware image as such a device
// would: memory type and image bank on SUOTA_MEM_DEV (IMG_STARTED), the GPIO map, the patch length, each block of
// chunks on SUOTA_PATCH_DATA (CMP_OK per block), then the end signal, on which it checks the XOR checksum, the image
// header and the header's CRC-32 of the code, keeps the image in its bank and answers CMP_OK, or the error status.
// The reboot signal drops the link. As with BeaconLink, the stand-in sits between Robolectric's ShadowBluetoothGatt
// and the app's callback. start() also puts two images into the app's firmware folder: a good one and a corrupted one.
package com.brinovia.feasybeacon.host

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.brinovia.util.OtaUtils
import com.dialog.suotalib.global.SuotaProfile.Constants
import com.dialog.suotalib.global.SuotaProfile.Uuid
import com.dialog.suotalib.suota.SuotaFile
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.CRC32

object SuotaStandIn {

    const val IMAGE = "bp106q_v1.1.0.img"
    const val CORRUPTED_IMAGE = "bp106q_v1.1.0_corrupted.img"

    /** The image each device keeps in its bank after a good update, by address. */
    val images = mutableMapOf<String, ByteArray>()

    /** Serves the SUOTA devices among the stand-in beacons and puts the test images in the app's firmware folder. */
    fun start(context: Context, devices: List<BeaconStandIn.Device>) {
        images.clear()
        devices.filter { it.module != null && OtaUtils.needsSuotaUpgrade(it.module) }.forEach { device ->
            val remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.address)
            shadowOf(remote).setGattConnectionInterceptor { gatt ->
                Handler(Looper.getMainLooper()).post {
                    val app = shadowOf(gatt).gattCallback ?: return@post
                    BeaconLink.open(device, gatt)
                    serve(device, gatt, app)
                }
            }
        }
        val folder = SuotaFile.getDirectory(context).apply { mkdirs() }
        val image = image("v1.1.0", ByteArray(1000) { (it * 31 + 7).toByte() })
        File(folder, IMAGE).writeBytes(image)
        File(folder, CORRUPTED_IMAGE).writeBytes(image.copyOf().also { it[500] = (it[500] + 1).toByte() })
    }

    /** A 58x image: 64-byte header (signature, valid flag, id, code size, CRC-32 of the code, version), then the code. */
    fun image(version: String, code: ByteArray): ByteArray {
        val header = ByteBuffer.allocate(SuotaFile.HeaderInfo.HEADER_SIZE_58X).order(ByteOrder.LITTLE_ENDIAN)
        header.put(0x70).put(0x51).put(0xAA.toByte()).put(0)
        header.putInt(code.size).putInt(CRC32().apply { update(code) }.value.toInt())
        header.put(version.toByteArray())
        return header.array() + code
    }

    /** Adds the SUOTA and Device Information services to the link BeaconLink has opened, and takes their writes. */
    private fun serve(device: BeaconStandIn.Device, gatt: BluetoothGatt, app: BluetoothGattCallback) {
        val shadow = shadowOf(gatt)
        val handler = Handler(Looper.getMainLooper())
        val suota = BluetoothGattService(Uuid.SUOTA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val status = BluetoothGattCharacteristic(Uuid.SUOTA_SERV_STATUS, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        status.addDescriptor(BluetoothGattDescriptor(Uuid.CLIENT_CONFIG_DESCRIPTOR, BluetoothGattDescriptor.PERMISSION_WRITE))
        suota.addCharacteristic(status)
        listOf(Uuid.SUOTA_MEM_DEV, Uuid.SUOTA_GPIO_MAP, Uuid.SUOTA_PATCH_LEN, Uuid.SUOTA_PATCH_DATA).forEach {
            suota.addCharacteristic(BluetoothGattCharacteristic(it, BluetoothGattCharacteristic.PROPERTY_WRITE or
                    BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        }
        val info = BluetoothGattService(Uuid.SERVICE_DEVICE_INFORMATION, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        mapOf(Uuid.CHARACTERISTIC_MANUFACTURER_NAME_STRING to "Dialog Semi", Uuid.CHARACTERISTIC_MODEL_NUMBER_STRING to device.name.substringBefore("-"),
            Uuid.CHARACTERISTIC_FIRMWARE_REVISION_STRING to "v" + device.version.toString().toList().joinToString("."),
            Uuid.CHARACTERISTIC_SOFTWARE_REVISION_STRING to "SUOTA 1.3").forEach { (uuid, text) ->
            info.addCharacteristic(BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ).apply { setValue(text) })
        }
        shadow.addDiscoverableService(suota)
        shadow.addDiscoverableService(info)
        shadow.allowCharacteristicNotification(status)

        var notifying = false
        var patchLength = 0
        val block = ByteArrayOutputStream()
        val received = ByteArrayOutputStream()
        fun notify(code: Int) {
            if (notifying) handler.postDelayed({ app.onCharacteristicChanged(gatt, status, byteArrayOf(code.toByte())) }, 5)
        }
        fun end(): Int {
            val data = received.toByteArray()
            if (data.isEmpty() || SuotaFile.calculateCrc(data) != 0.toByte()) return Constants.SPOTAR_CRC_ERR
            val image = data.copyOf(data.size - 1)
            val header = SuotaFile.HeaderInfo.parse(image) ?: return Constants.SPOTAR_INVAL_IMG_HDR
            if (header.totalBytes != image.size.toLong()) return Constants.SPOTAR_INVAL_IMG_SIZE
            if (SuotaFile.HeaderInfo.codeCrc(image, header) != header.crc) return Constants.SPOTAR_CRC_ERR
            images[device.address] = image
            return Constants.SPOTAR_CMP_OK
        }
        fun take(characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            val number = ByteBuffer.wrap(value.copyOf(4)).order(ByteOrder.LITTLE_ENDIAN).int
            when (characteristic.uuid) {
                Uuid.SUOTA_MEM_DEV -> when {
                    number == Constants.END_SIGNAL -> notify(end())
                    number == Constants.REBOOT_SIGNAL -> handler.postDelayed({ shadow.notifyDisconnection(device.address) }, 5)
                    number ushr 24 != Constants.MEMORY_TYPE_EXTERNAL_SPI -> notify(Constants.SPOTAR_INVAL_MEM_TYPE)
                    number and 0xFF > 2 -> notify(Constants.SPOTAR_INVAL_IMG_BANK)
                    else -> {
                        received.reset()
                        block.reset()
                        notify(Constants.SPOTAR_IMG_STARTED)
                    }
                }
                Uuid.SUOTA_PATCH_LEN -> patchLength = number and 0xFFFF
                Uuid.SUOTA_PATCH_DATA -> {
                    block.write(value)
                    if (block.size() > patchLength) {
                        notify(Constants.SPOTAR_PATCH_LEN_ERR)
                    } else if (block.size() == patchLength) {
                        block.writeTo(received)
                        block.reset()
                        notify(Constants.SPOTAR_CMP_OK)
                    }
                }
            }
        }

        val link = shadow.gattCallback
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) = link.onConnectionStateChange(g, status, newState)
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = link.onServicesDiscovered(g, status)
            override fun onCharacteristicRead(g: BluetoothGatt, ch: BluetoothGattCharacteristic, value: ByteArray, status: Int) =
                app.onCharacteristicRead(g, ch, value, status)
            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) {
                if (d.characteristic.uuid == Uuid.SUOTA_SERV_STATUS) notifying = d.value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                link.onDescriptorWrite(g, d, status)
            }
            override fun onCharacteristicWrite(g: BluetoothGatt, ch: BluetoothGattCharacteristic, status: Int) {
                if (ch.service.uuid != Uuid.SUOTA_SERVICE) return link.onCharacteristicWrite(g, ch, status)
                val value = ch.value.copyOf()
                app.onCharacteristicWrite(g, ch, status)
                take(ch, value)
            }
        })
    }
}
