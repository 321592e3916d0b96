/*
 * Relays an ad unit's lifecycle callbacks to an AdController, some of them tagged with the
 * placement id. It also turns paid impressions into revenue bookkeeping and analytics events.
 * FullscreenAd and NativeAd2 create one forwarder per show attempt and hand it to the ad they take
 * from the factory's pool. Paid amounts are rounded to six decimals and folded into totals kept by
 * AdRevenueTracker while holding a lock on that singleton. They are then reported to AppsFlyer,
 * the Facebook logger and Firebase; Firebase is skipped when the network or the source is 4.
 */
package ads;

import android.app.Application;
import android.os.Bundle;

import com.selravex.allpdf.view.ApplicationAllLovePDF;
import com.facebook.appevents.AppEventsLogger;


import adcallback.AdCallback;
import adinfo.AdInfo;
import app.ads.state.AdController;
import app.ads.state.AdState;
import app.ads2.AdFactory;
import app.ads2.AdSession;
import adunit.AdBase;
import app.common2.Analytics;
import app.common2.KeyValueStore;
import androidx.core.os.BundleKt;
import errors.AdError;
import app.ad.AdRevenueTracker;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class AdEventForwarder implements AdCallback {
    /**
     * Provider whose ad factory and adType are read; adType 3, which FullscreenAd passes, also
     * routes revenue to accumulateActivityValue.
     */
    public final AdProvider<AdBase<?, ?>> owner;

    /**
     * Target for forwarded events; the open, close, error-info and load-failed handlers tolerate
     * null, but onAdReady and onAdReward call it directly and need it non-null.
     */
    public final AdController controller;

    public final String placementId;

    public AdEventForwarder(AdProvider<AdBase<?, ?>> owner, AdController controller, String placementId) {
        this.owner = owner;
        this.controller = controller;
        this.placementId = placementId;
    }

    @Override
    public final void onAdReady() {
        // Resets the controller only when the pool still holds an available session for this
        // factory's placement and that session carries a report.
        AdFactory factory = owner.ad.factory;
        AdSession availableSession = factory.pool.getAvailable(factory.placement);
        if (availableSession != null && availableSession.report != null) {
            controller.reset();
        }
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdOpened() {
        // The getClass() result is discarded; the call throws NullPointerException if owner is
        // null, as do the same calls below.
        owner.getClass();
        AdController controller = this.controller;
        if (controller != null) {
            controller.loadAd(placementId);
        }
    }

    @Override
    public final void onAdClose() {
        owner.getClass();
        AdController controller = this.controller;
        if (controller != null) {
            controller.onPause();
        }
    }

    @Override
    public final void onAdReward() {
        // The reward callback reaches the controller as its click event, tagged with the
        // placement.
        controller.onAdClicked(placementId);
    }

    @Override
    public final void onAdErrorInfo(AdInfo adInfo) {
        AdRevenueTracker adRevenueTracker = AdRevenueTracker.INSTANCE;
        // A null adInfo passes a null network id to networkName, so a name is still resolved when
        // no info came with the error.
        String networkName = AdRevenueTracker.networkName(adInfo != null ? Integer.valueOf(adInfo.networkFirmId) : null);
        owner.getClass();
        AdController controller = this.controller;
        if (controller != null) {
            controller.showAd(placementId, networkName);
        }
    }

    @Override
    public final void onLoadFailed(AdError adError) {
        owner.getClass();
        // Only PLATFORM_ERROR carries the raw code and mapped states send 0. Code -10001 reports
        // NO_NETWORK with 0, while an unlisted code such as -3 reports PLATFORM_ERROR with -3. A
        // null adError maps to SUCCESS, so adError.code is never read.
        AdState mapError = AdProvider.mapError(adError);
        int errorCode = 0;
        if (mapError == AdState.PLATFORM_ERROR) {
            errorCode = adError.code;
        }
        AdController controller = this.controller;
        if (controller != null) {
            controller.reportState(errorCode, mapError, placementId);
        }
    }

    @Override
    public final void onPaid(AdInfo adInfo, double revenue) {
        AdRevenueTracker adRevenueTracker = AdRevenueTracker.INSTANCE;
        double scale = 1000000;
        // Converts to thousandths and rounds to six decimals. For example 1.2345678 becomes
        // 0.0012345678, rint(1234.5678) is 1235, giving 0.001235. Amounts below about 0.0005 round
        // to 0 and are dropped by the next check.
        double roundedRevenue = (Math.rint((revenue / 1000.0d) * scale) / scale) / 1;
        if (roundedRevenue <= 0.0d) {
            return;
        }
        int adType = owner.adType;
        // Locking on the tracker singleton makes concurrent paid events update the stored total
        // and the accumulators one at a time.
        synchronized (adRevenueTracker) {
            // This flag gates the lifetime total, the threshold reports, the activity value and
            // in_purchase; the four accumulators, in_purchase_all and the Facebook event run
            // either way.
            boolean isReady = AdRevenueTracker.cacheStore.isNewInstall();
            if (isReady) {
                // Read-modify-write of the stored running total; the values before and after this
                // impression are both passed to every threshold check.
                double previousTotal = KeyValueStore.getDouble("key_user_mone_values");
                double newTotal = roundedRevenue + previousTotal;
                KeyValueStore.putDouble(newTotal, "key_user_mone_values");
                Double[] revenueSteps = AdRevenueTracker.REVENUE_STEPS;
                int length = revenueSteps.length;
                int stepIndex = 0;
                // Stops at the first step for which reportValueThreshold returns true, so at most
                // one REVENUE_STEPS entry is reported per impression.
                while (stepIndex < length && !AdRevenueTracker.reportValueThreshold(previousTotal, newTotal, revenueSteps[stepIndex])) {
                    stepIndex++;
                }
                // the 0.1 steps are tried only when no entry of REVENUE_STEPS was reported
                if (stepIndex >= length) {
                    // Tries 0.1, 0.2 and so on up to 1.0, and likewise stops at the first value
                    // that reports.
                    for (int tenth = 1; tenth < 11 && !AdRevenueTracker.reportValueThreshold(previousTotal, newTotal, tenth * 0.1d); tenth++) {
                    }
                }
                if (adType == 3) {
                    AdRevenueTracker.accumulateActivityValue(roundedRevenue);
                }
            }
            // Each call gets the same rounded amount, with a different threshold argument.
            AdRevenueTracker.accumulateRevenue(roundedRevenue, 0.005d);
            AdRevenueTracker.accumulateRevenue(roundedRevenue, 0.01d);
            AdRevenueTracker.accumulateRevenue(roundedRevenue, 0.02d);
            AdRevenueTracker.accumulateRevenue(roundedRevenue, 0.05d);
            if (isReady) {
                Analytics analytics = Analytics.INSTANCE;
                Map map = MapsKt.mapOf(new Pair[]{new Pair<>("af_revenue", Double.valueOf(roundedRevenue)), new Pair<>("af_currency", "USD")});
                analytics.getClass();
                Analytics.logAppsFlyer("in_purchase", map);
            }
            Analytics analytics = Analytics.INSTANCE;
            Map map = MapsKt.mapOf(new Pair[]{new Pair<>("af_revenue", Double.valueOf(roundedRevenue)), new Pair<>("af_currency", "USD")});
            analytics.getClass();
            // Logged for every paid impression that passed the zero check, unlike in_purchase.
            Analytics.logAppsFlyer("in_purchase_all", map);
            Bundle bundle = new Bundle();
            bundle.putString("fb_currency", "USD");
            ApplicationAllLovePDF appInstance = ApplicationAllLovePDF.instance;
            Application application = ApplicationAllLovePDF.InstanceProvider.getInstance();
            // Sends the rounded revenue as the event value with USD currency, using the
            // application from InstanceProvider.
            AppEventsLogger.newLogger(application).logEvent("AdImpression", roundedRevenue, bundle);
        }
        // Impressions whose network id or source is 4 skip Firebase. A null adInfo yields 0 for
        // both, so it is still logged with a null unit name and format UNKNOWN.
        if ((adInfo != null ? adInfo.networkFirmId : 0) != 4 && (adInfo != null ? adInfo.adSource : 0) != 4) {
            AdRevenueTracker adRevenueTracker2 = AdRevenueTracker.INSTANCE;
            String unitName = adInfo != null ? adInfo.tag : null;
            int networkId = adInfo != null ? adInfo.networkFirmId : 0;
            int adFormat = adInfo != null ? adInfo.adType : 0;
            Bundle bundle2 = BundleKt.bundleOf(new Pair<>("ad_platform", "In-house"));
            bundle2.putString("ad_source", AdRevenueTracker.networkName(networkId));
            String formatName = "NATIVE";
            // Codes 1 to 6 map to format names, and 3 keeps the NATIVE default; any other value,
            // including 0 from missing info, becomes UNKNOWN.
            switch (adFormat) {
                case 1:
                    formatName = "BANNER";
                    break;
                case 2:
                    formatName = "INTERSTITIAL";
                    break;
                case 3:
                    break;
                case 4:
                    formatName = "REWARDED";
                    break;
                case 5:
                    formatName = "APP_OPEN_AD";
                    break;
                case 6:
                    formatName = "REWARDED_INTERSTITIAL";
                    break;
                default:
                    formatName = "UNKNOWN";
                    break;
            }
            bundle2.putString("ad_format", formatName);
            bundle2.putString("ad_unit_name", unitName);
            bundle2.putString("currency", "USD");
            bundle2.putDouble("value", roundedRevenue);
            Analytics.logFirebase(bundle2, "ad_impression");
        }
    }
}
