/*
 * Runs one of three jobs chosen by mode, with up to five untyped arguments that are cast in run.
 * Mode 0 fetches JSON from a URL, stores one field in a shared ref and wakes a thread waiting on a
 * condition. Mode 1 forwards to m2_2.b_2.a.a. The SDK error constructor fixes mode 2, which passes
 * its fields to AnalyticsClient.b.
 */
package app.tasks

import android.os.Handler
import android.util.Log
import android.webkit.WebView
import app.ads2.AdAdapter
import com.inmobi.media.k2_2
import com.inmobi.media.m2_2
import com.vungle.ads.AnalyticsClient
import com.vungle.ads.internal.protos.Sdk
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import kotlin.text.Charsets
import org.json.JSONObject

class DispatchTask : Runnable {
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val fourth: Any?
    private val fifth: Any?
    private val mode: Int

    /**
     * Arguments must match the casts for the chosen mode, and any mode other than 0 or 1 takes the
     * analytics path.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        mode: Int
    ) {
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.mode = mode
    }

    constructor(
        reason: Sdk.SDKError.Reason,
        level: String,
        msg: String,
        tag: String,
        timestamp: String
    ) {
        // msg goes in second and level goes in third, but run reads them back crosswise.
        // AnalyticsClient.b therefore still gets reason, level, msg, tag and timestamp in the
        // constructor's parameter order.
        this.first = reason
        this.second = msg
        this.third = level
        this.fourth = tag
        this.fifth = timestamp
        this.mode = 2
    }

    override fun run() {
        when (mode) {
            0 -> {
                val task = first as URL
                @Suppress("UNCHECKED_CAST")
                val result = second as Ref.ObjectRef<String>
                val keyName = third as String
                val lock = fourth as ReentrantLock
                val condition = fifth as Condition
                val httpURLConnection = task.openConnection() as HttpURLConnection

                try {
                    try {
                        val inputStreamReader = InputStreamReader(
                            httpURLConnection.inputStream,
                            Charsets.UTF_8
                        )
                        // An InputStreamReader is never a BufferedReader, so the text is always
                        // read through an 8192-char buffer.
                        val jsonString = (
                            if ((inputStreamReader as java.io.Reader) is BufferedReader) inputStreamReader else BufferedReader(
                                inputStreamReader,
                                8192
                            )
                        ).readText()
                        httpURLConnection.inputStream.close()
                        // On any exception, result keeps its earlier value, and the message, or a
                        // default text, is logged.
                        result.element = JSONObject(jsonString).optString(keyName)
                    } catch (exception: Exception) {
                        Log.d(AdAdapter::class.java.name, exception.message ?: "Error getting public key")
                    }
                } finally {
                    httpURLConnection.disconnect()
                    // signal needs the lock held. It wakes the waiter after result is written,
                    // whether the read succeeded or not.
                    lock.lock()
                    try {
                        condition.signal()
                    } finally {
                        lock.unlock()
                    }
                }
            }

            1 -> m2_2.b_2.a.a(
                first as m2_2.b_2.a,
                second as k2_2,
                third as Handler,
                fourth as m2_2.b_2,
                fifth as WebView
            )

            else -> AnalyticsClient.b(
                first as Sdk.SDKError.Reason,
                third as String,
                second as String,
                fourth as String,
                fifth as String
            )
        }
    }
}
