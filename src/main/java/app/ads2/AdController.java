package app.ads2;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Base for controllers that each load one ad, show it full-screen or inline, and release it,
 * relaying events to the wrapped listener.
 */
public abstract class AdController extends AdListenerProxy {
    public AdController(AdEventListener adEventListener) {
        super(adEventListener, 1);
    }

    /**
     * Full-screen controllers load here; inline ones load through setBidResult. Each kind keeps
     * the other's defaults: nothing loads, and a show is refused.
     */
    public void loadAd(@NotNull String str, @NotNull HashMap<String, Object> hashMap) {
    }

    public abstract void onPrepare();

    public abstract boolean isEmpty();

    public abstract void release();

    public boolean show(@NotNull Activity activity) {
        return false;
    }

    public boolean showInline(@NotNull Activity activity, @NotNull ViewGroup viewGroup) {
        return false;
    }

    public void setBidResult(@NotNull HashMap<String, Object> hashMap, @NotNull String str, boolean z) {
    }
}
