// Stands in for the newbie-guide overlay library (not served here): shows a built guide once per activity
// class, remembered in SharedPreferences "guide".
package guide;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class GuideController {
    public final GuideBuilder builder;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean showing;

    public GuideController(GuideBuilder builder) {
        this.builder = builder;
    }

    public boolean alreadyShown() {
        Activity activity = builder.activity;
        return activity != null && activity.getSharedPreferences("guide", Context.MODE_PRIVATE)
                .getBoolean(activity.getClass().getName(), false);
    }

    void markShown() {
        Activity activity = builder.activity;
        if (activity != null) {
            activity.getSharedPreferences("guide", Context.MODE_PRIVATE).edit()
                    .putBoolean(activity.getClass().getName(), true).apply();
        }
    }
}
