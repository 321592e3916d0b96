package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ads2.AdUnitConfig;
import adview.NativeAdView2;
import app.ads.state.AdLoader2;
import app.ads.state.AdState;
import app.ads2.AdConfig2;
import app.ads2.AdPriorityMap;
import app.ads2.AdSession;
import app.ads2.AdsGlobals;
import app.ads2.BannerLoader;
import app.ads2.NativeBannerLoader;
import app.common2.Analytics;
import config.AdConfig;
import kotlin.Unit;

/**
 * Each placement kind loads through the app's waterfall (the ad config of AdUnitConfig) and shows
 * its ad through the SDK stand-ins; closing or failing hands control back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementsTest {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        AdsGlobals.sessionHolder = new AdConfig2();
        AdConfig config = new AdConfig();
        config.ads = (List<AdConfig.AdPlacement>) AdUnitConfig.createAdConfigs().getSecond();
        AdsGlobals.cacheHolder = new AdPriorityMap(config);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.ads.nofill");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Records how a placement's show went, as the app's screens do. */
    private static final class Recorder extends Analytics.AdListener2 {
        int shown;
        int closed;
        AdState failure;

        Recorder() {
            super(6);
        }

        @Override
        public void loadAd(String placement) {
            super.loadAd(placement);
            shown++;
        }

        @Override
        public void reportState(int adType, AdState state, String placement) {
            super.reportState(adType, state, placement);
            failure = state;
        }

        @Override
        public void onPause() {
            closed++;
        }
    }

    private static final class NoopCallback implements adcallback.AdCallback {
        public void onAdReady() {}
        public void onAdClicked() {}
        public void onAdOpened() {}
        public void onAdClose() {}
        public void onAdReward() {}
        public void onAdErrorInfo(adinfo.AdInfo adInfo) {}
        public void onLoadFailed(errors.AdError adError) {}
        public void onPaid(adinfo.AdInfo adInfo, double revenue) {}
    }

    @Test
    public void interstitialShowsAtOpenFileAndClosingGoesOn() throws Exception {
        AdShowHelper.INSTANCE.registerAds();
        await(() -> AdShowHelper.INSTANCE.getInterAppPosition().getRevenue() > -1.0);
        int[] resumed = {0};
        Boolean shown = AdShowHelper.INSTANCE.showAd(activity, "open_file_1", "open_file_2", "open_file", false,
                () -> {
                    resumed[0]++;
                    return Unit.INSTANCE;
                });
        assertEquals(Boolean.TRUE, shown);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals(0, resumed[0]);
        ad.dismiss();
        await(() -> resumed[0] > 0);
        assertEquals(1, resumed[0]);
    }

    @Test
    public void withoutAnAdTheCallerIsResumedAtOnce() throws Exception {
        // Ads left over from other tests are taken first, so nothing is ready to show.
        while (AdShowHelper.INSTANCE.getInterAppPosition().ad.factory.takeAd(new NoopCallback()) != null) {
        }
        while (NativeAdLoader.nativePlacement.ad.factory.takeAd(new NoopCallback()) != null) {
        }
        System.setProperty("stub.ads.nofill", "true");
        AdShowHelper.INSTANCE.registerAds();
        await(() -> false);
        int[] resumed = {0};
        Boolean shown = AdShowHelper.INSTANCE.showAd(activity, "close_file_1", "close_file_2", "close_file", false,
                () -> {
                    resumed[0]++;
                    return Unit.INSTANCE;
                });
        assertNull(shown);
        assertEquals(1, resumed[0]);
    }

    @Test
    public void appOpenAdIsPublishedAndShownAtStart() throws Exception {
        MutableLiveData<AdLoader2<?>> result = new MutableLiveData<>();
        AppOpenAdManager.INSTANCE.setStartTime(System.currentTimeMillis());
        AppOpenAdManager.INSTANCE.resetState(AdRevenueTracker.AutoRunTrigger.Interact, (MutableLiveData) result);
        await(() -> result.getValue() != null);
        AdLoader2<?> ad = result.getValue();
        assertNotNull(ad);
        Recorder recorder = new Recorder();
        assertTrue(AppOpenAdManager.INSTANCE.openAd(activity, ad, recorder));
        await(() -> recorder.shown > 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        await(() -> recorder.closed > 0);
        assertEquals(1, recorder.closed);
    }

    @Test
    public void bannerFillsItsContainerOnHome() throws Exception {
        AdRevenueTracker.checkAndRegisterAds();
        await(() -> NoopAdListener.fallbackLoader.getRevenue() > -1.0);
        FrameLayout container = new FrameLayout(activity);
        Recorder recorder = new Recorder();
        AdSession banner = AdViewShowerKt.showAdInGroup(activity, container, () -> new NativeAdView2(activity),
                "home_banner_2", "home_banner", true, recorder);
        assertTrue(banner instanceof NativeBannerLoader);
        await(() -> container.getChildCount() > 0 && recorder.shown > 0);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void nativeAdFillsTheLanguageScreenTemplate() throws Exception {
        NativeAdLoader.nativePlacement.loadAd(true, NativeAdLoader.INSTANCE);
        await(() -> NativeAdLoader.nativePlacement.getRevenue() > -1.0);
        FrameLayout container = new FrameLayout(activity);
        Recorder recorder = new Recorder();
        BannerLoader loader = NativeAdLoader.loadNativeAd(activity, container, new LargeNativeViewFactory(activity),
                "language_select_2", true, recorder);
        assertNotNull(loader);
        await(() -> container.getChildCount() > 0 && recorder.shown > 0);
        assertEquals(1, container.getChildCount());
        assertFalse(recorder.failure != null);
    }
}
