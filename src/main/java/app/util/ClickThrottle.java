package app.util;

/**
 * Static guard against repeated taps: a click that comes less than MIN_INTERVAL_MS after the last
 * accepted click is a fast click. Only accepted clicks move the stored time.
 */
public final class ClickThrottle {
    private static final long MIN_INTERVAL_MS = 500L;
    private static long lastClickTime;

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

    public static boolean isThrottled() {
        return isFastClick();
    }

    public static boolean canClick() {
        return !isFastClick();
    }
}
