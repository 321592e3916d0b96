// Stands in for the InMobi ads SDK (com.inmobi, not served here): the status of an ad request; the app only passes
// it between the SDK's own callbacks.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    private InMobiAdRequestStatus() {
    }
}
