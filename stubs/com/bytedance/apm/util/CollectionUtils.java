// Stand-in for the vendor APM SDK's collection helper.
package com.bytedance.apm.util;

import java.util.List;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
