// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): told when the ad's close button is
// tapped.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public abstract class ATNativeDislikeListener {
    public abstract void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo info);
}
