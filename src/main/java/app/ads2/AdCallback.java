package app.ads2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad network's SDK as the mediation sees it: it is initialised once, loads wait until then,
 * and it fills the price macros of the network's win and loss notices.
 */
public abstract class AdCallback implements AdSource {
    private final List<LoadCallback> waiting = new ArrayList<>();
    private boolean started;
    private boolean initialized;

    /**
     * Starts the SDK's own initialisation; the result comes back through onComplete.
     */
    public abstract void init(CallbackAdapter callback);

    public final synchronized boolean isInitialized() {
        return initialized;
    }

    /**
     * Runs callback once the SDK is initialised: at once when it already is, otherwise after the
     * first (or a retried) initialisation finishes.
     */
    public final void initialize(LoadCallback callback) {
        boolean ready;
        boolean start = false;
        synchronized (this) {
            ready = initialized;
            if (!ready) {
                waiting.add(callback);
                if (!started) {
                    started = true;
                    start = true;
                }
            }
        }
        if (ready) {
            callback.onFinish();
        } else if (start) {
            init(new CallbackAdapter(this));
        }
    }

    /**
     * A failed initialisation fails every waiting load and lets the next load try again. The
     * waiting loads are resumed on the main thread.
     */
    public final void onComplete(boolean success, String message) {
        final List<LoadCallback> done;
        synchronized (this) {
            initialized = success;
            started = false;
            done = new ArrayList<>(waiting);
            waiting.clear();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (LoadCallback callback : done) {
                if (success) {
                    callback.onFinish();
                } else {
                    callback.onFailure(message);
                }
            }
        });
    }
}
