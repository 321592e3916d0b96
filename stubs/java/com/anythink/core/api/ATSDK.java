// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): init records the app id and context
// (no network); loads then answer with the placeholder creative (see ATStandIn). Consent calls answer on the main
// thread.
package com.anythink.core.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.common.c.s_2;

import standin.AdPlaceholder;

public class ATSDK {
    private static String appId;

    /** Without a context, app id and app key the SDK stays uninitialised, and loads fail. */
    public static void init(Context context, String appId, String appKey) {
        if (context == null || appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            Log.e("anythink", "init: app id and app key are required");
            return;
        }
        ATSDK.appId = appId;
        s_2.a().init(context);
    }

    static boolean isInited() {
        return appId != null;
    }

    /** The local strategy file under assets; the stand-in has no strategy to read, so it is only checked. */
    public static void setLocalStrategyAssetPath(Context context, String path) {
    }

    /**
     * EU-traffic check. The SDK asks its server; with none here the answer comes from the setting
     * -Dstub.anythink.euTraffic=true|false, and without it the check fails through onErrorCallback.
     */
    public static void checkIsEuTraffic(Context context, NetTrafficeCallback callback) {
        String eu = System.getProperty("stub.anythink.euTraffic");
        AdPlaceholder.post(() -> {
            if (eu == null) {
                callback.onErrorCallback("EU traffic check needs the network");
            } else {
                callback.onResultCallback(Boolean.parseBoolean(eu));
            }
        });
    }

    /** The SDK's GDPR consent page; the stand-in shows none, so it is dismissed at once. */
    public static void showGDPRConsentDialog(Activity activity, ATGDPRConsentDismissListener listener) {
        AdPlaceholder.post(() -> listener.onDismiss(new ATGDPRConsentDismissListener.ConsentDismissInfo()));
    }
}
