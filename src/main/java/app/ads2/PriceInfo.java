package app.ads2;

/**
 * Pairs a fixed rank with a price that can be updated.
 */
public final class PriceInfo {
    public double price;
    public final int rank;

    public PriceInfo(int rank, double price) {
        this.price = price;
        this.rank = rank;
    }
}
