// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): base of a custom rewardvideo network
// adapter (the SDK's waterfall would drive it; the stand-in has none).
package com.anythink.rewardvideo.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomRewardVideoAdapter extends ATBaseAdAdapter {
    public abstract void show(Activity activity);

    public abstract boolean isAdReady();
}
