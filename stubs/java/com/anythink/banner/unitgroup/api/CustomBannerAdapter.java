// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): base of a custom banner network
// adapter (the SDK's waterfall would drive it; the stand-in has none).
package com.anythink.banner.unitgroup.api;

import android.view.View;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomBannerAdapter extends ATBaseAdAdapter {
    public abstract View getBannerView();

    public abstract boolean isAdReady();
}
