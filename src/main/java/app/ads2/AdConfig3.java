/*
 * Gson-mapped settings for one ad placement. Each field is filled from the short JSON key in its
 * annotation, and only five of the seven fields have getters.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

public final class AdConfig3 {
    /**
     * Each key must match the JSON exactly. Renaming the Java field is harmless, but changing a
     * key stops that value from being parsed.
     */
    private @SerializedName("tmqb") String id;
    private @SerializedName("p827") String name;
    private @SerializedName("ag8h") double price;
    private @SerializedName("e2yj") String networkName;
    private @SerializedName("g1mo") String adUnitKey;
    private @SerializedName("vws0") String placementId;
    private @SerializedName("sjyb") String extra;
    public String getExtra() { return extra; }
    public String getPlacementId() { return placementId; }
    public String getAdUnitKey() { return adUnitKey; }
    public String getNetworkName() { return networkName; }
    public double getPrice() { return price; }
}
