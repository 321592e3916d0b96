// Stands in for the AppsFlyer SDK (com.appsflyer:af-android-sdk, not served here): an internal background job of
// the SDK (obfuscated name), which the app queues on an executor.
package com.appsflyer.internal;

public class m_2 implements Runnable {
    private final int kind;

    public m_2(int kind) {
        this.kind = kind;
    }

    /** One of the SDK's background jobs; with no SDK behind it there is nothing to run. */
    @Override
    public void run() {
    }
}
