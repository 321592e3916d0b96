/*
 * Hands out a ready ad session for one placement from a shared pool, and takes that session out of
 * every placement list the pool keeps. When no session is available, it reports an error to the
 * caller's listener and returns null. The loader, pool and placement are fixed at construction,
 * and subclasses supply onLoadFailed.
 */
package app.ads2;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import adcallback.AdCallback;
import errors.AdError;

public abstract class AdFactory<T extends AdSession> {
    public final AdSlotPool loader;
    public final AdPool pool;
    public final String placement;

    /**
     * Subclass hook that receives a non-null failure message.
     */
    public abstract void onLoadFailed(@NotNull String value);

    /**
     * Asks the pool for an available session for this factory's placement. The lookup runs before
     * any lock is taken; only the removal below is synchronized.
     */
    public final AdSession takeAd(AdCallback listener) {
        AdSession session = this.pool.getAvailable(this.placement);
        if (session != null) {
            AdPool pool = this.pool;
            // Locks the pool first and then its sortedByPlacement map, so other code that takes
            // both locks has to use the same order to avoid deadlock.
            synchronized (pool) {
                // detach the taken session from every placement list
                synchronized (pool.sortedByPlacement) {
                    // Empty lists are skipped, and List.remove drops only the first equal element
                    // of each list.
                    for (Map.Entry entry : (Set<Map.Entry>) pool.sortedByPlacement.entrySet()) {
                        List value = (List) entry.getValue();
                        if (!value.isEmpty()) {
                            value.remove(session);
                        }
                    }
                }
            }
        } else {
            // With no session, the listener's onLoadFailed gets code -20007 with
            // ERROR_AD_SHOW_ERROR_NONE, and null is returned below.
            listener.onLoadFailed(new AdError(-20007, "ERROR_AD_SHOW_ERROR_NONE"));
        }
        return session;
    }

    public AdFactory(@NotNull String s, @NotNull AdSlotPool adSlotPool, @NotNull AdPool<T> adp) {
        this.placement = s;
        this.loader = adSlotPool;
        this.pool = adp;
    }
}
