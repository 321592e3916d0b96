/*
 * Receives com.anythink splash ad events for a SplashAdLoader and turns them into that loader's
 * callbacks. On load, it works out a price and rejects a second load of the same placement, using
 * the shared AdSdkInitializer set. It then either reports a custom failure, or records the
 * placement, sets the price and firm id and signals onAdShown. No-ad errors become load failures
 * with a parsed numeric code, and dismiss hides the splash container before forwarding.
 */
package app.ads2;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.g.bm_2;
import com.anythink.network.admob.AdmobATSplashAdapter;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;

import java.lang.reflect.Field;

import adcache.AdCacheHolder;

import org.jetbrains.annotations.NotNull;

public final class SplashAdListener implements ATSplashExListener {
    public final SplashAdLoader owner;
    public final String placementId;

    @Override
    public final void onAdDismiss(@NotNull ATAdInfo info,
                            @NotNull ATSplashAdExtraInfo extra) {
        SplashAdLoader loader = owner;
        View splashContainer = loader.splashContainer;
        // The container may be unset, in which case only onAdClosed is sent.
        if (splashContainer != null) {
            splashContainer.setVisibility(View.GONE);
        }
        loader.onAdClosed();
    }

    @Override
    public final void onAdLoaded(boolean isTimeout) {
        SplashAdLoader loader = owner;
        ATSplashAd splashAd = loader.splashAd;
        ATAdInfo adInfo = null;
        ATAdStatusInfo status = null;
        if (splashAd != null) status = splashAd.checkAdStatus();
        if (status != null) adInfo = status.getATTopAdInfo();
        double price = 0.0;
        // A price is sought only when the mapped firm id is 4. The order is: reflection on the ad
        // info's adapter, then the loader's floorPrice, then AdUtils.randomPrice called with the
        // placement id, 10.5 and 100.5. For any other network, price stays 0 here.
        if (adInfo != null && AdUtils.mapNetworkFirmId(adInfo.getNetworkFirmId()) == 4) {
            // read the AdMob bid price from the adapter's unit group info via reflection
            try {
                // The field names a and K refer to the SDK's internal classes. If either is
                // missing or holds another type, the catch sets price back to 0 and the fallbacks
                // below apply.
                Field f = adInfo.getClass().getDeclaredField("a");
                f.setAccessible(true);
                Object object = null;
                object = f.get(adInfo);
                if (object instanceof AdmobATSplashAdapter) {
                    bm_2 ad = ((AdmobATSplashAdapter) object).getUnitGroupInfo();
                    if (ad != null) {
                        Field f2 = ad.getClass().getDeclaredField("K");
                        f2.setAccessible(true);
                        price = f2.getDouble(ad);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                price = 0.0;
            }
            // Written as !(price > 0.0) so that a NaN read from the field falls back just like
            // zero or a negative value.
            if (!(price > 0.0)) {
                price = loader.floorPrice;
                if (!(price > 0.0)) {
                    price = AdUtils.randomPrice(adInfo.getPlacementId(), 10.5, 100.5);
                }
            }

        }
        // The price is sent to the owner before the duplicate check, so it is reported even when
        // this load is then rejected.
        owner.onBidPriceUpdated(price);
        // The shared initializer is created lazily both here and below, whichever runs first.
        if (AdCacheHolder.adSdkInitializer == null) {
            AdCacheHolder.adSdkInitializer = new AdSdkInitializer();
        }

        AdSdkInitializer init = AdCacheHolder.adSdkInitializer;
        boolean enable = false;
        if (init instanceof AdSdkInitializer) {
            // The check reads this listener's placementId, while the add below stores the
            // loader's, so a repeat is caught only when both hold the same id.
            enable = init.loadedPlacements.contains(placementId);
        }

        // A placement already recorded fails with -10009 and goes no further, so it is neither
        // re-added nor priced.
        if (enable) {
            owner.onLoadFailed(-10009, "ERROR_LOAD_TWICE_ERROR");
            return;
        }

        // With no ad info, code 2 "load failed" is reported and nothing is recorded.
        if (adInfo != null) {
            // When AdUtils.isCustomFailure accepts the ext info map, the loader is marked unready
            // and fails with code 3, and the placement is not recorded.
            if (AdUtils.isCustomFailure(adInfo.getExtInfoMap())) {
                loader.notifyUnReady();
                loader.onLoadFailed(3, "load failed custom");
            } else {
                if (AdCacheHolder.adSdkInitializer == null) {
                    AdCacheHolder.adSdkInitializer = new AdSdkInitializer();
                }
                init = AdCacheHolder.adSdkInitializer;
                if (init instanceof AdSdkInitializer) {
                    init.loadedPlacements.add(loader.placementId);
                }
                // The raw firm id is tested here, while the price search above tested the mapped
                // one. Raw id 2 takes the price worked out above, and any other id takes the SDK's
                // eCPM.
                boolean iadsAdmob = adInfo.getNetworkFirmId() == 2;
                if (iadsAdmob) loader.setPrice(price);
                else loader.setPrice(adInfo.getEcpm());
                loader.onNetworkFirmId(AdUtils.mapNetworkFirmId(adInfo.getNetworkFirmId()));
                loader.onAdShown();
            }
        } else loader.onLoadFailed(2, "load failed");
    }

    @Override
    public final void onAdShow(@NotNull ATAdInfo info) {
        SplashAdLoader loader = owner;
        loader.onAdClicked2();
        // The shown ad's info is converted by AdUtils.toPriceInfo and passed on as the bid result.
        loader.onBidResult(AdUtils.toPriceInfo(info));
    }

    @Override
    public final void onAdClick(@NotNull ATAdInfo info) {
        owner.onAdReady();
    }

    @Override
    public final void onNoAdError(AdError error) {
        SplashAdLoader loader = owner;
        AdListenerProxy.resetRevenue(loader);
        // The default 100 is kept when the error is null, has no code, or its code does not parse:
        // a code of "2001" gives 2001, and a non-numeric code gives 100.
        int errorCode = 100;
        if (error != null) {
            try {
                String codeStr = error.getCode();
                if (codeStr != null) errorCode = Integer.parseInt(codeStr);
            } catch (Exception ignored) {
            }
        }
        String desc = null;
        if (error != null) desc = error.getDesc();
        loader.onLoadFailed(errorCode, desc);
    }

    @Override
    public final void onAdLoadTimeout() {
        SplashAdLoader loader = owner;
        // A timeout only resets the recorded revenue, and no failure callback is sent from here.
        AdListenerProxy.resetRevenue(loader);
    }

    @Override
    public final void onDeeplinkCallback(@NotNull ATAdInfo info, boolean isSuccess) {
    }

    @Override
    public final void onDownloadConfirm(@NotNull Context context,
                                  @NotNull ATAdInfo info,
                                  @NotNull ATNetworkConfirmInfo networkConfirmInfo) {
    }

    public SplashAdListener(SplashAdLoader loader, String placementId) {
        owner = loader;
        this.placementId = placementId;
    }

}
