/*
 * Handles the outcome of one native ad request for a NativeAdAdapter. A failure becomes an integer
 * code and is passed on. A success reads the top ad info from the adapter's ATNative and reports a
 * bid price. It then fails the load if the unit id is already in the shared AdSdkInitializer's
 * loadedPlacements, if there is no top ad, or if AdUtils.isCustomFailure flags the winner.
 * Otherwise it records the adapter's placement as loaded, sets the price and network firm id, and
 * calls onAdShown.
 */
package app.ads2;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;

import adcache.AdCacheHolder;

import java.util.Map;

public final class NativeLoadListener
        implements ATNativeNetworkListener {
    public final NativeAdAdapter adapter;
    public final String unitId;

    public NativeLoadListener(NativeAdAdapter adapter, String unitId) {
        this.adapter = adapter;
        this.unitId = unitId;
    }

    @Override
    public final void onNativeAdLoadFail(AdError error) {
        AdListenerProxy.resetRevenue(adapter);
        // 100 is the fallback when the error is null, has no code, or has a code that is not an
        // integer; for example, code "2001" gives 2001 and "abc" gives 100.
        int errorCode = 100;
        if (error != null) {
            try {
                String code = error.getCode();
                if (code != null) {
                    errorCode = Integer.parseInt(code);
                }
            } catch (Exception exception) {
                errorCode = 100;
            }
        }
        this.adapter.onLoadFailed(errorCode, error != null ? error.getDesc() : null);
    }

    @Override
    public final void onNativeAdLoaded() {
        NativeAdAdapter adapter = this.adapter;
        ATNative nativeAd = adapter.nativeLoader;
        Map<String, Object> extInfoMap = null;
        ATAdInfo atAdInfo = null;
        if (nativeAd != null) {
            ATAdStatusInfo statusInfo = nativeAd.checkAdStatus();
            if (statusInfo != null)
                atAdInfo = statusInfo.getATTopAdInfo();
        }
        double priceFromInfo = 0.0;
        // Only a winner whose mapped firm id is 4 gets a price here. The adapter keeps any
        // positive price it already has; otherwise it takes AdUtils.randomPrice for the placement
        // with bounds 2.5 and 20.5. Every other case reports 0.0.
        if (atAdInfo != null)
            if (AdUtils.mapNetworkFirmId(atAdInfo.getNetworkFirmId()) == 4) {
                if (!(adapter.price > 0.0))
                    adapter.price = AdUtils.randomPrice(atAdInfo.getPlacementId(), 2.5, 20.5);
                priceFromInfo = adapter.price;
            }
        adapter.onBidPriceUpdated(priceFromInfo);
        // The shared AdSdkInitializer is created lazily in AdCacheHolder; its loadedPlacements set
        // marks which units have already loaded.
        if (AdCacheHolder.adSdkInitializer == null)
            AdCacheHolder.adSdkInitializer = new AdSdkInitializer();
        AdSdkInitializer initializer = AdCacheHolder.adSdkInitializer;
        boolean loadedTwice = false;
        if (initializer instanceof AdSdkInitializer)
            if (initializer.loadedPlacements.contains(this.unitId)) {
                loadedTwice = true;
            }
        // A unit id already in loadedPlacements fails with -10009 before the winner is checked at
        // all.
        if (loadedTwice) {
            adapter.onLoadFailed(-10009, "ERROR_LOAD_TWICE_ERROR");
            return;
        }
        if (atAdInfo != null) {
            // A winner that is the app's own custom network fails the load with code 3. The top ad is
            // read once more, and if it still is, getNativeAd() is called and its result dropped.
            if (AdUtils.isCustomFailure(atAdInfo.getExtInfoMap())) {

                adapter.notifyUnReady();
                ATNative nativeAd1 = adapter.nativeLoader;

                if (nativeAd1 != null) {
                    ATAdStatusInfo statusInfo1 = nativeAd1.checkAdStatus();
                    if (statusInfo1 != null) {
                        ATAdInfo topAdInfo = statusInfo1.getATTopAdInfo();
                        if (topAdInfo != null) {
                            extInfoMap = topAdInfo.getExtInfoMap();
                        }
                    }
                }
                if (AdUtils.isCustomFailure(extInfoMap)) {

                    ATNative nativeAd2 = adapter.nativeLoader;
                    if (nativeAd2 != null) {
                        nativeAd2.getNativeAd();
                    }
                }
                adapter.onLoadFailed(3, "load failed custom");
                return;
            }
            // The placement is recorded only after the custom-failure check, so a rejected winner
            // leaves no entry in loadedPlacements.
            if (AdCacheHolder.adSdkInitializer == null)
                AdCacheHolder.adSdkInitializer = new AdSdkInitializer();
            AdSdkInitializer loadedInitializer = AdCacheHolder.adSdkInitializer;
            if (loadedInitializer instanceof AdSdkInitializer) {
                String placementId = adapter.placementId;
                loadedInitializer.loadedPlacements.add(placementId);
            }

            // Firm id 2 keeps the adapter's stored price; any other network uses the winner's
            // eCPM.
            if (atAdInfo.getNetworkFirmId() == 2) {
                adapter.setPrice(adapter.price);
            } else {
                double tempPrice = atAdInfo.getEcpm();
                adapter.setPrice(tempPrice);
            }

            adapter.onNetworkFirmId(AdUtils.mapNetworkFirmId(
                    atAdInfo.getNetworkFirmId()));
            adapter.onAdShown();
        } else {
            // A missing top ad info fails with code 2.
            adapter.onLoadFailed(2, "load failed");
        }
    }
}
