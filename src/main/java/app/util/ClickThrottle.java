package app.util;

/**
 * Static guard against repeated taps: a click that comes less than MIN_INTERVAL_MS after the last
 * accepted click is a fast click. Only accepted clicks move the stored time.
 */
public final class ClickThrottle {
    private static final long MIN_INTERVAL_MS = 500L;
    /** The last accepted click of each guard: [0] isFastClick(), [1] isThrottled(). */
    private static final long[] lastClickTime = new long[2];

    private ClickThrottle() {
    }

    public static boolean isFastClick() {
        return tooSoon(0);
    }

    /**
     * The screens' own guard (a class of its own before the names were joined): it keeps its own time, so a
     * row tap that passed the adapter's isFastClick() is not dropped again by the screen it reaches.
     */
    public static boolean isThrottled() {
        return tooSoon(1);
    }

    private static synchronized boolean tooSoon(int guard) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime[guard] < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime[guard] = now;
        return false;
    }

    public static boolean canClick() {
        return !isFastClick();
    }
}
