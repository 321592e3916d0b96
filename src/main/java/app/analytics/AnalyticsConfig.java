/*
 * Process-wide analytics settings that Analytics.applyConfig copies into the store. It also holds
 * the activity class names excluded from tracking and a time zone fixed at GMT-5.
 */
package app.analytics;

import android.text.TextUtils;

import androidx.collection.ArraySet;

import java.util.TimeZone;

public final class AnalyticsConfig {
    public static final AnalyticsConfig INSTANCE = new AnalyticsConfig();
    public String pushToken;
    public int launchCount;
    public String installId;
    /**
     * Starts true and is overwritten by applyConfig from the stored first-launch flag.
     */
    public boolean firstLaunch = true;
    public String afDevKey;
    public String region;
    public String referrer;
    public String advertiserId;
    public final ArraySet<String> disabledClasses = new ArraySet<>();
    public TimeZone timeZone = TimeZone.getTimeZone("GMT-5");

    /**
     * Recreates the GMT-5 zone only if the field has been set to null; a failed lookup leaves the
     * field null.
     */
    public final TimeZone getTimeZone() {
        if (this.timeZone == null) {
            TimeZone zone = null;
            String zoneId = "GMT-5";
            if (!TextUtils.isEmpty(zoneId)) {
                try {
                    zone = TimeZone.getTimeZone(zoneId);
                } catch (Throwable ignored1) {
                    // ignore
                }
            }
            this.timeZone = zone;
        }
        return this.timeZone;
    }
}
