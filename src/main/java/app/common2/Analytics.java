/*
 * Reports app usage to analytics. Nearly every path ends in sendEvent, which wraps one string
 * value with EventParams and logs it through ConfigClient; a few first-time events also go to
 * AppsFlyer and Firebase. Small helpers turn counts and durations into range labels, and flags and
 * a stage number in KeyValueStore make some events fire only once. AdListener2 plugs into
 * AdController and turns ad load, state and show callbacks into per-type and per-placement events.
 */
package app.common2;

import android.app.Application;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.selravex.allpdf.view.ApplicationAllLovePDF;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import app.ads.state.AdController;
import app.ads.state.AdState;
import events.EventParams;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class Analytics {

    public static void trackToolClick(@NotNull String id) {
        sendEvent("tool_item_click", id);
    }

    @NotNull
    public static final String rangeLabel(int n) {
        // Buckets a count into five-wide ranges. 12 gives bucket 2 and "10-15", and 49 gives
        // "45-50". 3 gives bucket 0, whose lower bound is shown as 1, so "1-5". Zero and negative
        // counts give "0", and 50 or more gives "50+".
        if (n >= 50) {
            return "50+";
        } else {
            if (n > 0) {
                int bucket = n / 5;
                return (bucket == 0 ? 1 : bucket * 5) + "-" + ((bucket + 1) * 5);
            }
            return "0";
        }
    }

    @NotNull
    public static final String bucketLabel(long valueMs, Integer[] arr) {
        // arr holds ascending thresholds in seconds, while valueMs is compared in milliseconds.
        // The first threshold above valueMs sets the upper index and the one before it the lower,
        // so with TIME_LEVELS 45000 ms stops at 60 and gives "30-60". The smallest upper index is
        // 1, so a negative value gives "0-30". A value past every threshold keeps higherIndex at
        // -1 and gives the last entry with an open end, "6000-". arr must not be empty, since
        // index -1 would then be read.
        int lowerIndex = 0;
        int index = 0;
        int higherIndex = -1;
        for (Integer level : arr) {
            int levelInt = level * 1000;
            if (valueMs < levelInt) {
                higherIndex = Math.max(index, 1);
                lowerIndex = Math.max(higherIndex - 1, 0);
                break;
            }
            index++;
        }
        Integer[] buckets = arr;
        int betweenIndex = higherIndex == -1 ? arr.length - 1 : lowerIndex;
        return (buckets[betweenIndex] + "-" + (higherIndex == -1 ? "" : arr[higherIndex]));
    }

    public static void reportFilesPermission(Boolean res) {
        // Reports only on the first call, because the flag is set before sending; a null result is
        // sent as "default".
        if (KeyValueStore.getBoolean("key_report_file_perm", false)) {
            return;
        }
        KeyValueStore.putBoolean("key_report_file_perm", true);
        String value = "default";
        if (res != null) {
            boolean b = res;
            value = b ? "True" : "False";
        }
        sendEvent("files_permissions_first_allowed", value);
    }

    public static boolean reportRouteStep(int step) {
        // Moves a stored funnel stage forward in steps of ten and sends one
        // main_func_progress_rate event per stage reached. Step 1 needs 0, step 2 needs 10, and
        // step 3 accepts 0, 10 or 20, so the language stage can be skipped. Step 4 accepts 20 or
        // 30, step 5 needs 40 and step 6 needs 50. Returns true only when the stage moved;
        // repeated, out-of-order or unknown steps change nothing and return false.
        int state = KeyValueStore.getInt("key_report_route", 0);
        String text = null;
        switch (step) {
            case 4:
                if (state != 20 && state != 30) {
                    break;
                }
                KeyValueStore.putInt(40, "key_report_route");
                text = "complete_files_allow";
                break;
            case 3:
                if (state != 0 && state != 10 && state != 20) {
                    break;
                }
                KeyValueStore.putInt(30, "key_report_route");
                text = "enter_files_allow";
                break;
            case 2:
                if (state != 10) {
                    break;
                }
                KeyValueStore.putInt(20, "key_report_route");
                text = "complete_language_settings";
                break;
            case 5:
                if (state != 40) {
                    break;
                }
                KeyValueStore.putInt(50, "key_report_route");
                text = "enter_open_files";
                break;
            case 6:
                if (state != 50) {
                    break;
                }
                KeyValueStore.putInt(60, "key_report_route");
                text = "complete_open_files";
                break;
            case 1:
                if (state != 0) {
                    break;
                }
                KeyValueStore.putInt(10, "key_report_route");
                text = "enter_language_settings";
                break;
        }
        if (text != null) {
            String eventName = "main_func_progress_rate";
            sendEvent(eventName, text);
            return true;
        }
        return false;
    }

    public static void reportOpenFile(@NotNull String type, boolean bySystemManager) {
        String event = Analytics.OPEN_FILES_TYPE_KEY;
        sendEvent(event, type);
        // Every open sends the type. The AppsFlyer and Firebase events, with no parameters, go out
        // only while the stored flag is still unset.
        if (!KeyValueStore.getBoolean("key_report_open_file", false)) {
            logAppsFlyer(event, null);
            logFirebase(null, event);
            KeyValueStore.putBoolean("key_report_open_file", true);
        }
        if (bySystemManager) {
            sendEvent("open_file_by_system_file_manager", type);
        }
        // Step 6 succeeds once, and only after stage 50, so the time since the stored app start is
        // bucketed once, for example 45 s into "30-60".
        if (reportRouteStep(6)) {
            long startTime = KeyValueStore.getLong("key_app_start_time");
            long duration = System.currentTimeMillis() - startTime;
            String bucketLabel = bucketLabel(duration, TIME_LEVELS);
            sendEvent("first_complete_main_func_time", bucketLabel);
        }
    }

    public static void sendEvent(@NotNull String eventName, String value) {
        JsonObject userParams = EventParams.buildUserParams(value);
        app.analytics2.ConfigClient.instance.logEvent(eventName, userParams, 0L, false);
    }

    public static void logAppsFlyer(@NotNull String eventName, Map params) {
        Application application = ApplicationAllLovePDF.InstanceProvider.getInstance();
        AppsFlyerLib.getInstance().logEvent(application, eventName, (Map) params);
    }

    public static void logFirebase(Bundle params, @NotNull String eventName) {
        Application application = ApplicationAllLovePDF.InstanceProvider.getInstance();
        FirebaseAnalytics.getInstance(application).logEvent(eventName, params);
    }

    public static void sendEventWithoutValue(Analytics analytics, String eventName) {
        // The Analytics argument is ignored, and the event is sent with a null value.
        sendEvent(eventName, null);
    }

    @NotNull
    public static final String OPEN_FILES_TYPE_KEY = "open_files_type";
    @NotNull
    public static final Integer[] LEVELS = new Integer[]{0, 1, 2, 3, 4, 5, 7, 10, 15, 20, 25, 30};
    @NotNull
    public static final Integer[] TIME_LEVELS = new Integer[]{0, 30, 60, 120, 180, 240, 300, 600, 6000};
    @NotNull
    public static final Analytics INSTANCE = new Analytics();

    public static class AdListener2 extends AdController {
        /** The event that reports how a placement's show attempt went. */
        static String showEventName(String placement) {
            return "ad_" + placement + "_show";
        }

        @NotNull
        public final int adType;

        public AdListener2(@NotNull int adType) {
            this.adType = adType;
        }

        @Override
        public void loadAd(@NotNull String placement) {
            // The load is recorded under the ad type, and the placement's show event is sent as
            // "success" straight away.
            sendEvent("ad_load_" + adType, placement);
            Analytics instance = Analytics.INSTANCE;
            String eventName = showEventName(placement);
            instance.sendEvent(eventName, "success");
        }

        @Override
        public void reportState(int adType2, @NotNull AdState state, @NotNull String placement) {
            // Maps the state's ordinal, not a named constant, so reordering AdState changes which
            // states count as no_show (10) and ad_null (1); every other state is "other".
            int stateInt = state.ordinal();
            String type;
            switch (stateInt) {
                case 10:
                    type = "no_show";
                    break;
                case 1:
                    type = "ad_null";
                    break;
                default:
                    type = "other";
                    break;
            }
            Analytics analytics = Analytics.INSTANCE;
            String showEventName = showEventName(placement);
            analytics.sendEvent(showEventName, type);
        }

        @Override
        public void showAd(@NotNull String placement, String type) {
            // After the per-type show event, the placement's click event carries the caller's type
            // string.
            sendEvent("ad_show_" + adType, placement);
            Analytics analytics = Analytics.INSTANCE;
            StringBuilder sb = new StringBuilder("ad_");
            String eventName = sb.append(placement).append("_click").toString();
            analytics.sendEvent(eventName, type);
        }
    }
}
