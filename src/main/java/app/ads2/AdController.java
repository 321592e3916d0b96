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

    public abstract void loadAd(@NotNull String str, @NotNull HashMap hashMap);

    public abstract void onPrepare();

    public abstract boolean isEmpty();

    public abstract void release();

    public abstract boolean show(@NotNull Activity activity);

    public abstract boolean showInline(@NotNull Activity activity, @NotNull ViewGroup viewGroup);

    public abstract void setBidResult(@NotNull HashMap hashMap, @NotNull String str, boolean z);
}
