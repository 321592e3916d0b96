// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the registry of ads being shown; the ad
// page finds its ad by the hash code string its extras carry.
package com.kwai.network.hostswitch;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdShowTracker {
    private static final Map<String, Object> SHOWING = new ConcurrentHashMap<>();

    private AdShowTracker() {
    }

    public static void register(Object ad) {
        SHOWING.put(String.valueOf(ad.hashCode()), ad);
    }

    /** The ad registered under this key, or null. */
    public static Object get(String key) {
        return key == null ? null : SHOWING.get(key);
    }
}
