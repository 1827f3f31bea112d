// Stand-in for the utility library's WeakContainer: a set of weakly held items; iteration skips collected ones.
package com.bytedance.common.utility.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class WeakContainer<T> implements Iterable<T> {
    private final Map<T, Boolean> items = new WeakHashMap<>();

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void clear() {
        items.clear();
    }

    @Override
    public Iterator<T> iterator() {
        List<T> live = new ArrayList<>(items.keySet());
        live.removeAll(Collections.singleton(null));
        return live.iterator();
    }
}
