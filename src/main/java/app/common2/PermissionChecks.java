/*
 * Two static checks of runtime permission state. hasNotificationPermission requires a non-null
 * context, notifications enabled for the app and, from API 26, no channel with importance 0.
 * hasStoragePermission relies on all-files access on API 30 and above and on the
 * WRITE_EXTERNAL_STORAGE grant below that. Both turn exceptions into false.
 */
package app.common2;

import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class PermissionChecks {
    /**
     * Returns false for a null context, when notifications are disabled, when any channel has importance
     * 0, or on any exception.
     */
    public static final boolean hasNotificationPermission(Context context) {
        if (context == null) {
            return false;
        }
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if (!notificationManager.areNotificationsEnabled()) {
            return false;
        }
        try {
            Iterable channels;
            // Channels exist only from API 26; below that the list is empty, so the enabled check alone decides.
            if (Build.VERSION.SDK_INT >= 26) {
                channels = notificationManager.getNotificationChannels();
            } else {
                channels = Collections.emptyList();
            }
            // A blocked channel counts as missing permission
            if (!(channels instanceof Collection) || !((Collection) channels).isEmpty()) {
                Iterator it = channels.iterator();
                while (it.hasNext()) {
                    if (((NotificationChannel) it.next()).getImportance() == 0) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    public static final boolean hasStoragePermission(@NotNull Context context) {
        try {
            int i = Build.VERSION.SDK_INT;
            // On API 30 and above the context is not consulted, so even a null context can return
            // true.
            if (i >= 30) {
                return Environment.isExternalStorageManager();
            }
            String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
            if (context == null) {
                return false;
            }
            // -1 is the denied value, so an exception from the check below leaves the result
            // denied.
            int result = -1;
            try {
                // ContextCompat is used from API 26, and older versions go through
                // PermissionChecker, which also considers app-op state.
                if (i >= 26) {
                    result = ContextCompat.checkSelfPermission(context, permission);
                } else {
                    result = PermissionChecker.checkSelfPermission(context, permission);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 0 is PackageManager.PERMISSION_GRANTED; PermissionChecker's app-op denial of -2 also
            // yields false.
            return result == 0;
        } catch (Exception unused) {
            return false;
        }
    }
}
