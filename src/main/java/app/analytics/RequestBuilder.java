package app.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import app.codec.CodecUtils;
import app.device.DeviceInfo;
import app.util2.KeyValueStore;
import app.util2.NtpTimeSync;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Map;
import com.tencent.mmkv.MMKV;

import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * Assembles and signs the JSON body of an analytics request.
 */
public final class RequestBuilder {

    /**
     * The device fields in cachedParams are built on the first call and reused. Later changes to
     * region, referrer or advertiserId in the config are not reflected in this instance.
     */
    public final int appId;

    /** Device fields, built once and reused. */
    public JsonObject cachedParams;

    /** Extra payload, added after signing ("ceu0"). */
    public final JsonArray extras;

    public RequestBuilder(JsonArray extras, int appId) {
        // A null argument becomes an empty array, so "ceu0" is always present.
        this.extras = (extras == null) ? new JsonArray() : extras;
        this.appId = appId;
    }

    /**
     * Builds the signed request body. Device fields are built once and
     * cached; timestamp, nonce and signature are computed on every call.
     */
    public final String buildSignedBody(Context context) {
        JsonObject params = new JsonObject();

        JsonObject headers = cachedParams;
        if (headers == null) {
            headers = new JsonObject();
            Random random = ReportUtils.random;
            DeviceInfo deviceInfo = DeviceInfo.INSTANCE;
            headers.addProperty("svz9", deviceInfo.getDeviceId());
            headers.addProperty("l6vl", String.valueOf(appId));
            // Build.BRAND is lowercased once into the shared ReportUtils.brand; if BRAND is null
            // the field keeps its current value.
            if (TextUtils.isEmpty(ReportUtils.brand)) {
                String brand = Build.BRAND;
                if (brand != null) {
                    ReportUtils.brand = brand.toLowerCase();
                }
            }
            headers.addProperty("ph89", ReportUtils.brand);
            headers.addProperty("gf5m", String.valueOf(Build.VERSION.SDK_INT));
            headers.addProperty("qq56", CodecUtils.encodeLocale(Platform.current()));
            headers.addProperty("drem", deviceInfo.getDeviceId());
            headers.addProperty("h7vx", ReportUtils.getDeviceName());

            AnalyticsConfig config = AnalyticsConfig.INSTANCE;
            String region = config.region;
            // A missing stored value is cached as "", which is non-null, so the store is read only
            // once.
            if (region == null) {
                region = KeyValueStore.getString("xpeDTDYg", "");
                config.region = region;
            }
            headers.addProperty("l55l", region);

            // "uwzs": 1
            headers.addProperty("uwzs", 1);

            // May be null; Gson then stores JsonNull, which is signed as the text "null".
            headers.addProperty("u3cj", getActiveNetworkTypeName(context));

            String referrer = config.referrer;
            if (referrer == null) {
                referrer = KeyValueStore.getString("YtOSYBok", "");
                config.referrer = referrer;
            }
            headers.addProperty("kxp1", referrer);

            if (config.advertiserId == null) {
                config.advertiserId = KeyValueStore.getString("t3HTqQqt", "");
            }
            headers.addProperty("hb0g", config.advertiserId);

            cachedParams = headers;
        }

        params.addProperty("wdvq", "1");

        AnalyticsConfig config = AnalyticsConfig.INSTANCE;
        int launchCount = config.launchCount;
        // 0 means not loaded yet, so a stored 0 is read again on every call.
        if (launchCount == 0) {
            MMKV mmkv = KeyValueStore.getStore();
            if (!TextUtils.isEmpty("tlR61Hbo")) {
                try {
                    launchCount = mmkv.decodeInt("tlR61Hbo", 0);
                } catch (Throwable e) {
                    launchCount = 0;
                }
            } else {
                launchCount = 0;
            }
            config.launchCount = launchCount;
        }
        params.addProperty("app_id", launchCount);
        // The timestamp and nonce change per call, so the signature differs on every call.
        params.addProperty("timestamp", NtpTimeSync.now());
        params.addProperty("e4tg", ReportUtils.randomAlphanumeric(16));

        // "nzlc": <headers object>
        params.add("nzlc", headers);
        params.addProperty("ihj8", "md5");
        params.addProperty("v", "20206");

        // sign
        String installId = config.installId;
        if (installId == null) {
            installId = KeyValueStore.getString("B0xoWCRMG", "");
            config.installId = installId;
        }

        StringBuilder sb = new StringBuilder();
        // Signed text is every field added so far, top-level keys sorted, followed by the install
        // id and MD5-hexed. Example: {"b":"2","a":"1"} with id "X" signs "a=1b=2X". Fields added
        // before this line change the signature.
        appendJson(sb, null, params, 0);
        sb.append(installId);
        params.addProperty("sign", ReportUtils.md5HexOf(sb.toString()));

        // "ceu0": extras, not covered by the signature
        params.add("ceu0", this.extras);

        return params.toString();
    }

    /**
     * Writes the text that is signed.
     *
     * <ul>
     *   <li>a label is written as {@code label=};</li>
     *   <li>members of the top-level object are written in ascending key order
     *       without braces; nested objects are wrapped in {@code {}} and keep
     *       their insertion order; members are not separated;</li>
     *   <li>arrays are written {@code [e1,e2]};</li>
     *   <li>{@code null} and {@code JsonNull} become the literal {@code null};
     *       primitives are written as their string value.</li>
     * </ul>
     */
    public static void appendJson(StringBuilder sb, String label, JsonElement node, int depth) {
        if (label != null) {
            sb.append(label).append('=');
        }

        String literal = null; // scalar / null output, written after the if/else
        if (node == null || node instanceof JsonNull) {
            literal = "null";
        } else if (node instanceof JsonPrimitive) {
            // Strings are written unquoted, so the string "1" and the number 1 produce the same
            // signed text.
            literal = node.getAsString();
        } else if (node instanceof JsonObject) {
            JsonObject obj = node.getAsJsonObject();
            Map<String, JsonElement> members = obj.asMap();

            Set<String> keys;
            if (depth > 0) {
                sb.append('{');
                keys = members.keySet();          // LinkedTreeMap keeps insertion order
            } else {
                // TreeSet uses natural String order, which compares UTF-16 code units, so
                // uppercase keys sort before lowercase ones.
                keys = new TreeSet<>(members.keySet());
            }
            for (String key : keys) {
                appendJson(sb, key, obj.get(key), depth + 1);
            }
            if (depth <= 0) {
                // Returning here skips the final append, so no "null" is written after the
                // members.
                return; // top-level object: no closing brace
            }
            literal = "}";
        } else if (node instanceof JsonArray) {
            sb.append('[');
            int i = 0;
            for (JsonElement e : node.getAsJsonArray()) {
                if (i++ > 0) {
                    sb.append(',');
                }
                appendJson(sb, null, e, depth + 1);
            }
            literal = "]";
        }

        sb.append(literal);
    }

    /** Type name of the first connected network, or null. */
    private static String getActiveNetworkTypeName(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        try {
            // Returns the first CONNECTED entry in array order. Any failure yields null.
            for (NetworkInfo info : cm.getAllNetworkInfo()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return info.getTypeName();
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
}
