// Stands in for the Kwai ads SDK outside this tree (com.kwai.network, not served here): the SDK's service
// registry. Services are registered by class and looked up by it; with no SDK behind it nothing registers, so
// lookups answer null and the callers skip their work.
package com.kuaishou.commercial.utility.ioc;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceManager {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceManager() {
    }

    public static <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    public static <T> T get(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }
}
