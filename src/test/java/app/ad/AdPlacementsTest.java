package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.common2.DocType;
import app.common2.KeyValueStore;
import app.databinding.ActivityHomeBinding;
import app.databinding.LanguageBinding;
import app.dialog.LoadingDialog;
import app.files.FileOpenUtils;
import com.selravex.allpdf.view.AppRoute;
import com.selravex.allpdf.view.db.data.DocEntity;
import com.selravex.allpdf.view.ui.AllLovePDFMainIntroActivity;
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;
import com.selravex.allpdf.view.ui.AllLovePDFReaderTitlePageActivity;
import com.selravex.allpdf.view.ui.other.AllLovePDFLanguageActivity;
import com.selravex.allpdf.view.ui.reader.AllLovePDFPDFReaderActivity;

/**
 * From the app's screens each placement kind loads through the app's waterfall (the placements the app
 * sets at start) and shows its placeholder ad through the SDK stand-ins; closing it, or having no ad, goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPlacementsTest {
    @Rule
    public final AppRoute.AdsLoad adsLoad = new AppRoute.AdsLoad();

    private final List<Intent> started = new ArrayList<>();

    @Before
    public void setUp() {
        AppRoute.noAdReady();
    }

    @After
    public void tearDown() {
        KeyValueStore.remove("key_main_route_end");
        KeyValueStore.remove("key_guide_scanner");
        // None of the ads loaded here is left to the next test class.
        AppRoute.noAdReady();
    }

    /** Runs the main looper and the loaders' threads until done, noting the screens started. */
    private boolean await(long maxMillis, BooleanSupplier done) throws InterruptedException {
        for (long waited = 0; waited < maxMillis && !done.getAsBoolean(); waited += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started.add(next);
            }
            Thread.sleep(60);
        }
        return done.getAsBoolean();
    }

    private boolean startedScreen(Class<?> screen) {
        for (Intent intent : started) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return true;
            }
        }
        return false;
    }

    /** The full-screen placeholder ad that shows (the screens' own dialogs, such as Home's tips, aren't ads). */
    private static Dialog shownAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.getClass() == Dialog.class ? dialog : null;
    }

    private static Activity titlePage() throws Exception {
        return AppRoute.start(new Intent(AppRoute.launcherIntent()).setClassName(
                RuntimeEnvironment.getApplication(), AllLovePDFReaderTitlePageActivity.class.getName()));
    }

    @Test
    public void appOpenAdShowsAtStartOnceLoadedAndClosingItGoesToTheIntro() throws Exception {
        // First start: no app-open ad is ready yet, so the title page goes straight on to the intro.
        titlePage();
        assertTrue(await(5000, () -> startedScreen(AllLovePDFMainIntroActivity.class)));
        assertNull(shownAd());
        // The ads load as the app's auto-run has them load; the next start shows one until it is closed.
        AppOpenAdManager.INSTANCE.resetState(AdRevenueTracker.AutoRunTrigger.BackgroundAuto, null);
        assertTrue("no app-open ad loaded", await(15000, AppOpenAdManager.INSTANCE::hasReadyAd));
        started.clear();
        titlePage();
        assertTrue("no app-open ad shown", await(15000, () -> shownAd() != null || !started.isEmpty()));
        assertNotNull(shownAd());
        assertTrue(started.isEmpty());
        assertTrue(AppRoute.closeAd());
        assertTrue(await(5000, () -> startedScreen(AllLovePDFMainIntroActivity.class)));
    }

    private AllLovePDFReaderHomeActivity openFileFromHome() throws Exception {
        AllLovePDFReaderHomeActivity home = (AllLovePDFReaderHomeActivity) AppRoute.start(new Intent(
                RuntimeEnvironment.getApplication(), AllLovePDFReaderHomeActivity.class));
        openFile(home);
        return home;
    }

    /** As Home's list does when a document is tapped. */
    private static void openFile(AllLovePDFReaderHomeActivity home) throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4\n".getBytes());
        }
        FileOpenUtils.openDocument(home, home.getSupportFragmentManager(), DocEntity.Companion.fromFile(pdf, DocType.PDF, 0));
    }

    @Test
    public void withoutAnAdTheFileOpensAfterTheWait() throws Exception {
        System.setProperty("stub.ads.nofill", "true");
        AllLovePDFReaderHomeActivity home = openFileFromHome();
        // No ad is ready: a full-screen wait dialog polls for one (4 s at most), then the reader opens.
        ShadowLooper.idleMainLooper();
        LoadingDialog wait = (LoadingDialog) home.getSupportFragmentManager().findFragmentByTag("LoadingDialog");
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                wait.requireDialog().getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertTrue(await(8000, () -> startedScreen(AllLovePDFPDFReaderActivity.class)));
        assertNull(shownAd());
    }

    @Test
    public void openingAFileFromHomeShowsAnInterstitialAndClosingItOpensTheReader() throws Exception {
        AdShowHelper.INSTANCE.registerAds();
        assertTrue(await(15000, () -> AdShowHelper.INSTANCE.buildAdPair("open_file_2").getSecond() > -1.0));
        openFileFromHome();
        assertTrue(await(5000, () -> shownAd() != null || !started.isEmpty()));
        assertNotNull(shownAd());
        assertFalse(startedScreen(AllLovePDFPDFReaderActivity.class));
        assertTrue(AppRoute.closeAd());
        assertTrue(await(5000, () -> startedScreen(AllLovePDFPDFReaderActivity.class)));
    }

    @Test
    public void bannerFillsHomeAndNativeFillsTheLanguageScreen() throws Exception {
        KeyValueStore.putBoolean("key_main_route_end", true);
        KeyValueStore.putBoolean("key_guide_scanner", true);
        // The app registers its ads (banner and native) as it does when it goes to the background.
        AdRevenueTracker.checkAndRegisterAds();
        assertTrue(await(15000, () -> NoopAdListener.fallbackLoader.getRevenue() > -1.0
                && NativeAdLoader.nativePlacement.getRevenue() > -1.0));
        AllLovePDFLanguageActivity language = (AllLovePDFLanguageActivity) AppRoute.start(new Intent(
                RuntimeEnvironment.getApplication(), AllLovePDFLanguageActivity.class));
        ViewGroup nativeSlot = ((LanguageBinding) language.binding).containerLayout;
        assertTrue("no native ad", await(15000, () -> nativeSlot.getChildCount() > 0));
        AllLovePDFReaderHomeActivity home = (AllLovePDFReaderHomeActivity) AppRoute.start(new Intent(
                RuntimeEnvironment.getApplication(), AllLovePDFReaderHomeActivity.class));
        ViewGroup bannerSlot = ((ActivityHomeBinding) home.binding).bannerContainer;
        assertTrue("no banner", await(15000, () -> bannerSlot.getChildCount() > 0));
    }

    /** Nothing here registers the ads: the app asks for them again when it turns inactive during the session. */
    @Test
    public void afterTheUserLeavesAndComesBackHomesBannerFillsAndOpeningAFileShowsAnAd() throws Exception {
        KeyValueStore.putBoolean("key_main_route_end", true);
        KeyValueStore.putBoolean("key_guide_scanner", true);
        ShadowEnvironment.addExternalDir("sdcard");
        ActivityController<AllLovePDFReaderHomeActivity> controller = Robolectric.buildActivity(AllLovePDFReaderHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllLovePDFReaderHomeActivity.class)).create().start().postCreate(null).resume();
        AllLovePDFReaderHomeActivity home = controller.get();
        // The user leaves the app (it turns inactive within the session); meanwhile its ads load again.
        controller.pause().stop();
        assertTrue(await(15000, () -> NoopAdListener.fallbackLoader.getRevenue() > -1.0
                && AdShowHelper.INSTANCE.buildAdPair("open_file_2").getSecond() > -1.0));
        // Back on Home.
        controller.restart().start().resume();
        ViewGroup bannerSlot = ((ActivityHomeBinding) home.binding).bannerContainer;
        assertTrue("no banner", await(15000, () -> bannerSlot.getChildCount() > 0));
        // Opening a file shows the interstitial; closing it opens the reader.
        openFile(home);
        assertTrue(await(5000, () -> shownAd() != null || !started.isEmpty()));
        assertNotNull(shownAd());
        assertTrue(AppRoute.closeAd());
        assertTrue(await(5000, () -> startedScreen(AllLovePDFPDFReaderActivity.class)));
    }
}
