package app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;

import app.common2.KeyValueStore;
import app.databinding.LinearColumnBinding;

import com.selravex.allpdf.view.AppRoute;
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;
import com.selravex.allpdf.view.ui.other.AllLovePDFLanguageActivity;
import com.selravex.allpdf.view.ui.setting.AllLovePDFAboutActivity;
import com.selravex.allpdf.view.ui.setting.AllLovePDFFeedbackActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 16: Home's "me" page opens the language (to change it), feedback and about screens, and switches dark mode on. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {
    @After
    public void dayModeAgain() {
        KeyValueStore.remove("key_day_night_mode");
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private static String next() {
        Intent next = AppRoute.awaitNextStart(3000);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreensAndDarkModeIsStoredAndApplied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KeyValueStore.remove("key_day_night_mode");
        FragmentActivity home = (FragmentActivity) AppRoute.start(new Intent(app, AllLovePDFReaderHomeActivity.class));
        AppRoute.settleWithoutWindow(home);
        HomeFragment me = (HomeFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        LinearColumnBinding rows = me.getBinding();

        AppRoute.tap(rows.fourthRow);
        Intent language = AppRoute.awaitNextStart(3000);
        assertEquals(AllLovePDFLanguageActivity.class.getName(), language.getComponent().getClassName());
        assertTrue(language.getBooleanExtra("apply_change", false));
        AppRoute.tap(rows.thirdRow);
        assertEquals(AllLovePDFFeedbackActivity.class.getName(), next());
        AppRoute.tap(rows.firstRow);
        assertEquals(AllLovePDFAboutActivity.class.getName(), next());

        // Tapped without running the looper after it: the new night mode recreates Home, which Robolectric does by
        // attaching it to a window, where Home's app bar never settles (see AppRoute.start); the recreation stays queued.
        Thread.sleep(520);
        assertTrue(rows.fifthRow.performClick());
        assertTrue(KeyValueStore.getBoolean("key_day_night_mode", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
