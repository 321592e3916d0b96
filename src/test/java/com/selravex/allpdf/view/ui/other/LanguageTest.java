package com.selravex.allpdf.view.ui.other;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.common2.KeyValueStore;

import com.selravex.allpdf.view.AppRoute;
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The language picked on the first run is stored, and Home, the next screen, shows in it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    @After
    public void followTheSystemAgain() {
        KeyValueStore.remove("key_app_language");
    }

    @Test
    public void pickedLanguageIsStoredAndHomeShowsInIt() throws Exception {
        KeyValueStore.remove("key_app_language");
        AllLovePDFLanguageActivity language = (AllLovePDFLanguageActivity) AppRoute.start(
                new Intent(RuntimeEnvironment.getApplication(), AllLovePDFLanguageActivity.class));
        AppRoute.settleWithoutWindow(language);
        RecyclerView list = language.getBinding().recyclerView;
        AllLovePDFLanguageActivity.LanguageAdapter rows = (AllLovePDFLanguageActivity.LanguageAdapter) list.getAdapter();
        int spanish = 0;
        while (!"es".equals(rows.getLanguages().get(spanish).code)) {
            spanish++;
        }
        AppRoute.tap(list.findViewHolderForAdapterPosition(spanish).itemView);
        AppRoute.tap(language.getBinding().confirmButton);

        assertEquals("es", KeyValueStore.getString("key_app_language"));
        Intent next = AppRoute.awaitNextStart(5000);
        assertEquals(AllLovePDFReaderHomeActivity.class.getName(), next.getComponent().getClassName());
        Activity home = AppRoute.start(next);
        assertEquals("es", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
