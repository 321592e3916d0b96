// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): result of a native load.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
