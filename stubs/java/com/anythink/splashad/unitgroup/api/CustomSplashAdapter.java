// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): base of a custom splash network
// adapter (the SDK's waterfall would drive it; the stand-in has none).
package com.anythink.splashad.unitgroup.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomSplashAdapter extends ATBaseAdAdapter {
    public abstract void show(Activity activity, ViewGroup container);

    public abstract boolean isAdReady();
}
