package app.util;

/**
 * Static guard against repeated taps: a click that comes less than MIN_INTERVAL_MS after the last
 * accepted click is a fast click. Only accepted clicks move the stored time.
 */
public final class ClickThrottle {
    private static final long MIN_INTERVAL_MS = 500L;
    private static long lastClickTime;
    private static long lastThrottledTime;

    private ClickThrottle() {
    }

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * The screens' own guard (a class of its own before the names were joined): it keeps its own time, so a
     * row tap that passed the adapter's isFastClick() is not dropped again by the screen it reaches.
     */
    public static synchronized boolean isThrottled() {
        long now = System.currentTimeMillis();
        if (now - lastThrottledTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastThrottledTime = now;
        return false;
    }

    public static boolean canClick() {
        return !isFastClick();
    }
}
