/*
 * Places a native ad into a caller's container. It takes an ad from the factory pool with an
 * AdEventForwarder as its callback and chooses an SDK adapter from the ad's source. When the
 * checks pass, it launches ShowAdTask on the main dispatcher to render into the given view. The
 * taken ad is returned even when a check failed and onError was called on it. When the pool yields
 * nothing, null is returned and the forwarder is offered to the pool for the placement.
 */
package ads;

import android.app.Activity;
import android.view.ViewGroup;


import java.util.HashMap;


import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import adcache.AdCacheHolder;
import adinfo.AdInfo;
import adinfo.AdSourceInfo;
import app.ads.state.AdController;
import app.ads2.AdPool;
import app.ads2.AdUtils;
import app.ads2.BannerLoader;
import app.ads2.InterstitialProvider;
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
import app.ads2.ShowAdTask;
import adunit.NativeAdData;
import adview.NativeAdView2;
import ads2.AdPlacement;

public final class NativeAd2 extends AdProvider<NativeAdData> {

    public final BannerLoader showInView(@NotNull Activity activity, @NotNull ViewGroup container, @NotNull NativeAdView2 nativeAdView2, @NotNull String placementId, @NotNull AdController controller) {
        BannerLoader bannerAdWrapper;
        NativeAdData nativeAdData = (NativeAdData) this.ad;
        String adGroupPlacement = AdPlacement.Helpers.resolveGroup(placementId);
        // Events from this ad go to controller, tagged with placementId.
        AdEventForwarder uiCallback = new AdEventForwarder((AdProvider) this, controller, placementId);
        InterstitialProvider nativeAdProvider = (InterstitialProvider) nativeAdData.factory;
        BannerLoader adWrapper = (BannerLoader) nativeAdProvider.takeAd(uiCallback);
        AdCallback sdkAdapter = null;
        if (adWrapper != null) {
            adWrapper.adSettings = uiCallback;
            AdInfo report = adWrapper.report;
            // The report takes the placement group, not the raw placement id.
            report.tag = adGroupPlacement;
            AdUtils.prepare(report);
            AdSourceInfo sourceInfo = adWrapper.source;
            if (sourceInfo != null) {
                // Only sources 4, 11 and 26 get an adapter, created once in AdCacheHolder and
                // shared; any other value keeps sdkAdapter null, which leads to -20008.
                int platform = sourceInfo.adSource;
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
                }
            }
            // Failure order is -20008 for a missing or uninitialized adapter, then -20009 when not
            // loaded, -20010 when expired and -20011 when there is no platform ad.
            if (sdkAdapter != null && sdkAdapter.isInitialized()) {
                if (adWrapper.state != OmState.OM_SUCCESS) {
                    adWrapper.onError(-20009, "ERROR_AD_SHOW_NO_LOAD");
                } else if (adWrapper.isExpired()) {
                    adWrapper.onError(-20010, "ERROR_AD_SHOW_EXPIRED");
                } else {
                    AdAdapter2 platformAd = adWrapper.currentAdapter;
                    if (platformAd != null) {
                        CoroutineScope scope = GlobalScope.INSTANCE;
                        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                        // ShowAdTask gets the container and nativeAdView2 to render into, and runs
                        // on the main dispatcher.
                        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ShowAdTask(platformAd, activity, container, nativeAdView2, adWrapper, null));
                    } else {
                        adWrapper.onError(-20011, "ERROR_AD_SHOW_NULL");
                        Unit unit = Unit.INSTANCE;
                    }
                }
            } else {
                adWrapper.onError(-20008, "ERROR_AD_SHOW_SDK_NO_INIT");
            }
        }
        AdPool adPool = nativeAdProvider.pool;
        if (adWrapper != null) {
            adPool.checkPriority(adWrapper);
            bannerAdWrapper = adWrapper;
        } else {
            bannerAdWrapper = null;
            // With nothing taken, the forwarder is handed to the pool for this placement through
            // offerCallback.
            adPool.offerCallback(nativeAdProvider.placement, uiCallback);
        }
        return bannerAdWrapper;
    }

    public NativeAd2(@NotNull String placementId) {
        // Native providers use ad type 4 and a NativeAdData that is built without the placement
        // id.
        super(4, placementId, new NativeAdData());
    }
}
