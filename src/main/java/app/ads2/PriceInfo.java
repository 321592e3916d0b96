package app.ads2;

/**
 * Pairs a fixed network firm id with a price that can be updated.
 */
public final class PriceInfo {
    public double price;
    public final int networkFirmId;

    public PriceInfo(int networkFirmId, double price) {
        this.price = price;
        this.networkFirmId = networkFirmId;
    }
}
