// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the report of an ad page that could not
// be shown.
package com.kwai.network.hostswitch;

import org.json.JSONException;
import org.json.JSONObject;

public final class FailureReporter {
    private FailureReporter() {
    }

    public static void reportShowFailed(String adId, String creativeId, String extraInfo, boolean reward, String msg) {
        JSONObject params = new JSONObject();
        try {
            params.put("success", 0).put("track_id", adId).put("creative_id", creativeId)
                    .put("extra", extraInfo).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        (reward ? Analytics.rewardReporter : Analytics.interstitialReporter).report("alliance_page_show_finish", params);
    }
}
