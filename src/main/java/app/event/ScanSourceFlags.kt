/*
 * Process-wide flags that record whether the scanner was reached through a deep link; startScan
 * and other code read them. Both flags are only ever set to true here, never cleared.
 */
package app.event

import app.common2.KeyValueStore
import app.storage.MmkvInitializer
import com.tencent.mmkv.MMKV

object ScanSourceFlags {
    var scannerFlag: Boolean = false
    var deepLinkFlag: Boolean = false

    fun checkDeepLinkSource() {
        // Any store failure yields an empty string, which leaves the flag unchanged.
        val source = try {
            if (KeyValueStore.mmkv == null) {
                synchronized(MmkvInitializer::class.java) {
                    if (KeyValueStore.mmkv == null) {
                        MmkvInitializer.initialize()
                        KeyValueStore.mmkv = MMKV.defaultMMKV()
                    }
                }
            }
            KeyValueStore.mmkv?.decodeString("key_dlink_link", "") ?: ""
        } catch (e: Throwable) { "" }
        if (source.isNotEmpty() && source == "scanner") {
            scannerFlag = true
        }
    }

    /**
     * Does nothing unless checkDeepLinkSource already set scannerFlag, so the order of the two
     * calls matters.
     */
    fun checkLastScanSource() {
        if (!scannerFlag) return
        val source = try {
            if (KeyValueStore.mmkv == null) {
                synchronized(MmkvInitializer::class.java) {
                    if (KeyValueStore.mmkv == null) {
                        MmkvInitializer.initialize()
                        KeyValueStore.mmkv = MMKV.defaultMMKV()
                    }
                }
            }
            KeyValueStore.mmkv?.decodeString("KEY_LAST_SCAN_FROM", "") ?: ""
        } catch (e: Throwable) { "" }
        // Matches only the "deeplink" source value; scans started by a home click store "home" and
        // never match.
        if ("deeplink" == source && scannerFlag) {
            deepLinkFlag = true
        }
    }
}
