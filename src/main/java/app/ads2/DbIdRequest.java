/*
 * Gson request body for the /dbid call. It holds one Config with counters, device, locale,
 * placement, token, version and timing details, plus a list of Entry records that each carry a
 * status, priority, value, label and timestamp. The JSON keys come from the short @SerializedName
 * strings, not from the Java field names, so both must be kept in step with the server.
 */
package app.ads2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class DbIdRequest {

    /**
     * Gson writes each field under its annotated key, so renaming the Java field leaves the JSON
     * unchanged, while editing the annotation changes it.
     */
    @SerializedName("y1e6")
    private Config config;
    @SerializedName("rj6f")
    private List<Entry> entries;

    /**
     * Only some fields have setters here. A Config built through this class sends 0 for startTime
     * and expireTime and leaves deviceId and appKey out, since Gson skips null fields by default.
     */
    public static final class Config {

        /**
         * Config and Entry reuse two serialized keys for different fields; there is no clash
         * because each class is written as its own JSON object.
         */
        @SerializedName("zv1z") private int attempts;
        @SerializedName("lcsk") private int retryCount;
        @SerializedName("clmc") private int flags;
        @SerializedName("td14") private String networkName;
        @SerializedName("zz26") private String userAgent;
        @SerializedName("yrue") private String locale;
        @SerializedName("u8jp") private String region;
        @SerializedName("pdgs") private String countryCode;
        @SerializedName("m20l") private String mediaType;
        @SerializedName("ca4e") private String placement;
        @SerializedName("q4nt") private String deviceId;
        @SerializedName("ygvy") private String bidToken;
        @SerializedName("aw1y") private int sdkVersion;
        @SerializedName("c2t0") private int platform;
        @SerializedName("gfl2") private long startTime;
        @SerializedName("ej5z") private long expireTime;
        @SerializedName("wxwt") private String appKey;

        /**
         * The only way this class changes attempts is to put it back to 0.
         */
        public final void resetAttempts() {
            attempts = 0;
        }

        public final void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }

        public final void setNetworkName(String networkName) {
            this.networkName = networkName;
        }

        public final void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }

        public final void setLocale(String locale) {
            this.locale = locale;
        }

        public final void setRegion(String region) {
            this.region = region;
        }

        public final void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public final void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public final void setPlacement(String placement) {
            this.placement = placement;
        }

        public final void setSdkVersion(int sdkVersion) {
            this.sdkVersion = sdkVersion;
        }

        public final void setPlatform(int platform) {
            this.platform = platform;
        }

        public final void setBidToken(String bidToken) {
            this.bidToken = bidToken;
        }

        public final void setFlags(int flags) {
            this.flags = flags;
        }
    }

    /**
     * One record of the entries list. Strings that are never set are dropped from the JSON, and
     * numbers that are never set are sent as 0.
     */
    public static final class Entry {
        @SerializedName("aw1y") private int status;
        @SerializedName("c2t0") private int priority;
        @SerializedName("t6h6") private String value;
        @SerializedName("hatm") private String label;
        @SerializedName("kfg3") private long timestamp;

        public final void setStatus(int status) {
            this.status = status;
        }

        public final void setPriority(int priority) {
            this.priority = priority;
        }

        public final void setValue(String value) {
            this.value = value;
        }

        public final void setLabel(String label) {
            this.label = label;
        }

        public final void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    /**
     * Returns the stored list itself, so editing the returned list changes the request body.
     */
    public final List<Entry> getEntries() {
        return entries;
    }

    public final void setConfig(Config config) {
        this.config = config;
    }

    /**
     * The given list is kept rather than copied, so later edits by the caller show up when the
     * body is serialized.
     */
    public final void setEntries(ArrayList<Entry> entries) {
        this.entries = entries;
    }

}
