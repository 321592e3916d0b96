/*
 * When invoked, chooses between requesting notification permission from the system and showing the
 * activity's notification guide.
 */
package com.selravex.allpdf.view.ui

import android.text.TextUtils
import com.tencent.mmkv.MMKV
import app.common2.KeyValueStore
import app.storage.MmkvInitializer

class NotificationStatusAction(
    val systemNotificationBlocked: Boolean,
    val hasNotificationPermission: Boolean,
    val notificationEnabled: Boolean,
    val activity: AllLovePDFReaderHomeActivity,
    val view: Boolean,
) : () -> Unit {
    override fun invoke() {
        // The system prompt is possible only when notifications are enabled, not blocked by the
        // system, and permission is missing.
        if (!systemNotificationBlocked && !hasNotificationPermission && notificationEnabled) {
            activity.skipNextResume = true
            val count = if (!TextUtils.isEmpty("SYSTEM_NOTIFICATION_COUNT")) {
                try {
                    if (KeyValueStore.mmkv == null) {
                        synchronized(MmkvInitializer::class.java) {
                            if (KeyValueStore.mmkv == null) {
                                MmkvInitializer.initialize()
                                KeyValueStore.mmkv = MMKV.defaultMMKV()
                            }
                        }
                    }
                    KeyValueStore.mmkv?.decodeInt("SYSTEM_NOTIFICATION_COUNT", 0) ?: 0
                } catch (e: Throwable) {
                    0
                }
            } else {
                0
            }
            // The prompt launches only while the stored count is 0, and the count is set to 1
            // first. Example: the first call launches the request, and the second shows the
            // "Notification" guide.
            if (count == 0) {
                KeyValueStore.putInt(KeyValueStore.getInt("SYSTEM_NOTIFICATION_COUNT", 0) + 1, "SYSTEM_NOTIFICATION_COUNT")
                activity.notificationPermissionLauncher.launch()
            } else {
                activity.showNotificationGuide("Notification", view)
            }
        } else {
            // "Notification not enable" is chosen only when permission is granted, the system has
            // not blocked notifications and notificationEnabled is false.
            activity.showNotificationGuide(
                if (!notificationEnabled && !systemNotificationBlocked && hasNotificationPermission) {
                    "Notification not enable"
                } else {
                    "Notification"
                },
                view
            )
        }
    }
}
