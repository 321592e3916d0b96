/*
 * Adds signing headers to every request sent through ApiClient's shared client. intercept gives an
 * empty POST a "{}" JSON body. requestBuilder then collects device and config values from
 * BillingState into a JSON header, adds a timestamp and a random nonce, and signs twice; the
 * second signature covers the first plus appKey and userId. sign joins the chosen parameters as
 * key=value pairs and returns the upper-cased string from MD5.
 */
package app.request;

import android.os.Build;

import androidx.annotation.NonNull;

import common.AppContext;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignedRequestInterceptor implements Interceptor {
    public final MediaType mediaType = MediaType.parse("application/json;charset=utf-8");

    @NonNull
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder modifiedRequestBuilder = originalRequest.newBuilder();

        if ("POST".equalsIgnoreCase(originalRequest.method())) {
            RequestBody requestBody = originalRequest.body();
            // A body counts as empty only when its length is zero or unknown and it has no content
            // type, so an empty body that has a type is kept.
            boolean shouldSetBody = requestBody == null || (requestBody.contentLength() <= 0L && requestBody.contentType() == null);

            if (shouldSetBody) {
                modifiedRequestBuilder.method("POST", RequestBody.create(mediaType, "{}"));
            }
        }

        // If signing throws, the request goes out as it arrived, without the "{}" body either.
        Request request = originalRequest;
        try {
            request = requestBuilder(modifiedRequestBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return chain.proceed(request);
    }

    public static Request requestBuilder(Request request) {
        HashMap<String, String> signParams = new HashMap<>();
        JSONObject jsonObject = new JSONObject();

        try {
            // org.json drops a key whose value is null, so without deviceInfo this key and "drem"
            // are left out, and likewise "l6vl" when channel is null.
            jsonObject.put("svz9", BillingState.instance.deviceInfo != null ? BillingState.instance.deviceInfo.getName() : null);
            jsonObject.put("uwzs", 1);
            jsonObject.put("h7vx", Build.BRAND + " " + Build.MODEL);
            String key = BillingState.instance.deviceInfo != null ? BillingState.instance.deviceInfo.getKey() : null;
            jsonObject.put("l55l", key == null ? "" : key);
            jsonObject.put("qq56", BillingState.instance.deviceInfo != null ? BillingState.instance.deviceInfo.getToken() : "");
            jsonObject.put("l6vl", BillingState.instance.channel);
            jsonObject.put("gf5m", Build.VERSION.RELEASE);
            jsonObject.put("drem", BillingState.instance.deviceInfo != null ? BillingState.instance.deviceInfo.getPath() : null);

            Calendar cal = Calendar.getInstance(Locale.getDefault());
            // Whole hours only, and ZONE_OFFSET leaves out daylight saving. For example, UTC+5:30
            // gives 19800000 / 3600000 = 5, written "GMT+5"; UTC-3 gives "GMT-3", and UTC gives
            // "GMT0".
            int timeZone = cal.get(Calendar.ZONE_OFFSET) / (60 * 60 * 1000);
            jsonObject.put("timezone", "GMT" + (timeZone > 0 ? "+" + timeZone : String.valueOf(timeZone)));

            jsonObject.put("kxp1", "gms");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        signParams.put("jz4c", jsonObject.toString());
        signParams.put("w194", String.valueOf(System.currentTimeMillis()));

        StringBuilder nonceBuilder = new StringBuilder();
        SecureRandom random = new SecureRandom();
        // Ten letters from a to z, made fresh for each request.
        for (int i = 0; i < 10; i++) {
            nonceBuilder.append((char) ('a' + random.nextInt(26)));
        }
        signParams.put("v2wa", nonceBuilder.toString());
        signParams.put("am8n", "000000");

        // The first signature covers the JSON, nonce, timestamp and the fixed value, in that
        // order.
        signParams.put("bxdf", sign(signParams, new String[]{"jz4c", "v2wa", "w194", "am8n"}));
        signParams.put("p", BillingState.instance.appKey);
        signParams.put("jeBQ", BillingState.instance.userId);

        // The second signature chains the first with appKey and userId. userId is then removed, so
        // it shapes the signature but is not sent as a header.
        String signToken = sign(signParams, new String[]{"p", "bxdf", "am8n", "jeBQ"});
        signParams.remove("jeBQ");
        signParams.put("gjuq", signToken);

        // Every signing parameter is set as a header on top of the existing ones
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> entry : signParams.entrySet()) {
            String value = entry.getValue();
            // header replaces any header of the same name, and null values such as a missing
            // appKey go out as empty strings.
            builder.header(entry.getKey(), value == null ? "" : value);
        }
        return builder.build();
    }

    public static String sign(HashMap<String, String> params, String[] keys) {
        StringBuilder stringBuilder = new StringBuilder();
        // Keys are taken in the array's order, not the map's, and absent keys are skipped. A
        // present key with a null value is appended as "null". For example, keys {"p","bxdf"} give
        // "p=<appKey>&bxdf=<first signature>".
        for (String key : keys) {
            if (params.containsKey(key)) {
                if (stringBuilder.length() > 0) stringBuilder.append("&");
                stringBuilder.append(key).append("=").append(params.get(key));
            }
        }
        String signString = stringBuilder.toString();
        return MD5(signString).toUpperCase();
    }

    private static String MD5(String string) {
        // Null or empty input gives "", as does a missing MD5 provider.
        if (string == null || string.length() == 0) return "";
        byte[] bytes = string.getBytes();
        byte[] secretBytes = null;
        try {
            if (bytes != null && bytes.length > 0) {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(bytes);
                secretBytes = md5.digest();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        if (secretBytes != null && secretBytes.length > 0) {
            int length = secretBytes.length;
            // Two characters per digest byte, high nibble first, so a 16-byte MD5 digest gives 32
            // characters.
            char[] result = new char[length << 1];
            char[] hexDigits = AppContext.HEX_DIGITS;
            int index = 0;
            for (byte secretByte : secretBytes) {
                // The mask undoes sign extension: byte -1 shifts to -1, and & 0xf gives index 15
                // for both halves.
                result[index++] = hexDigits[secretByte >> 4 & 0xf];
                result[index++] = hexDigits[secretByte & 0xf];
            }
            return new String(result);
        } else {
            return "";
        }
    }
}
