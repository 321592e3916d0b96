/*
 * Posts reminder notifications and keeps, per key, the time one was last recorded in the MMKV
 * store. showNotification localizes the text, skips subscribed users and, below API 33, users
 * whose stored status flag is off. It then builds a tap intent to the splash screen, posts on the
 * reminder channel and sends two analytics events. wasShownToday and recordShown read and write a
 * millisecond timestamp under the caller's key, so callers pair them to limit a reminder to one a
 * day. Each store access first creates the shared MMKV instance if it does not exist yet.
 */
package app.files;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import android.support.v4.media.MediaUtils;

import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.Utils;

import app.analytics.ActivityLifecycleTracker;
import app.common2.AppLifecycleTracker;
import app.common2.Analytics;
import app.common2.KeyValueStore;
import app.common2.LocaleUtils;
import app.common2.PermissionChecks;
import app.reader.ReaderConfig;
import app.storage.MmkvInitializer;

import com.selravex.allpdf.view.ui.AllLovePDFReaderSplashActivity;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class NotificationHelper {

    /**
     * Extra PendingIntent flag bits that apply only on API 31 and above, and zero on older
     * releases.
     */
    public static final int pendingIntentFlags;

    /**
     * Used for every notification that showNotification posts.
     */
    @NotNull
    public static final NotificationUtils.ChannelConfig reminderChannel;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        int flags;
        if (sdkInt >= 31) {
            flags = 67108864;
        } else {
            flags = 0;
        }
        pendingIntentFlags = flags;
        NotificationUtils.ChannelConfig docsChannel = new NotificationUtils.ChannelConfig("DocsNotification", "Docs Notification", 3);
        // The reminder channel has high importance (4), so its notifications can pop up.
        NotificationUtils.ChannelConfig reminderConfig = new NotificationUtils.ChannelConfig("DocsReminderNotification", "Docs Reminder Notification", 4);
        reminderChannel = reminderConfig;
    }

    /**
     * Returns true only when notification permission is granted and the activity tracker reports
     * paused. Any other combination returns false.
     */
    public static boolean isNotificationEnabled(@NotNull Context context) {
        boolean suppressed;
        if (PermissionChecks.hasNotificationPermission(context)) {
            AppLifecycleTracker appLifecycleTracker = AppLifecycleTracker.INSTANCE;
            ActivityLifecycleTracker activityTracker = ActivityLifecycleTracker.INSTANCE;
            suppressed = !activityTracker.paused;
        } else {
            suppressed = true;
        }
        if (!suppressed) {
            return true;
        }
        return false;
    }

    // True when the time stored under the key falls on another calendar day than today.
    public static boolean wasShownToday(@NotNull String key) {
        AppLifecycleTracker appLifecycleTracker = AppLifecycleTracker.INSTANCE;
        long now = System.currentTimeMillis();
        // Stays 0 when the key is empty, the store is unavailable or reading throws. That value is
        // a time on the epoch day, so the method then returns true unless today is that day.
        long lastShown = 0;
        if (!TextUtils.isEmpty(key)) {
            try {
                // The outer test avoids locking once the instance exists. The second test, made
                // under the lock, stops a thread that waited there from initializing it again.
                if (KeyValueStore.mmkv == null) {
                    synchronized (MmkvInitializer.class) {
                        if (KeyValueStore.mmkv == null) {
                            MmkvInitializer.initialize();
                            KeyValueStore.mmkv = MMKV.defaultMMKV();
                        }
                    }
                }
                MMKV mmkv = KeyValueStore.mmkv;
                if (mmkv != null) {
                    lastShown = mmkv.decodeLong(key, 0L);
                }
            } catch (Throwable ignored) {
            }
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        // Calendar fields 1, 2 and 5 are year, zero-based month and day of month, read in the
        // default time zone for both timestamps.
        int nowYear = calendar.get(1);
        int nowMonth = calendar.get(2);
        int nowDay = calendar.get(5);
        calendar.setTimeInMillis(lastShown);
        int lastYear = calendar.get(1);
        int lastMonth = calendar.get(2);
        int lastDay = calendar.get(5);
        // Each date folds into year*10000 + month*100 + day. For year Y, month index 2 and day 5
        // that is Y*10000 + 305, so equal numbers mean the same calendar day.
        boolean sameDay = (nowYear * 10000) + ((nowMonth + 1) * 100) + nowDay == (lastYear * 10000) + ((lastMonth + 1) * 100) + lastDay;
        return !sameDay;
    }

    /**
     * Stores the current time under the key. An empty key, or any failure in the store, leaves it
     * unchanged without reporting anything.
     */
    public static void recordShown(@NotNull String key) {
        long now = System.currentTimeMillis();
        if (!TextUtils.isEmpty(key)) {
            try {
                if (KeyValueStore.mmkv == null) {
                    synchronized (MmkvInitializer.class) {
                        if (KeyValueStore.mmkv == null) {
                            MmkvInitializer.initialize();
                            KeyValueStore.mmkv = MMKV.defaultMMKV();
                        }
                    }
                }
                MMKV mmkv = KeyValueStore.mmkv;
                if (mmkv != null) {
                    mmkv.encode(key, now);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Returns true once a notification is posted, and false when it is skipped.
     */
    public static boolean showNotification(Context context, int type) {
        Context localizedContext;
        // Activities are used as they are. Other contexts get a copy set to the locale from
        // getForceLocale, if there is one, so the strings read below use that locale.
        if (!(context instanceof Activity)) {
            List<LocaleUtils.Language> languages = LocaleUtils.languages;
            if (context == null) {
                localizedContext = null;
            } else {
                Locale locale = LocaleUtils.getForceLocale();
                if (locale != null) {
                    Configuration configuration = new Configuration(context.getResources().getConfiguration());
                    configuration.setLocale(locale);
                    localizedContext = context.createConfigurationContext(configuration);
                } else {
                    localizedContext = context;
                }
            }
        } else {
            localizedContext = context;
        }
        if (localizedContext == null) {
            return false;
        }
        if (ReaderConfig.subscribed) {
            return false;
        }
        // Before API 33, a stored false under this key blocks the notification. A missing value,
        // no store or a read error all count as enabled.
        if (Build.VERSION.SDK_INT < 33) {
            boolean statusEnabled;
            if (!TextUtils.isEmpty("NOTIFICATION_SDK_33_STATUS")) {
                try {
                    if (KeyValueStore.mmkv == null) {
                        synchronized (MmkvInitializer.class) {
                            if (KeyValueStore.mmkv == null) {
                                MmkvInitializer.initialize();
                                KeyValueStore.mmkv = MMKV.defaultMMKV();
                            }
                        }
                    }
                    MMKV mmkv = KeyValueStore.mmkv;
                    if (mmkv != null) {
                        statusEnabled = mmkv.decodeBool("NOTIFICATION_SDK_33_STATUS", true);
                    } else {
                        statusEnabled = true;
                    }
                } catch (Throwable e) {
                    statusEnabled = true;
                }
            } else {
                statusEnabled = true;
            }
            if (!statusEnabled) {
                return false;
            }
        }
        // Id, analytics key, texts and request code are all looked up from the type. Posting the
        // same type again reuses its id, so the system replaces that type's earlier notification.
        int notificationId = MediaUtils.notificationId(type);
        String pushKey = MediaUtils.eventName(type);
        // Strings come from the localized context, while the intent and the builder below use the
        // original context.
        String message = localizedContext.getString(MediaUtils.notificationMessageRes(type));
        String title = localizedContext.getString(MediaUtils.notificationTitleRes(type));
        // Tapping opens the splash screen with the type name under the "from" extra. The request
        // code from the type keeps types with different codes from sharing one PendingIntent.
        PendingIntent activity = PendingIntent.getActivity(context, MediaUtils.requestCode(type), new Intent(context, (Class<?>) AllLovePDFReaderSplashActivity.class).putExtra("from", MediaUtils.notificationTypeName(type)).addFlags(872448000), 134217728 | pendingIntentFlags);
        long now = System.currentTimeMillis();
        NotificationUtils.ChannelConfig channel = reminderChannel;
        ReminderNotificationBuilder notificationBuilder = new ReminderNotificationBuilder(now, context, message, title, activity);
        Context appContext = Utils.getApp();
        Notification notification = NotificationUtils.getNotification(channel, notificationBuilder);
        // Posted through the application context, whatever context was passed in.
        NotificationManagerCompat.from(appContext).notify(notificationId, notification);
        Analytics analytics = Analytics.INSTANCE;
        // Both events carry the type's key and are sent only after the notification has been
        // posted.
        Analytics.sendEvent("create_notify", pushKey);
        Analytics.sendEvent("vca1", pushKey);
        return true;
    }
}
