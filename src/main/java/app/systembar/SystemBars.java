package app.systembar;

import android.content.res.Resources;

/**
 * Status bar height shared by the screens: the value read from window insets is kept in
 * cachedStatusBarHeight, and statusBarHeight() falls back to the system dimension.
 */
public final class SystemBars {
    /** Last known status bar height in pixels; 0 while unknown. */
    public static int cachedStatusBarHeight;
    /** True until the first activity attached to a window has looked the height up. */
    public static boolean lookupPending = true;

    private SystemBars() {
    }

    public static int statusBarHeight() {
        if (cachedStatusBarHeight <= 0) {
            Resources res = Resources.getSystem();
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                cachedStatusBarHeight = res.getDimensionPixelSize(id);
            }
        }
        return cachedStatusBarHeight;
    }
}
