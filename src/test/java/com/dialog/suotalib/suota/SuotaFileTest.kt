/*
 * Checks how SuotaFile reads image headers and splits an image into blocks of chunks for upload.
 * Each test writes bytes to a temp file that is deleted on exit, builds the SuotaFile from it, and
 * reads headerInfo or calls initBlocks before asking for block sizes and contents. Header tests
 * cover the three reported types and the null result for an unknown signature or a short file.
 */
package com.dialog.suotalib.suota

import com.brinovia.feasybeacon.host.SuotaStandIn
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.io.File
import java.nio.file.Files

class SuotaFileTest {

    private fun file(bytes: ByteArray) = SuotaFile(Files.createTempFile("suota", ".img").toFile().apply {
        writeBytes(bytes)
        deleteOnExit()
    })

    @Test
    fun headersGiveTypeVersionAndSize() {
        val image = file(SuotaStandIn.image("v2.0.1", ByteArray(1000)))
        assertEquals("58x", image.headerInfo.type)
        assertEquals("v2.0.1", image.headerInfo.version)
        // The image was built from 1000 bytes of code, so the reported total of 1064 is those
        // bytes plus 64 more.
        assertEquals(1064L, image.headerInfo.totalBytes)

        val b68x = ByteArray(64).also {
            it[0] = 0x70; it[1] = 0x50; it[2] = 30 // code size 30
            "6.0.14".toByteArray().copyInto(it, 10)
            it[30] = 34 // code at 34
        }
        assertEquals("68x", file(b68x).headerInfo.type)
        assertEquals("6.0.14", file(b68x).headerInfo.version)
        assertEquals(64L, file(b68x).headerInfo.totalBytes)
        // Changing only the first two bytes turns the reported type from 68x into 69x.
        assertEquals("69x", file(b68x.copyOf().also { it[0] = 0x51; it[1] = 0x71 }).headerInfo.type)

        assertNull(file(ByteArray(64) { 0x70 }).headerInfo) // no known signature
        assertNull(file(SuotaStandIn.image("v1", ByteArray(0)).copyOf(40)).headerInfo) // shorter than its header
    }

    @Test
    fun theImageAndItsChecksumAreSplitIntoBlocksOfChunks() {
        val bytes = ByteArray(1065) { (it * 7).toByte() }
        val image = file(bytes)
        // initBlocks must be called before any block is read; here blocks are 240 bytes, sent in
        // chunks of 20.
        image.initBlocks(240, 20)

        // The 1065 image bytes plus one checksum byte make 1066 bytes. Four full blocks take 960,
        // leaving 106 for the fifth.
        assertEquals(5, image.numberOfBlocks)
        assertEquals(listOf(240, 240, 240, 240, 106), (0 until 5).map { image.getBlockSize(it) })
        // A full 240-byte block splits into 12 chunks of 20 bytes.
        assertEquals(12, image.getBlock(0).size)
        // The last block's 106 bytes give five 20-byte chunks and one of 6.
        assertEquals(listOf(20, 20, 20, 20, 20, 6), image.getBlock(4).map { it.size })
        val sent = (0 until 5).flatMap { image.getBlock(it).toList() }.reduce { a, b -> a + b }
        assertArrayEquals(bytes, sent.copyOf(1065))
        // The byte after the image is the XOR of all image bytes, which is the checksum the upload
        // sends last.
        assertEquals(bytes.fold(0) { x, b -> x xor b.toInt() }.toByte(), sent[1065])
    }
}
