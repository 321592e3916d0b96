/*
 * Indexes the ad config by placement id and builds a second index from each source's classId to
 * the placement ids that use it; the second index is handed to all six ad pools. While indexing,
 * it stamps each source with its placement id and price label. For source type 4 it also applies a
 * cached price and loads metrics. Each call to update rebuilds both indexes, and the constructor
 * runs it once.
 */
package app.ads2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import config.AdConfig;
import adinfo.AdSourceInfo;

public final class AdPriorityMap {
    /**
     * Maps placement id to placement. It is cleared on every update and refilled only when the
     * config has a non-empty ad list.
     */
    public final HashMap<String, AdConfig.AdPlacement> adsByKey = new HashMap<>();

    public AdPriorityMap(@NotNull AdConfig config) {
        update(config);
    }

    /**
     * A null or empty ad list clears adsByKey but leaves the pools' placementGroups pointing at
     * the map from the previous update.
     */
    public final void update(@NotNull AdConfig config) {
        Unit unit;
        List<AdConfig.AdPlacement> ads = config.ads;
        HashMap<String, AdConfig.AdPlacement> hashMap = this.adsByKey;
        if (ads != null) {
            if (!ads.isEmpty()) {
                // Clearing first makes placements dropped from the config disappear from adsByKey.
                hashMap.clear();
                // A fresh classId map is built on each call, so a pool still holding the previous
                // map sees no change until it is reassigned below. Example: placement A with
                // sources X and Y, plus placement B with source X, gives {X: [A, B], Y: [A]}.
                HashMap hashMap2 = new HashMap();
                for (AdConfig.AdPlacement adPlacement : ads) {
                    if (adPlacement != null) {
                        String id = adPlacement.id;
                        List<AdSourceInfo> infos = adPlacement.infos;
                        // Placements with null or empty infos are still put in adsByKey but add
                        // nothing to the classId map.
                        if (infos != null && (infos.isEmpty() ^ true)) {
                            for (AdSourceInfo adSourceInfo : infos) {
                                List<String> list = (List) hashMap2.get(adSourceInfo.classId);
                                String key = adSourceInfo.classId;
                                if (list == null) {
                                    ArrayList arrayList = new ArrayList();
                                    hashMap2.put(key, arrayList);
                                    list = arrayList;
                                }
                                List<String> list2 = list;
                                // The contains check keeps each placement id once per classId,
                                // even when one placement lists the same classId twice.
                                if (!list2.contains(id)) {
                                    list2.add(id);
                                }
                                // Each source info is changed in place, so the config's own
                                // objects carry their placement id and label after update.
                                adSourceInfo.placementId = id;
                                adSourceInfo.pricePoint = adPlacement.label;
                                if (adSourceInfo.adSource == 4) {
                                    double price = PriceCache.getPrice(key);
                                    // The cached price replaces the configured one only when it is
                                    // above 1e-9, so zero or a negative value counts as no cached
                                    // price.
                                    if (price > 1.0E-9d) {
                                        adSourceInfo.price = price;
                                    }
                                    // A failure while loading metrics is printed and does not stop
                                    // the indexing.
                                    try {
                                        MetricStore.load(key);
                                    } catch (Throwable th) {
                                        th.printStackTrace();
                                    }
                                }
                            }
                        }
                        // When two placements share an id, the later one in the list wins.
                        hashMap.put(id, adPlacement);
                    }
                }
                // All six pools get the same map instance, so they share one view of classId to
                // placement ids.
                AdTypes.bannerPool.placementGroups = hashMap2;
                AdTypes.nativePool.placementGroups = hashMap2;
                AdTypes.interstitialPool.placementGroups = hashMap2;
                AdTypes.rewardedPool.placementGroups = hashMap2;
                AdTypes.appOpenPool.placementGroups = hashMap2;
                AdTypes.typeF.placementGroups = hashMap2;
            } else {
                hashMap.clear();
            }
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        // unit is null only when config.ads was null.
        if (unit == null) {
            hashMap.clear();
        }
    }
}
