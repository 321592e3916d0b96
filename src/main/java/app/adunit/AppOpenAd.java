package app.adunit;

import android.app.Activity;

import adcallback.OmCallback;
import adinfo.AdInfo;
import adinfo.AdSourceInfo;
import ads.AdEventForwarder;
import ads.AdProvider;
import ads2.AdPlacement;
import adunit.AdBase;
import app.ads.state.AdState;
import app.ads2.AdCallback;
import app.ads2.AdController;
import app.ads2.AdUtils;
import app.ads2.AuctionManager;
import app.ads2.NativeAdLoader;
import app.ads2.OmState;
import app.ads2.ShowAdTimerTask;
import app.ads2.WaterfallUnitLoader;
import app.common2.Analytics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * The app-open ad of open_screen_2: AdMob app-open or TopOn splash ads from the app-open pool,
 * shown full screen over the activity.
 */
public final class AppOpenAd extends AdProvider<AdBase<NativeAdLoader, WaterfallUnitLoader>> {

    public AppOpenAd() {
        super(2, "open_screen_2", new AdBase<>(new NativeAdLoader("open_screen_2")));
    }

    /**
     * Shows the best loaded app-open ad. Without one the listener gets NO_READY; the checks and
     * their codes are those of the interstitial placements.
     */
    @Override
    public void showAd(Activity activity, String placementId, Analytics.AdListener2 eventListener) {
        if (getPriceInfo() == null) {
            eventListener.reportState(0, AdState.NO_READY, placementId);
            return;
        }
        NativeAdLoader factory = this.ad.factory;
        AdEventForwarder uiCallback = new AdEventForwarder((AdProvider) this, eventListener, placementId);
        WaterfallUnitLoader session = (WaterfallUnitLoader) factory.takeAd(uiCallback);
        if (session == null) {
            return;
        }
        session.adSettings = uiCallback;
        AdInfo report = session.report;
        report.tag = AdPlacement.Helpers.resolveGroup(placementId);
        AdUtils.prepare(report);
        AdSourceInfo source = session.source;
        AdCallback sdk = source != null ? AuctionManager.sdkOf(source.adSource) : null;
        if (sdk == null || !sdk.isInitialized()) {
            session.onError(-20008, "ERROR_AD_SHOW_SDK_NO_INIT");
        } else if (session.state != OmState.OM_SUCCESS) {
            session.onError(-20009, "ERROR_AD_SHOW_NO_LOAD");
        } else if (session.isExpired()) {
            session.onError(-20010, "ERROR_AD_SHOW_EXPIRED");
        } else {
            AdController controller = session.activeLoader;
            if (controller != null) {
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                        new ShowAdTimerTask(session, controller, activity, null));
            } else {
                session.onError(-20011, "ERROR_AD_SHOW_NULL");
            }
        }
        factory.pool.checkPriority(session);
    }

    /** Records for the placement's group that the screen gave up before an app-open ad was ready. */
    public void logError(String placementId) {
        Analytics.sendEvent(AdPlacement.Helpers.toShowEventName(AdPlacement.Helpers.resolveGroup(placementId)), "no_ready");
    }
}
