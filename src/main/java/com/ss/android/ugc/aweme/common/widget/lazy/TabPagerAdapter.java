/*
 * One transaction is shared across a pager update: instantiateItem and destroyItem queue attach,
 * add and detach steps on it, and finishUpdate commits it at the end of the pass. startUpdate
 * insists on a pager id because both the container of each add and the tag used to find a page
 * again are built from it. setPrimaryItem tracks the single shown fragment, turning its menu and
 * user-visible hint on and the previous one's off.
 */
package com.ss.android.ugc.aweme.common.widget.lazy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager of fragments, one per tab, kept in the fragment manager under a tag made of the
 * pager's id and the position: a page that leaves the screen is detached and comes back attached.
 * Only the primary page is visible to the user.
 */
public abstract class TabPagerAdapter extends PagerAdapter {
    /**
     * A page that loads its content only once the user can see it.
     */
    public interface LazyLoader {
    }

    private final FragmentManager fragmentManager;
    /**
     * Opened by the first instantiateItem or destroyItem of an update and shared by all of its
     * steps until finishUpdate commits it and sets it back to null.
     */
    private FragmentTransaction transaction;
    /**
     * Null until the pager first sets a primary page.
     */
    private Fragment primary;

    public TabPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(ViewGroup container, int position);

    @Override
    public void startUpdate(ViewGroup container) {
        // Checked at the start of every update, because with NO_ID every page would get the same
        // id in its tag and be added to a container that has no id.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("TabPagerAdapter needs a pager with an id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // For a pager with id 42 at position 3 the tag is android:switcher:42:3, so a page that
        // was detached, or restored with the activity, is found again instead of being made anew.
        String tag = tag(container.getId(), position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(container, position);
            if (fragment == null) {
                return null;
            }
            transaction.add(container.getId(), fragment, tag);
        }
        // A page that is added or reattached while it is not the shown one starts with its menu
        // and visible hint off; setPrimaryItem turns them on when it becomes the shown page.
        if (fragment != primary) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primary) {
            if (primary != null) {
                primary.setMenuVisibility(false);
                primary.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            primary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Commits synchronously, so the added and attached fragments have their views when
            // this update returns; allowing state loss keeps a page change after the state is
            // saved from throwing.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches a child only through its fragment's view, so a fragment that has no view
        // yet matches nothing.
        return object instanceof Fragment && ((Fragment) object).getView() == view;
    }

    private static String tag(int viewId, int position) {
        return "android:switcher:" + viewId + ":" + position;
    }
}
