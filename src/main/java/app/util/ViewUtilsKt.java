/*
 * Window and view helpers: one sets system-bar layout and visibility for full-screen or normal
 * display, one filters a list in place, and two convert dp to pixels.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class ViewUtilsKt {
    /**
     * fullScreen lets content draw under transparent bars and hides them; includeNavigation adds
     * the navigation bar to the hide or show. The same steps run right away if the decor view is
     * attached, or else once on its first attach.
     */
    public static final void setSystemBarsStyle(@NotNull Window window, boolean fullScreen, boolean includeNavigation) {
        if (Build.VERSION.SDK_INT >= 28) {
            if (fullScreen) {
                // On API 28 and above, full screen extends content into display cutouts on short
                // edges; otherwise the default cutout mode is used.
                window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            } else {
                window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            }
        }
        // Fitting system windows is turned off only in full screen, so content then lays out under
        // the bars.
        WindowCompat.setDecorFitsSystemWindows(window, !fullScreen);
        // Color 0 is fully transparent ARGB for both bars.
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        View decor = window.getDecorView();
        // The compat controller picks its implementation by API level.
        if (decor.isAttachedToWindow()) {
            View decorView = window.getDecorView();
            WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
            if (fullScreen) {
                // Type 1 is the status bars and type 2 the navigation bars in
                // WindowInsetsCompat.Type; with this behavior, swiping shows hidden bars briefly.
                insetsController.hide(1);
                if (includeNavigation) {
                    insetsController.hide(2);
                }
                insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                return;
            }
            insetsController.show(1);
            if (includeNavigation) {
                insetsController.show(2);
                return;
            }
            return;
        }
        // The controller needs an attached decor view, so wait for the attach.
        decor.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public final void onViewDetachedFromWindow(@NotNull View v) {
            }

            @Override
            public final void onViewAttachedToWindow(@NotNull View v) {
                // The listener removes itself so the bar setup runs only on the first attach.
                decor.removeOnAttachStateChangeListener(this);
                Window attachedWindow = window;
                View decorView = attachedWindow.getDecorView();
                WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(attachedWindow, decorView);
                if (fullScreen) {
                    controller.hide(1);
                    if (includeNavigation) {
                        controller.hide(2);
                    }
                    controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                    return;
                }
                controller.show(1);
                if (includeNavigation) {
                    controller.show(2);
                }
            }
        });
    }

    /**
     * Removes null elements and those the predicate accepts, but only predicate matches set the
     * result: for [null, "a"] with a predicate false for "a", the list becomes ["a"] and false is
     * returned.
     */
    public static final boolean removeMatching(@NotNull ArrayList list, @NotNull Function1 predicate) {
        Iterator iterator = list.iterator();
        boolean removed = false;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (next != null) {
                if (((Boolean) predicate.invoke(next)).booleanValue()) {
                    iterator.remove();
                    removed = true;
                }
            } else {
                iterator.remove();
            }
        }
        return removed;
    }

    public static final int dpToPxFromView(int dp, @NotNull View view) {
        try {
            // Adding 0.5 before the int cast rounds positive results to nearest: 3 dp at density
            // 1.5 gives 4.5 + 0.5 = 5 px. Any exception yields 0.
            return (int) (dp * view.getResources().getDisplayMetrics().density + 0.5F);
        } catch (Exception ignored) {
            return 0;
        }
    }

    public static final int dpToPx(@NotNull Context context, int dp) {
        // Same rounding as dpToPxFromView, but with no exception handling.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
