// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the SDK's entry point: its settings,
// its background executor and the decoding of an ad's render data.
package com.kwai.network.hostswitch;

import android.util.Base64;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AllianceSdk {
    public static SdkConfig sdkConfig;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "alliance-sdk");
        thread.setDaemon(true);
        return thread;
    });

    private AllianceSdk() {
    }

    public static void runAsync(Runnable task) {
        executor.execute(task);
    }

    /** The render data an ad carries as Base64, decoded; null when it has none or it is not Base64. */
    public static byte[] parseRiaid(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            return Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
