/*
 * Builds a request id by joining app id, device id, a random UUID and a device summary with '#',
 * using empty text for missing values, then Base64-encoding the result. If encoding fails, it
 * falls back to elapsed-realtime millis.
 */
package com.kwai.network.hostswitch

import android.os.SystemClock
import android.util.Base64
import java.util.UUID

internal object RequestIdGenerator {

    fun generateRequestId(deviceId: String?): String {
        val id = StringBuilder()
            .append(AdConfig.sdkConfig?.appId ?: "")
            .append("#")
            .append(deviceId ?: "")
            .append("#")
            .append(UUID.randomUUID())
            .append("#")
            .append(DeviceInfo.summary())
        try {
            return Base64.encodeToString(id.toString().toByteArray(charset("UTF-8")), Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return SystemClock.elapsedRealtime().toString()
    }
}
