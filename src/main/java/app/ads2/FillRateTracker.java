/*
 * Keeps a rolling window of the last ten load outcomes, 1 for success and 0 for failure, and
 * recomputes the fill rate as the share of ones after every record. A failure stamps
 * lastFailureTime, which isStale compares against a one-day expiry, while a success resets that
 * time to zero.
 */
package app.ads2;

import app.annotations.FieldAlias;

import java.util.ArrayList;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class FillRateTracker {
    @FieldAlias("i5Mc96kC")
    private final long expireMillis;
    @FieldAlias("hMyBuJ__")
    private long lastFailureTime;
    @FieldAlias("B1kvJDePT")
    private int attempts;
    @FieldAlias("B4noPV_IP")
    private final int windowSize;
    @FieldAlias("lalLdqCT")
    @NotNull
    private ArrayList<Integer> results;
    @FieldAlias("B0Ci_RFYy")
    private double fillRate;
    @FieldAlias("E5UM54Oa")
    private double baseValue;

    public final void recordFailure() {
        if (this.results == null) {
            this.results = new ArrayList<>();
        }
        this.lastFailureTime = System.currentTimeMillis();
        // count equals attempts, so the slot cycles 0..9 once the window is full; e.g. the 11th
        // record, with attempts at 10, overwrites slot 0.
        int count = (this.attempts + 1) - 1;
        int size = this.windowSize;
        int index = count % size;
        this.attempts++;
        if (this.results.size() < size) {
            this.results.add(0);
        } else {
            this.results.set(index, 0);
        }
        double num = 0.0;
        for (Integer value : this.results) {
            if (value != null && value.intValue() == 1) {
                num++;
            }
        }
        // Divides by the current list size, not by 10, so early rates cover only the records so
        // far: one success then one failure gives 0.5.
        this.fillRate = num / this.results.size();
    }

    public final void recordSuccess() {
        if (this.results == null) {
            this.results = new ArrayList<>();
        }
        this.lastFailureTime = 0;
        int count = (this.attempts + 1) - 1;
        int size = this.windowSize;
        int index = count % size;
        this.attempts++;
        if (this.results.size() < size) {
            this.results.add(1);
        } else {
            this.results.set(index, 1);
        }
        double num = 0.0;
        Iterator<Integer> it = this.results.iterator();
        while (it.hasNext()) {
            Integer next = it.next();
            if (next != null && next.intValue() == 1) {
                num++;
            }
        }
        this.fillRate = num / this.results.size();
    }

    /**
     * Requires both a fill rate of at least 0.6 and at least four attempts; e.g. three successes
     * out of three is still not reliable.
     */
    public final boolean isReliable() {
        return this.fillRate >= 0.6d && this.attempts >= 4;
    }

    /**
     * After a success lastFailureTime is 0, so this is true right away.
     */
    public final boolean isStale() {
        return System.currentTimeMillis() - this.lastFailureTime > this.expireMillis;
    }

    public final double getFillRate() {
        return this.fillRate;
    }

    /**
     * The window size of 10 and the expiry of 86,400,000 ms, one day, are fixed here.
     */
    public FillRateTracker(double baseValue) {
        this.expireMillis = 86400000;
        this.windowSize = 10;
        this.results = new ArrayList<>();
        this.baseValue = baseValue;
    }
}
