/*
 * Null-tolerant emptiness checks: both overloads return true for null as well as for a collection
 * or array with no elements, so callers can skip a separate null test. Only the Collection
 * overload reports to MethodTracer.
 */
package com.ss.android.ugc.aweme.base.utils;

import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.Collection;

public final class ListUtils {
    public static <T> boolean isEmpty(Collection<T> list) {
        MethodTracer.methodEnter(12276L, "com.ss.android.ugc.aweme.base.utils.ListUtils", "isEmpty", false);
        if (list == null || list.isEmpty()) {
            MethodTracer.methodExit(12276L, "com.ss.android.ugc.aweme.base.utils.ListUtils", "isEmpty", false);
            return true;
        }
        MethodTracer.methodExit(12276L, "com.ss.android.ugc.aweme.base.utils.ListUtils", "isEmpty", false);
        return false;
    }

    public static <T> boolean isEmpty(T[] list) {
        if (list == null || list.length == 0) {
            return true;
        }
        return false;
    }
}
