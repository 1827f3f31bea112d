/*
 * Backs a profile ViewPager whose fragments and tabTypes are parallel lists indexed by position.
 * getItem and getCount read fragments, while getItemId and getPageTitle read tabTypes, so the two
 * lists must keep the same length and order. Both lists are held by reference.
 */
package com.ss.android.ugc.aweme.profile.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.fragment.BaseFragment;
import com.ss.android.ugc.aweme.base.utils.ResUtils;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.List;

public final class ProfileFragmentAdapter<T extends BaseFragment> extends FragmentPagerAdapter {
  private List<T> fragments;
  private List<Integer> tabTypes;

  public ProfileFragmentAdapter(FragmentManager fm, List<T> fragments, List<Integer> tabTypes) {
    super(fm);
    this.fragments = fragments;
    this.tabTypes = tabTypes;
  }

  /**
   * FragmentPagerAdapter calls this only when no fragment with this position's item id is already
   * attached, so it returns the existing instance from the list rather than creating one.
   */
  @Override public final Fragment getItem(int position) {
    MethodTracer.enter(30906L, "com.ss.android.ugc.aweme.profile.ui.ProfileFragmentAdapter", "getItem", false);
    Fragment fragment = fragments.get(position);
    MethodTracer.exit(30906L, "com.ss.android.ugc.aweme.profile.ui.ProfileFragmentAdapter", "getItem", false);
    return fragment;
  }

  @Override public final int getCount() {
    MethodTracer.enter(30918L, "com.ss.android.ugc.aweme.profile.ui.ProfileFragmentAdapter", "getCount", false);
    int size = fragments.size();
    MethodTracer.exit(30918L, "com.ss.android.ugc.aweme.profile.ui.ProfileFragmentAdapter", "getCount", false);
    return size;
  }

  /**
   * The tab type becomes the item id, which FragmentPagerAdapter uses to tag and later find each
   * fragment. Two tabs with the same type would share a tag, and a null entry would throw when
   * unboxed.
   */
  @Override public final long getItemId(int position) {
    MethodTracer.enter(30934L, "com.ss.android.ugc.aweme.profile.ui.ProfileFragmentAdapter", "getItemId", false);
    long itemIdCode = this.tabTypes.get(position);
    MethodTracer.exit(30934L, "com.ss.android.ugc.aweme.profile.ui.ProfileFragmentAdapter", "getItemId", false);
    return itemIdCode;
  }

  @Override public final CharSequence getPageTitle(int position) {
    MethodTracer.enter(31035L, "com.ss.android.ugc.aweme.profile.ui.ProfileFragmentAdapter", "getPageTitle", false);
    CharSequence title = "";
    // Types 0 to 3 map to the works, like, story and music strings. Any other type gets an empty
    // title.
    switch (tabTypes.get(position)) {
      case 0:
        title = ResUtils.getResources().getString(R.string.works_tab);
        break;
      case 1:
        title = ResUtils.getResources().getString(R.string.like_tab);
        break;
      case 2:
        title = ResUtils.getResources().getString(R.string.story_tab);
        break;
      case 3:
        title = ResUtils.getResources().getString(R.string.music);
        break;
      default:
        break;
    }
    MethodTracer.exit(31035L, "com.ss.android.ugc.aweme.profile.ui.ProfileFragmentAdapter", "getPageTitle", false);
    return title;
  }
}
