/*
 * Immutable set of four long values for capacity and flow, each a maximum and a used amount. The
 * no-argument constructor sets all four to zero.
 */
package app.quota;

public final class Quota {
    public final long maxCapacity;
    public final long maxFlow;
    public final long useCapacity;
    public final long useFlow;

    public Quota() {
        this(0, 0, 0, 0);
    }

    public Quota(long maxCapacity, long maxFlow, long useCapacity, long useFlow) {
        this.maxCapacity = maxCapacity;
        this.maxFlow = maxFlow;
        this.useCapacity = useCapacity;
        this.useFlow = useFlow;
    }
}
