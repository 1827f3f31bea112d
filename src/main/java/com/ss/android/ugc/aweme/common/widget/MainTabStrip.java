/*
 * Maps taps and pager pages onto the three tab views. onFinishInflate wires each tab's click and
 * applies the stored mode, and setTabMode hides the tabs whose bit is clear. shownTabs is rebuilt
 * on every use and lists the visible tabs in a fixed order, so a position means the same to taps,
 * selectTab and the pager. A tap consults the listener before moving the selection; page changes
 * and setDefaultView move it directly.
 */
package com.ss.android.ugc.aweme.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.common.widget.lazy.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed tabs over the pager: teen, follow and hot, in that order, as the child views
 * tv_teen, tv_follow and tv_hot. The tab mode is a bit set of the tabs shown (hot 1, teen 2,
 * follow 4); a tab's position is its index among the shown tabs, the pager's page. A tap asks
 * the click listener, which returns true to keep the current tab.
 */
public class MainTabStrip extends LinearLayout {
    public static final int TAB_HOT = 1;
    public static final int TAB_TEEN = 2;
    public static final int TAB_FOLLOW = 4;

    /**
     * Told of a tap on the tab at a position; true keeps the current tab selected.
     */
    public interface OnTabClickListener {
        boolean onTabClick(int position);
    }

    /**
     * All three bits are set, so every tab shows until setTabMode says otherwise.
     */
    private int tabMode = TAB_HOT | TAB_TEEN | TAB_FOLLOW;
    private OnTabClickListener tabClickListener;

    public MainTabStrip(Context context) {
        super(context);
    }

    public MainTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A tab missing from the inflated layout is skipped.
        for (final int id : new int[]{R.id.tv_teen, R.id.tv_follow, R.id.tv_hot}) {
            View tab = findViewById(id);
            if (tab != null) {
                tab.setOnClickListener(v -> onTabClicked(v));
            }
        }
        // Applies a mode set before inflation finished, when the tabs could not yet be found.
        setTabMode(tabMode);
    }

    public void setTabOnClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public void setTabMode(int mode) {
        // e.g. mode 5 (hot and follow) hides teen, so follow becomes position 0 and hot position
        // 1.
        tabMode = mode;
        show(R.id.tv_teen, (mode & TAB_TEEN) != 0);
        show(R.id.tv_follow, (mode & TAB_FOLLOW) != 0);
        show(R.id.tv_hot, (mode & TAB_HOT) != 0);
    }

    /**
     * Marks the tab with this view id as the current one, without asking the listener.
     */
    public void setDefaultView(int viewId) {
        // Only visible tabs are touched: the match gets full alpha and the rest 0.6. The id of a
        // hidden or unknown tab leaves every visible tab unselected.
        for (View tab : shownTabs()) {
            boolean selected = tab.getId() == viewId;
            tab.setSelected(selected);
            tab.setAlpha(selected ? 1f : 0.6f);
        }
    }

    /**
     * Acts as a tap on the tab with this view id.
     */
    public void selectTab(int viewId) {
        View tab = findViewById(viewId);
        // A hidden tab has no position, so it is ignored.
        if (tab != null && tab.getVisibility() == VISIBLE) {
            onTabClicked(tab);
        }
    }

    /**
     * Keeps the current tab in step with the pager's page.
     */
    public void setViewPager(BaseViewPager viewPager) {
        viewPager.addOnPageChangeListener(new BaseViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset) {
            }

            @Override
            public void onPageSelected(int position) {
                // With teen hidden, page 0 selects follow; a page past the last visible tab
                // changes nothing.
                List<View> tabs = shownTabs();
                if (position >= 0 && position < tabs.size()) {
                    setDefaultView(tabs.get(position).getId());
                }
            }
        });
    }

    private void onTabClicked(View tab) {
        // -1 for a tab that has since been hidden.
        int position = shownTabs().indexOf(tab);
        if (position < 0) {
            return;
        }
        // With no listener, every tap moves the selection.
        if (tabClickListener != null && tabClickListener.onTabClick(position)) {
            return;
        }
        setDefaultView(tab.getId());
    }

    private List<View> shownTabs() {
        List<View> tabs = new ArrayList<>();
        for (int id : new int[]{R.id.tv_teen, R.id.tv_follow, R.id.tv_hot}) {
            View tab = findViewById(id);
            if (tab != null && tab.getVisibility() == VISIBLE) {
                tabs.add(tab);
            }
        }
        return tabs;
    }

    private void show(int viewId, boolean shown) {
        View tab = findViewById(viewId);
        if (tab != null) {
            tab.setVisibility(shown ? VISIBLE : GONE);
        }
    }
}
