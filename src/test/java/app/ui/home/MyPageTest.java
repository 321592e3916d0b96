package app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.common2.KeyValueStore;
import app.databinding.LinearColumnBinding;

import com.selravex.allpdf.view.AppRoute;
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;
import com.selravex.allpdf.view.ui.other.AllLovePDFLanguageActivity;
import com.selravex.allpdf.view.ui.reader.AllLovePDFToolsActivity;
import com.selravex.allpdf.view.ui.setting.AllLovePDFAboutActivity;
import com.selravex.allpdf.view.ui.setting.AllLovePDFFeedbackActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Home's "me" page opens the language (to change it), feedback and about screens, switches dark mode on, and its tools grid opens each tool. */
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
        // each row shows the name of what it opens
        assertEquals(java.util.Arrays.asList("About", "Feedback", "Language", "Dark mode"), java.util.stream.Stream.of(
                rows.firstRow, rows.thirdRow, rows.fourthRow, rows.fifthRow).map(r -> AppRoute.visibleTexts(r).get(0)).collect(java.util.stream.Collectors.toList()));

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

    @Test
    public void toolsGridRowsOpenTheToolsTheyName() throws Exception {
        // from the launcher through the route to Home, then its Me tab
        AllLovePDFReaderHomeActivity home = AppRoute.toHome();
        AppRoute.settleWithoutWindow(home);
        AppRoute.tap(home.binding.bottomTabLayout.getTabAt(1).view);
        AppRoute.settleWithoutWindow(home);
        HomeFragment me = (HomeFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        RecyclerView grid = me.getBinding().recyclerView;
        String[] titles = {"File manager", "Scan to PDF", "Split PDF", "Merge PDF", "Lock PDF", "Unlock PDF", "PDF to image", "Word to PDF", "Share PDFs"};
        assertEquals(titles.length, grid.getAdapter().getItemCount());
        View[] rows = new View[titles.length];
        for (int i = 0; i < titles.length; i++) {
            rows[i] = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], AppRoute.visibleTexts(rows[i]).get(0));
        }

        AppRoute.tap(rows[0]);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, AppRoute.awaitNextStart(3000).getAction());
        AppRoute.tap(rows[1]);
        for (int i = 0; i < 100 && Shadows.shadowOf(home).getLastIntentSenderRequest() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("the scanner did not start", Shadows.shadowOf(home).getLastIntentSenderRequest() != null);
        assertEquals("tool", KeyValueStore.getString("KEY_LAST_SCAN_FROM"));
        int[] modes = {1, 2, 3, 4, 6, 7, 5};
        for (int i = 0; i < modes.length; i++) {
            AppRoute.tap(rows[i + 2]);
            Intent tools = AppRoute.awaitNextStart(3000);
            assertEquals(AllLovePDFToolsActivity.class.getName(), tools.getComponent().getClassName());
            assertEquals(titles[i + 2], modes[i], tools.getIntExtra("key_mode", 0));
        }
    }
}
