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
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;
import com.selravex.allpdf.view.ui.ShowDialogAction;
import com.selravex.allpdf.view.ui.cloud.AllLovePDFCloudFilesActivity;
import com.selravex.allpdf.view.ui.cloud.AllLovePDFCloudLocalFilesActivity;
import com.selravex.allpdf.view.ui.cloud.AllLovePDFCloudLoginGuideActivity;
import com.selravex.allpdf.view.ui.cloud.AllLovePDFCloudShareActivity;
import com.selravex.allpdf.view.ui.login.AllLovePDFAccountActivity;
import com.selravex.allpdf.view.ui.login.AllLovePDFAccountManagerActivity;
import com.selravex.allpdf.view.ui.login.AllLovePDFAccountRemoveActivity;
import com.selravex.allpdf.view.ui.login.AllLovePDFLoginActivity;
import com.selravex.allpdf.view.ui.setting.AllLovePDFFeedbackActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Callable;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.ui.list.CloudAdapter;
import app.common2.ApiClient;
import com.selravex.allpdf.view.AppRoute;
import app.request.EventRegistry;
import billing.BillingManager;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.selravex.allpdf.view.ui.other.subscription.AllLovePDFSubscriptionActivity;
import util.SkuDetailsQuery;
import app.common2.FileTypes;
import app.dialog.RetainDialogFragment;
import app.common2.KeyValueStore;
import app.databinding.ConstraintButtonsBinding;
import app.databinding.ItemIconBinding;
import app.databinding.LinearCardBinding;
import app.quota.UsageRecord;
import app.reader.ReaderConfig;
import app.request.AppServer;
import kotlin.Unit;
import databinding.CloudShareBinding;

