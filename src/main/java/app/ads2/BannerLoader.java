/*
 * An ad session that picks a native ad adapter by the source's type, loads it with the source's
 * classId, and counts itself as expired once the adapter has no ad to show. Adapter events come
 * back through an AdEventForwarder that wraps this session. isExpired destroys the session as a
 * side effect, so callers stop using it once that returns true.
 */
package app.ads2;

import java.util.HashMap;

import adinfo.AdSourceInfo;

public final class BannerLoader extends AdSession {
    public AdAdapter2 currentAdapter;

    public BannerLoader(AdSourceInfo adSourceInfo, double priority, TaskTracker delegate) {
        super(adSourceInfo, priority, delegate);
    }

    @Override // app.ads2.AdSession
    public final void fillParams(HashMap params) {
        AdAdapter2 adAdapter2;
        AdSourceInfo adInfo = this.source;
        // A missing source counts as type 0 and so falls to the default branch, which gets a
        // FacebookNativeAdLoader just as type 11 does.
        int adSourceType = adInfo != null ? adInfo.adSource : 0;
        AdEventForwarder bidWinAdapter = new AdEventForwarder(this);
        if (adSourceType == 4) {
            adAdapter2 = new NativeAdPresenter2(bidWinAdapter);
        } else if (adSourceType == 11) {
            adAdapter2 = new FacebookNativeAdLoader(bidWinAdapter);
        } else if (adSourceType == 26) {
            adAdapter2 = new NativeAdAdapter(bidWinAdapter);
        } else {
            adAdapter2 = new FacebookNativeAdLoader(bidWinAdapter);
        }
        this.currentAdapter = adAdapter2;
        String key = adInfo != null ? adInfo.classId : null;
        if (key == null) {
            // An empty key is passed instead of null when the source or its classId is missing.
            key = "";
        }
        adAdapter2.load(key, params);
    }

    @Override // app.ads2.AdSession
    public final void destroy() {
        // Releases the adapter and drops the listener, so coroutine tasks that run later find no
        // adSettings and make no callback.
        AdAdapter2 adAdapter2 = this.currentAdapter;
        if (adAdapter2 != null) {
            adAdapter2.destroy();
        }
        this.currentAdapter = null;
        this.adSettings = null;
    }

    @Override // app.ads2.AdSession
    public final boolean isExpired() {
        boolean expired = super.isExpired();
        // When the base check says expired, the adapter is told it was consumed before the session
        // is destroyed.
        if (expired) {
            AdAdapter2 adAdapter2 = this.currentAdapter;
            if (adAdapter2 != null) {
                adAdapter2.onConsumed();
            }
        }
        boolean z = false;
        if (expired) {
            z = true;
        } else {
            AdAdapter2 adAdapter22 = this.currentAdapter;
            // Even when the base check passes, the session is expired if there is no adapter or
            // the adapter needsReload. Example: base not expired, adapter present, needsReload
            // true gives true, and destroy runs.
            if (adAdapter22 != null && !adAdapter22.needsReload()) {
                z = false;
            } else {
                z = true;
            }
        }
        if (z) {
            destroy();
        }
        return z;
    }
}
