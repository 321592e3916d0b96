package app.handlers2;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public final class WindowInsetsHelper {
    // 16 is WindowInsets.Type.systemGestures()
    public static Insets getSystemBarInsets(WindowInsets insets) {
        // Returns the insets for this single type bit only, not a union of types.
        return insets.getInsets(16);
    }

    // 16 is APPEARANCE_LIGHT_NAVIGATION_BARS
    public static void setLightStatusBarAppearance(WindowInsetsController controller) {
        // The second argument is the mask, so only this bit is set and all other appearance flags
        // stay as they were.
        controller.setSystemBarsAppearance(16, 16);
    }
}
