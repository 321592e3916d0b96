/*
 * Shows a full-screen ad when the pool has a ready session with a report. It takes an ad from the
 * factory, wires an AdEventForwarder to it, picks an SDK adapter by the ad's source and launches
 * the show on the main dispatcher. Each failed check calls onError on the ad with a -200xx code
 * instead of showing. When nothing is ready, the listener gets NO_READY with code 0.
 */
package ads;

import android.app.Activity;


import adcache.AdCacheHolder;
import adinfo.AdInfo;
import adinfo.AdSourceInfo;
import app.ads.state.AdState;
import app.ads.state.LoadTiming;
import app.ads2.AdPool;
import app.ads2.AdUtils;
import app.ads2.OmState;
import app.ads2.AdAdapter2;
import app.ads2.AdCallback;
import app.ads2.AdSdkInitializer;
import app.ads2.EmptyPlacementAdapter;
import app.ads2.FacebookBidder;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import app.ads2.NativeAdProvider;
import app.ads2.NativeAdWrapper;
import app.ads2.ShowAdCoroutine2;
import adunit.FullscreenAdData;
import app.common2.Analytics;
import ads2.AdPlacement;

import java.util.HashMap;


import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class FullscreenAd extends AdProvider<FullscreenAdData> {

    @Override
    public final void showAd(@NotNull Activity activity, @NotNull String placementId, @NotNull Analytics.AdListener2 eventListener) {
        // getPriceInfo doubles as the readiness check: null means there is no available session
        // with a report.
        LoadTiming priceInfo = getPriceInfo();
        if (priceInfo != null) {
            FullscreenAdData fullscreenAdData = (FullscreenAdData) this.ad;
            String adGroupPlacement = AdPlacement.Helpers.resolveGroup(placementId);
            // The event listener serves as the controller, so callbacks from this show reach it
            // tagged with placementId.
            AdEventForwarder uiCallback = new AdEventForwarder((AdProvider) this, eventListener, placementId);
            NativeAdProvider nativeAdProvider = (NativeAdProvider) fullscreenAdData.factory;
            NativeAdWrapper nativeAdWrapper = (NativeAdWrapper) nativeAdProvider.takeAd(uiCallback);
            if (nativeAdWrapper != null) {
                nativeAdWrapper.adSettings = uiCallback;
                AdInfo report = nativeAdWrapper.report;
                // The report is tagged with the placement group before AdUtils.prepare runs on it.
                report.tag = adGroupPlacement;
                AdUtils.prepare(report);
                AdSourceInfo sourceInfo = nativeAdWrapper.source;
                AdCallback sdkAdapter;
                if (sourceInfo != null) {
                    int platform = sourceInfo.adSource;
                    // Sources 4, 11 and 26 each map to one adapter held in AdCacheHolder, created
                    // on first use and reused after. Any other or missing source leaves no adapter
                    // and ends in -20008.
                    if (platform == 4) {
                        if (AdCacheHolder.emptyPlacementAdapter == null) {
                            AdCacheHolder.emptyPlacementAdapter = new EmptyPlacementAdapter();
                        }
                        sdkAdapter = AdCacheHolder.emptyPlacementAdapter;
                    } else if (platform == 11) {
                        if (AdCacheHolder.facebookBidder == null) {
                            AdCacheHolder.facebookBidder = new FacebookBidder();
                        }
                        sdkAdapter = AdCacheHolder.facebookBidder;
                    } else if (platform == 26) {
                        if (AdCacheHolder.adSdkInitializer == null) {
                            AdCacheHolder.adSdkInitializer = new AdSdkInitializer();
                        }
                        sdkAdapter = AdCacheHolder.adSdkInitializer;
                    } else {
                        sdkAdapter = null;
                    }
                } else {
                    sdkAdapter = null;
                }
                // Checks run in order: adapter initialized (-20008), loaded (-20009), not expired
                // (-20010), platform ad present (-20011). Under mapError the last three are
                // NO_READY and -20008 is PLATFORM_ERROR.
                if (sdkAdapter != null && sdkAdapter.isInitialized()) {
                    if (nativeAdWrapper.state != OmState.OM_SUCCESS) {
                        nativeAdWrapper.onError(-20009, "ERROR_AD_SHOW_NO_LOAD");
                    } else if (nativeAdWrapper.isExpired()) {
                        nativeAdWrapper.onError(-20010, "ERROR_AD_SHOW_EXPIRED");
                    } else {
                        AdAdapter2 platformAd = nativeAdWrapper.adapter;
                        if (platformAd != null) {
                            CoroutineScope scope = GlobalScope.INSTANCE;
                            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                            // ShowAdCoroutine2 performs the show on the main dispatcher with the
                            // wrapper, the platform ad and the activity.
                            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ShowAdCoroutine2(nativeAdWrapper, platformAd, activity, null));
                        } else {
                            nativeAdWrapper.onError(-20011, "ERROR_AD_SHOW_NULL");
                            Unit unit = Unit.INSTANCE;
                        }
                    }
                } else {
                    nativeAdWrapper.onError(-20008, "ERROR_AD_SHOW_SDK_NO_INIT");
                }
            }
            if (nativeAdWrapper != null) {
                // checkPriority runs for every ad taken from the pool, whether the show was
                // launched or failed.
                AdPool adPool = nativeAdProvider.pool;
                adPool.checkPriority(nativeAdWrapper);
            }
        } else {
            eventListener.reportState(0, AdState.NO_READY, placementId);
        }
    }

    public FullscreenAd(@NotNull String placementId) {
        // Ad type 3 is the value AdEventForwarder checks before adding revenue to the activity
        // value.
        super(3, placementId, new FullscreenAdData(placementId));
    }
}
