/*
 * Subclasses supply the page views and their types. instantiateItem takes a kept view of the
 * position's type, lets getView fill it and adds it to the container. destroyItem removes the
 * view, calls unbindView and files the view under the type getItemViewTypeForConvertView reports.
 * The page object is the view itself, which isViewFromObject relies on.
 */
package com.ss.android.ugc.aweme.feed.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter that recycles its pages like a list adapter: a page taken off the pager is kept by its
 * view type and handed back to getView as the convert view of the next page of that type.
 */
public abstract class BaseFeedAdapter extends PagerAdapter {
    protected final Context context;
    protected final LayoutInflater inflater;
    protected final int viewTypeCount;
    /**
     * Maps a view type to the kept views of that type.
     */
    private final SparseArray<List<View>> recycled = new SparseArray<>();

    public BaseFeedAdapter(Context context, LayoutInflater inflater, int viewTypeCount) {
        this.context = context;
        this.inflater = inflater;
        this.viewTypeCount = viewTypeCount;
    }

    /** The page for position; convertView is a recycled page of the same type, or null. */
    protected abstract View getView(int position, View convertView, ViewGroup parent);

    protected abstract int getItemViewType(int position);

    protected abstract int getItemViewTypeForConvertView(View convertView);

    /** Called when a page leaves the pager, before it is kept for reuse. */
    public abstract void unbindView(View convertView);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        List<View> views = recycled.get(getItemViewType(position));
        // The last kept view is taken, so each list works as a stack. A missing or empty list
        // gives null, and getView must then build a new view.
        View convertView = views == null || views.isEmpty() ? null : views.remove(views.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        unbindView(view);
        // The type is read back from the view itself, so getItemViewTypeForConvertView must agree
        // with getItemViewType for the same page, or views get reused under the wrong type.
        int type = getItemViewTypeForConvertView(view);
        List<View> views = recycled.get(type);
        if (views == null) {
            views = new ArrayList<>();
            recycled.put(type, views);
        }
        views.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
