// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): base of a custom interstitial network
// adapter (the SDK's waterfall would drive it; the stand-in has none).
package com.anythink.interstitial.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomInterstitialAdapter extends ATBaseAdAdapter {
    public abstract void show(Activity activity);

    public abstract boolean isAdReady();
}
