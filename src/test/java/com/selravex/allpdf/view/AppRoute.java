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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

    /** Creates, starts and resumes the activity of the intent, then lets its work run. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return activity;
    }

    /** Runs the main looper (advancing its clock) and background work until an activity is started. */
    public static Intent awaitNextStart(long maxMillis) {
        Application app = RuntimeEnvironment.getApplication();
        for (long waited = 0; waited < maxMillis; waited += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return null;
    }

    /** Follows the route from the intent for at most maxScreens screens, printing each. */
    public static List<Activity> follow(Intent intent, int maxScreens, PrintStream out) throws ClassNotFoundException {
        List<Activity> screens = new ArrayList<>();
        while (intent != null && screens.size() < maxScreens) {
            Activity activity = start(intent);
            screens.add(activity);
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
}
