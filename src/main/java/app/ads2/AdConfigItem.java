/*
 * Gson model of one configuration entry; only the nested AdResponse settings and the expiry time
 * have getters here, and settings stays null when its key is missing.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class AdConfigItem {

    @SerializedName("oi6j")
    private int index;

    @SerializedName("doqo")
    private int pollInterval;

    @SerializedName("ceu0")
    @Nullable
    private AdResponse settings;

    @SerializedName("kfg3")
    private long expireTime;

    @SerializedName("zi76")
    private int maxRetries;

    @Nullable
    public final AdResponse getSettings() {
        return this.settings;
    }

    public final long getExpireTime() {
        return this.expireTime;
    }
}
