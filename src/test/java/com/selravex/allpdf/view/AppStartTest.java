package com.selravex.allpdf.view;

import static org.junit.Assert.assertEquals;

import com.selravex.allpdf.view.ui.setting.AllLovePDFAboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.common2.AppLifecycleTracker;

/** App start: screens brought to front are counted; a pause right after the resume takes the count back. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void resumedScreensAreCountedAndAQuickPauseUndoesTheCount() {
        int before = AppLifecycleTracker.resumedCount;
        ActivityController<AllLovePDFAboutActivity> about = Robolectric.buildActivity(AllLovePDFAboutActivity.class).setup();
        assertEquals(before + 1, AppLifecycleTracker.resumedCount);
        about.pause();
        assertEquals(before, AppLifecycleTracker.resumedCount);
    }
}
