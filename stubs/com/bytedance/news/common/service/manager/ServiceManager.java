// Stand-in for the vendor service manager: a service interface's implementation, found once through ServiceLoader.
package com.bytedance.news.common.service.manager;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/** Implementations are declared in META-INF/services; null when none is. */
public final class ServiceManager {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceManager() {
    }

    public static <T> T getService(Class<T> cls) {
        Object service = SERVICES.get(cls);
        if (service == null) {
            Iterator<T> found = ServiceLoader.load(cls, cls.getClassLoader()).iterator();
            if (!found.hasNext()) {
                return null;
            }
            service = SERVICES.computeIfAbsent(cls, c -> found.next());
        }
        return cls.cast(service);
    }
}
