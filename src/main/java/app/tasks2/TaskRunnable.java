/*
 * Wraps one captured object and an integer kind into a Runnable, so a single class can stand for
 * many different deferred actions. run() switches on kind, casts target to the type that case
 * expects and performs one action. The actions call into ad, analytics and messaging libraries,
 * adjust app UI, or initialize mobile ads. A kind outside 0 to 25 falls to the default branch,
 * which treats target as a resource holder to release. Each kind must be paired with a target of
 * the matching type; a mismatch fails with ClassCastException only when the task runs.
 */
package app.tasks2;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.appsflyer.AFLogger;
import com.appsflyer.R;
import com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.inmobi.ads.InMobiAudio;
import com.inmobi.media.c1_2;
import com.inmobi.media.ef_2;
import com.inmobi.media.i8_2;
import com.inmobi.media.m1_2;
import com.inmobi.media.m2_2;
import com.inmobi.media.p1_2;
import com.inmobi.media.q9_2;
import com.inmobi.media.rb_2;
import com.vungle.ads.AnalyticsClient;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAd$adPlayCallback$1;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$2;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;

import app.common2.PermissionChecks;
import app.base2.BindingBottomSheet;
import app.anim.PdfReaderView;
import app.anim.PageView2;
import app.crash.CrashReporter;
import app.databinding.ActivityHomeBinding;
import app.favorite.HomeFragment;
import app.session.ResourceHolder;

import kotlin.jvm.functions.Function1;

