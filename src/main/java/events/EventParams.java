package events;

import android.text.TextUtils;

import com.google.gson.JsonObject;

/**
 * The parameter object sent with an analytics event: the one value a screen reports, under the
 * event pipeline's value key.
 */
public final class EventParams {

    private EventParams() {
    }

    /** Returns null for a null or empty value, so the event goes out without parameters. */
    public static JsonObject buildUserParams(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        JsonObject params = new JsonObject();
        params.addProperty("h3f6", value);
        return params;
    }
}
