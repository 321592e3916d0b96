/*
 * Completes uploadPushToken. When the server answers with code 0, the push token that was sent is
 * saved under KEY_FCM_TOKEN in the MMKV store, which is opened lazily under the MmkvInitializer
 * lock. A non-zero code, a parse error or a network failure leaves the stored value unchanged,
 * because the base class only prints errors.
 */
package app.common2;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.tencent.mmkv.MMKV;

import app.storage.MmkvInitializer;

public final class TokenSaveCallback extends ApiClient.ResponseCallback {
    public final String token;

    public TokenSaveCallback(String token) {
        this.token = token;
    }

    @Override
    public final void handleResult(boolean success, JsonElement result, int code) {
        // The result payload is ignored; only the envelope's success flag decides whether the
        // token is saved.
        if (success) {
            if (!TextUtils.isEmpty("KEY_FCM_TOKEN")) {
                try {
                    if (KeyValueStore.mmkv == null) {
                        synchronized (MmkvInitializer.class) {
                            if (KeyValueStore.mmkv == null) {
                                MmkvInitializer.init();
                                KeyValueStore.mmkv = MMKV.defaultMMKV();
                            }
                        }
                    }
                    MMKV mmkv = KeyValueStore.mmkv;
                    if (mmkv != null) {
                        mmkv.encode("KEY_FCM_TOKEN", token);
                    }
                } catch (Throwable e) {
                }
            }
        }
    }
}
