package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import java.util.ArrayList;
import java.util.Arrays;

import com.selravex.allpdf.view.AppRoute;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adcallback.OmCallback;
import adinfo.AdSourceInfo;
import config.AdConfig;
import errors.AdError;

/**
 * The interstitial waterfall (InterstitialSlotPool -> BannerAdapterFactory -> NativeAdWrapper) over
 * the SDK stand-ins: sources are tried from the highest price down until one fills.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterfallTest {
    @Rule
    public final AppRoute.AdsLoad adsLoad = new AppRoute.AdsLoad();

    private final OmState[] result = new OmState[1];
    private final AdError[] error = new AdError[1];
    private final OmCallback callback = new OmCallback() {
        @Override
        public void onOmResult(OmState state, AdError adError) {
            result[0] = state;
            error[0] = adError;
        }

        @Override
        public void onOmStatus(OmState state) {
        }

        @Override
        public void onOmLoading() {
        }
    };

    @After
    public void tearDown() {
        AdsGlobals.sessionHolder = null;
        AdsGlobals.cacheHolder = null;
    }

    private static void configure(String placement, AdSourceInfo... sources) {
        AdConfig config = new AdConfig();
        config.ads = Arrays.asList(new AdConfig.AdPlacement(placement, 2, 2, new ArrayList<>(Arrays.asList(sources))));
        AdsGlobals.cacheHolder = new AdPriorityMap(config);
    }

    private static AdSourceInfo source(String unit, int network, double price) {
        AdSourceInfo info = new AdSourceInfo(unit, 1L, network, false, false, 0);
        info.price = price;
        return info;
    }

    @Test
    public void aFailingSourceHandsOnToTheNextOneWhichFills() throws Exception {
        // TopOn is priced higher but its SDK can't start without the SDK keys (a fresh start, keys cleared);
        // AdMob then fills.
        adcache.AdCacheHolder.adSdkInitializer = null;
        AdsGlobals.sessionHolder = null;
        configure("T_INTER_NEXT", source("admob-unit", 4, 1.0), source("topon-unit", 26, 2.0));
        InterstitialSlotPool.INSTANCE.requestAd("T_INTER_NEXT", true, callback);
        AppRoute.waitUntil("the waterfall's result", 3000, () -> result[0] != null);

        assertEquals(OmState.OM_SUCCESS, result[0]);
        AdSession session = AdTypes.interstitialPool.getAvailable("T_INTER_NEXT");
        assertNotNull(session);
        assertEquals(4, session.report.adSource);
        assertTrue(session instanceof NativeAdWrapper);
        assertTrue(((NativeAdWrapper) session).adapter instanceof InterstitialAdLoader);
    }

    @Test
    public void withNoFillAnywhereTheLoadFailsAsWaterfallNone() throws Exception {
        System.setProperty("stub.ads.nofill", "true");
        AdsGlobals.sessionHolder = new AdConfig2();
        configure("T_INTER_NONE", source("admob-unit", 4, 1.0), source("topon-unit", 26, 2.0));
        InterstitialSlotPool.INSTANCE.requestAd("T_INTER_NONE", true, callback);
        AppRoute.waitUntil("the waterfall's result", 3000, () -> result[0] != null);

        assertEquals(OmState.OM_FAILED, result[0]);
        assertEquals(-10006, error[0].code);
        assertNull(AdTypes.interstitialPool.getAvailable("T_INTER_NONE"));
    }
}
