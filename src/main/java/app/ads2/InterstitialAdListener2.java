/*
 * Receives AnyThink interstitial callbacks for one placement and turns them into calls on its
 * InterstitialAdSource. On a load it first works out a price. It then rejects the load if the
 * placement is already in AdSdkInitializer.loadedPlacements or is flagged as a custom failure.
 * Otherwise it records the placement, sends price and network id, and calls onAdShown last. Load
 * failures and video errors share the same conversion of the SDK error code into an int.
 */
package app.ads2;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.g.bm_2;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.network.admob.AdmobATInterstitialAdapter;

import java.lang.reflect.Field;

import org.jetbrains.annotations.NotNull;

import adcache.AdCacheHolder;

public final class InterstitialAdListener2 implements ATInterstitialListener {
    public final InterstitialAdSource source;
    public final String placementId;

    public InterstitialAdListener2(InterstitialAdSource interstitialAdSource, String str) {
        this.source = interstitialAdSource;
        this.placementId = str;
    }

    @Override
    public void onInterstitialAdClicked(@NotNull ATAdInfo aTAdInfo) {
        this.source.onAdReady();
    }

    @Override
    public void onInterstitialAdClose(@NotNull ATAdInfo aTAdInfo) {
        this.source.onAdClosed();
    }

    @Override
    public void onInterstitialAdVideoEnd(@NotNull ATAdInfo aTAdInfo) {
    }

    @Override
    public void onInterstitialAdVideoStart(@NotNull ATAdInfo aTAdInfo) {
    }

    @Override
    public void onInterstitialAdShow(@NotNull ATAdInfo aTAdInfo) {
        this.source.onAdClicked2();
        // The price info is forwarded only after the show event, converted by AdUtils.toPriceInfo.
        this.source.onBidResult(AdUtils.toPriceInfo(aTAdInfo));
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        AdListenerProxy listener = this.source;
        // The source's revenue is reset before the failure is reported, so a failed load carries
        // no earlier price.
        AdListenerProxy.resetRevenue(listener);

        // 100 is the fallback code. It stays when the error is null, has no code, or has a code
        // that is not an integer; for example "abc" fails parseInt and leaves 100.
        int errorCode = 100;
        try {
            if (adError != null) {
                String code = adError.getCode();
                if (code != null) {
                    errorCode = Integer.parseInt(code);
                }
            }
        } catch (Exception unused) {
        }

        String str = null;
        if (adError != null) {
            str = adError.getDesc();
        }

        listener.onLoadFailed(errorCode, str);
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        // Same code rules as a load failure, but revenue is not reset and the failure goes to
        // onShowFailed.
        int errorCode = 100;
        try {
            if (adError != null) {
                String code = adError.getCode();
                if (code != null) {
                    errorCode = Integer.parseInt(code);
                }
            }
        } catch (Exception unused) {
        }

        String str = null;
        if (adError != null) {
            str = adError.getDesc();
        }
        this.source.onShowFailed(errorCode, str);
    }

    @Override
    public void onInterstitialAdLoaded() {
        InterstitialAdSource target = this.source;

        ATAdStatusInfo aTAdStatusInfo = null;
        ATInterstitial aTInterstitial = target.interstitialAd;
        if (aTInterstitial != null) {
            aTAdStatusInfo = aTInterstitial.checkAdStatus();
        }

        ATAdInfo aTTopAdInfo = null;
        if (aTAdStatusInfo != null) {
            aTTopAdInfo = aTAdStatusInfo.getATTopAdInfo();
        }

        // ecpm stays 0 unless the top ad's mapped network id is 4, so other networks send 0 to
        // onBidPriceUpdated below.
        double ecpm = 0;
        if (aTTopAdInfo != null) {
            if (AdUtils.mapNetworkFirmId(aTTopAdInfo.getNetworkFirmId()) == 4) {
                // read the AdMob unit price from the SDK's private fields
                try{
                    Class<? extends ATAdInfo> aTAdInfoClass = aTTopAdInfo.getClass();
                    Field declaredField = aTAdInfoClass.getDeclaredField("a");
                    declaredField.setAccessible(true);
                    Object o = declaredField.get(aTTopAdInfo);
                    if(o instanceof AdmobATInterstitialAdapter) {
                        AdmobATInterstitialAdapter admobATInterstitialAdapter = (AdmobATInterstitialAdapter) o;
                        bm_2 aTUnitGroupInfo = admobATInterstitialAdapter.getUnitGroupInfo();
                        if(aTUnitGroupInfo != null) {
                            Class<? extends bm_2> aTUnitGroupInfoClass = aTUnitGroupInfo.getClass();
                            declaredField = aTUnitGroupInfoClass.getDeclaredField("K");
                            declaredField.setAccessible(true);
                            ecpm = declaredField.getDouble(aTUnitGroupInfo);
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // !(ecpm > 0) also catches NaN. The first fallback is the source's stored ecpm,
                // then AdUtils.randomPrice with the placement id and bounds 10.5 and 100.5.
                if(!(ecpm > 0)) {
                    ecpm = target.ecpm;
                    if(!(ecpm > 0)) {
                        ecpm = AdUtils.randomPrice(aTTopAdInfo.getPlacementId(), 10.5, 100.5);
                    }
                }
            }
        }
        // The price update runs before the duplicate and custom-failure checks, so a load that is
        // rejected below still updates the price.
        target.onBidPriceUpdated(ecpm);

        if (AdCacheHolder.adSdkInitializer == null) AdCacheHolder.adSdkInitializer = new AdSdkInitializer();
        AdSource cache = AdCacheHolder.adSdkInitializer;
        String str = this.placementId;

        // A placement still in the set was loaded earlier and has not been shown, consumed or
        // reset by a reload since. This load fails with -10009 and the set is left unchanged.
        if (cache instanceof AdSdkInitializer && ((AdSdkInitializer) cache).loadedPlacements.contains(str)) {
            target.onLoadFailed(-10009, "ERROR_LOAD_TWICE_ERROR");
            return;
        }

        if (aTTopAdInfo != null) {
            // A custom failure marks the source unready and fails with code 3 without adding the
            // placement to the set.
            if (AdUtils.isCustomFailure(aTTopAdInfo.getExtInfoMap())) {
                this.source.notifyUnReady();
                this.source.onLoadFailed(3, "load failed custom");
                return;
            }

            if (AdCacheHolder.adSdkInitializer == null) AdCacheHolder.adSdkInitializer = new AdSdkInitializer();
            AdSource t = AdCacheHolder.adSdkInitializer;

            if (t instanceof AdSdkInitializer) {
                AdSdkInitializer initializer = (AdSdkInitializer) t;
                String placementId = this.source.placementId;
                // Once recorded, any further load callback for this placement fails with -10009
                // until InterstitialAdSource removes the id.
                initializer.loadedPlacements.add(placementId);
            }
            // The raw firm id 2, taken before mapping, uses the price worked out above; any other
            // id uses the SDK's own ecpm.
            boolean equal = aTTopAdInfo.getNetworkFirmId() == 2;

            if (equal){
                this.source.setPrice(ecpm);
            } else{
                this.source.setPrice(aTTopAdInfo.getEcpm());
            }
            this.source.onNetworkFirmId(AdUtils.mapNetworkFirmId(aTTopAdInfo.getNetworkFirmId()));
            this.source.onAdShown();
            return;
        }

        this.source.onLoadFailed(2, "load failed");
    }
}
