package com.selravex.allpdf.view.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About job: the privacy entry opens the policy page in a browser. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Test
    public void privacyEntryOpensPolicyPage() {
        AllLovePDFAboutActivity about = Robolectric.buildActivity(AllLovePDFAboutActivity.class).setup().get();
        about.getBinding().textInfo.performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https", page.getData().getScheme());
    }
}
