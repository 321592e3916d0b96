package com.selravex.allpdf.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.selravex.allpdf.view.ui.AllLovePDFMainIntroActivity;
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;
import com.selravex.allpdf.view.ui.AllLovePDFReaderTitlePageActivity;
import com.selravex.allpdf.view.ui.other.AllLovePDFLanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the launch route from the launcher to Home, carrying an opened file's Uri along. */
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
        AppRoute.start(AppRoute.launcherIntent());
        Intent title = next(AllLovePDFReaderTitlePageActivity.class.getName());
        AppRoute.start(title);
        Activity intro = AppRoute.start(next(AllLovePDFMainIntroActivity.class.getName()));
        // Five taps on "next" walk the intro's steps; the last shows the loaded interstitial, and closing it moves on.
        AppRoute.userSteps(intro);
        Activity language = AppRoute.start(next(AllLovePDFLanguageActivity.class.getName()));
        AppRoute.userSteps(language);
        AppRoute.start(next(AllLovePDFReaderHomeActivity.class.getName()));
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
