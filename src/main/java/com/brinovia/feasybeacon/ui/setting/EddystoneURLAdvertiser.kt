/*
 * Eddystone-URL: frame type 0x10, Tx power at 0 m (signed byte), URL scheme code, then the rest
 * of the URL with the expansion codes of the Eddystone-URL format (the same codes a reader
 * expands): schemes 0 "http://www.", 1 "https://www.", 2 "http://", 3 "https://"; 0x00-0x0D
 * ".com/", ".org/", ".edu/", ".net/", ".info/", ".biz/", ".gov/", ".com", ".org", ".edu", ".net",
 * ".info", ".biz", ".gov"; any other character as itself. A URL without a scheme (the screen
 * accepts one) is sent as http://. At most 17 bytes fit after the scheme code; a longer URL is
 * refused by the stack.
 */
package com.brinovia.feasybeacon.ui.setting

import android.content.Context

class EddystoneURLAdvertiser : BeaconAdvertiser() {

    fun startAdvertising(context: Context, url: String, rssi: String) {
        advertiseEddystone(context, byteArrayOf(0x10, rssi.toInt().toByte()) + encode(url))
    }

    private fun encode(url: String): ByteArray {
        val full = if (Regex("^https?://.*").matches(url)) url else "http://$url"
        val scheme = SCHEMES.indices.first { full.startsWith(SCHEMES[it]) }
        val out = mutableListOf(scheme.toByte())
        var i = SCHEMES[scheme].length
        while (i < full.length) {
            val code = SUFFIXES.indexOfFirst { full.startsWith(it, i) }
            if (code >= 0) {
                out += code.toByte()
                i += SUFFIXES[code].length
            } else {
                out += full[i].code.toByte()
                i++
            }
        }
        return out.toByteArray()
    }

    private companion object {
        val SCHEMES = listOf("http://www.", "https://www.", "http://", "https://")
        val SUFFIXES = listOf(
            ".com/", ".org/", ".edu/", ".net/", ".info/", ".biz/", ".gov/",
            ".com", ".org", ".edu", ".net", ".info", ".biz", ".gov"
        )
    }
}
