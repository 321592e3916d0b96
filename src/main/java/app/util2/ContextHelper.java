package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Application context and installed version of the app, for code that only holds some context.
 */
public final class ContextHelper {

    private ContextHelper() {
    }

    /** The application context, or the given context when it has none. */
    public static Context getApplicationContext(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    public static Context getAppContext(Context context) {
        return getApplicationContext(context);
    }

    public static Context appContext(Context context) {
        return getApplicationContext(context);
    }

    private static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /** versionName of the installed app, "" when unknown. */
    public static String getVersionName(Context context) {
        try {
            String name = packageInfo(context).versionName;
            return name != null ? name : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** versionCode of the installed app, 0 when unknown. */
    public static int getVersion(Context context) {
        try {
            return (int) packageInfo(context).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getVersionKey(Context context) {
        return getVersion(context);
    }
}
