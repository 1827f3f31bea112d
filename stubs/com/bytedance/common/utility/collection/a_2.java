// Stand-in for the utility library's collection helper (obfuscated collection.a_2): a(collection) is null or empty.
package com.bytedance.common.utility.collection;

import java.util.Collection;

public final class a_2 {
    private a_2() {
    }

    public static boolean a(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }
}
