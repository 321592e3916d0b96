/*
 * Gson model of an ad configuration: the annotated JSON keys fill an item list, a version and a
 * limit, and getItems returns null when the list key is absent.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class AdConfig {

    @SerializedName("n1j5")
    @Nullable
    private List<AdConfigItem> items;

    @SerializedName("wsif")
    private int version;

    @SerializedName("k81f")
    private int limit;

    @Nullable
    public final List<AdConfigItem> getItems() {
        return this.items;
    }
}
