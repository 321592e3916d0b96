package com.selravex.allpdf.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.common2.RemoteConfigBootstrap;

import com.facebook.FacebookSdk;

import com.selravex.allpdf.view.ui.AllLovePDFMainIntroActivity;
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;
import com.selravex.allpdf.view.ui.AllLovePDFReaderTitlePageActivity;
import com.selravex.allpdf.view.ui.other.AllLovePDFLanguageActivity;
import com.selravex.allpdf.view.work.AllLovePDFScreenUnlockReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch route from the launcher to Home, carrying an opened file's Uri along. */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {
    @org.junit.Before
    public void setUp() {
        // Each route starts as the app's first start does: no ad ready yet, none shown lately.
        AppRoute.noAdReady();
    }

    private static Intent next(String expected) {
        Intent next = AppRoute.awaitNextStart(15000);
        assertNotNull("nothing started after the screen before " + expected, next);
        assertEquals(expected, next.getComponent().getClassName());
        return next;
    }

    @Test
    public void launcherRouteEndsOnHome() throws Exception {
        // A fresh process: Home's start-up work (TaskRunner kind 11) has not run, nor the remote config fetch in it.
        AllLovePDFReaderHomeActivity.startupTaskLaunched = false;
        RemoteConfigBootstrap.fetching.set(false);
        AppRoute.startProcess();
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler host = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            uncaught.add(e);
            host.uncaughtException(thread, e);
        });
        try {
            AppRoute.start(AppRoute.launcherIntent());
            Intent title = next(AllLovePDFReaderTitlePageActivity.class.getName());
            AppRoute.start(title);
            Activity intro = AppRoute.start(next(AllLovePDFMainIntroActivity.class.getName()));
            // Five taps on "next" walk the intro's steps; the last shows the loaded interstitial, and closing it moves on.
            AppRoute.userSteps(intro);
            Activity language = AppRoute.start(next(AllLovePDFLanguageActivity.class.getName()));
            AppRoute.userSteps(language);
            AppRoute.start(next(AllLovePDFReaderHomeActivity.class.getName()));
            // Kind 11 runs on a background thread to its end: the unlock receiver, the periodic scan, the push token,
            // the remote config fetch, the Facebook SDK.
            Application app = RuntimeEnvironment.getApplication();
            WorkManager work = WorkManager.getInstance(app);
            AppRoute.waitUntil("the start-up work", 15000, () -> !uncaught.isEmpty()
                    || RemoteConfigBootstrap.fetching.get() && FacebookSdk.isInitialized());
            assertEquals("uncaught exceptions", List.of(), uncaught);
            assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                    .anyMatch(r -> r.broadcastReceiver instanceof AllLovePDFScreenUnlockReceiver
                            && r.intentFilter.hasAction(Intent.ACTION_USER_PRESENT)));
            List<WorkInfo> scans = work.getWorkInfosByTag("com.selravex.allpdf.view").get();
            assertEquals(1, scans.size());
            // enqueued, or already on its first run
            assertTrue(scans.get(0).getState().toString(), !scans.get(0).getState().isFinished());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(host);
        }
    }

    @Test
    public void openedFileUriIsHandedOnToTheIntro() throws Exception {
        Uri file = Uri.parse("file:///sdcard/Download/a.pdf");
        Intent view = AppRoute.launcherIntent().setAction(Intent.ACTION_VIEW).setDataAndType(file, "application/pdf");
        AppRoute.start(view);
        AppRoute.start(next(AllLovePDFReaderTitlePageActivity.class.getName()));
        Intent intro = next(AllLovePDFMainIntroActivity.class.getName());
        assertEquals(file, intro.getData());
    }

    @Test
    public void titlePageStartedFromBackReturnsToHome() throws Exception {
        Intent back = new Intent(AppRoute.launcherIntent()).setClassName(
                "com.selravex.allpdf.view", AllLovePDFReaderTitlePageActivity.class.getName())
                .putExtra("key_from_back", true);
        Activity title = AppRoute.start(back);
        AppRoute.awaitNextStart(3000);
        assertTrue(title.isFinishing());
    }
}
