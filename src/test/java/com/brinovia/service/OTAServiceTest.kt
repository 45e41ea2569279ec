/*
 * Checks the XMODEM-1K frames that OTAService writes when a .dfu file is uploaded to the simulated
 * door beacon. Connecting with the PIN triggers onConnectedSuccess, which starts the OTA;
 * XmodemReceiver records each write and any NAK for the address. The tests then check frame
 * layout, padding, CRC and progress. Setting XmodemReceiver.noise damages one block, and the test
 * checks that this block is sent again.
 */
package com.brinovia.service

import android.bluetooth.BluetoothDevice
import android.os.Looper
import com.brinovia.bean.BluetoothDeviceWrapper
import com.brinovia.feasybeacon.host.BeaconStandIn
import com.brinovia.feasybeacon.host.XmodemReceiver
import com.brinovia.feasybeacon.host.server.BeaconServer
import com.brinovia.feasybeacon.logic.BluetoothRepository
import com.brinovia.feasybeacon.logic.interfaces.FscBleCallback
import com.brinovia.util.CRC16
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The XMODEM-1K frames OTAService writes for a .dfu file, as the stand-in beacon takes them. */
@RunWith(RobolectricTestRunner::class)
class OTAServiceTest {

    private val door = BluetoothDeviceWrapper("DC:0D:30:00:00:02")
    /**
     * The firmware image is read from the catalogue server's data directory.
     */
    private val file = File(BeaconServer.dataDir, "dfu/BP671-106.dfu").readBytes()
    private val progress = mutableListOf<Int>()
    /**
     * Collects every progress percentage, and starts the OTA upload as soon as the connection
     * succeeds, so the whole upload runs from a connect call.
     */
    private val screen = object : FscBleCallback {
        override fun onOtaProgressUpdate(percentage: Int) { progress += percentage }
        override fun onConnectedSuccess(device: BluetoothDevice) { BluetoothRepository.startOtaUpdate(file, false) }
    }

    @Before
    fun beacons() {
        BeaconStandIn.start(RuntimeEnvironment.getApplication())
        BluetoothRepository.registerViewCallback(screen)
    }

    @After
    fun end() {
        // noise is shared state, so it is reset to 0 after each test to keep a damaged block from
        // leaking into the next one.
        XmodemReceiver.noise = 0
        BluetoothRepository.disconnect()
        BluetoothRepository.unRegisterViewCallback(screen)
        BeaconStandIn.stop()
    }

    private fun transfer(): XmodemReceiver.Transfer {
        BluetoothRepository.connect(door, "000000")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // getValue throws if no transfer was opened for the address, for example when the
        // connection or the OTA start failed.
        return XmodemReceiver.transfers.getValue(door.address)
    }

    /**
     * Reads a byte as unsigned, so 0xFF gives 255 instead of -1.
     */
    private fun u8(b: Byte) = b.toInt() and 0xFF

    @Test
    fun blocksCarryNumberComplementPaddedDataAndCrcThenEotAlone() {
        val writes = transfer().writes
        // 2508 bytes asked for with 'S' (the whole file): blocks of 1024, 1024 and 460 bytes, then EOT and nothing more.
        assertEquals(listOf(1029, 1029, 1029, 1), writes.map { it.size })
        writes.take(3).forEachIndexed { i, frame ->
            assertEquals(listOf(0x02, i + 1, 0xFF - (i + 1)), listOf(u8(frame[0]), u8(frame[1]), u8(frame[2])))
            val data = frame.copyOfRange(3, 1027)
            val crc = CRC16().crc16Ccitt(data, 1024)
            // The CRC covers all 1024 data bytes, padding included, and is written high byte
            // first.
            assertEquals(listOf(crc shr 8, crc and 0xFF), listOf(u8(frame[1027]), u8(frame[1028])))
            val part = file.copyOfRange(i * 1024, minOf(file.size, (i + 1) * 1024))
            assertArrayEquals(part, data.copyOf(part.size))
        }
        // The last block holds 460 file bytes, so the padding runs from data offset 460 to 1023.
        // It must start with 0x1A and be zeros after that.
        val padding = writes[2].copyOfRange(3 + 460, 1027)
        assertEquals(0x1A, u8(padding[0]))
        assertEquals(setOf(0), padding.drop(1).map { u8(it) }.toSet())
        assertArrayEquals(byteArrayOf(0x04), writes[3])
        // CRC-16/XMODEM's check value
        assertEquals(0x31C3, CRC16().crc16Ccitt("123456789".toByteArray(), 9))
        // The progress values are whole percentages: 1024/2508 gives 40 and 2048/2508 gives 81.
        assertEquals(listOf(0, 40, 81, 100), progress.distinct())
    }

    @Test
    fun aBlockDamagedOnTheWayIsNakedAndSentAgain() {
        XmodemReceiver.noise = 2
        val transfer = transfer()
        assertEquals(1, transfer.naks)
        // The damaged second block is NAKed once and written again identically, so the block
        // numbers read 1, 2, 2, 3 before the EOT.
        assertEquals(listOf(1, 2, 2, 3), transfer.writes.dropLast(1).map { u8(it[1]) })
        assertArrayEquals(transfer.writes[1], transfer.writes[2])
        // The receiver's assembled image must equal the file from byte 8 onward.
        assertArrayEquals(file.copyOfRange(8, file.size), transfer.image)
    }
}
