/*
 * Base pager adapter for pages that are built on demand: positions held in lazyItems count as not
 * yet built, and the subclass builds them in createPrimaryItem. Both setPrimaryItem and the scroll
 * handling in LazyViewPager call isLazyItem to decide whether a page still needs building.
 */
package com.ss.android.ugc.aweme.common.widget.lazy;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public abstract class LazyPagerAdapter<T> extends PagerAdapter {

    /**
     * Keyed by page position; a non-null entry marks that position as lazy, while an absent or
     * null entry means the page is already usable.
     */
    protected SparseArray<T> lazyItems = new SparseArray<>();
    protected T              primaryItem;

    public LazyPagerAdapter() {
        MethodTracer.enter(18103L, "com.ss.android.ugc.aweme.common.widget.lazy.LazyPagerAdapter", "<init>", false);
        MethodTracer.exit(18103L, "com.ss.android.ugc.aweme.common.widget.lazy.LazyPagerAdapter", "<init>", false);
    }

    protected abstract T createLazyItem(ViewGroup container, int position);

    /**
     * Called both when the pager selects a lazy position and from LazyViewPager while a drag nears
     * one, so it can run several times for the same position.
     */
    protected abstract T createPrimaryItem(ViewGroup container, int position);

    public final boolean isLazyItem(int position) {
        MethodTracer.enter(18104L, "com.ss.android.ugc.aweme.common.widget.lazy.LazyPagerAdapter", "isLazyItem", false);
        boolean bool = lazyItems.get(position) != null;
        MethodTracer.exit(18104L, "com.ss.android.ugc.aweme.common.widget.lazy.LazyPagerAdapter", "isLazyItem", false);
        return bool;
    }

    public final T getPrimaryItem() {
        return primaryItem;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        MethodTracer.enter(18105L, "com.ss.android.ugc.aweme.common.widget.lazy.LazyPagerAdapter", "setPrimaryItem", false);
        // A position that is still lazy is built now; otherwise the displayed object passed by the
        // pager becomes primaryItem.
        primaryItem = isLazyItem(position) ? createPrimaryItem(container, position) : (T) object;
        MethodTracer.exit(18105L, "com.ss.android.ugc.aweme.common.widget.lazy.LazyPagerAdapter", "setPrimaryItem", false);
    }
}