/** The account jobs against the server replacement, through the screens and models of the app. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @ClassRule
    public static final AppServer.Rule server = new AppServer.Rule();

    @Test
    public void userLogsInSeesTheAccountLogsOutAndRemovesTheAccount() throws Exception {
        signInWithGoogle("g-1001", "ann@example.com", "Ann");
        assertTrue(LoginSessionManager.hasValidLogin());
        assertEquals(3, LoginSessionManager.getThirdPartyLogin().getLoginType());
        String userToken = KeyValueStore.getString("KEY_USER_TOKEN");

        AllLovePDFAccountActivity account = Robolectric.buildActivity(AllLovePDFAccountActivity.class).setup().get();
        assertFalse(account.isFinishing());
        // The login request carries no nickname, so the account's e-mail is its name.
        assertEquals("ann@example.com", account.binding.nameText.getText().toString());
        // The server's free quota of a signed-in account: 100 MB storage, 200 MB download.
        assertEquals(FileTypes.formatFileSize(100L << 20, account), account.binding.capacityText.getText().toString());
        assertEquals(FileTypes.formatFileSize(200L << 20, account), account.binding.flowText.getText().toString());
        assertEquals(account.getString(com.selravex.allpdf.R.string.vip_status_inactive), account.binding.vipStatusText.getText().toString());
        // A free account shows the expiry label alone (a paid one follows it with the date).
        assertEquals("Expiry date", account.binding.expiryText.getText().toString());
        tap(account.binding.vipUpgradeButton);
        assertEquals("user_up_vip", nextStarted(account, AllLovePDFSubscriptionActivity.class).getStringExtra("SOURCE_VIP_TAG"));

        tap(account.binding.signOutButton);
        await(account::isFinishing);
        assertFalse(LoginSessionManager.hasValidLogin());
        // /user/logout ended the session and handed back a guest token.
        assertFalse(userToken.equals(KeyValueStore.getString("KEY_USER_TOKEN")));

        signInWithGoogle("g-1001", "ann@example.com", "Ann");
        String removedToken = KeyValueStore.getString("KEY_USER_TOKEN");
        // Account -> account manager -> removal, as the screens start each other.
        AllLovePDFAccountActivity again = Robolectric.buildActivity(AllLovePDFAccountActivity.class).setup().get();
        tap(again.binding.accountButton);
        AllLovePDFAccountManagerActivity manager = Robolectric.buildActivity(AllLovePDFAccountManagerActivity.class,
                nextStarted(again, AllLovePDFAccountManagerActivity.class)).setup().get();
        tap(manager.binding.materialButton);
        AllLovePDFAccountRemoveActivity remove = Robolectric.buildActivity(AllLovePDFAccountRemoveActivity.class,
                nextStarted(manager, AllLovePDFAccountRemoveActivity.class)).setup().get();
        tap(((ItemIconBinding) remove.binding).materialButton);
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) lastFragment(remove.getSupportFragmentManager().getFragments());
        confirm.requireView().findViewById(com.selravex.allpdf.R.id.positiveButton).performClick();
        await(remove::isFinishing);
        assertFalse(LoginSessionManager.hasValidLogin());
        assertFalse(removedToken.equals(KeyValueStore.getString("KEY_USER_TOKEN")));
    }

    @Test
    public void aGuestIsSentToTheLoginAndTheServerRefusesItTheCloudList() throws Exception {
        KeyValueStore.remove("KEY_USER_TOKEN");
        KeyValueStore.remove("KEY_THIRD_LOGIN");
        LoginSessionManager.INSTANCE.setCachedLogin(null);
        AllLovePDFCloudLoginGuideActivity guide = Robolectric.buildActivity(AllLovePDFCloudLoginGuideActivity.class).setup().get();
        tap(guide.binding.button);
        assertTrue(guide.isFinishing());
        nextStarted(guide, AllLovePDFLoginActivity.class);

        // A guest's session (the app's guest login) lists no cloud files (10101): the screen shows its
        // sign-up panel instead.
        ApiClient.getToken(token -> Unit.INSTANCE);
        await(() -> !KeyValueStore.getString("KEY_USER_TOKEN").isEmpty());
        AllLovePDFCloudFilesActivity cloud = Robolectric.buildActivity(AllLovePDFCloudFilesActivity.class).setup().get();
        await(() -> cloud.binding.vipLayout.layout.getVisibility() == android.view.View.VISIBLE);
        assertTrue(cloud.getSelectedItems().isEmpty());
    }

    @Test
    public void documentGoesToTheCloudAndIsListedDownloadedSharedAndDeleted() throws Exception {
        signInWithGoogle("g-2002", "bob@example.com", "Bob");
        // Two documents in the shared storage, which the upload screen lists with all-files access.
        ShadowEnvironment.addExternalDir("sdcard");
        byte[] content = "%PDF-1.4 cloud test".getBytes(StandardCharsets.US_ASCII);
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath().split("Android/data")[0], "Documents");
        dir.mkdirs();
        Files.write(new File(dir, "report.pdf").toPath(), content);
        Files.write(new File(dir, "notes.pdf").toPath(), content);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackagesForUid(android.os.Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName());
        AllLovePDFCloudFilesActivity host = Robolectric.buildActivity(AllLovePDFCloudFilesActivity.class).setup().get();
        uploadFromTheLocalFiles(host, host.binding.emptyLayout.uploadButton, "report.pdf");

        // A pull to refresh lists the uploaded file on the cloud screen.
        host.refreshList(false);
        await(() -> host.getSelectedItems().size() == 1);
        UsageRecord record = host.getSelectedItems().get(0);
        assertEquals("report.pdf", record.name);
        assertEquals(content.length, record.startTime);
        // With files listed, the bottom Upload button shows and uploads too.
        await(() -> host.binding.uploadButton.getVisibility() == View.VISIBLE);
        uploadFromTheLocalFiles(host, host.binding.uploadButton, "notes.pdf");
        host.refreshList(false);
        await(() -> host.getSelectedItems().size() == 2);

        // The item's action downloads it (within the download quota).
        host.onItemAction(record);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.pdf");
        await(saved::exists);
        await(() -> saved.length() == content.length);
        assertArrayEquals(content, Files.readAllBytes(saved.toPath()));

        AllLovePDFCloudShareActivity share = Robolectric.buildActivity(AllLovePDFCloudShareActivity.class,
                new Intent().putExtra("CLOUD_FILE_ENTITY_TAG", record)).setup().get();
        CloudShareBinding shareBinding = share.binding;
        // The link text becomes the file's share code, which the server serves the file by.
        await(() -> server.get("/s/" + shareBinding.linkText.getText()) != null);
        assertArrayEquals(content, server.get("/s/" + shareBinding.linkText.getText()));

        // A long press selects the row, which turns Delete on; confirming takes the file off the screen and the
        // server. None of it needed a purchase.
        View[] row = new View[1];
        await(() -> {
            AppRoute.settleWithoutWindow(host);
            RecyclerView list = host.binding.recyclerView;
            for (int i = 0; i < list.getChildCount(); i++) {
                CloudAdapter.CloudViewHolder holder = (CloudAdapter.CloudViewHolder) list.getChildViewHolder(list.getChildAt(i));
                if ("report.pdf".contentEquals(holder.binding.nameText.getText())) {
                    row[0] = holder.binding.container;
                }
            }
            return row[0] != null;
        });
        row[0].performLongClick();
        ShadowLooper.idleMainLooper();
        assertTrue(host.binding.editActions.secondText.isEnabled());
        tap(host.binding.editActions.secondText);
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) lastFragment(host.getSupportFragmentManager().getFragments());
        confirm.requireView().findViewById(com.selravex.allpdf.R.id.positiveButton).performClick();
        await(() -> host.getSelectedItems().size() == 1);
        assertEquals("notes.pdf", host.getSelectedItems().get(0).name);
        assertEquals(1, ApiClient.INSTANCE.listFiles().getAsJsonObject("data").getAsJsonArray("list").size());
        assertFalse(ReaderConfig.subscribed);
    }

    /** Taps an Upload button of the cloud screen and, on the local files it opens, the named document. */
    private static void uploadFromTheLocalFiles(AllLovePDFCloudFilesActivity host, View button, String name) throws Exception {
        int before = ApiClient.INSTANCE.listFiles().getAsJsonObject("data").getAsJsonArray("list").size();
        tap(button);
        AllLovePDFCloudLocalFilesActivity local = Robolectric.buildActivity(AllLovePDFCloudLocalFilesActivity.class,
                nextStarted(host, AllLovePDFCloudLocalFilesActivity.class)).setup().get();
        View[] row = new View[1];
        await(() -> (row[0] = AppRoute.findText(local.getWindow().getDecorView(), name)) != null);
        row[0].performClick();
        await(() -> ApiClient.INSTANCE.listFiles().getAsJsonObject("data").getAsJsonArray("list").size() == before + 1);
    }

    @Test
    public void subscriptionScreenOffersTheServersItemsAndTheAppStaysUnpaid() throws Exception {
        ReaderConfig.subscribed = false;
        // No Play services here: the store connection stays pending and the test answers for the store.
        EventRegistry.Session store = BillingManager.INSTANCE.getClient().connection;
        store.pendingTasks.clear();
        store.connecting = true;
        try {
            AllLovePDFSubscriptionActivity screen = Robolectric.buildActivity(AllLovePDFSubscriptionActivity.class,
                    new Intent().putExtra("SOURCE_VIP_TAG", "user_up_vip")).setup().get();
            await(() -> !store.pendingTasks.isEmpty());
            SkuDetailsQuery query = (SkuDetailsQuery) store.pendingTasks.get(0);
            assertEquals(java.util.Arrays.asList("vip_week", "vip_month", "vip_year"), query.symbols);

            ArrayList<Object> details = new ArrayList<>();
            java.lang.reflect.Constructor<ProductDetails> make = ProductDetails.class.getDeclaredConstructor(String.class);
            make.setAccessible(true);
            for (String id : query.symbols) {
                details.add(make.newInstance("{\"productId\":\"" + id + "\",\"type\":\"subs\",\"title\":\"" + id
                        + "\",\"subscriptionOfferDetails\":[{\"offerIdToken\":\"t\",\"offerTags\":[],\"pricingPhases\":"
                        + "[{\"formattedPrice\":\"US$1.00\",\"priceAmountMicros\":1000000,\"priceCurrencyCode\":\"USD\","
                        + "\"billingPeriod\":\"P1W\",\"billingCycleCount\":0,\"recurrenceMode\":1}]}]}"));
            }
            store.pendingTasks.remove(query);
            query.onLoaded(details, true);
            await(() -> "$29.99".contentEquals(screen.binding.planYear.labelOne.getText()));
            assertEquals("$2.99", screen.binding.planWeek.labelOne.getText().toString());
            assertEquals("$6.99", screen.binding.planMonth.labelOne.getText().toString());

            // Subscribing waits for the store; a store that can't be reached ends the purchase unpaid,
            // and the screen stays with its retain offer.
            KeyValueStore.putLong(100001L, "KEY_USER_ID");
            tap(screen.binding.btnSubscribe);
            await(() -> store.pendingTasks.stream().anyMatch(t -> t instanceof EventRegistry.PurchaseLaunch));
            store.onBillingSetupFinished(BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE).build());
            await(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RetainDialogFragment));
            assertFalse(screen.isFinishing());
            assertFalse(ReaderConfig.subscribed);
        } finally {
            store.pendingTasks.clear();
            store.connecting = false;
        }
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

    @Test
    public void feedbackTheServerRefusesSaysSo() throws Exception {
        String token = KeyValueStore.getString("KEY_USER_TOKEN");
        // a session the server no longer knows: it answers "token invalid"
        KeyValueStore.putString("KEY_USER_TOKEN", "expired-session");
        try {
            AllLovePDFFeedbackActivity feedback = Robolectric.buildActivity(AllLovePDFFeedbackActivity.class).setup().get();
            // what the send button does (a tap here would fall in the next test's click throttle)
            ApiClient.getToken(new app.common2.SubmitFeedback("The zoom button is hard to find", "", new app.ui.home.FeedbackResultHandler(feedback)));
            String failure = feedback.getString(com.selravex.allpdf.R.string.feedback_failure);
            await(() -> {
                android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
                android.widget.TextView text = toast == null ? null : toast.getView().findViewById(android.R.id.message);
                return text != null && failure.contentEquals(text.getText());
            });
        } finally {
            KeyValueStore.putString("KEY_USER_TOKEN", token);
        }
    }

    @Test
    public void ratingStarsLeadToTheFeedbackPageOrTheStore() throws Exception {
        AllLovePDFReaderHomeActivity home = (AllLovePDFReaderHomeActivity) AppRoute.start(
                new Intent(RuntimeEnvironment.getApplication(), AllLovePDFReaderHomeActivity.class));
        shadowOf(home).clearNextStartedActivities();
        // Two stars light the first two and send the rating to the feedback page.
        LinearCardBinding stars = showRating(home);
        tap(stars.item.getChildAt(1));
        assertEquals(View.VISIBLE, stars.item.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, stars.item.getChildAt(2).getVisibility());
        tap(stars.button);
        nextStarted(home, AllLovePDFFeedbackActivity.class);

        // Five stars (the fifth of the unlit row under them) send the user to the app's store page.
        stars = showRating(home);
        tap(stars.item.getChildAt(0));
        tap(stars.itemConstraintLayout.getChildAt(4));
        assertEquals(View.VISIBLE, stars.item.getChildAt(4).getVisibility());
        tap(stars.button);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), store.getDataString());
    }

    /** Shows Home's rating prompt as Home does when its day comes. */
    private static LinearCardBinding showRating(AllLovePDFReaderHomeActivity home) {
        home.setRatingDialog(null);
        new ShowDialogAction(home).invoke();
        ShadowLooper.idleMainLooper();
        return home.getRatingDialog().getBinding();
    }

    /** Signs in through the login screen: the Google sign-in screen answers with the given account. */
    static AllLovePDFLoginActivity signInWithGoogle(String id, String email, String name) throws Exception {
        // A fresh server knows no earlier session: start as a new install, with no token kept.
        KeyValueStore.remove("KEY_USER_TOKEN");
        AllLovePDFLoginActivity login = Robolectric.buildActivity(AllLovePDFLoginActivity.class).setup().get();
        tap(((ConstraintButtonsBinding) login.binding).positiveButton);
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        GoogleSignInAccount account = GoogleSignInAccount.zaa(id, null, email, name, null, null, null,
                System.currentTimeMillis() / 1000 + 3600, "account", new HashSet<>());
        Intent data = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, data);
        await(login::isFinishing);
        return login;
    }

    /** Taps the view as a user does: the app drops a tap within 500 ms of the last one (ClickThrottle). */
    static void tap(android.view.View view) throws InterruptedException {
        Thread.sleep(600);
        view.performClick();
    }

    /** The intent the activity started last, checked to be for the given screen. */
    static Intent nextStarted(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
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
