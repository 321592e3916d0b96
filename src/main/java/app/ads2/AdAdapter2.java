package app.ads2;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.HashMap;

import adview.NativeAdView2;
import org.jetbrains.annotations.NotNull;

/**
 * Base for one ad network's load and display. Results go back through the listener proxy passed to
 * the constructor.
 */
public abstract class AdAdapter2 extends AdListenerProxy {
    public abstract void destroy();

    public abstract boolean needsReload();

    public abstract void load(@NotNull String str, @NotNull HashMap<String, Object> hashMap);

    public abstract void onConsumed();

    /**
     * Native adapters show into a template, full-screen ones over an activity; each refuses the
     * other kind of show.
     */
    public boolean show(@NotNull ViewGroup viewGroup, @NotNull NativeAdView2 nativeAdView2) {
        return false;
    }

    public boolean showActivity(@NotNull Activity activity) {
        return false;
    }

    public AdAdapter2(@NotNull AdEventListener originalCallback) {
        super(originalCallback, 1);
    }
}