/**
 * Runs one of several deferred actions on a single captured value, chosen by {@link #kind}.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch in run(); it is fixed at construction, so an instance always performs the
     * same action.
     */
    public final int kind;
    /**
     * The single argument of the task; its runtime type must match what the chosen kind casts it
     * to, such as a Runnable, callback, view, activity, application or library object.
     */
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((NoOpCallback) this.target).getClass();
                throw null;
            case 1:
                // WorkManager's delay-met handler posted kind 1; the served work-runtime keeps that
                // handler internal, so its own start-work action is run as handed in.
                ((Runnable) this.target).run();
                return;
            case 2:
                // Passes the captured Kotlin function straight to AFLogger.c and does no work of
                // its own.
                AFLogger.c((Function1) this.target);
                return;
            case 3:
                ((com.facebook.internal.FetchedAppGateKeepersManager.Callback) this.target).onCompleted();
                return;
            case 4: {
                // Uses the default FirebaseApp, so Firebase must already be initialized or
                // getInstance throws IllegalStateException.
                Context context = com.google.firebase.FirebaseApp.getInstance().getApplicationContext();
                Context applicationContext = context.getApplicationContext();
                // Prefers the application context, falling back to the context itself when it is
                // null; once the proxy_notification_initialized flag is true, the task does
                // nothing more.
                if (!(applicationContext == null ? context : applicationContext)
                        .getSharedPreferences("com.google.firebase.messaging", 0)
                        .getBoolean("proxy_notification_initialized", false)) {
                    // Stays true when the manifest has no
                    // firebase_messaging_notification_delegation_enabled meta-data entry or the
                    // package lookup fails.
                    boolean delegationEnabled = true;
                    try {
                        Context applicationContext2 = context.getApplicationContext();
                        PackageManager packageManager = applicationContext2.getPackageManager();
                        if (packageManager != null) {
                            // Flag 128 is PackageManager.GET_META_DATA, without which
                            // applicationInfo.metaData would not be filled in.
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext2.getPackageName(), 128);
                            if (applicationInfo != null) {
                                BaseBundle metaData = applicationInfo.metaData;
                                if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                    delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {
                        // Keep the default when the package info is unavailable.
                    }
                    // Below Android Q delegation is not changed; the completed Task created here
                    // is discarded.
                    if (!PlatformVersion.isAtLeastQ()) {
                        Tasks.forResult(null);
                        return;
                    }
                    ((FirebaseMessaging) this.target).setNotificationDelegationEnabled(delegationEnabled);
                    return;
                }
                return;
            }
            // Cases 5 to 16 each hand target to one static method of an InMobi class and do
            // nothing more; case 9 passes a String and case 13 a WebView.
            case 5:
                InMobiAudio.a((InMobiAudio) this.target);
                return;
            case 6:
                com.inmobi.ads.controllers.a_2.d((com.inmobi.ads.controllers.a_2) this.target);
                return;
            case 7:
                com.inmobi.ads.controllers.e_2.s((com.inmobi.ads.controllers.e_2) this.target);
                return;
            case 8:
                com.inmobi.media.a_2.b((com.inmobi.media.a_2) this.target);
                return;
            case 9:
                c1_2.c((String) this.target);
                return;
            case 10:
                ef_2.a((ef_2) this.target);
                return;
            case 11:
                i8_2.d((i8_2) this.target);
                return;
            case 12:
                m1_2.a((m1_2) this.target);
                return;
            case 13:
                m2_2.b_2.a.a((WebView) this.target);
                return;
            case 14:
                p1_2.d((p1_2) this.target);
                return;
            case 15:
                q9_2.C((q9_2) this.target);
                return;
            case 16:
                rb_2.c((rb_2) this.target);
                return;
            case 17: {
                // When getDialog() returns null, the task does nothing.
                androidx.fragment.app.DialogFragment sheet = (BindingBottomSheet) this.target;
                Dialog dialog = sheet.getDialog();
                if (dialog != null) {
                    // The dialog is cast to BottomSheetDialog and its frame is looked up by the
                    // design_bottom_sheet id; a missing frame is skipped.
                    FrameLayout layout = (FrameLayout) ((com.google.android.material.bottomsheet.BottomSheetDialog) dialog)
                            .findViewById(R.id.design_bottom_sheet);
                    if (layout != null) {
                        // 3 expands the sheet fully.
                        BottomSheetBehavior.from(layout).setState(3);
                    }
                }
                return;
            }
            case 18: {
                Application application = (Application) this.target;
                try {
                    // Initializes the Google Mobile Ads SDK, then mutes ads and sets their volume
                    // to 0.0.
                    MobileAds.initialize(application);
                    MobileAds.setAppMuted(true);
                    MobileAds.setAppVolume(0.0F);
                } catch (Throwable e) {
                    // Any failure, including an Error, goes to the crash reporter instead of
                    // escaping run(), so the later mute calls are skipped once one fails.
                    CrashReporter.getInstance().report(e);
                }
                return;
            }
            case 19:
                ((PdfReaderView) this.target).refreshViews();
                return;
            case 20: {
                AllLovePDFReaderHomeActivity activity = (AllLovePDFReaderHomeActivity) this.target;
                // Selects the tab at index 0 when the bottom tab layout has one.
                TabLayout.Tab firstTab = ((ActivityHomeBinding) activity.getBinding()).bottomTabLayout.getTabAt(0);
                if (firstTab != null) {
                    firstTab.select();
                }
                // The storage permission result goes to the home fragment, a step skipped while
                // activity.homeFragment is null.
                boolean granted = PermissionChecks.hasStoragePermission(activity);
                HomeFragment homeFragment = activity.homeFragment;
                if (homeFragment != null) {
                    homeFragment.checkDetectedImages(granted);
                }
                return;
            }
            case 21: {
                View view = (View) this.target;
                // The view must actually be a PageView2; it is deselected before it is refreshed.
                PageView2 pageView = (PageView2) view;
                pageView.deselect();
                pageView.refresh();
                return;
            }
            // Cases 22 to 25 each pass target to one static Vungle method: the thread pool
            // executor to AnalyticsClient.c, and the banner, fullscreen and native ads to their
            // callback classes.
            case 22:
                AnalyticsClient.c((VungleThreadPoolExecutor) this.target);
                return;
            case 23:
                BannerAd$adPlayCallback$1.c((BannerAd) this.target);
                return;
            case 24:
                BaseFullscreenAd$play$2.c((BaseFullscreenAd) this.target);
                return;
            case 25:
                NativeAd$adPlayCallback$1.c((NativeAd) this.target);
                return;
            default: {
                // Release is skipped when the holder's released flag is set; any throwable from
                // getResource() or release() is printed and swallowed, so run() returns normally.
                ResourceHolder holder = (ResourceHolder) this.target;
                try {
                    if (!holder.released) {
                        holder.getResource().release();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
