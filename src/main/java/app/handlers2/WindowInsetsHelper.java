package app.handlers2;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public final class WindowInsetsHelper {
    // WindowInsets.Type.systemBars() covers the status, navigation and caption bars
    public static Insets getSystemBarInsets(WindowInsets insets) {
        // Returns the union of the insets for the system bar types.
        return insets.getInsets(WindowInsets.Type.systemBars());
    }

    // APPEARANCE_LIGHT_STATUS_BARS gives dark status bar icons
    public static void setLightStatusBarAppearance(WindowInsetsController controller) {
        // The second argument is the mask, so only this bit is set and all other appearance flags
        // stay as they were.
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
