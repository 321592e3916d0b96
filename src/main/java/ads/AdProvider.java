/*
 * Base for ad providers that wrap one ad unit and its factory. It loads through the factory's
 * loader, exposes the revenue of the session ready in the pool, and maps SDK error codes to
 * AdState values. loadAd stores a listener and reports loading, success or a mapped failure to it
 * through an OmCallback. AdEventForwarder uses the same mapError for load failures. Nothing is
 * loaded while AdsGlobals.loadEnabled is false.
 */
package ads;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import adcallback.OmCallback;
import adinfo.AdInfo;
import app.ads2.OmState;
import app.ads.state.AdLoader2;
import app.ads.state.AdState;
import app.ads.state.AdStateListener;
import app.ads.state.LoadTiming;
import app.ads2.AdFactory;
import app.ads2.AdSession;
import app.ads2.AdsGlobals;
import app.ads2.RetryDelayTask;
import app.ads2.AdConfig2;
import adunit.AdBase;
import errors.AdError;
import app.lifecycle.Destroyable;
import ads2.AdPlacement;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;


import org.jetbrains.annotations.NotNull;

public abstract class AdProvider<AD extends AdBase<?, ?>> extends AdLoader2<Destroyable> {

    /**
     * The ad unit given to the constructor; its factory supplies the pool, placement and loader
     * used here and by subclasses.
     */
    @NotNull
    public final AD ad;

    /**
     * Codes -20007, -20009, -20010 and -20011 give NO_READY; -10006 gives LOAD_ERROR, -10001
     * NO_NETWORK and -10004 LOAD_TIMEOUT. A null error gives SUCCESS, and every other code, such
     * as -20008 or -10005, gives PLATFORM_ERROR.
     */
    @NotNull
    public static AdState mapError(AdError error) {
        Integer errorCode = error != null ? error.code : null;
        boolean isAilgInternal = (errorCode != null && errorCode.intValue() == -20007) || (errorCode != null && errorCode.intValue() == -20009);
        if ((isAilgInternal || (errorCode != null && errorCode.intValue() == -20010)) || (errorCode != null && errorCode.intValue() == -20011)) {
            return AdState.NO_READY;
        }
        return (errorCode == null || errorCode.intValue() != -10006)
                ? (errorCode == null || errorCode.intValue() != -10001)
                ? (errorCode == null || errorCode.intValue() != -10004)
                ? errorCode == null ? AdState.SUCCESS : AdState.PLATFORM_ERROR
                : AdState.LOAD_TIMEOUT
                : AdState.NO_NETWORK
                : AdState.LOAD_ERROR;
    }

    /**
     * Ready means only that ads are enabled, which they are while the user has no subscription.
     */
    public static boolean isSdkReady() {
        return AdsGlobals.loadEnabled;
    }

    @Override
    public final void onPlacementChanged(@NotNull String placement) {
        // The placement is reduced to its group before it reaches the factory's onLoadFailed.
        String group = AdPlacement.Helpers.resolveGroup(placement);
        this.ad.factory.onLoadFailed(group);
    }

    /**
     * Returns the revenue from the available session's report. Returns -1.0 when the SDK is not
     * ready or no report is available.
     */
    public final double getRevenue() {
        if (isSdkReady()) {
            LoadTiming loadTiming = getPriceInfo();
            if (loadTiming != null) {
                return loadTiming.lastLoadTime;
            }
        }
        return -1.0d;
    }

    /**
     * Builds a new LoadTiming on each call, with lastLoadTime holding the revenue of the pool's
     * available session. Returns null when no session is available or it has no report, which
     * FullscreenAd reads as nothing ready to show.
     */
    public final LoadTiming getPriceInfo() {
        AdInfo adInfo;
        AdFactory adFactory = this.ad.factory;
        AdSession availableSession = adFactory.pool.getAvailable(adFactory.placement);
        LoadTiming priceInfo = null;
        if (availableSession != null) {
            adInfo = availableSession.report;
        } else {
            adInfo = null;
        }
        if (adInfo != null) {
            priceInfo = new LoadTiming();
            priceInfo.lastLoadTime = adInfo.revenue;
        }
        return priceInfo;
    }

    public final void loadAd(boolean isFirstLoad, @NotNull AdStateListener adStateListener) {
        // The listener is stored before the readiness check, so with loading disabled it is
        // replaced but hears nothing.
        this.listener = adStateListener;
        if (isSdkReady()) {
            OmCallback omCallback = new OmCallback() {
                @Override
                public final void onOmResult(OmState result, AdError error) {
                    OmState success = OmState.OM_SUCCESS;
                    AdLoader2 adLoader2 = AdProvider.this;
                    // A non-success result sends the state mapError derives from the error instead
                    // of SUCCESS.
                    if (result != success) {
                        adLoader2.getClass();
                        AdState mapError = AdProvider.mapError(error);
                        AdState platformError = AdState.PLATFORM_ERROR;
                        AdStateListener adStateListener2 = adLoader2.listener;
                        if (adStateListener2 != null) {
                            adStateListener2.onStateChanged(mapError);
                        }
                        return;
                    }
                    AdStateListener adStateListener3 = adLoader2.listener;
                    if (adStateListener3 != null) {
                        adStateListener3.onStateChanged(AdState.SUCCESS);
                    }
                }

                @Override
                public final void onOmStatus(OmState result) {
                    // Status updates only ever report SUCCESS; every other status is ignored.
                    if (result == OmState.OM_SUCCESS) {
                        AdStateListener adStateListener2 = AdProvider.this.listener;
                        if (adStateListener2 != null) {
                            adStateListener2.onStateChanged(AdState.SUCCESS);
                        }
                    }
                }

                @Override
                public final void onOmLoading() {
                    AdStateListener adStateListener2 = AdProvider.this.listener;
                    if (adStateListener2 != null) {
                        adStateListener2.onStateChanged(AdState.LOADING);
                    }
                }
            };
            AD ad = this.ad;
            ad.getClass();
            AdConfig2 sdkConfig = AdsGlobals.sessionHolder;
            // Without a session holder the load fails at once with code -10005, which mapError
            // turns into PLATFORM_ERROR.
            if (sdkConfig == null) {
                omCallback.onOmResult(OmState.OM_FAILED, new AdError(-10005, "ERROR_LOAD_NONE_SDK_INIT"));
                return;
            }
            AdFactory adFactory = ad.factory;
            adFactory.getClass();
            // Calendar field 12 is MINUTE
            if (AdsGlobals.loadEnabled && !isFirstLoad && AdsGlobals.showing && Calendar.getInstance().get(12) == 0) {
                // Only repeat loads take this path, while loading is enabled, the showing flag is
                // set and the minute is 0; RetryDelayTask then runs on the IO dispatcher with the
                // same callback.
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new RetryDelayTask(adFactory, isFirstLoad, omCallback).invoke(continuation));
            } else {
                // Every other case asks the factory's loader directly for its placement.
                adFactory.loader.requestAd(adFactory.placement, isFirstLoad, omCallback);
            }
        }
    }

    /**
     * adType goes to AdLoader2, and ad is kept for all later access to the factory.
     */
    public AdProvider(@NotNull int adType, @NotNull String placementId, @NotNull AD ad) {
        super(adType);
        this.ad = ad;
    }
}
