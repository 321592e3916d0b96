package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.selravex.allpdf.view.ui.login.AllLovePDFAccountRemoveActivity;
import com.selravex.allpdf.view.ui.login.AllLovePDFLoginActivity;

import com.selravex.allpdf.view.ui.setting.AllLovePDFFeedbackActivity;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.common2.KeyValueStore;
import app.databinding.ConstraintButtonsBinding;
import app.databinding.ItemIconBinding;
import app.request.AppServer;

/** Job 17 against the server replacement: Google login through the login screen, then account removal. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    @ClassRule
    public static final AppServer.Rule server = new AppServer.Rule();

    @Test
    public void userLogsInWithGoogleAndRemovesTheAccount() throws Exception {
        // A fresh server knows no earlier session: start as a new install, with no token kept.
        KeyValueStore.remove("KEY_USER_TOKEN");
        AllLovePDFLoginActivity login = Robolectric.buildActivity(AllLovePDFLoginActivity.class).setup().get();
        ((ConstraintButtonsBinding) login.binding).positiveButton.performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-1001", null, "ann@example.com", "Ann", null, null, null,
                System.currentTimeMillis() / 1000 + 3600, "account", new HashSet<>());
        Intent data = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, data);
        await(login::isFinishing);

        AuthResult user = LoginSessionManager.getThirdPartyLogin();
        assertTrue(LoginSessionManager.hasValidLogin());
        assertEquals("ann@example.com", user.email());
        assertEquals(3, user.getLoginType());
        String userToken = KeyValueStore.getString("KEY_USER_TOKEN");

        AllLovePDFAccountRemoveActivity remove = Robolectric.buildActivity(AllLovePDFAccountRemoveActivity.class).setup().get();
        Thread.sleep(600); // the app drops a tap that comes within 500 ms of the last one (ClickThrottle)
        ((ItemIconBinding) remove.binding).materialButton.performClick();
        ShadowLooper.idleMainLooper();
        List<Fragment> fragments = remove.getSupportFragmentManager().getFragments();
        DialogFragment confirm = (DialogFragment) fragments.get(fragments.size() - 1);
        confirm.requireView().findViewById(com.selravex.allpdf.R.id.positiveButton).performClick();
        await(remove::isFinishing);

        assertFalse(LoginSessionManager.hasValidLogin());
        assertFalse(userToken.equals(KeyValueStore.getString("KEY_USER_TOKEN")));
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        AllLovePDFFeedbackActivity feedback = Robolectric.buildActivity(AllLovePDFFeedbackActivity.class).setup().get();
        feedback.binding.formSecondInput.setText("The zoom button is hard to find");
        feedback.binding.formTitleInput.setText("carol@example.com");
        feedback.binding.formInput.performClick();
        await(() -> new String(server.get("/admin/feedback"), StandardCharsets.UTF_8).contains("hard to find"));
        assertTrue(new String(server.get("/admin/feedback"), StandardCharsets.UTF_8).contains("carol@example.com"));
    }

    /** Lets the main looper and the background calls run until the condition holds (at most 60 s). */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 6000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertNotNull("condition not reached", null);
    }
}
