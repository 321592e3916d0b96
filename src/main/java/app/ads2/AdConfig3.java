package app.ads2;

import app.annotations.b_2;

public final class AdConfig3 {
    private @b_2("tmqb") String id;
    private @b_2("p827") String name;
    private @b_2("ag8h") double price;
    private @b_2("e2yj") String networkName;
    private @b_2("g1mo") String adUnitKey;
    private @b_2("vws0") String placementId;
    private @b_2("sjyb") String extra;
    public String getExtra() { return extra; }
    public String getPlacementId() { return placementId; }
    public String getAdUnitKey() { return adUnitKey; }
    public String getNetworkName() { return networkName; }
    public double getPrice() { return price; }
}
