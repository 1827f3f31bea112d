/*
 * Hosts the left-hand menu of the car screen and swaps the content fragment shown beside it in the
 * fragment_details container. A tap, or a voice "switch_tab" event replayed as a tap, picks a tab
 * constant. getFragment then resolves that constant to a fragment, reusing one from the cache or
 * the FragmentManager when it can. One fragment transaction hides the current fragment and adds or
 * shows the new one, while selectTab highlights the matching menu view. The chosen tab is kept in
 * tabPosition, saved across recreation and restored in onCreate, so onViewCreated can reopen the
 * same tab.
 */
package com.ss.android.ugc.aweme.carplay.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindDimen;

import com.bytedance.common.utility.Logger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.analytics.MobV3Utils;
import com.ss.android.ugc.aweme.app.event.AppEvent;
import com.ss.android.ugc.aweme.app.launch.AppContext;
import com.ss.android.ugc.aweme.base.ImageLoader;
import com.ss.android.ugc.aweme.base.fragment.BaseFragment;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.base.ui.AvatarImageView;
import com.ss.android.ugc.aweme.carplay.inflate.CarPlayMenuInflate;
import com.ss.android.ugc.aweme.carplay.main.ui.BasePageFragment;
import com.ss.android.ugc.aweme.carplay.main.ui.CarplayPlaceholderFragment;
import com.ss.android.ugc.aweme.carplay.nearby.ui.NearbyPageFragment;
import com.ss.android.ugc.aweme.carplay.profile.view.CarPlayMyProfileFragment;
import com.ss.android.ugc.aweme.carplay.setting.view.CarPlaySettingFragment;
import com.ss.android.ugc.aweme.carplay.view.LeftMenuTextView;
import com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlEvent;
import com.ss.android.ugc.aweme.debug.DebugOpenChecker;
import com.ss.android.ugc.aweme.discover.model.SearchParam;
import com.ss.android.ugc.aweme.discover.ui.CarPlaySearchResultFragment;
import com.ss.android.ugc.aweme.discover.viewmodel.SearchEnterParam;
import com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment;
import com.ss.android.ugc.aweme.lego.ServiceLocator;
import com.ss.android.ugc.aweme.login.LoginHelper;
import com.ss.android.ugc.aweme.login.LoginUtils;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.router.RouterManager;
import com.ss.android.ugc.aweme.shortvideo.anim.ViewAnimator;
import com.ss.android.ugc.aweme.utils.DiagnosticUtils;
import com.ss.android.ugc.aweme.utils.StringHolder;
import com.ss.android.ugc.aweme.utils.childmode.ChildModeState;
import com.ss.android.ugc.aweme.utils.location.BDLocationHelper;
import com.ss.android.ugc.aweme.utils.permission.PermissionUtils;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarplayMenuFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Used as both width and height when setAvatar loads the avatar image.
   */
  @BindDimen(R.dimen.challenge_detail_avatar_size) int size;

  /**
   * Tab类型定义
   */
  private static final int TAB_PROFILE = 0;
  /**
   * Tab constants double as keys into fragmentCache and tabViews and as the suffix of the fragment
   * tag, so each value must stay unique.
   */
  private static final int TAB_FEED = 1;
  private static final int TAB_NEARBY = 2;
  private static final int TAB_SETTING = 3;
  private static final int TAB_SEARCH = 4;

  private final String tag = "CarplayMenuFragment";

  /**
   * Holds one fragment per tab constant, so returning to a tab shows the existing instance instead
   * of building a new one.
   */
  private SparseArray<Fragment> fragmentCache = new SparseArray<>(5);
  /**
   * Maps each tab constant to its menu view so that selectTab can highlight exactly one of them.
   */
  private SparseArray<View> tabViews = new SparseArray<View>(5);

  AvatarImageView avatarImageView;
  /**
   * The avatar is built in menu_avatar once the window first gains focus (CarPlayMainActivity),
   * avatarSize dp square, unless it is hidden.
   */
  boolean avatarProcessDelayed = true;
  boolean avatarHidden = false;
  int avatarSize = 48;
  /**
   * Identity of the fragment now shown; the switch code compares against it to skip a transaction
   * when the same tab is chosen again.
   */
  Fragment currentFragment;
  int spacing = 36;
  /**
   * Set in onCreateView from the vertical-screen check; when true, a newly added profile fragment
   * receives the "from_main" argument.
   */
  boolean profileFlag = false;

  private LeftMenuTextView textFeed;
  private LeftMenuTextView textSearch;
  private LeftMenuTextView textNearby;
  private LeftMenuTextView textMy;
  private View settingView;
  private View backView;
  private View rootView;

  /**
   * Starts at TAB_FEED, so the feed opens when no saved state exists. It is overwritten by
   * restoreTabPosition and by every successful tab choice.
   */
  private int tabPosition = 1;
  boolean isActive = true;

  public CarplayMenuFragment() {
    MethodTracer.enter(16052L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "<init>", false);
    MethodTracer.exit(16052L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "<init>", false);
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    MethodTracer.enter(16054L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "onSaveInstanceState", false);
    super.onSaveInstanceState(outState);
    outState.putInt("tab_position", tabPosition);
    MethodTracer.exit(16054L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "onSaveInstanceState", false);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    MethodTracer.enter(16056L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "onCreate", false);
    // The tab is restored here, before the view exists, so that onViewCreated opens the saved tab
    // rather than the default feed.
    super.onCreate(savedInstanceState);
    restoreTabPosition(savedInstanceState);
    MethodTracer.exit(16056L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "onCreate", false);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    MethodTracer.enter(16059L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "onCreateView", false);
    // Read once per view creation; onClick later relies on it when it attaches the profile
    // fragment.
    profileFlag = AppContext.isVerticalscreen();
    // The layout is obtained through the CarPlayMenuInflate service rather than the LayoutInflater
    // argument, using the container's context.
    rootView = ServiceLocator.get(CarPlayMenuInflate.class).getView(container.getContext(), R.layout.fragment_carplay_menu);
    // Must run before the child-mode block, because initView is what assigns the text view fields
    // used there.
    initView(rootView);
    // In child mode three tabs become INVISIBLE, which keeps their layout space. They stay
    // registered in tabViews and keep their click listeners.
    if (ChildModeState.get().enabled) {
      textSearch.setVisibility(View.INVISIBLE);
      textNearby.setVisibility(View.INVISIBLE);
      textMy.setVisibility(View.INVISIBLE);
    }
    MethodTracer.exit(16059L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "onCreateView", false);
    return rootView;
  }

  private void initView(final View view) {
    MethodTracer.enter(16062L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "initView", false);
    // Back and setting views are looked up the same way as the tabs but are null-checked, so the
    // layout may omit them. The four text tabs are assumed present.
    settingView = view.findViewById(R.id.iv_setting);
    textFeed = (LeftMenuTextView) view.findViewById(R.id.txt_feed);
    textSearch = (LeftMenuTextView) view.findViewById(R.id.txt_search);
    textNearby = (LeftMenuTextView) view.findViewById(R.id.txt_nearby);
    textMy = (LeftMenuTextView) view.findViewById(R.id.txt_my);
    backView = view.findViewById(R.id.txt_back);

    if (backView != null) {
      backView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          MethodTracer.enter(16041L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment$1", "onClick", false);
          // Delegates back handling to the hosting activity.
          getActivity().onBackPressed();
          MethodTracer.exit(16041L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment$1", "onClick", false);
        }
      });
    }
    if (settingView != null) {
      settingView.setOnClickListener(this);
      // A long press on settings shows diagnostic info. It also routes to the test settings page
      // when the debug check passes, and returns true so the press counts as handled.
      settingView.setOnLongClickListener(view1 -> {
        MethodTracer.enter(16113L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "lambda$initView$0", false);
        DiagnosticUtils.showDiagnosticInfo(getActivity());
        if (DebugOpenChecker.isDebugOpen()) {
          RouterManager.dispatchOpen(RouterManager.getInstance(), getActivity(), "aweme://test_setting");
        }
        MethodTracer.exit(16113L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "lambda$initView$0", false);
        return true;
      });
    }
    textFeed.setOnClickListener(this);
    // Returning false leaves the long press unconsumed.
    textFeed.setOnLongClickListener(view1 -> false);
    textSearch.setOnClickListener(this);
    textNearby.setOnClickListener(this);
    textMy.setOnClickListener(this);
    // Registers each tab view under its constant; settingView may be null here, and selectTab
    // skips null entries.
    tabViews.append(TAB_FEED, textFeed);
    tabViews.append(TAB_NEARBY, textNearby);
    tabViews.append(TAB_SEARCH, textSearch);
    tabViews.append(TAB_PROFILE, textMy);
    tabViews.append(TAB_SETTING, settingView);
    MethodTracer.exit(16062L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "initView", false);

  }

  /**
   * Looks a fragment up in three steps: the in-memory cache, then the FragmentManager by tag, then
   * a new instance. The tag step recovers a fragment that the framework restored after recreation,
   * which the fresh cache does not hold. For example, type 2 searches for "menu_fragment_2". The
   * result is cached even when it is null, so an unknown type yields null on every call.
   */
  private Fragment getFragment(int type) {
    MethodTracer.enter(16064L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "getFragment", false);
    Fragment fragment = fragmentCache.get(type);
    if (fragment == null) {
      fragment = getFragmentManager().findFragmentByTag(createFragmentTag(type));
      if (fragment == null) {
        fragment = createFragment(type);
      }
      fragmentCache.put(type, fragment);
    }
    MethodTracer.exit(16064L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "getFragment", false);
    return fragment;
  }

  /**
   * 创建 Fragment
   */
  private Fragment createFragment(int tab) {
    MethodTracer.enter(16067L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "createFragment", false);
    Logger.d(tag, "createFragment: type:" + tab);
    Fragment fragment = null;
    if (tab == TAB_PROFILE) {
      fragment = new CarPlayMyProfileFragment();
    } else if (tab == TAB_FEED) {
      // The feed tab is a placeholder fragment.
      fragment = new CarplayPlaceholderFragment();
    } else if (tab == TAB_SEARCH) {
      MethodTracer.enter(28149L, "com.ss.android.ugc.aweme.discover.ui.CarPlaySearchResultFactory", "getFragment", false);
      // The search fragment carries two Serializable arguments: a SearchParam and a
      // SearchEnterParam. The enter param is filled field by field from a builder, and
      // previousPage and groupId are copied from the builder without being set here.
      SearchParam searchParam = new SearchParam().setSearchFrom(17);
      SearchEnterParam.Builder builder = SearchEnterParam.Companion.newBuilder();
      MethodTracer.enter(26863L, "com.ss.android.ugc.aweme.discover.viewmodel.SearchEnterParam$Builder", "enterSearchFrom", false);
      builder.enterSearchFrom = "homepage_hot";
      MethodTracer.exit(26863L, "com.ss.android.ugc.aweme.discover.viewmodel.SearchEnterParam$Builder", "enterSearchFrom", false);
      builder.enterSearchFromBusiness = 1;
      MethodTracer.enter(26889L, "com.ss.android.ugc.aweme.discover.viewmodel.SearchEnterParam$Builder", "build", false);
      SearchEnterParam enterParam = new SearchEnterParam();
      enterParam.setEnterSearchFrom(builder.enterSearchFrom);
      enterParam.setPreviousPage(builder.previousPage);
      enterParam.setGroupId(builder.groupId);
      enterParam.setEnterSearchFromBusiness(builder.enterSearchFromBusiness);
      MethodTracer.exit(26889L, "com.ss.android.ugc.aweme.discover.viewmodel.SearchEnterParam$Builder", "build", false);
      MethodTracer.enter(28146L, "com.ss.android.ugc.aweme.discover.ui.CarPlaySearchResultFragment$Companion", "getInstance", false);
      Bundle bundle = new Bundle();
      bundle.putSerializable("searchParam", (Serializable) searchParam);
      bundle.putSerializable("search_enter_param", (Serializable) enterParam);
      CarPlaySearchResultFragment searchFragment = new CarPlaySearchResultFragment();
      searchFragment.setArguments(bundle);
      MethodTracer.exit(28146L, "com.ss.android.ugc.aweme.discover.ui.CarPlaySearchResultFragment$Companion", "getInstance", false);
      MethodTracer.exit(28149L, "com.ss.android.ugc.aweme.discover.ui.CarPlaySearchResultFactory", "getFragment", false);
      fragment = searchFragment;
    } else if (tab == TAB_NEARBY) {
      MethodTracer.enter(29376L, "com.ss.android.ugc.aweme.carplay.nearby.ui.NearbyPageFragment$Companion", "newInstanceWithFeedType", false);
      NearbyPageFragment nearbyFragment = new NearbyPageFragment();
      fragment = nearbyFragment;
      Bundle bundle = new Bundle();
      Logger.d("debugsv", "NearbyPageFragment newInstanceWithFeedType");
      // The nearby fragment is configured only through bundle extras: a feed type, an event type
      // and a surface-view flag.
      bundle.putInt("com.ss.android.ugc.aweme.intent.extra.FEED_TYPE", 7);
      bundle.putString("com.ss.android.ugc.aweme.intent.extra.EVENT_TYPE", "homepage_fresh");
      bundle.putBoolean("com.ss.android.ugc.aweme.intent.extra.SURFACE_VIEW_TYPE", true);
      nearbyFragment.setArguments(bundle);
      MethodTracer.exit(29376L, "com.ss.android.ugc.aweme.carplay.nearby.ui.NearbyPageFragment$Companion", "newInstanceWithFeedType", false);
    } else if (tab == TAB_SETTING) {
      fragment = new CarPlaySettingFragment();
    }
    MethodTracer.exit(16067L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "createFragment", false);
    return fragment;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    MethodTracer.enter(16068L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "onViewCreated", false);
    super.onViewCreated(view, savedInstanceState);
    // Opens the tab restored in onCreate, or the feed by default, once the container view exists.
    switchFragment(tabPosition);
    MethodTracer.exit(16068L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "onViewCreated", false);
  }

  /**
   * 点击左侧栏选项卡
   *
   * @param v 视图
   */
  @Override
  public void onClick(View v) {
    MethodTracer.enter(16079L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "onClick", false);
    Logger.d("DevUser", "onClick() called with: v = [" + v + "]");
    Fragment fragment = null;
    if (v.getId() == R.id.txt_feed) {
      fragment = getFragment(TAB_FEED);
      tabPosition = TAB_FEED;
    } else if (v.getId() == R.id.txt_search) {
      // StringHolder.value is a shared static string that each successful branch sets to a page
      // label before switching.
      StringHolder.value = "search_page";
      fragment = getFragment(TAB_SEARCH);
      tabPosition = TAB_SEARCH;
    } else if (v.getId() == R.id.txt_nearby) {
      BDLocationHelper locationHelper = BDLocationHelper.INSTANCE;
      Activity activity = getActivity();
      MethodTracer.enter(4886L, "com.ss.android.ugc.aweme.utils.location.BDLocationHelper", "tryLocate", false);
      boolean located;
      // With no custom locator, the code checks location permission first. Without permission it
      // asks only for the permissions still denied, using request code 1, or it calls onGranted
      // straight away when none are denied. Either way located stays false, so this tap does not
      // switch tabs.
      if (BDLocationHelper.customLocator == null) {
        MethodTracer.enter(4891L, "com.ss.android.ugc.aweme.utils.location.BDLocationHelper", "requestLocationWithNearby", false);
        if (!BDLocationHelper.hasLocationPermission((Context) activity)) {
          String[] permissions = BDLocationHelper.LOCATION_PERMISSIONS;
          PermissionUtils.PermissionCallback callback = new BDLocationHelper.NearbyPermissionCallback(activity);
          MethodTracer.enter(30102L, "com.ss.android.ugc.aweme.utils.permission.AwemePermissionUtils", "requestPermissions", false);
          // With a null activity no request is made, and located is still false.
          if (activity != null) {
            PermissionUtils.callback = callback;
            List deniedPermissions = PermissionUtils.getDeniedPermissions(activity, permissions);
            if (deniedPermissions != null && !deniedPermissions.isEmpty()) {
              PermissionUtils.requestCode = 1;
              activity.requestPermissions((String[]) deniedPermissions.toArray(new String[deniedPermissions.size()]), 1);
            } else if (PermissionUtils.callback != null) {
              PermissionUtils.callback.onGranted();
            }
          }
          MethodTracer.exit(30102L, "com.ss.android.ugc.aweme.utils.permission.AwemePermissionUtils", "requestPermissions", false);
          located = false;
        } else {
          locationHelper.startLocate();
          located = true;
        }
        MethodTracer.exit(4891L, "com.ss.android.ugc.aweme.utils.location.BDLocationHelper", "requestLocationWithNearby", false);
      } else {
        BDLocationHelper.LocateHandler locateHandler = BDLocationHelper.customLocator;
        // A custom locator, when installed, decides alone whether locating succeeded.
        located = locateHandler.tryLocate();
      }
      MethodTracer.exit(4886L, "com.ss.android.ugc.aweme.utils.location.BDLocationHelper", "tryLocate", false);
      // The nearby tab opens only once locating has started; otherwise fragment stays null and the
      // previous tab stays highlighted.
      if (located) {
        StringHolder.value = "fresh_page";
        MobV3Utils.sendMobEvent("enter_homepage_fresh", null, null, null, null);
        fragment = getFragment(TAB_NEARBY);
        tabPosition = TAB_NEARBY;
      }
    } else if (v.getId() == R.id.menu_avatar) {
      // In superapp mode the avatar acts as a back button and no tab changes.
      if (AppContext.isForSuperapp()) {
        getActivity().onBackPressed();
        MethodTracer.exit(16079L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "onClick", false);
        return;
      }
      // A logged-out user gets a login toast and an early return, so neither tabPosition nor the
      // highlight changes. The same pattern guards the "mine" tab and the settings tab.
      if (!UserManager.inst().isLogin()) {
        LoginUtils.mobEnter(null, "personal_homepage_icon");
        LoginHelper.showLoginToast(getActivity());
        MethodTracer.exit(16079L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "onClick", false);
        return;
      }
      // In child mode the avatar opens nothing: fragment stays null and the current tab remains.
      if (!ChildModeState.get().enabled) {
        StringHolder.value = "personal_homepage_icon";
        fragment = getFragment(TAB_PROFILE);
        tabPosition = TAB_PROFILE;
      }
    } else if (v.getId() == R.id.txt_my) {
      if (!UserManager.inst().isLogin()) {
        LoginUtils.mobEnter(null, "personal_homepage_mine");
        LoginHelper.showLoginToast(getActivity());
        MethodTracer.exit(16079L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "onClick", false);
        return;
      }
      StringHolder.value = "personal_homepage_mine";
      fragment = getFragment(TAB_PROFILE);
      tabPosition = TAB_PROFILE;
    } else if (v.getId() == R.id.iv_setting) {
      if (!UserManager.inst().isLogin()) {
        LoginUtils.mobEnter(null, "settings");
        LoginHelper.showLoginToast(getActivity());
        MethodTracer.exit(16079L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "onClick", false);
        return;
      }
      StringHolder.value = "settings";
      fragment = getFragment(TAB_SETTING);
      tabPosition = TAB_SETTING;
    }
    // Runs even when no fragment was chosen, re-highlighting whatever tabPosition still holds.
    selectTab(tabPosition);
    // Identity comparison means a tap on the active tab does no transaction.
    if (fragment != null && fragment != currentFragment) {// 有变化才刷新
      try {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (currentFragment != null) {
          // The outgoing fragment is told it is hidden before the transaction, so it can pause its
          // visible work.
          currentFragment.setUserVisibleHint(false);
          transaction.hide(currentFragment);
        }
        if (!fragment.isAdded()) {
          // Arguments are attached only before the first add, because a fragment that is already
          // added is only shown. A profile fragment created while profileFlag was false therefore
          // keeps no "from" argument.
          if (tabPosition == TAB_PROFILE && profileFlag) {
            Bundle bundle = new Bundle();
            bundle.putString("from", "from_main");
            fragment.setArguments(bundle);
          }
          // The tag is the one getFragment searches for, which lets this fragment be found again
          // after recreation.
          transaction.add(R.id.fragment_details, fragment, createFragmentTag(tabPosition));
        } else {
          transaction.show(fragment);
        }
        // commit is asynchronous, but currentFragment and the visibility hint are updated at once,
        // so later comparisons see the new fragment.
        transaction.commit();
        currentFragment = fragment;
        currentFragment.setUserVisibleHint(true);
        // 关闭软键盘
        InputMethodManager inputMethodManager =
            (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        // Fresco's memory caches are cleared on each tap-driven switch to free image memory.
        Fresco.getImagePipeline().clearMemoryCaches();
      } catch (Exception e) {
        MethodTracer.onException(16079L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "onClick", false);
        e.printStackTrace();
      }
    }
    MethodTracer.exit(16079L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "onClick", false);
  }

  /**
   * 点击对应的 Tab，展示 Fragment 内容
   *
   * @param type 对应的tab的 Fragment
   */
  public final void switchFragment(final int type) {
    MethodTracer.enter(16086L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "switchFragment", false);
    // A null result, from a type with no fragment, still updates tabPosition and the highlight but
    // skips the transaction.
    Fragment fragment = getFragment(type);
    tabPosition = type;
    selectTab(tabPosition);
    if (fragment != null && fragment != currentFragment) {// 有变化才刷新
      try {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (currentFragment != null) {
          currentFragment.setUserVisibleHint(false);
          transaction.hide(currentFragment);
        }
        if (!fragment.isAdded()) {
          transaction.add(R.id.fragment_details, fragment, createFragmentTag(tabPosition));
        } else {
          transaction.show(fragment);
        }
        transaction.commit();
        currentFragment = fragment;
        // 关闭软键盘
        InputMethodManager inputMethodManager =
            (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
      } catch (Exception e) {
        MethodTracer.onException(16086L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "switchFragment", false);
        e.printStackTrace();
      }
    }
    MethodTracer.exit(16086L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "switchFragment", false);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(VoiceControlEvent event) {
    MethodTracer.enter(16097L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "onEvent", false);
    if (event.getType().equals("switch_tab") && event.getParams() != null) {
      String tabName = event.getParams().get("tab");
      // A command without a "tab" parameter is ignored. Any unrecognised tab name falls to the
      // default branch and does nothing.
      if (tabName == null) {
        MethodTracer.exit(16097L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "onEvent", false);
        return;
      }
      switch (tabName) {
        case "search":
          getActivity().findViewById(R.id.txt_search).performClick();
          break;
        case "nearby":
          getActivity().findViewById(R.id.txt_nearby).performClick();
          break;
        case "setting":
          getActivity().findViewById(R.id.iv_setting).performClick();
          break;
        case "profile":
          getActivity().findViewById(R.id.txt_my).performClick();
          break;
        case "main":
          getActivity().findViewById(R.id.txt_feed).performClick();
          break;
        default:
          break;
      }
    }
    MethodTracer.exit(16097L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "onEvent", false);
  }

  /**
   * 选中颜色
   *
   * @param position 选中的tab
   */
  private void selectTab(int position) {
    MethodTracer.enter(16098L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "selectTab", false);
    Logger.d(tag, "selectTab: " + position);
    for (int i = 0; i < tabViews.size(); i++) {
      int key = tabViews.keyAt(i);
      View view = tabViews.get(key);
      // get the object by the key.
      if (view != null) {
        view.setSelected(key == position);
      }
    }
    MethodTracer.exit(16098L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "selectTab", false);
  }

  /**
   * Returns false on every path, whatever the current fragment is, so this menu never consumes the
   * back press.
   */
  public final boolean handleBackPressed() {
    MethodTracer.enter(16099L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "handleBackPressed", false);
    if (currentFragment instanceof BasePageFragment && currentFragment.getActivity() != null) {
      MethodTracer.exit(16099L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "handleBackPressed", false);
      return false;
    }
    MethodTracer.exit(16099L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "handleBackPressed", false);
    return false;
  }

  private void hideAllGuide() {
    MethodTracer.enter(16100L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "hideAllGuide", false);
    // Only a FeedRecommendFragment has guides to hide; other current fragments are left alone.
    if (currentFragment instanceof FeedRecommendFragment) {
      ((FeedRecommendFragment) currentFragment).hideAllGuide();
    }
    MethodTracer.exit(16100L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "hideAllGuide", false);
  }

  /**
   * Produces the fragment tag for a tab, for example "menu_fragment_3" for TAB_SETTING. Adding and
   * finding a fragment must use the same format.
   */
  private static String createFragmentTag(final int type) {
    MethodTracer.enter(16102L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "createFragmentTag", false);
    String result = "menu_fragment_" + type;
    MethodTracer.exit(16102L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "createFragmentTag", false);
    return result;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(final AppEvent event) {
    MethodTracer.enter(16104L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "onEvent", false);
    if (isViewValid() && event != null) {
      resetAvatar();
    }
    MethodTracer.exit(16104L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "onEvent", false);
  }

  @Override
  public final int getPageType() {
    return 1;
  }

  /**
   * In child mode the given URL is ignored and the bundled panda drawable is shown instead. Both
   * images are drawn at size by size.
   */
  public final void setAvatar(UrlModel url) {
    MethodTracer.enter(16106L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "setAvatar", false);
    if (!ChildModeState.get().enabled) {
      ImageLoader.display(avatarImageView, url, size, size);
    } else {
      ImageLoader.display(avatarImageView, R.drawable.panda_avatar, size, size);
    }
    MethodTracer.exit(16106L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "setAvatar", false);
  }

  public final void resetAvatar() {
    MethodTracer.enter(16108L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "resetAvatar", false);
    // Superapp mode keeps whatever avatar is already shown.
    if (AppContext.isForSuperapp()) {
      MethodTracer.exit(16108L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "resetAvatar", false);
      return;
    }
    ImageLoader.display(avatarImageView, R.drawable.icon_carplay_default_avatar);
    MethodTracer.exit(16108L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "resetAvatar", false);
  }

  /**
   * The logged-out avatar.
   */
  public final void showDefaultAvatar() {
    // Shows the same drawable as resetAvatar but without the superapp check.
    ImageLoader.display(avatarImageView, R.drawable.icon_carplay_default_avatar);
  }

  public final void enterDisMode() {
    MethodTracer.enter(16109L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "enterDisMode", false);
    // Entering this mode hides feed guides first, then fades the whole menu from its current alpha
    // to 0. Visibility is left unchanged.
    hideAllGuide();
    View view = rootView;
    if (view != null) {
      // Starting from getAlpha lets an interrupted fade continue from where it stopped.
      ViewAnimator.animateAlpha(view, view.getAlpha(), 0f);
    }
    MethodTracer.exit(16109L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "enterDisMode", false);
  }

  public final void exitDisMode() {
    MethodTracer.enter(16111L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "exitDisMode", false);
    View view = rootView;
    if (view != null) {
      // Visibility is forced to VISIBLE before the fade back to full alpha, in case the root was
      // hidden while faded out.
      view.setVisibility(View.VISIBLE);
      ViewAnimator.animateAlpha(view, view.getAlpha(), 1f);
    }
    MethodTracer.exit(16111L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "exitDisMode", false);
  }

  private void restoreTabPosition(Bundle savedInstanceState) {
    MethodTracer.enter(16063L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "restoreTabPosition", false);
    if (savedInstanceState != null) {
      // -1 marks a missing entry, so a bundle without "tab_position" keeps the default feed tab.
      int savedTabPosition = savedInstanceState.getInt("tab_position", -1);
      if (savedTabPosition != -1) {
        tabPosition = savedTabPosition;
      }
    }
    MethodTracer.exit(16063L, "com.ss.android.ugc.aweme.carplay.main.CarplayMenuFragment", "restoreTabPosition", false);
  }
}
