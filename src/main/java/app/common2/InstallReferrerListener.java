/*
 * Saves the Play install referrer string into the shared MMKV store once the referrer service
 * connects successfully, then ends the client connection.
 */
package app.common2;

import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.tencent.mmkv.MMKV;

import app.storage.MmkvInitializer;

public final class InstallReferrerListener implements InstallReferrerStateListener {

    public final InstallReferrerClient referrerClient;

    public InstallReferrerListener(InstallReferrerClient referrerClient) {
        this.referrerClient = referrerClient;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Any other response code stores nothing and does not end the connection.
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            // The labeled block lets a failed read skip the write while still reaching
            // endConnection.
            store: {
                String referrer;
                try {
                    referrer = referrerClient.getInstallReferrer().getInstallReferrer();
                    if (TextUtils.isEmpty("KEY_INSTALL_REFERRER")) {
                        break store;
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    break store;
                }
                try {
                    // Double-checked lazy MMKV setup, locked on MmkvInitializer.class. Write
                    // failures are ignored, so the referrer may not be stored.
                    if (KeyValueStore.mmkv == null) {
                        synchronized (MmkvInitializer.class) {
                            if (KeyValueStore.mmkv == null) {
                                MmkvInitializer.ensureInitialized();
                                KeyValueStore.mmkv = MMKV.defaultMMKV();
                            }
                        }
                    }
                    MMKV mmkv = KeyValueStore.mmkv;
                    if (mmkv != null) {
                        mmkv.encode("KEY_INSTALL_REFERRER", referrer);
                    }
                } catch (Throwable th) {
                }
            }
            referrerClient.endConnection();
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
