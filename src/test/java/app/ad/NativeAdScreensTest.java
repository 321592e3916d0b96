package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.state.AdController;
import app.databinding.FramePairBinding2;
import app.databinding.LinearImageBinding;
import com.selravex.allpdf.view.AppRoute;
import com.selravex.allpdf.view.ui.other.AllLovePDFNativeAdOpenActivity;
import com.selravex.allpdf.view.ui.other.AllLovePDFNativeInterActivity;

/**
 * The full-screen native ad screens show the pending native ad and, when they close, hand control
 * back to whoever opened them.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdScreensTest {
    private final int[] shown = {0};
    private final int[] closed = {0};
    private final AdController listener = new AdController() {
        @Override
        public void loadAd(String placement) {
            shown[0]++;
        }

        @Override
        public void onPause() {
            closed[0]++;
        }
    };

    @Rule
    public final AppRoute.AdsLoad adsLoad = new AppRoute.AdsLoad();

    @Before
    public void setUp() throws Exception {
        NativeAdLoader.nativePlacement.loadAd(true, NativeAdLoader.INSTANCE);
        AppRoute.waitUntil("the native ad", 4000, () -> NativeAdLoader.nativePlacement.getRevenue() > -1.0);
    }

    @Test
    public void nativeInterstitialScreenShowsTheAdAndReportsItsClose() throws Exception {
        AllLovePDFNativeInterActivity.sAdListener = listener;
        AllLovePDFNativeInterActivity.sPendingAdSource = NativeAdLoader.nativePlacement;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllLovePDFNativeInterActivity.class)
                .putExtra("key_positionId", "open_file_2");
        AllLovePDFNativeInterActivity screen =
                Robolectric.buildActivity(AllLovePDFNativeInterActivity.class, intent).setup().get();
        AppRoute.waitUntil("the ad shown", 4000, () -> shown[0] > 0);
        assertTrue(((FramePairBinding2) screen.binding).container.getChildCount() > 0);
        assertTrue(!screen.isFinishing());
        screen.finish();
        assertEquals(1, closed[0]);
    }

    @Test
    public void openScreenNativeShowsTheAdAndItsCloseButtonEndsTheScreen() throws Exception {
        AllLovePDFNativeAdOpenActivity.sAdListener = listener;
        AllLovePDFNativeAdOpenActivity.sPendingAdSource = NativeAdLoader.nativePlacement;
        AllLovePDFNativeAdOpenActivity screen =
                Robolectric.buildActivity(AllLovePDFNativeAdOpenActivity.class).setup().get();
        AppRoute.waitUntil("the ad shown", 4000, () -> shown[0] > 0);
        LinearImageBinding binding = (LinearImageBinding) screen.binding;
        assertTrue(binding.imageContainer.getChildCount() > 0);
        binding.imageProgress.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(1, closed[0]);
    }
}
