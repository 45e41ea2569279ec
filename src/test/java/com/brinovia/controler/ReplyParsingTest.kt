/*
 * Checks FscBeaconApiImp.parseReply on its own, with no device involved. The parse helper builds
 * the command "AT+<key>" and hands it the reply text. Each test shows which result type a group of
 * keys yields: text, a string array, a list of beans, a joined string, or null.
 */
package com.brinovia.controler

import com.brinovia.bean.BeaconBean
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ReplyParsingTest {

    private fun parse(key: String, reply: String) = FscBeaconApiImp.parseReply("AT+$key", reply)

    @Test
    fun textKeysGiveTheirText() {
        // Plain keys give the text after "KEY=" unchanged, including hex values such as "1F".
        listOf("NAME" to "BP104EL-Hall", "VERSION" to "V1.0.1", "PIN" to "1234", "ADVIN" to "100",
            "ADVEXT" to "1", "TLM" to "0", "TXPOWER" to "1F").forEach { (key, value) ->
            assertEquals(value, parse(key, "$key=$value"))
        }
    }

    @Test
    fun configKeysGiveStringArrays() {
        assertArrayEquals(arrayOf("1000", "3000"), parse("KEYCFG", "KEYCFG=1000,3000") as Array<*>)
        assertArrayEquals(arrayOf("100", "10", "3"), parse("GSCFG", "GSCFG=100,10,3") as Array<*>)
    }

    @Test
    fun slotsGiveBeansOfTheirType() {
        @Suppress("UNCHECKED_CAST")
        val beans = parse("BADVDATA", "BADVDATA=0,iBeacon,1,FDA5,1,2,-59;BADVDATA=1,UID,0,0102,0B0C,00,-22;" +
            "BADVDATA=2,AltBeacon,1,44FE,0A14,1402,0118,00,-60") as ArrayList<BeaconBean>
        assertEquals(listOf("iBeacon", "UID", "AltBeacon"), beans.map { it.beaconType })
        assertEquals(listOf("FDA5", "1", "2", "-59", true), beans[0].run { listOf(uuid, major, minor, rssi, isEnable) })
        assertEquals(listOf("0102", "0B0C", false), beans[1].run { listOf(nameSpace, instance, isEnable) })
        assertEquals(listOf("44FE", "0A14", "1402", "0118"), beans[2].run { listOf(id1, id2, id3, manufacturerId) })
    }

    @Test
    fun broadcastParametersAreJoinedForTheScreensSplit() {
        val value = parse("BADVPARM", "BADVPARM=0,1,100,0; BADVPARM=1,2,1000,3") as String
        // Entries are joined without their "; " separators, so splitting on "BADVPARM=" gives an
        // empty first piece and then one piece per slot.
        assertEquals(listOf("", "0,1,100,0", "1,2,1000,3"), value.trim().split("BADVPARM="))
    }

    @Test
    fun malformedRepliesGiveNothing() {
        // Each of these gives null: an error reply, a reply for another key, too few fields, or an
        // unknown slot type.
        assertNull(parse("NAME", "ERROR"))
        assertNull(parse("NAME", "PIN=000000"))
        assertNull(parse("BADVPARM", "BADVPARM=0,1,100"))
        assertNull(parse("BADVDATA", "BADVDATA=0,iBeacon,1,FDA5"))
        assertNull(parse("BADVDATA", "BADVDATA=0,Other,1"))
    }
}
