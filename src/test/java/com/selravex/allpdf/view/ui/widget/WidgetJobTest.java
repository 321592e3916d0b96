package com.selravex.allpdf.view.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.selravex.allpdf.view.AppRoute;
import com.selravex.allpdf.view.R;
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;
import com.selravex.allpdf.view.ui.AllLovePDFReaderSplashActivity;
import com.selravex.allpdf.view.ui.search.AllLovePDFDocSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget's buttons open Splash with their target, and the route ends on the target screen. */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobTest {
    @Test
    public void searchButtonRoutesThroughSplashToSearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        View widget = widgets.getViewFor(widgets.createWidget(AllLovePDFQuickEntranceWidget.class, R.layout.item_widget_quick_entrance));

        // Each document button carries its own type (request codes keep the PendingIntents apart).
        widget.findViewById(R.id.pptBtn).performClick();
        Intent ppt = shadowOf(app).getNextStartedActivity();
        widget.findViewById(R.id.wordBtn).performClick();
        Intent word = shadowOf(app).getNextStartedActivity();
        assertEquals("DOCUMENT_TYPE_PPT", ppt.getStringExtra("DOCUMENT_TAG"));
        assertEquals("DOCUMENT_TYPE_WORD", word.getStringExtra("DOCUMENT_TAG"));

        widget.findViewById(R.id.searchBtn).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AllLovePDFReaderSplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("TARGET_SEARCH", next.getAction());
        // Splash, the title page, the intro and the language screen hand the widget's target on to Home.
        while (!next.getComponent().getClassName().equals(AllLovePDFReaderHomeActivity.class.getName())) {
            AppRoute.userSteps(AppRoute.start(next));
            next = AppRoute.awaitNextStart(15000);
            assertNotNull("the route stopped before Home", next);
        }
        // Home opens search as it is created (AppRoute.start would drop what a screen starts while it is created).
        Robolectric.buildActivity(AllLovePDFReaderHomeActivity.class, next).create();
        next = shadowOf(app).getNextStartedActivity();
        assertNotNull("search did not open", next);
        assertEquals(AllLovePDFDocSearchActivity.class.getName(), next.getComponent().getClassName());
    }
}
