package ads;

import android.app.Activity;

import em.j_2;

import adcache.AdCacheHolder;
import adinfo.AdInfo;
import adinfo.AdSourceInfo;
import adloader.AdState;
import app.ads.state.LoadTiming;
import app.ads2.AdPool;
import app.ads2.AdUtils;
import adsdk.LoadStatus;
import app.ads2.NativeAdProvider;
import app.ads2.NativeAdWrapper;
import adsdk.PlatformAd;
import adsdk.PrimarySdkAdapter;
import adsdk.SdkAdapter;
import adsdk.SecondarySdkAdapter;
import app.ads2.ShowAdCoroutine2;
import adsdk.TertiarySdkAdapter;
import adunit.FullscreenAdData;
import app.common2.Analytics;
import ads2.AdPlacement;

import java.util.HashMap;

import jp.e1_2;
import jp.t0_2;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class FullscreenAd extends AdProvider<FullscreenAdData> {

    @Override
    public final void showAd(@NotNull Activity activity, @NotNull String placementId, @NotNull Analytics.AdListener2 eventListener) {
        // Showing only starts when the pool has an available session with a report. Otherwise the
        // listener gets NO_READY with code 0.
        LoadTiming priceInfo = getPriceInfo();
        if (priceInfo != null) {
            FullscreenAdData fullscreenAdData = (FullscreenAdData) this.ad;
            j_2<HashMap<String, String>> groupMap = AdPlacement.groupMap;
            String adGroupPlacement = AdPlacement.Helpers.resolveGroup(placementId);
            AdEventForwarder uiCallback = new AdEventForwarder((AdProvider) this, eventListener, placementId);
            NativeAdProvider nativeAdProvider = (NativeAdProvider) fullscreenAdData.factory;
            // takeAd may return null. In that case nothing is shown and no error is reported.
            NativeAdWrapper nativeAdWrapper = (NativeAdWrapper) nativeAdProvider.takeAd(uiCallback);
            if (nativeAdWrapper != null) {
                nativeAdWrapper.callback = uiCallback;
                AdInfo report = nativeAdWrapper.report;
                // The resolved group is written into the report before prepare runs on it.
                report.placementName = adGroupPlacement;
                AdUtils.prepare(report);
                AdSourceInfo sourceInfo = nativeAdWrapper.sourceInfo;
                SdkAdapter sdkAdapter;
                if (sourceInfo != null) {
                    int platform = sourceInfo.platform;
                    // Adapters are created on first use and cached in AdCacheHolder statics. A
                    // platform other than 4, 11 or 26, or a missing sourceInfo, leaves no adapter
                    // and leads to -20008.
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
                    } else {
                        sdkAdapter = null;
                    }
                } else {
                    sdkAdapter = null;
                }
                // The checks run in order: adapter initialised (-20008), loaded (-20009), not
                // expired (-20010), platform ad present (-20011). mapError turns the last three
                // into NO_READY and -20008 into PLATFORM_ERROR.
                if (sdkAdapter != null && sdkAdapter.isInitialized()) {
                    if (nativeAdWrapper.loadStatus != LoadStatus.OM_SUCCESS) {
                        nativeAdWrapper.reportShowError(-20009, "ERROR_AD_SHOW_NO_LOAD");
                    } else if (nativeAdWrapper.isExpired()) {
                        nativeAdWrapper.reportShowError(-20010, "ERROR_AD_SHOW_EXPIRED");
                    } else {
                        PlatformAd platformAd = nativeAdWrapper.platformAd;
                        if (platformAd != null) {
                            e1_2 scope = e1_2.n;
                            qp.c_2 defaultDispatcher = t0_2.a;
                            // The show is launched asynchronously, so this method returns before
                            // the ad appears.
                            jp.e_2.b(scope, op.t_2.a, 0, new ShowAdCoroutine2(nativeAdWrapper, platformAd, activity, null), 2);
                        } else {
                            nativeAdWrapper.reportShowError(-20011, "ERROR_AD_SHOW_NULL");
                            Unit unit = Unit.INSTANCE;
                        }
                    }
                } else {
                    nativeAdWrapper.reportShowError(-20008, "ERROR_AD_SHOW_SDK_NO_INIT");
                }
            }
            // Priority is checked for every taken wrapper, whether it was shown or failed.
            if (nativeAdWrapper != null) {
                AdPool adPool = nativeAdProvider.pool;
                adPool.checkPriority(nativeAdWrapper);
            }
        } else {
            eventListener.reportState(0, AdState.NO_READY, placementId);
        }
    }

    public FullscreenAd(@NotNull String placementId) {
        super(3, placementId, new FullscreenAdData(placementId));
    }
}
