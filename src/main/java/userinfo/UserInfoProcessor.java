package userinfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.common2.KeyValueStore;

/** Keeps the session token a user record carries, as the guest login does, before the record is applied. */
public final class UserInfoProcessor {
    private UserInfoProcessor() {
    }

    public static void process(JsonObject json) {
        JsonElement token = json == null ? null : json.get("token");
        if (token != null && token.isJsonPrimitive() && KeyValueStore.mmkv != null) {
            KeyValueStore.mmkv.encode("KEY_USER_TOKEN", token.getAsString());
        }
    }
}
