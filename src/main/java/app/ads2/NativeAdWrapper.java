/*
 * Ad session that picks an adapter from the source's network code, loads it with the source's unit
 * id and the given params, and tears it down when the session expires or the adapter asks to
 * reload. fillParams must run before isExpired can keep the session, because a null adapter always
 * counts as needing a reload.
 */
package app.ads2;

import java.util.HashMap;

import adinfo.AdSourceInfo;

public final class NativeAdWrapper extends AdSession {
    public AdAdapter2 adapter;

    public NativeAdWrapper(AdSourceInfo adSourceInfo, double d, TaskTracker taskTracker) {
        super(adSourceInfo, d, taskTracker);
    }

    @Override
    public final void fillParams(HashMap map) {
        int networkCode = 0;
        AdSourceInfo source = this.source;
        if (source != null) {
            networkCode = source.adSource;
        }
        AdDelegate delegate = new AdDelegate(this);

        AdAdapter2 adapter;
        // Code 11 and any unlisted code, including 0 from a missing source, get
        // FacebookInterstitialAdapter; codes 4 and 26 get their own adapters.
        switch (networkCode) {
            case 11:
                adapter = new FacebookInterstitialAdapter(delegate);
                break;
            case 4:
                adapter = new InterstitialAdLoader(delegate);
                break;
            case 26:
                adapter = new InterstitialAdSource(delegate);
                break;
            default:
                adapter = new FacebookInterstitialAdapter(delegate);
                break;
        }

        this.adapter = adapter;

        String placementId;
        // A missing source or unit id loads with an empty string.
        if (source == null || (placementId = source.classId) == null) placementId = "";

        adapter.load(placementId, map);
    }

    @Override
    public final void destroy() {
        AdAdapter2 adapter = this.adapter;
        if (adapter != null) {
            adapter.destroy();
        }
        this.adapter = null;
        this.adSettings = null;
    }

    @Override
    public final boolean isExpired() {
        // On base expiry the adapter is first told it was consumed, and is then destroyed below.
        boolean result = super.isExpired();
        if (result) {
            AdAdapter2 adapter = this.adapter;
            if (adapter != null) {
                adapter.onConsumed();
            }
        }

        boolean reload = true;
        if (!result) {
            if (this.adapter != null && !this.adapter.needsReload()) reload = false;
        }
        if (reload) {
            // destroy clears both the adapter and adSettings, so a new fillParams is needed before
            // the session can load again.
            destroy();
        }

        return reload;
    }
}
