// Stands in for the InMobi ads SDK (com.inmobi, not served here): told when SDK start-up ends; the app never
// starts the SDK itself.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
