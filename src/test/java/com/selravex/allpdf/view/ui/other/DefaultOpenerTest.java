package com.selravex.allpdf.view.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.common2.KeyValueStore;
import app.dialog.LaunchTipDialog;

import com.selravex.allpdf.view.AppRoute;
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A day after the first start Home offers to make the app the default opener; the tip leads to the guide screen, whose button closes it. */
@RunWith(RobolectricTestRunner.class)
public class DefaultOpenerTest {
    @Test
    public void launchTipLeadsToTheDefaultOpenerGuide() throws Exception {
        // First started 21 h ago; the widget tip had its turn, the launch tip not yet.
        KeyValueStore.putLong(System.currentTimeMillis() - 21 * 3_600_000L, "key_app_start_time");
        KeyValueStore.remove("NEXT_TICK_TIME");
        KeyValueStore.putBoolean("HAS_SHOW_WIDGET_TIP_KEY", true);
        KeyValueStore.remove("LAUNCH_TIP_IS_SHOW");
        FragmentActivity home = (FragmentActivity) AppRoute.start(
                new Intent(RuntimeEnvironment.getApplication(), AllLovePDFReaderHomeActivity.class));
        LaunchTipDialog tip = (LaunchTipDialog) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LaunchTipDialog).findFirst().get();

        AppRoute.tap(tip.getBinding().btnAction);
        Intent guide = AppRoute.awaitNextStart(3000);
        assertEquals(AllLovePDFLaunchDefaultChooseActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(KeyValueStore.getBoolean("LAUNCH_TIP_IS_SHOW", false));
        AllLovePDFLaunchDefaultChooseActivity screen = (AllLovePDFLaunchDefaultChooseActivity) AppRoute.start(guide);
        assertEquals("Open PDF files with " + screen.getString(com.selravex.allpdf.view.R.string.app_name),
                screen.getBinding().label.getText().toString());
        AppRoute.tap(screen.getBinding().button);
        assertTrue(screen.isFinishing());
    }
}
