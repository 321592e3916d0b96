// Stands in for the AppsFlyer SDK (com.appsflyer:af-android-sdk, not served here): no attribution server is
// reached. Events are logged locally. start() reports the conversion data of an install no campaign brought
// (af_status Organic, is_first_launch true only on the first start of this install), once a customer user id is
// set when waitForCustomerUserId(true) asked to wait for one.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import standin.AdPlaceholder;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private static final String TAG = "AppsFlyer";

    private String devKey;
    private AppsFlyerConversionListener listener;
    private boolean debugLog;
    private boolean waitForCustomerUserId;
    private String customerUserId;
    private Context pendingStart;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
        return this;
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public void waitForCustomerUserId(boolean wait) {
        this.waitForCustomerUserId = wait;
    }

    public void setCustomerUserId(String id) {
        this.customerUserId = id;
        if (pendingStart != null && id != null) {
            Context context = pendingStart;
            pendingStart = null;
            start(context);
        }
    }

    public void start(Context context) {
        if (devKey == null || devKey.isEmpty()) {
            Log.w(TAG, "start() called before init() with a dev key");
            return;
        }
        if (waitForCustomerUserId && customerUserId == null) {
            pendingStart = context;
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        boolean firstLaunch = !prefs.getBoolean("launched", false);
        prefs.edit().putBoolean("launched", true).apply();
        Map<String, Object> data = new HashMap<>();
        data.put("af_status", "Organic");
        data.put("is_first_launch", firstLaunch);
        AppsFlyerConversionListener l = listener;
        if (l != null) AdPlaceholder.post(() -> l.onConversionDataSuccess(data));
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (debugLog) Log.d(TAG, "logEvent " + eventName + " " + eventValues);
    }
}
