package ads;

import android.app.Activity;
import android.view.ViewGroup;

import em.j_2;

import java.util.HashMap;

import jp.e1_2;
import jp.t0_2;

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
import adsdk.LoadStatus;
import adsdk.PlatformAd;
import adsdk.PrimarySdkAdapter;
import adsdk.SdkAdapter;
import adsdk.SecondarySdkAdapter;
import app.ads2.ShowAdTask;
import adsdk.TertiarySdkAdapter;
import adunit.NativeAdData;
import adview.NativeAdView2;
import ads2.AdPlacement;

public final class NativeAd2 extends AdProvider<NativeAdData> {

    /**
     * Returns the wrapper taken from the pool, even when showing it failed. When the pool has
     * none, it returns null and hands uiCallback to the pool with offerCallback. Unlike the
     * fullscreen path, there is no report check before taking.
     */
    public final BannerLoader showInView(@NotNull Activity activity, @NotNull ViewGroup container, @NotNull NativeAdView2 nativeAdView2, @NotNull String placementId, @NotNull AdController controller) {
        BannerLoader bannerAdWrapper;
        NativeAdData nativeAdData = (NativeAdData) this.ad;
        j_2<HashMap<String, String>> groupMap = AdPlacement.groupMap;
        String adGroupPlacement = AdPlacement.Helpers.resolveGroup(placementId);
        AdEventForwarder uiCallback = new AdEventForwarder((AdProvider) this, controller, placementId);
        InterstitialProvider nativeAdProvider = (InterstitialProvider) nativeAdData.factory;
        BannerLoader adWrapper = (BannerLoader) nativeAdProvider.takeAd(uiCallback);
        // Stays null for any platform other than 4, 11 or 26, which leads to -20008.
        SdkAdapter sdkAdapter = null;
        if (adWrapper != null) {
            adWrapper.callback = uiCallback;
            AdInfo report = adWrapper.report;
            report.placementName = adGroupPlacement;
            AdUtils.prepare(report);
            AdSourceInfo sourceInfo = adWrapper.sourceInfo;
            if (sourceInfo != null) {
                int platform = sourceInfo.platform;
                if (platform == 4) {
                    if (AdCacheHolder.primaryAdapter == null) {
                        AdCacheHolder.primaryAdapter = new PrimarySdkAdapter();
                    }
                    sdkAdapter = AdCacheHolder.primaryAdapter;
                } else if (platform == 11) {
                    if (AdCacheHolder.secondaryAdapter == null) {
                        AdCacheHolder.secondaryAdapter = new SecondarySdkAdapter();
                    }
                    sdkAdapter = AdCacheHolder.secondaryAdapter;
                } else if (platform == 26) {
                    if (AdCacheHolder.tertiaryAdapter == null) {
                        AdCacheHolder.tertiaryAdapter = new TertiarySdkAdapter();
                    }
                    sdkAdapter = AdCacheHolder.tertiaryAdapter;
                }
            }
            // The checks run in the same order as the fullscreen path, so the same error code wins
            // when several conditions fail.
            if (sdkAdapter != null && sdkAdapter.isInitialized()) {
                if (adWrapper.loadStatus != LoadStatus.OM_SUCCESS) {
                    adWrapper.reportShowError(-20009, "ERROR_AD_SHOW_NO_LOAD");
                } else if (adWrapper.isExpired()) {
                    adWrapper.reportShowError(-20010, "ERROR_AD_SHOW_EXPIRED");
                } else {
                    PlatformAd platformAd = adWrapper.platformAd;
                    if (platformAd != null) {
                        e1_2 scope = e1_2.n;
                        qp.c_2 defaultDispatcher = t0_2.a;
                        // ShowAdTask receives the container and view to render into. It runs after
                        // this method returns.
                        jp.e_2.b(scope, op.t_2.a, 0, new ShowAdTask(platformAd, activity, container, nativeAdView2, adWrapper, null), 2);
                    } else {
                        adWrapper.reportShowError(-20011, "ERROR_AD_SHOW_NULL");
                        Unit unit = Unit.INSTANCE;
                    }
                }
            } else {
                adWrapper.reportShowError(-20008, "ERROR_AD_SHOW_SDK_NO_INIT");
            }
        }
        AdPool adPool = nativeAdProvider.pool;
        if (adWrapper != null) {
            // Priority is checked for every taken wrapper, whether it was shown or failed.
            adPool.checkPriority(adWrapper);
            bannerAdWrapper = adWrapper;
        } else {
            bannerAdWrapper = null;
            adPool.offerCallback(nativeAdProvider.placement, uiCallback);
        }
        return bannerAdWrapper;
    }

    public NativeAd2(@NotNull String placementId) {
        // Uses adType 4. Unlike FullscreenAd, the placement id is not given to the ad data.
        super(4, placementId, new NativeAdData());
    }
}
