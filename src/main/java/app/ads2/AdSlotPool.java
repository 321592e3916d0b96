/*
 * Base class for per-format caches of ad adapters keyed by placement id. requestAd looks up, or
 * lazily creates, the adapter for a placement and forwards the load to it. Subclasses supply
 * createSlot and the format id that a configured placement must match.
 */
package app.ads2;

import adcallback.OmCallback;
import config.AdConfig;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public abstract class AdSlotPool {
    public final HashMap adapters;
    public final int formatId;

    public AdSlotPool(int kind) {
        this.formatId = kind;
        this.adapters = new HashMap();
    }

    @NotNull
    public abstract AdAdapter createSlot(@NotNull String placementId);

    public final void requestAd(@NotNull String placementId, boolean bannerPointId, OmCallback callback) {
        AdAdapter adapter = (AdAdapter) this.adapters.get(placementId);
        if (adapter == null) {
            AdPriorityMap priorityMap = AdsGlobals.cacheHolder;
            AdConfig.AdPlacement placement = null;
            HashMap map;
            if (priorityMap != null && (map = priorityMap.adsByKey) != null) placement = (AdConfig.AdPlacement) map.get(placementId);
            if (placement != null && placement.formatId == this.formatId) adapter = createSlot(placementId);
            // When no matching placement exists, a null is stored. Because get also returns null
            // for that entry, the next call repeats the lookup and can create the adapter once the
            // configuration has the placement.
            this.adapters.put(placementId, adapter);
        }
        if (adapter != null) adapter.load(bannerPointId, callback);
    }
}
