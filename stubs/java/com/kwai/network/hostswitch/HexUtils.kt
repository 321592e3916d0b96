// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): its hex encoder.
package com.kwai.network.hostswitch

object HexUtils {
    /** Lower-case hex of the bytes. */
    fun encode(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
