package app.request;

import androidx.annotation.Nullable;

import app.annotations.FieldAlias;

public final class AccountRecord {
    @FieldAlias(value = "hb0g")
    public String timestamp;
    @FieldAlias(value = "sj6l")
    public String userId;
    public String payload;
    @FieldAlias(value = "xta6")
    public String id;
    @FieldAlias(value = "bwia")
    public int version;
    @FieldAlias(value = "ybee")
    public String name;
    @FieldAlias(value = "nqnt")
    public String token;
    @FieldAlias(value = "e2yj")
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
        // The timestamp is kept as its decimal text, e.g. 1700000000000L becomes "1700000000000".
        this.timestamp = String.valueOf(timestamp);
        this.payload = payload;
    }

    /**
     * Equality rests only on userId, so records with different ids or tokens but the same userId
     * are equal.
     */
    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccountRecord)) {
            return false;
        }
        // A record whose userId is null equals only itself.
        String userId = ((AccountRecord) other).userId;
        return userId != null && userId.equals(this.userId);
    }
}
