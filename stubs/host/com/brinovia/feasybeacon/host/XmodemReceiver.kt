// Stand-in for the firmware side of the configurable stand-in beacons: once BeaconLink has the command AT+OTA=<reset>
// it takes a .dfu file over XMODEM-1K as the beacon's loader would. It answers OK and asks for the whole file (header
// included) with 'S'; it ACKs each good block (1029 bytes: STX, block number, its complement, 1024 data bytes,
// CRC-16/XMODEM of the data high byte first), NAKs a block whose complement or CRC is wrong, ACKs a repeat of the last
// block without keeping it twice and cancels (CAN) on a block out of order. On EOT it drops the last block's padding
// (0x1A, then zeros), checks the header (FscBeaconApiImp.checkDfuFile's 8 bytes) against its own module, ACKs and
// holds the image after the header; from then on the beacon reports the header's verson_soft_end as its version.
// A file for another module is cancelled. `noise` damages one block on the air (its first pass only).
package com.brinovia.feasybeacon.host

import java.io.ByteArrayOutputStream

object XmodemReceiver {

    private const val STX: Byte = 0x02
    private const val EOT: Byte = 0x04
    private const val ACK: Byte = 0x06
    private const val NAK: Byte = 0x15
    private const val CAN: Byte = 0x18

    class Transfer(val device: BeaconStandIn.Device, val reply: (ByteArray) -> Unit, val done: () -> Unit) {
        /** Every write of the phone from AT+OTA on, also after the end. */
        val writes = mutableListOf<ByteArray>()
        var naks = 0
        var ended = false
        var image: ByteArray? = null
        var blocks = 0
        val data = ByteArrayOutputStream()
    }

    /** The last transfer of each beacon (by address). */
    val transfers = mutableMapOf<String, Transfer>()
    private val versions = mutableMapOf<String, Int>()

    /** The block number (1, 2, ...) to damage on its first pass; 0 for a clean line. */
    var noise = 0

    /** The version the beacon runs: its own until an update has been taken. */
    fun version(device: BeaconStandIn.Device): Int = versions[device.address] ?: device.version

    /** AT+OTA: the beacon enters the update; `done` runs once it holds the new image. */
    fun open(device: BeaconStandIn.Device, reply: (ByteArray) -> Unit, done: () -> Unit) {
        transfers[device.address] = Transfer(device, reply, done)
        reply("OK\r\n".toByteArray())
        reply(byteArrayOf('S'.code.toByte()))
    }

    /** Takes a write of the phone; false when the beacon is not in an update (the write is a command). */
    fun take(device: BeaconStandIn.Device, bytes: ByteArray): Boolean {
        val t = transfers[device.address] ?: return false
        t.writes += bytes
        if (t.ended) return false
        when {
            bytes.size == 1 && bytes[0] == EOT -> end(t)
            bytes.size == 1029 && bytes[0] == STX -> block(t, bytes)
            else -> t.reply(byteArrayOf(NAK)).also { t.naks++ }
        }
        return true
    }

    private fun block(t: Transfer, bytes: ByteArray) {
        val number = bytes[1].toInt() and 0xFF
        val data = bytes.copyOfRange(3, 1027)
        if (noise == t.blocks + 1 && t.naks == 0) data[0] = (data[0].toInt() xor 0x01).toByte()
        val crc = (bytes[1027].toInt() and 0xFF) shl 8 or (bytes[1028].toInt() and 0xFF)
        when {
            (bytes[2].toInt() and 0xFF) != (number.inv() and 0xFF) || crc != crc(data) -> {
                t.naks++
                t.reply(byteArrayOf(NAK))
            }
            number == (t.blocks and 0xFF) -> t.reply(byteArrayOf(ACK))
            number == ((t.blocks + 1) and 0xFF) -> {
                t.data.write(data)
                t.blocks++
                t.reply(byteArrayOf(ACK))
            }
            else -> cancel(t)
        }
    }

    private fun end(t: Transfer) {
        val file = t.data.toByteArray()
        var size = file.size
        while (size > 0 && file[size - 1] == 0.toByte()) size--
        size = if (size > 0 && file[size - 1] == 0x1A.toByte() && file.size - size < 1024) size - 1 else file.size
        val u16 = { i: Int -> (file[i].toInt() and 0xFF) shl 8 or (file[i + 1].toInt() and 0xFF) }
        if (size < 8 || u16(0) != t.device.module) return cancel(t)
        t.ended = true
        t.image = file.copyOfRange(8, size)
        versions[t.device.address] = u16(4)
        t.reply(byteArrayOf(ACK))
        t.done()
    }

    private fun cancel(t: Transfer) {
        t.ended = true
        t.reply(byteArrayOf(CAN))
    }

    /** CRC-16/XMODEM: polynomial 0x1021, start 0, high bit first. */
    fun crc(data: ByteArray): Int {
        var crc = 0
        for (b in data) {
            crc = crc xor ((b.toInt() and 0xFF) shl 8)
            repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
        }
        return crc and 0xFFFF
    }
}
