/*
 * Shared Handler for the main looper plus two helpers. join builds keys such as "a:b", and
 * isCurrentUser matches a "user=" string against BillingState's lastPurchaseTime.
 */
package app.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class RequestUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static String join(String prefix, String suffix) {
        return prefix + ":" + suffix;
    }

    /**
     * For "user= 42" the trimmed text 42 is parsed. Empty input, a missing prefix, an unparsable
     * number or a lastPurchaseTime of 0 all give false, because userId stays 0 in those cases.
     */
    public static boolean isCurrentUser(String str) {
        long userId = 0;
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        boolean startsWith = str.startsWith("user=");
        String[] split = str.split("=");
        try {
            if (startsWith && split.length >= 2) {
                userId = Long.parseLong(split[1].trim());
            }
        } catch (Throwable e) {
        }
        long lastPurchaseTime = BillingState.instance.lastPurchaseTime;
        return lastPurchaseTime != 0 && lastPurchaseTime == userId;
    }
}
