/*
 * Serves one pager page per layout resource id. instantiateItem inflates the layout and adds it to
 * the container, destroyItem removes it, and the inflated view itself is the key the pager matches
 * to its child. A page that is destroyed and shown again is inflated anew.
 */
package com.ss.android.ugc.aweme.common.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager whose pages are the given layouts, one page each, inflated when first shown.
 */
public class LayoutPagerAdapter extends PagerAdapter {
    private final Context context;
    private final int[] layouts;

    public LayoutPagerAdapter(Context context, int[] layouts) {
        this.context = context;
        // A null array gives an adapter with no pages.
        this.layouts = layouts != null ? layouts : new int[0];
    }

    @Override
    public int getCount() {
        return layouts.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with the container's layout params but not attached, since the next line adds
        // it.
        View page = LayoutInflater.from(context).inflate(layouts[position], container, false);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
