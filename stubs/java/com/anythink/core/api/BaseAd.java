// Stands in for the AnyThink/TopOn ads SDK (com.anythink, not served here): an ad object a custom adapter hands
// over with its bid.
package com.anythink.core.api;

import java.util.Map;

public abstract class BaseAd {
    private Map<String, Object> networkInfoMap;

    public void setNetworkInfoMap(Map<String, Object> networkInfoMap) {
        this.networkInfoMap = networkInfoMap;
    }

    public Map<String, Object> getNetworkInfoMap() {
        return networkInfoMap;
    }
}
