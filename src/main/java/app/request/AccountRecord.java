/*
 * Account entry that Gson reads and writes under the short keys in @SerializedName, except
 * payload, which keeps its own field name. equals and hashCode depend only on userId. Two records
 * with different ids but the same userId are equal, and a record with a null userId equals only
 * itself.
 */
package app.request;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class AccountRecord {
    @SerializedName(value = "hb0g")
    public String timestamp;
    @SerializedName(value = "sj6l")
    public String userId;
    public String payload;
    @SerializedName(value = "xta6")
    public String id;
    @SerializedName(value = "bwia")
    public int version;
    @SerializedName(value = "ybee")
    public String name;
    @SerializedName(value = "nqnt")
    public String token;
    @SerializedName(value = "e2yj")
    public String region;

    public AccountRecord() {
    }

    public AccountRecord(String id, String token, String userId, String name, String region, int version, String payload, long timestamp) {
        this.name = name;
        this.id = id;
        this.token = token;
        this.region = region;
        this.userId = userId;
        this.version = version;
        // The long timestamp is kept as its decimal text, so 1700 becomes "1700".
        this.timestamp = String.valueOf(timestamp);
        this.payload = payload;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccountRecord)) {
            return false;
        }
        String userId = ((AccountRecord) other).userId;
        return userId != null && userId.equals(this.userId);
    }

    @Override
    public final int hashCode() {
        return userId != null ? userId.hashCode() : 0;
    }
}
