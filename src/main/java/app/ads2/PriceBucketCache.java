/*
 * Keeps per-price fill statistics for one ad unit and derives floor prices from them. A price is
 * snapped down to a bucket whose width grows with price: 0.5 below 5, 1 from 5, 3 from 9, 4 from
 * 24, 5 from 40 and 10 from 80. No bucket key is below 0.01, and each bucket gets its own
 * FillRateTracker on first use. recordRequest and recordShow count a success in a bucket and
 * recordFill counts a failure. The two finders scan the buckets and return a price, or 0.01 when
 * no bucket qualifies. Every method first replaces a null map with an empty one.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class PriceBucketCache {

    @SerializedName(value = "B70ZTqcOm")
    private Map<Double, FillRateTracker> buckets;

    @SerializedName(value = "ISmTaNp7")
    @NotNull
    private String unitId;

    public PriceBucketCache(@NotNull String unitId) {
        this.unitId = unitId;
        this.buckets = new HashMap<>();
    }

    /**
     * Returns the first key, in PriceDescComparator order, whose tracker has a fill rate of at
     * least 0.7, else 0.01. For example, bucket 10.0 at 0.5 and bucket 6.0 at 0.8, visited highest
     * first, give 6.0.
     */
    public final double findHighestReliablePrice() {
        double drop = 0.01;

        Map<Double, FillRateTracker> fill = this.buckets;
        if (fill == null) {
            fill = new HashMap<Double, FillRateTracker>();
        }
        this.buckets = fill;

        if (fill == null) return drop;

        List<Double> keySet = new ArrayList<Double>(fill.keySet());
        List<Double> sortedKeys = CollectionsKt.sortedWith(keySet, new PriceDescComparator<Double>());

        Iterator groupIterator = sortedKeys.iterator();
        while (groupIterator.hasNext()) {
            double key = ((Number) groupIterator.next()).doubleValue();
            if (!fill.containsKey(key)) continue;
            FillRateTracker tracker = fill.get(key);
            if (tracker != null)
                if (tracker.getFillRate() >= 0.7) return key;
        }
        return drop;
    }

    /**
     * Walks the buckets from highest to lowest and stops at the first with a fill rate of at least
     * 0.35. An unreliable bucket is returned as it is. For a reliable one, the next bucket up
     * decides the result.
     */
    public final double findBestFloorPrice() {
        double scaledPrice = 0.01;

        Map<Double, FillRateTracker> map = this.buckets;
        if (map == null) {
            map = new HashMap<Double, FillRateTracker>();
        }
        this.buckets = map;

        if (map == null) return 0.01;

        List<Double> keys = CollectionsKt.sortedWith(new ArrayList<Double>(map.keySet()), new DescendingDoubleComparator<Double>());

        Iterator<Double> index = keys.iterator();
        while (index.hasNext()) {
            double price = index.next().doubleValue();
            if (!map.containsKey(price)) continue;

            FillRateTracker tracker = map.get(price);
            if (tracker != null) {
                // Buckets under 0.35 are skipped, but the first one that passes ends the search,
                // reliable or not.
                if (!(tracker.getFillRate() >= 0.35)) continue;

                if (tracker.isReliable()) {
                    // bucket the current price falls into
                    double scale;
                    double index2;
                    // Snaps the price down to its band; for example, 27.0 gives (int)(27/4)*4 =
                    // 24.0 and 3.7 gives (int)(7.4)*0.5 = 3.5.
                    if (price >= 80.0) {
                        scale = 10.0;
                        index2 = ((int)(price / scale)) * scale;
                    } else if (price >= 40.0) {
                        scale = 5.0;
                        index2 = ((int)(price / scale)) * scale;
                    } else if (price >= 24.0) {
                        scale = 4.0;
                        index2 = ((int)(price / scale)) * scale;
                    } else if (price >= 9.0) {
                        scale = 3.0;
                        index2 = ((int)(price / scale)) * scale;
                    } else if (price >= 5.0) {
                        index2 = (int) price;
                    } else {
                        scale = 0.5;
                        index2 = ((int)(price / scale)) * scale;
                    }

                    double rounded = index2 < 0.01 ? 0.01 : index2;

                    // bucket one step above the current price
                    double up;
                    double padSmall;
                    // Adds one band width and snaps down, which gives the next bucket's key; for
                    // example, 24.0 gives (int)(28/4)*4 = 28.0, 9.0 gives 12.0 and 4.5 gives 5.0.
                    if (rounded >= 80.0) {
                        padSmall = 10.0;
                        up = ((int)((price + padSmall) / padSmall)) * padSmall;
                    } else if (price >= 40.0) {
                        padSmall = 5.0;
                        up = ((int)((price + padSmall) / padSmall)) * padSmall;
                    } else if (price >= 24.0) {
                        padSmall = 4.0;
                        up = ((int)((price + padSmall) / padSmall)) * padSmall;
                    } else if (price >= 9.0) {
                        padSmall = 3.0;
                        up = ((int)((price + padSmall) / padSmall)) * padSmall;
                    } else if (price >= 5.0) {
                        up = (int)(1 + price);
                    } else {
                        padSmall = (0.5);
                        up = ((int)((price + padSmall) / padSmall)) * padSmall;
                    }

                    if (!(up < 0.01)) scaledPrice = up;

                    // An existing, non-stale bucket one step up keeps the current price; a missing
                    // or stale one returns the step-up price. For example, at 6.0 the step-up is
                    // 7.0, and a missing 7.0 bucket makes the result 7.0.
                    if (map.containsKey(scaledPrice)) {
                        FillRateTracker next = map.get(scaledPrice);
                        boolean isStale = next != null && next.isStale();
                        if (!isStale) return price;
                    }
                    price = scaledPrice;
                }
                return price;
            }
        }
        // Reached when the map is empty or no bucket reaches a fill rate of 0.35.
        return 0.01;
    }

    /**
     * Snaps the price to its bucket, creates that bucket's tracker if it is new, and records a
     * success in it. For example, 45.7 gives (int)(9.14)*5 = 45.0, 7.9 gives 7.0, and 0.004 gives
     * 0.0, which is then raised to 0.01.
     */
    public final void recordRequest(double response) {
        Map<Double, FillRateTracker> map = this.buckets;
        if (map == null) {
            map = new HashMap<Double, FillRateTracker>();
        }
        this.buckets = map;
        if (map == null) return;

        // 0.5 is the width for prices under 5; the higher bands replace it, and the 5-to-9 band
        // truncates to whole units instead.
        double scaledPrice = 0.5;

        if (response >= 80.0) {
            scaledPrice = 10.0;
            response = (int)(response / scaledPrice) * scaledPrice;
        } else if (response >= 40.0) {
            scaledPrice = 5.0;
            response = (int)(response / scaledPrice) * scaledPrice;
        } else if (response >= 24.0) {
            scaledPrice = 4.0;
            response = (int)(response / scaledPrice) * scaledPrice;
        } else if (response >= 9.0) {
            scaledPrice = 3.0;
            response = (int)(response / scaledPrice) * scaledPrice;
        } else if (response >= 5.0) {
            response = (int)response;
        } else {
            response = (int)(response / scaledPrice) * scaledPrice;
        }
        // The 0.01 floor puts zero and negative prices into one shared bucket, 0.01.
        double groupSmall = response < 0.01 ? 0.01 : response;

        FillRateTracker stats = null;
        if (map != null) {
            if (map.containsKey(groupSmall)) {
                stats = map.get(groupSmall);
            } else {
                stats = new FillRateTracker(groupSmall);
                map.put(groupSmall, stats);
            }
        }
        if (stats != null) {
            stats.recordSuccess();
        }
    }

    /**
     * Uses the same snapping as recordRequest but records a failure in the bucket's tracker.
     */
    public final void recordFill(double response) {
        Map<Double, FillRateTracker> map = this.buckets;
        if (map == null) {
            map = new HashMap<Double, FillRateTracker>();
        }
        this.buckets = map;
        if (map == null) return;

        double scaledPrice = 0.5;

        if (response >= 80.0) {
            scaledPrice = 10.0;
            response = (int)(response / scaledPrice) * scaledPrice;
        } else if (response >= 40.0) {
            scaledPrice = 5.0;
            response = (int)(response / scaledPrice) * scaledPrice;
        } else if (response >= 24.0) {
            scaledPrice = 4.0;
            response = (int)(response / scaledPrice) * scaledPrice;
        } else if (response >= 9.0) {
            scaledPrice = 3.0;
            response = (int)(response / scaledPrice) * scaledPrice;
        } else if (response >= 5.0) {
            response = (int)response;
        } else {
            response = (int)(response / scaledPrice) * scaledPrice;
        }
        double groupSmall = response < 0.01 ? 0.01 : response;

        FillRateTracker stats = null;
        if (map != null) {
            if (map.containsKey(groupSmall)) {
                stats = map.get(groupSmall);
            } else {
                stats = new FillRateTracker(groupSmall);
                map.put(groupSmall, stats);
            }
        }
        if (stats != null) {
            stats.recordFailure();
        }
    }

    /**
     * Uses the same snapping again and calls recordSuccess on the bucket, just as recordRequest
     * does.
     */
    public final void recordShow(double response) {
        Map<Double, FillRateTracker> temp = this.buckets;
        if (temp == null) {
            temp = new HashMap<Double, FillRateTracker>();
        }
        this.buckets = temp;
        if (temp == null) {
            return;
        }
        double scaledPrice = 0.5;

        if (response >= 80.0) {
            scaledPrice = 10.0;
            response = (int)(response / scaledPrice) * scaledPrice;
        } else if (response >= 40.0) {
            scaledPrice = 5.0;
            response = (int)(response / scaledPrice) * scaledPrice;
        } else if (response >= 24.0) {
            scaledPrice = 4.0;
            response = (int)(response / scaledPrice) * scaledPrice;
        } else if (response >= 9.0) {
            scaledPrice = 3.0;
            response = (int)(response / scaledPrice) * scaledPrice;
        } else if (response >= 5.0) {
            response = (int)response;
        } else {
            response = (int)(response / scaledPrice) * scaledPrice;
        }
        double groupSmall = response < 0.01 ? 0.01 : response;

        FillRateTracker stats = null;
        if (temp != null) {
            if (temp.containsKey(groupSmall)) {
                stats = temp.get(groupSmall);
            } else {
                stats = new FillRateTracker(groupSmall);
                temp.put(groupSmall, stats);
            }
        }
        if (stats != null) {
            stats.recordSuccess();
        }
    }
}
