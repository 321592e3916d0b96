/*
 * A banner ad session that picks an AdController by the source's type, passes it the load
 * parameters with the banner type and flag, and counts itself as expired once the controller has
 * nothing to show. Controller events come back through an AdEventReporter that wraps this session.
 * isExpired destroys the session whenever it returns true. handleRefresh records the revenue of
 * each refreshed impression.
 */
package app.ads2;

import java.util.ArrayList;
import java.util.HashMap;

import adinfo.AdSourceInfo;

public final class NativeBannerLoader extends AdSession {
    public AdController currentAdapter;
    /** The revenue of each refreshed impression of this banner. */
    public final ArrayList<Double> revenues = new ArrayList<>();

    public NativeBannerLoader(AdSourceInfo adInfo, double priority, TaskTracker delegate) {
        super(adInfo, priority, delegate);
    }

    @Override // app.ads2.AdSession
    public final void fillParams(HashMap params) {
        AdController bidAdapterBanner;
        boolean z;
        AdSourceInfo adInfo = this.source;
        // A missing source counts as type 0, so, like type 11 and any other unmatched type, it
        // gets a FacebookBannerAd.
        int adSourceType = adInfo != null ? adInfo.adSource : 0;
        AdEventReporter adStatsReporter = new AdEventReporter(this);
        if (adSourceType == 4) {
            bidAdapterBanner = new BannerAd2(adStatsReporter);
        } else if (adSourceType == 11) {
            bidAdapterBanner = new FacebookBannerAd(adStatsReporter);
        } else if (adSourceType == 26) {
            bidAdapterBanner = new BannerAdWrapper(adStatsReporter);
        } else {
            bidAdapterBanner = new FacebookBannerAd(adStatsReporter);
        }
        this.currentAdapter = bidAdapterBanner;
        // The caller's params map is changed: type_banner is added, set to 0 when there is no
        // source.
        params.put("type_banner", adInfo != null ? Integer.valueOf(adInfo.bannerType) : 0);
        AdController adController = this.currentAdapter;
        String key = adInfo != null ? adInfo.classId : null;
        if (key == null) {
            key = "";
        }
        if (adInfo != null) {
            z = adInfo.bannerFlag;
        } else {
            z = false;
        }
        // The classId (or an empty key) and bannerFlag (or false) go to the controller along with
        // the params.
        adController.setBidResult(params, key, z);
    }

    @Override // app.ads2.AdSession
    public final void destroy() {
        AdController adController = this.currentAdapter;
        if (adController != null) {
            // Releases the controller and drops the listener, so coroutine tasks that run later
            // find no adSettings.
            adController.release();
        }
        this.currentAdapter = null;
        this.adSettings = null;
    }

    @Override // app.ads2.AdSession
    public final boolean isExpired() {
        boolean expired = super.isExpired();
        // If the base check says expired, the controller's onPrepare runs before destroy.
        if (expired) {
            AdController adController = this.currentAdapter;
            if (adController != null) {
                adController.onPrepare();
            }
        }
        boolean z = false;
        if (expired) {
            z = true;
        } else {
            AdController adController2 = this.currentAdapter;
            // A session that is still live but has no controller, or whose controller isEmpty, is
            // also reported expired and destroyed.
            if (adController2 != null && !adController2.isEmpty()) {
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

    /**
     * A refreshed banner is a new impression: its time restarts the click and close durations,
     * and its revenue is kept for the refresh report.
     */
    public final void handleRefresh() {
        this.lastEventTime = System.currentTimeMillis();
        // Each refresh appends the report's current revenue, so the list keeps one value per
        // refresh, in order.
        this.revenues.add(this.report.revenue);
    }
}
