package app.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selravex.allpdf.view.ui.cloud.AllLovePDFCloudFilesActivity;
import com.selravex.allpdf.view.ui.cloud.AllLovePDFCloudShareActivity;
import com.selravex.allpdf.view.ui.cloud.ShowDeleteDialogAction;
import com.selravex.allpdf.view.ui.login.AllLovePDFAccountActivity;
import com.selravex.allpdf.view.ui.login.AllLovePDFAccountRemoveActivity;
import com.selravex.allpdf.view.ui.login.AllLovePDFLoginActivity;
import com.selravex.allpdf.view.ui.setting.AllLovePDFFeedbackActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.cloud.download.UploadProgressDialogFragment;
import app.common2.ApiClient;
import app.databinding.ConstraintButtonsBinding;
import app.databinding.ItemIconBinding;
import app.quota.UsageRecord;
import app.reader.ReaderConfig;
import app.request.AppServer;
import databinding.CloudShareBinding;

/** Jobs 17, 18 and 20 against the server replacement, through the screens and models of the app. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Test
    public void userLogsInSeesTheAccountLogsOutAndRemovesTheAccount() throws Exception {
        signInWithGoogle("g-1001", "ann@example.com", "Ann");
        assertTrue(LoginSessionManager.hasValidLogin());

        AllLovePDFAccountActivity account = Robolectric.buildActivity(AllLovePDFAccountActivity.class).setup().get();
        assertFalse(account.isFinishing());
        assertEquals("Ann", account.binding.nameText.getText().toString());

        account.binding.signOutButton.performClick();
        await(account::isFinishing);
        assertFalse(LoginSessionManager.hasValidLogin());

        signInWithGoogle("g-1001", "ann@example.com", "Ann");
        AllLovePDFAccountRemoveActivity remove = Robolectric.buildActivity(AllLovePDFAccountRemoveActivity.class).setup().get();
        ((ItemIconBinding) remove.binding).materialButton.performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) lastFragment(remove.getSupportFragmentManager().getFragments());
        confirm.requireView().findViewById(com.selravex.allpdf.R.id.positiveButton).performClick();
        await(remove::isFinishing);
        assertFalse(LoginSessionManager.hasValidLogin());
    }

    @Test
    public void documentGoesToTheCloudAndIsListedDownloadedSharedAndDeleted() throws Exception {
        signInWithGoogle("g-2002", "bob@example.com", "Bob");
        byte[] content = "%PDF-1.4 cloud test".getBytes(StandardCharsets.US_ASCII);
        File doc = new File(Environment.getExternalStorageDirectory(), "report.pdf");
        Files.write(doc.toPath(), content);
        AllLovePDFCloudFilesActivity host = Robolectric.buildActivity(AllLovePDFCloudFilesActivity.class).setup().get();

        UploadProgressDialogFragment upload = UploadProgressDialogFragment.ProgressDialogFactory.Companion.create(true, null, doc.getPath());
        upload.showIfNotShowing(host.getSupportFragmentManager());
        await(() -> !upload.isAdded());

        JsonArray list = ApiClient.INSTANCE.listFiles().getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, list.size());
        JsonObject item = list.get(0).getAsJsonObject();
        assertEquals("report.pdf", item.get("file_name").getAsString());
        UsageRecord record = new UsageRecord(item.get("file_id").getAsLong(), "report.pdf", content.length, 0);

        ArrayList<UsageRecord> files = new ArrayList<>();
        files.add(record);
        new ShowDeleteDialogAction(files, host).invoke();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.pdf");
        await(saved::exists);
        await(() -> saved.length() == content.length);
        assertArrayEquals(content, Files.readAllBytes(saved.toPath()));

        AllLovePDFCloudShareActivity share = Robolectric.buildActivity(AllLovePDFCloudShareActivity.class,
                new Intent().putExtra("CLOUD_FILE_ENTITY_TAG", record)).setup().get();
        CloudShareBinding shareBinding = share.binding;
        String layoutText = shareBinding.linkText.getText().toString();
        await(() -> !shareBinding.linkText.getText().toString().equals(layoutText));
        assertArrayEquals(content, server.get("/s/" + shareBinding.linkText.getText()));

        host.onItemSelected(record);
        await(() -> ApiClient.INSTANCE.listFiles().getAsJsonObject("data").getAsJsonArray("list").size() == 0);
        // Unpaid, so the cloud screen keeps asking for the subscription.
        assertFalse(ReaderConfig.subscribed);
    }

    /** Signs in through the login screen: the Google sign-in screen answers with the given account. */
    static AllLovePDFLoginActivity signInWithGoogle(String id, String email, String name) throws Exception {
        AllLovePDFLoginActivity login = Robolectric.buildActivity(AllLovePDFLoginActivity.class).setup().get();
        ((ConstraintButtonsBinding) login.binding).positiveButton.performClick();
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        GoogleSignInAccount account = GoogleSignInAccount.zaa(id, null, email, name, null, null, null,
                System.currentTimeMillis() / 1000 + 3600, "account", new HashSet<>());
        Intent data = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, data);
        await(login::isFinishing);
        return login;
    }

    static Fragment lastFragment(java.util.List<Fragment> fragments) {
        assertFalse(fragments.isEmpty());
        return fragments.get(fragments.size() - 1);
    }

    /** Lets the main looper and the background work run until the condition holds (at most 15 s). */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertNotNull("condition not reached", null);
    }
}
