// Stands in for the InMobi ads SDK (com.inmobi, not served here): what the SDK reports about a loaded ad; the app
// only passes it between the SDK's own callbacks.
package com.inmobi.ads;

public class AdMetaInfo {
    private AdMetaInfo() {
    }
}
