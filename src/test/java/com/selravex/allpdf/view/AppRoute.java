package com.selravex.allpdf.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.app.Dialog;

import com.selravex.allpdf.view.ui.AllLovePDFMainIntroActivity;
import com.selravex.allpdf.view.ui.other.AllLovePDFLanguageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Starts activities the way the host does and follows each one to the next activity it starts. */
public final class AppRoute {
    private AppRoute() {
    }

    /** The intent the launcher sends for this app. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The application whose process start the host's part was done for (each test gets a new application). */
    private static Application processStartedFor;

    /**
     * The host's part of starting the app's process, which Robolectric leaves out: Android names the process after the
     * package (the manifest names none) and creates the manifest's content providers, in their init order, before any
     * screen (androidx.startup's provider starts WorkManager, Firebase's and Facebook's providers set up their SDKs).
     * Done once for each test's application. A new process holds none of the library singletons that an earlier test
     * in this JVM left set, so those of WorkManager, androidx.startup and Firebase are emptied first. Its runtime has a
     * handler for uncaught exceptions (Crashlytics hands them on to it, and ends the process itself when there is none):
     * here it prints them, as the JVM does, and the test goes on.
     */
    public static void startProcess() {
        Application app = RuntimeEnvironment.getApplication();
        if (processStartedFor == app) {
            return;
        }
        processStartedFor = app;
        app.getApplicationInfo().processName = app.getPackageName();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            e.printStackTrace();
        });
        try {
            for (String[] singleton : new String[][] {{"androidx.work.impl.WorkManagerImpl", "sDelegatedInstance"},
                    {"androidx.work.impl.WorkManagerImpl", "sDefaultInstance"}, {"androidx.startup.AppInitializer", "sInstance"}}) {
                java.lang.reflect.Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
            com.google.firebase.FirebaseApp.clearInstancesForTest();
            android.content.pm.ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PROVIDERS | android.content.pm.PackageManager.GET_META_DATA).providers;
            java.util.Arrays.sort(providers, (a, b) -> Integer.compare(b.initOrder, a.initOrder));
            for (android.content.pm.ProviderInfo provider : providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class))
                        .create(provider);
            }
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates, starts and resumes the activity of the intent (the app's process started first), then lets its work run. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        startProcess();
        // The device has shared storage (the home list reads its documents).
        ShadowEnvironment.addExternalDir("sdcard");
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Created, started and resumed like setup(), but not attached to a window: Home's app bar keeps laying
        // itself out again under Robolectric's looper, so no screen is drawn here.
        Activity activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return activity;
    }

    /** Runs the main looper (advancing its clock) and background work until an activity is started, closing ads. */
    public static Intent awaitNextStart(long maxMillis) {
        Application app = RuntimeEnvironment.getApplication();
        for (long waited = 0; waited < maxMillis; waited += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // A full-screen ad (the app-open ad, an interstitial) waits for the user to close it.
            closeAd();
            try {
                // The ad loaders' stages wait in real time on background threads.
                Thread.sleep(60);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return null;
    }

    /** Taps the Close button of a full-screen ad that is showing, as the user does; false when none shows. */
    public static boolean closeAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        View close = findText(dialog.getWindow().getDecorView(), "Close");
        if (close == null) {
            return false;
        }
        close.performClick();
        ShadowLooper.idleMainLooper();
        return true;
    }

    /** What the user does on a screen that waits for them: the intro's five "next" taps, the language confirm. */
    public static void userSteps(Activity activity) {
        if (activity instanceof AllLovePDFMainIntroActivity) {
            View next = activity.findViewById(R.id.tv_next_intro);
            for (int i = 0; i < 5; i++) {
                next.performClick();
            }
            ShadowLooper.idleMainLooper();
            closeAd();
        } else if (activity instanceof AllLovePDFLanguageActivity) {
            activity.findViewById(R.id.btn_confirm).performClick();
        }
    }

    /** The first text view under the view that shows the text, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Follows the launcher's route as the user does (see userSteps) and returns Home, where it ends. */
    public static com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity toHome() throws ClassNotFoundException {
        Intent intent = launcherIntent();
        while (true) {
            if (intent == null) {
                throw new AssertionError("the route stopped before Home");
            }
            Activity screen = start(intent);
            if (screen instanceof com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity) {
                return (com.selravex.allpdf.view.ui.AllLovePDFReaderHomeActivity) screen;
            }
            userSteps(screen);
            intent = awaitNextStart(15000);
        }
    }

    /** Follows the route from the intent for at most maxScreens screens, printing each. */
    public static List<Activity> follow(Intent intent, int maxScreens, PrintStream out) throws ClassNotFoundException {
        List<Activity> screens = new ArrayList<>();
        while (intent != null && screens.size() < maxScreens) {
            Activity activity = start(intent);
            screens.add(activity);
            userSteps(activity);
            Intent next = awaitNextStart(15000);
            if (out != null) {
                out.println("SCREEN " + screens.size() + ": " + activity.getClass().getName());
                out.println("  shows: " + visibleTexts(activity.getWindow().getDecorView()));
                out.println("  starts next: " + (next == null ? "nothing" : next.getComponent() == null ? next : next.getComponent().getClassName()));
            }
            intent = next != null && next.getComponent() != null ? next : null;
        }
        return screens;
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Does for a screen what its window would: lays it out (1080x1920), makes and lays out each ViewPager's pages
     * (a pager makes them only once attached) and runs the actions views posted while detached. Repeats while new pagers
     * come (pages that hold pagers), running the looper between rounds.
     */
    public static void settleWithoutWindow(Activity activity) {
        java.util.Set<View> populated = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        for (int round = 0; round < 6; round++) {
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            boolean grew = settle(root, populated);
            ShadowLooper.idleMainLooper();
            if (!grew) {
                return;
            }
        }
    }

    private static boolean settle(View view, java.util.Set<View> populated) {
        boolean grew = false;
        if (view instanceof androidx.viewpager.widget.ViewPager && populated.add(view)) {
            androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) view;
            androidx.viewpager.widget.PagerAdapter adapter = pager.getAdapter();
            if (adapter != null) {
                adapter.startUpdate(pager);
                for (int i = 0; i < adapter.getCount(); i++) {
                    Object page = adapter.instantiateItem(pager, i);
                    if (i == pager.getCurrentItem()) {
                        adapter.setPrimaryItem(pager, i, page);
                    }
                }
                adapter.finishUpdate(pager);
                grew = true;
            }
        }
        if (view instanceof androidx.viewpager.widget.ViewPager) {
            // A pager sizes and places its pages from what it laid out while attached: give each page the pager's size.
            int width = view.getWidth() > 0 ? view.getWidth() : 1080;
            int height = view.getHeight() > 0 ? view.getHeight() : 1920;
            ViewGroup pager = (ViewGroup) view;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                page.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                page.layout(0, 0, width, height);
            }
        }
        runQueued(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                grew |= settle(group.getChildAt(i), populated);
            }
        }
        return grew;
    }

    /**
     * Runs what the screen posted to its views (View.post): a view not attached to a window keeps those until it is
     * attached, which the screens here never are, so the host's attach step is done for the posted work only.
     */
    public static void runPosted(Activity activity) {
        runQueued(activity.getWindow().getDecorView());
        ShadowLooper.idleMainLooper();
    }

    private static void runQueued(View view) {
        try {
            java.lang.reflect.Field queue = View.class.getDeclaredField("mRunQueue");
            queue.setAccessible(true);
            Object actions = queue.get(view);
            if (actions != null) {
                actions.getClass().getMethod("executeActions", android.os.Handler.class)
                        .invoke(actions, new android.os.Handler(android.os.Looper.getMainLooper()));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap at a person's pace (the app drops a tap that comes within 500 ms of the last), then the looper runs. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(520);
        if (!view.performClick()) {
            throw new AssertionError("nothing listens to taps on " + view);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * A fresh process's ad state: the app's ad pools and stores are statics that outlive a test under Robolectric,
     * so this takes every loaded ad out of the pools and forgets when an ad was last shown (the cooling times).
     */
    public static void noAdReady() {
        for (ads.AdProvider<?> placement : new ads.AdProvider<?>[] {app.ad.AppOpenAdManager.INSTANCE.getPrimaryAd(),
                app.ad.AppOpenAdManager.INSTANCE.getOpenScreen1Ad(), app.ad.AppOpenAdManager.INSTANCE.getOpenScreen3Ad(),
                app.ad.AdShowHelper.INSTANCE.getInterAppPosition(), app.ad.NativeAdLoader.nativePlacement,
                app.ad.NoopAdListener.fallbackLoader}) {
            while (placement.ad.factory.takeAd(new NoAdCallback()) != null) {
            }
        }
        for (String key : new String[] {"f2_ETEf8e", "f2_y3SstF", "key_back_preload_time"}) {
            app.common2.KeyValueStore.remove(key);
        }
    }

    private static final class NoAdCallback implements adcallback.AdCallback {
        public void onAdReady() {}
        public void onAdClicked() {}
        public void onAdOpened() {}
        public void onAdClose() {}
        public void onAdReward() {}
        public void onAdErrorInfo(adinfo.AdInfo adInfo) {}
        public void onLoadFailed(errors.AdError adError) {}
        public void onPaid(adinfo.AdInfo adInfo, double revenue) {}
    }

    /**
     * Runs the main looper and lets background threads work until {@code done} holds, then runs the looper once more
     * for what that step posted; fails naming what it waited for when {@code maxMillis} pass first.
     */
    public static void waitUntil(String what, long maxMillis, java.util.function.BooleanSupplier done)
            throws InterruptedException {
        long deadline = System.currentTimeMillis() + maxMillis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * The app's first start places its demo document and indexes it in the background: a test that empties the
     * database waits for that first, so the row doesn't come back after.
     */
    public static void awaitDemoIndexed() throws InterruptedException {
        String demo = new java.io.File(RuntimeEnvironment.getApplication().getFileStreamPath("demo"), "demo.pdf").getPath();
        waitUntil("the demo document's row", 10000, () -> {
            try {
                return kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, c) ->
                        com.selravex.allpdf.view.db.FileDatabase.getInstance().docDao().getByPath(demo, c)) != null;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Lets ads load for a test of ads ({@code @Rule public final AppRoute.AdsLoad adsLoad}): the build makes them
     * answer no fill (-Dstub.ads.nofill=true); the setting found is put back after the test.
     */
    public static final class AdsLoad extends org.junit.rules.ExternalResource {
        private final String suiteNoFill = System.getProperty("stub.ads.nofill", "false");

        @Override
        protected void before() {
            System.setProperty("stub.ads.nofill", "false");
        }

        @Override
        protected void after() {
            System.setProperty("stub.ads.nofill", suiteNoFill);
        }
    }
}
