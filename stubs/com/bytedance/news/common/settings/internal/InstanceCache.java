// Stand-in for the vendor settings SDK: one object per class, made once by the given creator.
package com.bytedance.news.common.settings.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** get, obtain and register are the names callers use; InstanceProvider and SettingsInstanceRegistry are its other names. */
public class InstanceCache {
    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    InstanceCache() {
    }

    public static <T> T get(Class<T> cls, InstanceCreator creator) {
        return cls.cast(INSTANCES.computeIfAbsent(cls, creator::create));
    }

    public static <T> T obtain(Class<T> cls, InstanceCreator creator) {
        return get(cls, creator);
    }

    public static <T> T register(Class<T> cls, InstanceCreator creator) {
        return get(cls, creator);
    }
}
