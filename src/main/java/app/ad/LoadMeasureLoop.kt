/*
 * Counts launch waiting seconds from 1 to 12, publishing each to AppOpenAdManager.loadProgress and
 * storing it in MMKV for the load-time event.
 */
package app.ad

import android.text.TextUtils
import app.common2.KeyValueStore
import app.storage.MmkvInitializer
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.delay

internal object LoadMeasureLoop {
    suspend fun invokeSuspend() {
        try {
            // Each value is set before its one-second wait and stored after it. A cancellation
            // thrown by delay lands in the outer catch, so the loop stops.
            repeat(12) { iteration ->
                AppOpenAdManager.loadProgress = iteration + 1
                delay(1000L)
                val progress = AppOpenAdManager.loadProgress
                if (!TextUtils.isEmpty("key_open_load_measure")) {
                    try {
                        if (KeyValueStore.mmkv == null) {
                            synchronized(MmkvInitializer::class.java) {
                                if (KeyValueStore.mmkv == null) {
                                    MmkvInitializer.initialize()
                                    KeyValueStore.mmkv = MMKV.defaultMMKV()
                                }
                            }
                        }
                        KeyValueStore.mmkv?.encode("key_open_load_measure", progress)
                    } catch (e: Throwable) {
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
