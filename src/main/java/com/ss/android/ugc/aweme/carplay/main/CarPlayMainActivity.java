/*
 * Hosts the car-screen main UI: a menu fragment in the left container, overlay panels for dislike,
 * disfollow and ad masks, and the report dialog flow. onCreate registers inflaters, sets the
 * layout, installs the menu fragment and wires listeners, the network receiver and report
 * observers, and onDestroy removes these registrations. Overlay requests arrive through @Subscribe
 * handlers on the main thread; entering an overlay puts the menu fragment into dis mode and the
 * numbered listener classes take it out again. A report request picks a submitter and option
 * source, then the view model drives the dialogs through LiveData events observed here.
 */
package com.ss.android.ugc.aweme.carplay.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.ies.dmt.ui.dialog.DmtDialog;
import com.bytedance.mediacenter.MediaCenter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.ss.android.account.api.AccountRefreshManager;
import com.ss.android.account.api.OnAccountRefreshListener;
import com.ss.android.base.thread.task.EventDispatcher;
import com.ss.android.common.applog.EagleEye;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.analytics.MobV3Utils;
import com.ss.android.ugc.aweme.anim.KeyFrameManager;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.app.launch.AppContext;
import com.ss.android.ugc.aweme.base.Ids;
import com.ss.android.ugc.aweme.base.TaskExecutor;
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity;
import com.ss.android.ugc.aweme.base.ui.AvatarImageView;
import com.ss.android.ugc.aweme.carplay.CarplayController;
import com.ss.android.ugc.aweme.carplay.common.CarPlayMenuOption;
import com.ss.android.ugc.aweme.carplay.env.CarplayEnv;
import com.ss.android.ugc.aweme.carplay.event.AppExitEvent;
import com.ss.android.ugc.aweme.carplay.main.ford.CarSpeedAlertDialog;
import com.ss.android.ugc.aweme.carplay.main.event.AutoLogoutEvent;
import com.ss.android.ugc.aweme.carplay.main.ui.CarplayPlaceholderFragment;
import com.ss.android.ugc.aweme.carplay.nearby.ui.NearbyPageFragment;
import com.ss.android.ugc.aweme.carplay.report.AdReportSubmitter;
import com.ss.android.ugc.aweme.carplay.report.AwemeReportSubmitter;
import com.ss.android.ugc.aweme.carplay.report.CarPlayReportEvent;
import com.ss.android.ugc.aweme.carplay.report.CarPlayReportFinishedEvent;
import com.ss.android.ugc.aweme.carplay.report.DialogControlEvent;
import com.ss.android.ugc.aweme.carplay.report.DialogNavigator;
import com.ss.android.ugc.aweme.carplay.report.ReportDialogFragment;
import com.ss.android.ugc.aweme.carplay.report.ReportOptionDataSource;
import com.ss.android.ugc.aweme.carplay.report.ReportOptionDataSourceKtKt;
import com.ss.android.ugc.aweme.carplay.report.ReportResult;
import com.ss.android.ugc.aweme.carplay.report.ReportSubmitter;
import com.ss.android.ugc.aweme.carplay.report.ReportViewModel;
import com.ss.android.ugc.aweme.carplay.report.option.AdReportData;
import com.ss.android.ugc.aweme.carplay.greatwall.SpeedAlertCancelCallback;
import com.ss.android.ugc.aweme.carplay.greatwall.SpeedAlertNoneCallback;
import com.ss.android.ugc.aweme.carplay.greatwall.SpeedAlertSecureCallback;
import com.ss.android.ugc.aweme.carplay.greatwall.SpeedAlertShowCallback;
import com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter;
import com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlEvent;
import com.ss.android.ugc.aweme.discover.migarate.KeyboardUtils;
import com.ss.android.ugc.aweme.feed.event.AdShowEvent;
import com.ss.android.ugc.aweme.feed.event.DisFollowEvent;
import com.ss.android.ugc.aweme.feed.event.DisLikeEvent;
import com.ss.android.ugc.aweme.feed.event.DisLikeModeEvent;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.ui.AdAwemeLayout;
import com.ss.android.ugc.aweme.feed.ui.DisFollowAwemeLayout;
import com.ss.android.ugc.aweme.feed.ui.DisLikeAwemeLayout;
import com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment;
import com.ss.android.ugc.aweme.lego.ServiceLocator;
import com.ss.android.ugc.aweme.lego.processor.InflateProcessor;
import com.ss.android.ugc.aweme.carplay.inflate.CarPlayBaseContentInflate;
import com.ss.android.ugc.aweme.carplay.inflate.CarPlayFeedChangeInflate;
import com.ss.android.ugc.aweme.carplay.inflate.CarPlayFeedItemInflate;
import com.ss.android.ugc.aweme.carplay.inflate.CarPlayMainInflate;
import com.ss.android.ugc.aweme.carplay.inflate.CarPlayMenuInflate;
import com.ss.android.ugc.aweme.carplay.inflate.LoadingLayoutInflate;
import com.ss.android.ugc.aweme.carplay.inflate.VideoFeedTagInflate;
import com.ss.android.ugc.aweme.login.LoginHelper;
import com.ss.android.ugc.aweme.login.loginlog.LoginLogManager;
import com.ss.android.ugc.aweme.login.loginlog.LoginLogRecord;
import com.ss.android.ugc.aweme.main.CaptchaLifeCycleObserver;
import com.ss.android.ugc.aweme.main.MainHelper;
import com.ss.android.ugc.aweme.misc.MiscHolder;
import com.ss.android.ugc.aweme.netstate.NetStateReceiver;
import com.ss.android.ugc.aweme.player.controller.PlayerController;
import com.ss.android.ugc.aweme.player.controller.StateObserver;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.router.RouterManager;
import com.ss.android.ugc.aweme.sharedpreference.DefaultSharedpreference;
import com.ss.android.ugc.aweme.utils.AccountRefreshCallback;
import com.ss.android.ugc.aweme.utils.AwemeSSOPlatformUtils;
import com.ss.android.ugc.aweme.utils.ReportUpdateListener;
import com.ss.android.ugc.aweme.utils.location.BDLocationHelper;
import com.ss.android.ugc.aweme.utils.permission.PermissionUtils;
import com.ss.android.ugc.common.component.core.Component;
import com.ss.android.ugc.rhea.Rhea;
import com.ss.android.ugc.rhea.util.RheaPermissionHelper;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CarPlayMainActivity extends AmeSSActivity
    implements OnAccountRefreshListener, CarPlayGate, UserManager.OnUserLoginSuccessListener {

  /**
   * Set by initCarPlayMenu during onCreate. isReady and onBackPressed check it for null, but the
   * focus, overlay and feed-insert paths use it directly, so they rely on onCreate having run.
   */
  public CarplayMenuFragment carplayMenuFragment;

  /**
   * Created and initialised in onCreate; back navigation, the auto-logout handler and the exit-app
   * intent extra all go through it.
   */
  private com.ss.android.ugc.aweme.main.MainHelper mainNavigator;

  @BindView(R.id.fragment_left)
  FrameLayout fragmentLeft;
  @BindView(R.id.dislike_layout)
  DisLikeAwemeLayout mDisLikeAwemeLayout;

  @BindView(R.id.disfollow_layout)
  DisFollowAwemeLayout mDisFollowAwemeLauout;

  @BindView(R.id.ad_aweme_layout)
  AdAwemeLayout adAwemeLayout;


  /**
   * Last path segment of the launch URI (see parseAwemeId). It is parsed again on each resume and
   * cleared in onStop.
   */
  public String awemeId = null;

  /**
   * Adds the account component at Ids.QuadIds.FOURTH only when the carplay environment, its
   * account env and the component all exist; otherwise the parent's components are returned
   * unchanged.
   */
  @Override
  public SparseArray<Component> registerComponents() {
    SparseArray<Component> components = super.registerComponents();
    CarplayEnv carplayEnv = CarplayController.getCarplayEnv();
    if (carplayEnv != null && carplayEnv.getAccountEnv() != null
        && carplayEnv.getAccountEnv().getAccountComponent() != null) {
      components.append(Ids.QuadIds.FOURTH, CarplayController.getCarplayEnv().getAccountEnv().getAccountComponent());
    }
    return components;
  }

  @Override
  public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
    super.onMultiWindowModeChanged(isInMultiWindowMode);
    if (AppContext.shouldHandleMultiWindow()) {
      AwemeApplication.getApplication();
    }
  }

  /**
   * Builds the menu avatar lazily on the first focus change after the menu fragment flags it as
   * delayed. Clearing the flag before anything else means later focus changes skip the block, even
   * when nothing could be added.
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    Logger.i("boot_speed", "onWindowFocusChanged from CarplayMainActivity : "+System.currentTimeMillis());
    // Avatar setup delayed until the window first gains focus
    CarplayMenuFragment menuFragment = carplayMenuFragment;
    if (menuFragment.avatarProcessDelayed) {
      menuFragment.avatarProcessDelayed = false;
      Logger.i("fresco_init", "change ensure place before focus changed");
      ViewGroup avatarContainer = (ViewGroup) menuFragment.getActivity().findViewById(R.id.menu_avatar);
      // Nothing is built when the fragment hides the avatar or the activity has no menu_avatar
      // container; the flag stays cleared, so there is no retry.
      if (!menuFragment.avatarHidden && avatarContainer != null) {
        avatarContainer.setOnClickListener(menuFragment);
        // Superapp builds keep the click listener set above but get no avatar image view.
        if (!AppContext.isForSuperapp()) {
          menuFragment.avatarImageView = new AvatarImageView(menuFragment.getActivity());
          // Width and height both come from avatarSize converted from dp to pixels, so the avatar
          // is square and centred in its container.
          FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
              (int) UIUtils.dip2Px(menuFragment.getActivity(), menuFragment.avatarSize),
              (int) UIUtils.dip2Px(menuFragment.getActivity(), menuFragment.avatarSize), Gravity.CENTER);
          GenericDraweeHierarchy hierarchy = menuFragment.avatarImageView.getHierarchy();
          hierarchy.setPlaceholderImage(R.drawable.icon_carplay_default_avatar);
          avatarContainer.addView(menuFragment.avatarImageView, params);
          // A logged-in user with no current user object keeps only the placeholder drawable; a
          // logged-out user gets the default avatar.
          if (UserManager.inst().isLogin()) {
            if (UserManager.inst().getCurUser() != null) {
              menuFragment.setAvatar(UserManager.inst().getCurUser().getAvatarThumb());
            }
          } else {
            menuFragment.showDefaultAvatar();
          }
        }
      }
    }
  }

  /**
   * Created on first registration and kept so onDestroy can unregister the same instance.
   */
  private NetStateReceiver netStateReceiver;

  /**
   * Kept in a field so the same observer instance added to the player in onStart can be removed in
   * onDestroy. Each transition goes to onAccountEvent.
   */
  private final StateObserver carPlayListener = transition -> onAccountEvent(transition);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Request storage permissions when tracing is enabled
    if (RheaPermissionHelper.isEnabled()) {
      Context rheaContext = Rhea.appContext;
      // Runtime permissions do not exist below API 23, so read access counts as granted there.
      boolean readGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
          || ActivityCompat.checkSelfPermission(rheaContext, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
      // Permissions are requested when either the direct read check or the helper's storage check
      // fails, and write and read are asked for together.
      if (!readGranted || !RheaPermissionHelper.hasStoragePermission(Rhea.appContext)) {
        // The request code 1212 comes back through onRequestPermissionsResult, which hands the
        // grant results to PermissionUtils.
        ActivityCompat.requestPermissions(this,
            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
            1212);
      }
    }
    ServiceLocator.register(AwemeApplication.getInstance().getFrescoInitComponent());

    // A null printer removes any message logger from the main looper, so no per-message log lines
    // are written.
    Looper.getMainLooper().setMessageLogging(null);

    // Register this activity with the inflate processor
    InflateProcessor inflateProcessor = ServiceLocator.inflateProcessor;
    // Keyed by this class and held through a WeakReference, so the processor can reach the
    // activity without keeping it alive after it is destroyed.
    inflateProcessor.activities.put(getClass(), new WeakReference<>(this));

    // This group, which includes the inflater for the main layout, is built before the theme is
    // set and before super.onCreate. The feed item and tag inflaters are built only after
    // super.onCreate.
    ServiceLocator.builder().add(CarPlayMainInflate.class)
        .add(CarPlayBaseContentInflate.class)
        .add(LoadingLayoutInflate.class)
        .add(CarPlayMenuInflate.class)
        .add(CarPlayFeedChangeInflate.class)
        .build();

    // The theme has to be in place before super.onCreate and setContentView so the window uses it.
    setTheme(R.style.Main_No_Background);

    super.onCreate(savedInstanceState);
    ServiceLocator.builder().add(CarPlayFeedItemInflate.class)
        .add(VideoFeedTagInflate.class)
        .build();

    AwemeApplication.getApplication();
    // The root view comes from the CarPlayMainInflate built above rather than from a layout id, so
    // that builder call must run first.
    View mainView = ServiceLocator.get(CarPlayMainInflate.class).getView(CarPlayMainActivity.this, R.layout.activity_car_play_main);
    setContentView(mainView);

    if (AppContext.isForSuperapp()) {
      AwemeApplication.getApplication();
    }


    // Must follow setContentView because the transaction targets the fragment_left container in
    // that layout.
    initCarPlayMenu();
    mainNavigator = new MainHelper(this);
    mainNavigator.init();
    EventDispatcher.register(new ReportUpdateListener());
    // Unregistered in onDestroy; refreshes arrive in onAccountRefresh.
    AccountRefreshManager.getInstance().register((OnAccountRefreshListener) this);

    CarPlayMainActivity activity = this;

    // EagleEye setup runs on the shared serial AsyncTask executor, off the main thread, so it does
    // not hold up onCreate.
    AsyncTask.SERIAL_EXECUTOR.execute(() -> {
      // 初始化EagleEye
      EagleEye.init(activity.getApplicationContext());

    });
    getLifecycle().addObserver(new CaptchaLifeCycleObserver(this));
    // Removed again in onDestroy; later logins reach onLoginSuccess, which sets the avatar.
    UserManager.inst().addOnUserLoginSuccessListener(this);
    // A user who is already logged in gets the like animation prefetched now; onLoginSuccess does
    // the same for a later login.
    if (UserManager.inst().isLogin()) {
      KeyFrameManager.getInstance().prefetchKeyFrame("anim_likes_explode");
    }
    initDislikeView();
    initDisfollowView();

    Intent intent = getIntent();
    String url = intent.getStringExtra("url");
    if (!TextUtils.isEmpty(url)) {
      String urlDebug = url.replace(AppContext.INSTANCE.getSchema1128(), "aweme");
      RouterManager.getInstance().originOpen(urlDebug);
    }
    // A voice command that started the app is carried out as onNewIntent does for a running one.
    String carplayControl = intent.getStringExtra(DEV_CARPLAY_CONTROL);
    if (!TextUtils.isEmpty(carplayControl)) {
      VoiceControlCenter.getInstance().control(carplayControl);
    }
    // Paired with unRegisterNetStateChangeReceiver in onDestroy.
    registerNetStateChangeReceiver();
    // The view model and navigator have to exist before the two observe calls, because their
    // callbacks read reportViewModel and dialogNavigator.
    reportViewModel = ReportViewModel.Companion.instance(this);
    dialogNavigator = new DialogNavigator(this, getSupportFragmentManager());
    observeReportDialogEvent();
    observeReportStatus();
    BDLocationHelper.INSTANCE.startLocate();
    CarplayEnv carplayEnv = CarplayController.getCarplayEnv();
    // The speed service starts only when a carplay environment is present, and it receives this
    // activity.
    if (carplayEnv != null) {
      carplayEnv.getSpeedEnv().startSpeedService(this);
      carplayEnv.getMediaControlEnv();
    }
  }

  /**
   * Reuses a menu fragment that the manager already holds under the tag, for example after
   * recreation, so no second copy is created. It then replaces whatever occupies fragment_left.
   * commit only schedules the transaction, so the fragment is not attached yet when onCreate
   * continues.
   */
  private void initCarPlayMenu() {
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    carplayMenuFragment = (CarplayMenuFragment) supportFragmentManager.findFragmentByTag("menu_fragment_tag");
    if (carplayMenuFragment == null) {
      carplayMenuFragment = new CarplayMenuFragment();
    }
    Logger.d("check_switch", "mainactivity initCarPlayMenu");
    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
    transaction.replace(R.id.fragment_left, carplayMenuFragment, "menu_fragment_tag");
    transaction.commit();
  }

  /**
   * Posts exactly one speed alert callback on each start. Devices that need a manual check read
   * bean_video_security_warning from system settings, where 0 or an absent value gives the none
   * callback and any other value gives secure. Otherwise the speed env decides between show and
   * cancel, and a missing env or speed env means cancel.
   */
  @Override
  public void onStart() {
    super.onStart();
    Logger.d("check_switch", "mainactivity onstart");
    // Speed setting check
    if (AppContext.needsManualSpeedCheck()) {
      Logger.d("SpeedSettingsMonitor", "manually check bean_video_security_warning");
      if (Settings.System.getInt(getContentResolver(), "bean_video_security_warning", 0) == 0) {
        Logger.d("SpeedSettingsMonitor", "bean_video_security_warning in Settings.System is 0");
        EventDispatcher.post(new SpeedAlertNoneCallback());
      } else {
        Logger.d("SpeedSettingsMonitor", "bean_video_security_warning in Settings.System is 1");
        EventDispatcher.post(new SpeedAlertSecureCallback());
      }
    } else if (CarplayController.getCarplayEnv() != null && CarplayController.getCarplayEnv().getSpeedEnv() != null
        && CarplayController.getCarplayEnv().getSpeedEnv().isVideoForbidden(AwemeApplication.getApplication())) {
      Logger.d("SpeedSettingsMonitor", "checkSpeedSetting, should show speed alert");
      EventDispatcher.post(new SpeedAlertShowCallback());
    } else {
      Logger.d("SpeedSettingsMonitor", "checkSpeedSetting, cancel speed alert");
      EventDispatcher.post(new SpeedAlertCancelCallback());
    }
    // Player transitions reach onAccountEvent from here on; the observer is removed in onDestroy.
    PlayerController.INSTANCE.addObserver(carPlayListener);
  }

  /**
   * Created on the first exit event that needs it and reused for later show and dismiss calls.
   */
  private CarSpeedAlertDialog speedAlertDialog;

  /**
   * The speed check posts this: while video is not allowed (cancelExit false) the speed alert is
   * shown, which only its confirm button (quit) closes; once allowed again it is dismissed.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(AppExitEvent event) {
    if (!event.cancelExit) {
      if (speedAlertDialog == null) {
        speedAlertDialog = new CarSpeedAlertDialog(this, R.style.CarSpeedAlertDialog);
      }
      // Shows only while isViewValid holds and the dialog is not already up, so repeated events do
      // not show it again.
      if (isViewValid() && !speedAlertDialog.isShowing()) {
        speedAlertDialog.show();
      }
    } else if (speedAlertDialog != null && speedAlertDialog.isShowing()) {
      speedAlertDialog.dismiss();
    }
  }

  /**
   * dislike mode events
   */

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DisLikeModeEvent event) {
    // Only a type 1 event with enabled set opens dislike mode; disabled events and other types are
    // ignored.
    switch (event.type) {
      case 1: // Request enter dislike mode
        if (event.enabled) {
          enterDislikeMode();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Handled the same way as DisLikeModeEvent, so either event type can open the same dislike
   * panel.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DisLikeEvent event) {
    switch (event.type) {
      case 1: // Request enter dislike mode
        if (event.enabled) {
          enterDislikeMode();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Only a type 1 event with enabled set opens disfollow mode; everything else is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DisFollowEvent event) {
    switch (event.type) {
      case 1: // Request enter disfollow mode
        if (event.enabled) {
          enterDisfollowMode();
        }
        break;
      default:
        break;
    }
  }

  /**
   * The listener is a new CarPlayMainActivity$1 bound to this activity, and its confirm path hides
   * the mask and calls exitDislikeMode.
   */
  private void initDislikeView() {
    mDisLikeAwemeLayout.createOptions(true, true, true);
    mDisLikeAwemeLayout.setListener(new CarPlayMainActivity$1(this));
  }

  public CarPlayMainActivity() {
  }

  /**
   * The list is cleared before adding, so every call leaves exactly three options, built with the
   * ids 6, 4 and 5 in that order: disfollow, carousel and report.
   */
  private void initDisfollowView() {
    DisFollowAwemeLayout disFollowLayout = mDisFollowAwemeLauout;
    disFollowLayout.options.clear();
    disFollowLayout.options.add(new CarPlayMenuOption(6, R.drawable.icon_disfollow, R.string.car_play_no_follow));
    disFollowLayout.options.add(new CarPlayMenuOption(4, R.drawable.icon_new_press_autoplay, R.string.carousel));
    disFollowLayout.options.add(new CarPlayMenuOption(5, R.drawable.icon_press_report, R.string.report));
    mDisFollowAwemeLauout.setListener(new CarPlayMainActivity$2(this));
  }

  /**
   * Entry order: show the video mask, switch the menu into dis mode, animate the panel and flag it
   * as in dislike mode. The $1 listener and exitDislikeMode undo these steps.
   */
  private void enterDislikeMode() {
    AutoPlayManager.onVideoMaskVisible();
    carplayMenuFragment.enterDisMode();
    mDisLikeAwemeLayout.animDislike();
    mDisLikeAwemeLayout.setInDislikeMode(true);
  }

  /**
   * Same sequence as dislike mode, applied to the disfollow panel; the $2 listener and
   * exitDisfollowMode undo it.
   */
  private void enterDisfollowMode() {
    AutoPlayManager.onVideoMaskVisible();
    carplayMenuFragment.enterDisMode();
    mDisFollowAwemeLauout.animDisfollow();
    mDisFollowAwemeLauout.setInDisfollowMode(true);
  }

  /**
   * Reached from the $1 listener after the mask is hidden. The event posted afterwards depends on
   * the current menu page: on the nearby page it is a DisLikeModeEvent, and on any other page it
   * is a DisLikeEvent tagged with FeedChangeUtils.currentTabName. Both carry type 1 and the passed
   * flag.
   */
  void exitDislikeMode(boolean fromDislikeUser) {
    carplayMenuFragment.exitDisMode();
    mDisLikeAwemeLayout.doAnimOfClick();
    mDisLikeAwemeLayout.setInDislikeMode(false);
    if (carplayMenuFragment.currentFragment instanceof NearbyPageFragment) {
      EventBus.getDefault().post(new DisLikeModeEvent(false, fromDislikeUser, 1));
    } else {
      String tabName = FeedChangeUtils.currentTabName;
      EventBus.getDefault().post(new DisLikeEvent(false, fromDislikeUser, 1, tabName));
    }
  }

  /**
   * Unlike the dislike exit, a single DisFollowEvent is posted whatever the current page, and it
   * carries the disfollow layout itself.
   */
  void exitDisfollowMode(boolean fromDisfollowUser) {
    carplayMenuFragment.exitDisMode();
    mDisFollowAwemeLauout.doAnimOfClick();
    mDisFollowAwemeLauout.setInDisfollowMode(false);
    EventBus.getDefault().post(
        new DisFollowEvent(false, fromDisfollowUser, 1, mDisFollowAwemeLauout));
  }

  /**
   * Logs the call and submits a new AccountRefreshCallback to TaskExecutor with no delay.
   */
  @Override
  public void onAccountRefresh(boolean logout, int messageResId) {
    Log.i(AwemeSSOPlatformUtils.TAG, "call()");
    TaskExecutor.INSTANCE.submit(null, new AccountRefreshCallback(), 0);
  }

  /**
   * Events without an aweme are ignored. Otherwise playback is paused before the ad mask is shown,
   * and the $3 exit listener later starts it again.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(AdShowEvent event) {
    Aweme aweme = event.aweme;
    if (aweme != null) {
      PlayerController.INSTANCE.pause(true);
      enterAdMasker(aweme);
    }
  }

  /**
   * An exit listener that is already installed is kept, so the aweme it restarts is the one passed
   * when it was first set. The next-item listener is replaced on every entry.
   */
  private void enterAdMasker(Aweme aweme) {
    adAwemeLayout.setInAdMode(true);
    carplayMenuFragment.enterDisMode();
    if (adAwemeLayout.getListener() == null) {
      adAwemeLayout.setListener(new CarPlayMainActivity$3(this, aweme));
    }
    adAwemeLayout.setNextItemListener(new CarPlayMainActivity$4(this));
    adAwemeLayout.enterMask(aweme);
  }

  /**
   * Holds "go_to_teen" or "go_to_recommend" once feedInsertInit has handled a detail link; it
   * starts empty and is not reset here.
   */
  public String feedInsertAction = "";

  /**
   * Feed insert handling runs before super.onResume. Fresco's memory caches are cleared only when
   * both Fresco and its pipeline factory are initialised, because getImagePipeline needs them.
   */
  @Override
  public void onResume() {
    awemeId = CarPlayMainActivity.parseAwemeId(this);
    feedInsertInit();
    super.onResume();
    LoginHelper.onResume(this);
    if (Fresco.hasBeenInitialized() && ImagePipelineFactory.hasBeenInitialized()) {
      Fresco.getImagePipeline().clearMemoryCaches();
    }
    getWindow().getDecorView().setBackgroundColor(Color.parseColor("#0E0F1A"));
  }

  /**
   * For a detail deep link it logs launch_log with launch_method system_rec and switches the menu
   * to page 1 unless a FeedRecommendFragment is already shown. Then, 150 ms later, it posts a
   * voice control event that picks the teen or recommend feed. Clearing the intent data at the end
   * makes isFeedInsert false on the next resume, so each link is handled once.
   */
  private void feedInsertInit() {
    awemeId = CarPlayMainActivity.parseAwemeId(this);
    if (isFeedInsert()) {
      JSONObject logParam = new JSONObject();
      try {
        logParam.put("launch_method", "system_rec");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      MobV3Utils.sendMobEvent("launch_log", null, null, null, logParam);
      if (!(carplayMenuFragment.currentFragment instanceof FeedRecommendFragment)) {
        carplayMenuFragment.switchFragment(1);
      }
      VoiceControlEvent voiceControlEvent = new VoiceControlEvent();
      if (isFeedTeenInsert()) {
        voiceControlEvent.setType("go_to_teen");
        feedInsertAction = "go_to_teen";
      } else {
        voiceControlEvent.setType("go_to_recommend");
        feedInsertAction = "go_to_recommend";
      }
      EventDispatcher.postDelayed(() -> EventBus.getDefault().post(voiceControlEvent), 150);
      getIntent().setData(null);
    }
  }

  private boolean isFeedInsert() {
    Intent intent = getIntent();
    if (intent != null && intent.getData() != null) {
      String data = intent.getData().toString();
      String schema = AppContext.isForSuperapp() ? "snssdk2955_SDK" : "snssdk2955";
      return data.contains(schema + "://aweme/detail");
    }
    return false;
  }

  private boolean isFeedTeenInsert() {
    Intent intent = getIntent();
    if (intent != null && intent.getData() != null) {
      return intent.getData().toString().contains("/teen");
    }
    return false;
  }

  /**
   * Any open report dialog is dismissed when the activity stops, and awemeId is cleared until the
   * next resume parses it again.
   */
  @Override
  public void onStop() {
    super.onStop();
    Logger.d("check_switch", "mainactivity onstop");
    reportViewModel.dismissReportDialog();
    awemeId = null;
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  /**
   * With no menu fragment yet the gate reports ready. Otherwise only the placeholder or nearby
   * page counts, so any other page returns false.
   */
  @Override
  public final boolean isReady() {
    if (carplayMenuFragment == null) {
      return true;
    }
    return (carplayMenuFragment.currentFragment instanceof CarplayPlaceholderFragment || carplayMenuFragment.currentFragment instanceof NearbyPageFragment
    );
  }

  /**
   * setIntent makes later getIntent calls, including parseAwemeId and isFeedInsert in the
   * following onResume, see this intent. The exit-app flag quits at once, but the carplay_control
   * extra is still processed after that because there is no return.
   */
  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent == null) {
      return;
    }
    setIntent(intent);
    if (intent.getBooleanExtra("extra_exit_app", false)) {
      mainNavigator.quitImmediately();
    }
    String carplayControl = intent.getStringExtra(DEV_CARPLAY_CONTROL);
    if (!TextUtils.isEmpty(carplayControl)) {
      VoiceControlCenter.getInstance().control(carplayControl);
    }
  }

  /**
   * Ignored once the view is no longer valid or when the event is null; otherwise the helper quits
   * immediately.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(AutoLogoutEvent event) {
    if (!isViewValid()) {
      return;
    }
    if (event == null) {
      return;
    }
    mainNavigator.quitImmediately();
  }

  /**
   * The menu fragment gets the first chance to consume back, and the helper goes back only when
   * the fragment reports it did not. super.onBackPressed is never called, and nothing happens when
   * the fragment is null.
   */
  @Override
  public void onBackPressed() {
    if (carplayMenuFragment != null && !carplayMenuFragment.handleBackPressed()) {
      mainNavigator.goBack();
    }
  }

  /**
   * Releases what onCreate and onStart registered: the login listener, the account refresh
   * listener, the network receiver and the player observer.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    Logger.d("check_switch", "mainactivity ondestroy");
    LoginHelper.onDestroy(this);
    // Persist pending login logs
    LoginLogManager loginLogManager = LoginLogManager.getInstance();
    // Pending login logs are saved under "login_log" with the current time only when there are
    // any; the record holds the manager's list itself, not a copy.
    if (!loginLogManager.logs.isEmpty()) {
      LoginLogRecord record = new LoginLogRecord();
      record.logs = loginLogManager.logs;
      record.time = System.currentTimeMillis();
      Log.v("kim", "ss " + record.toString());
      DefaultSharedpreference.getInstance().setObject(AwemeApplication.getApplication(), "login_log", record);
    }
    UserManager.inst().removeOnUserLoginSuccessListener(this);
    AccountRefreshManager.getInstance().unregister(this);
    unRegisterNetStateChangeReceiver();

    PlayerController.INSTANCE.removeObserver(carPlayListener);

    CarplayEnv carplayEnv = CarplayController.getCarplayEnv();
    if (carplayEnv != null) {
      carplayEnv.getMediaControlEnv();
    }
  }

  /**
   * PermissionUtils gets the request code and grant results before the superclass handles them,
   * including the 1212 storage request from onCreate.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    PermissionUtils.handleResult(requestCode, grantResults);
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * An event of this type works like a back press, with the same menu-first handling as
   * onBackPressed.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(CarPlayUtils event) {
    if (carplayMenuFragment != null && !carplayMenuFragment.handleBackPressed()) {
      mainNavigator.goBack();
    }
  }

  /**
   * With D-pad control on, left and right are consumed on both down and up. Up and down move to
   * the previous or next feed on key up, and their key-down events fall through to normal
   * dispatch. All other keys, and every key when D-pad control is off, go to the superclass.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    if (AppContext.isDpadControlEnabled()) {
      switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_DPAD_LEFT:
          Logger.i("CarPlayMainActivity", "dpad left return true");
          return true;
        case KeyEvent.KEYCODE_DPAD_UP:
          if (event.getAction() == KeyEvent.ACTION_UP) {
            Logger.i("CarPlayMainActivity", "keycode:up");
            VoiceControlCenter.getInstance().previousFeed();
            return true;
          }
          break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
          Logger.i("CarPlayMainActivity", "dpad right return true");
          return true;
        case KeyEvent.KEYCODE_DPAD_DOWN:
          if (event.getAction() == KeyEvent.ACTION_UP) {
            Logger.i("CarPlayMainActivity", "keycode:down");
            VoiceControlCenter.getInstance().nextFeed();
            return true;
          }
          break;
        // The centre key toggles play or pause on key up, and both actions are consumed.
        case KeyEvent.KEYCODE_DPAD_CENTER:
          boolean state = PlayerController.INSTANCE.isPlaying();
          if (state && event.getAction() == KeyEvent.ACTION_UP) {
            Logger.i("CarPlayMainActivity", "pause");
            VoiceControlCenter.getInstance().stopPlay();
          } else if (!state && event.getAction() == KeyEvent.ACTION_UP) {
            Logger.i("CarPlayMainActivity", "resumePlay");
            VoiceControlCenter.getInstance().resumePlay();
          }
          return true;
      }
    }
    return super.dispatchKeyEvent(event);
  }

  /**
   * On media center or media key superapp builds every released key code is also sent to
   * MediaCenter, and the key still goes on to the superclass.
   */
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (AppContext.isMediaCenterSuperApp() || AppContext.isMediaKeySuperApp()) {
      MediaCenter.getInstance().onKeyEvent(keyCode);
    }
    return super.onKeyUp(keyCode, event);
  }

  /**
   * Both are set in onCreate before the observers that read them are attached.
   */
  private DialogNavigator dialogNavigator;
  private ReportViewModel reportViewModel;

  /**
   * Turns each dialog control event from the view model into UI. ShowReport pauses playback and
   * shows a ReportDialogFragment under its tag. HideReport hides the dialog, resumes playback when
   * it is dismissed at position 0, and hides the keyboard 200 ms later. ShowSuccess and
   * ShowRejected hide the report dialog and show an OK dialog.
   */
  private void observeReportDialogEvent() {
    reportViewModel.dialogEvent.observe(this, event -> {
      if (event instanceof DialogControlEvent.ShowReport) {
        PlayerController.INSTANCE.pause(true);
        DialogControlEvent.ShowReport showReport = (DialogControlEvent.ShowReport) event;
        String tag = showReport.getTag();
        // The navigator works on this activity's fragment manager.
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looking up the tag first stops a repeated ShowReport from adding a second dialog.
        boolean fragmentNotExist = fragmentManager.findFragmentByTag(tag) == null;
        if (fragmentNotExist) {
          ReportDialogFragment reportDialogFragment = new ReportDialogFragment();
          reportDialogFragment.show(fragmentManager, tag);
        }
      } else if (event instanceof DialogControlEvent.HideReport) {
        DialogControlEvent.HideReport hideReport = (DialogControlEvent.HideReport) event;
        dialogNavigator.hideReportDialog(hideReport.getTag(), CarPlayMainActivity::disableSpeedModeOnTap);
        EventDispatcher.postDelayed(this::hideKeyboard, 200);
      } else if (event instanceof DialogControlEvent.ShowSuccess) {
        DialogNavigator navigator = dialogNavigator;
        String tag = ((DialogControlEvent.ShowSuccess) event).getTag();
        // On the success path, pressing OK posts a CarPlayReportFinishedEvent with the reported
        // aid; playback is not resumed here.
        DialogNavigator.DismissListener callback = position -> postReportSubmitted(event, position);
        navigator.hideReportDialog(tag, null);
        DmtDialog.Builder builder = new DmtDialog.Builder(this);
        builder.title = getResources().getString(R.string.report);
        builder.message = getResources().getString(R.string.report_success);
        builder.setPositiveButton(getResources().getString(R.string.button_ok),
            (dialog, which) -> {
              dialog.dismiss();
              callback.onDismiss(0);
            }).create().show();
      } else if (event instanceof DialogControlEvent.ShowRejected) {
        DialogNavigator navigator = dialogNavigator;
        String tag = ((DialogControlEvent.ShowRejected) event).getTag();
        // On the rejected path, pressing OK always resumes playback.
        DialogNavigator.DismissListener callback = CarPlayMainActivity::disableSpeedMode;
        navigator.hideReportDialog(tag, null);
        DmtDialog.Builder builder = new DmtDialog.Builder(this);
        builder.title = getResources().getString(R.string.report);
        builder.message = getResources().getString(R.string.report_redirect_to_mobile);
        builder.setPositiveButton(getResources().getString(R.string.button_ok),
            (dialog, which) -> {
              dialog.dismiss();
              callback.onDismiss(0);
            }).create().show();
      }
    });
  }

  /**
   * Resumes playback only when the dismissal position is 0; any other position leaves it paused.
   */
  private static void disableSpeedModeOnTap(int position) {
    if (position == 0) {
      PlayerController.INSTANCE.resume(true, false);
    }
  }

  /**
   * Ignores the position and resumes in every case.
   */
  private static void disableSpeedMode(int position) {
    PlayerController.INSTANCE.resume(true, false);
  }

  private void hideKeyboard() {
    KeyboardUtils.hide(findViewById(android.R.id.content));
  }

  /**
   * The cast holds because the callback is created only in the ShowSuccess branch.
   */
  private static void postReportSubmitted(DialogControlEvent it, int position) {
    EventBus.getDefault().post(
        new CarPlayReportFinishedEvent(true, ((DialogControlEvent.ShowSuccess) it).getAid()));
  }

  private void observeReportStatus() {
    // Only Fail and Cancelled results show a toast; other states show nothing here.
    reportViewModel.submitStateData.observe(this, reportResult -> {
      // A failure toast shows the code and message. A Cancelled state (a duplicate report) shows
      // the duplicate-report toast instead.
      if (reportResult instanceof ReportResult.Fail) {
        UIUtils.displayToast(this,
            getString(R.string.report_fail,
                ((ReportResult.Fail) reportResult).getCode(),
                ((ReportResult.Fail) reportResult).getErrorMsg()));
      } else if (reportResult instanceof ReportResult.Cancelled) {
        UIUtils.displayToast(this, getString(R.string.duplicate_report));
      }
    });
  }

  /**
   * Needs an aweme with a non-empty aid and author uid. If any is missing it logs and returns
   * before the view model is touched.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(CarPlayReportEvent it) {
    if (it.getAweme() == null || TextUtils.isEmpty(it.getAweme().getAid()) || TextUtils.isEmpty(it.getAweme().getAuthorUid())) {
      Log.e("CarPlatMainActivity", "onEvent: CarPlayReportEvent aweme == null || aid == null || authorUId == null");
      return;
    }

    ReportOptionDataSource dataSource;
    ReportSubmitter submitter;

    Aweme aweme = it.getAweme();
    // Ads use the ad option list and an AdReportSubmitter built from the raw ad's creative, group
    // and ad ids and log extra, plus device, install and app details; the user id is null when
    // logged out. Other awemes use the standard options with the aid and author uid.
    if (aweme != null && aweme.isRawAd()) {
      dataSource = ReportOptionDataSourceKtKt.getAD_REPORT_OPTION_DATA_SOURCE();
      AdReportSubmitter.ReportDefaults builder = new AdReportSubmitter.ReportDefaults();
      builder.cid = String.valueOf(aweme.getAwemeRawAd().getCreativeId());
      builder.extra = aweme.getAwemeRawAd().getLogExtra();
      builder.groupId = String.valueOf(aweme.getAwemeRawAd().getGroupId());
      builder.itemId = String.valueOf(aweme.getAwemeRawAd().getAdId());
      builder.awemeId = aweme.getAid();
      UserManager userManager = UserManager.inst();
      String userId = userManager.isLogin() ? userManager.getCurUserId() : null;
      AwemeApplication application = AwemeApplication.getInstance();
      // category, page and target keep their ReportDefaults values, because only cid, extra,
      // groupId, itemId and awemeId are set above.
      AdReportData reportData = new AdReportData(builder.category, builder.page, "", "",
          application.getDeviceId_2(), TeaAgent.getInstallId(), "android", application.getVersion(),
          String.valueOf(application.getAid()), null, userId, null, builder.groupId, builder.itemId,
          builder.extra);
      submitter = new AdReportSubmitter(builder.target, reportData, builder.awemeId);
    } else {
      dataSource = ReportOptionDataSourceKtKt.getSTANDARD_REPORT_OPTION_DATA_SOURCE();
      submitter = new AwemeReportSubmitter(it.getAweme().getAid(), it.getAweme().getAuthorUid());
    }
    // The order matters: the submitter is set and the old state cleared before ShowReport opens
    // the dialog, and the option list is then loaded through doAsync.
    ReportViewModel viewModel = reportViewModel;
    viewModel.setReportSubmitter(submitter);
    viewModel.clearState();
    viewModel.dialogEvent.setValue(new DialogControlEvent.ShowReport("Report", it.getFrom()));
    com.refactor.AsyncKt.doAsync(viewModel, null, new ReportViewModel.ShowReportDialogAction(viewModel, dataSource));
  }

  /**
   * Called for each player state transition; a ResumePlaying side effect dismisses any open report
   * dialog.
   */
  private void onAccountEvent(com.tinder.StateMachine.Transition.Valid transition) {
    if (transition.getSideEffect() instanceof PlayerController.SideEffect.ResumePlaying) {
      reportViewModel.dismissReportDialog();
    }
  }

  /**
   * Restarts by finishing and then starting the current intent again, so the new instance sees the
   * same extras and data.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(MiscHolder miscHolder) {
    Logger.i("AmeActivity", "CarplayMainActivity do restart");
    Intent intent = getIntent();
    finish();
    startActivity(intent);
  }

  /**
   * Intent extra carrying a voice control command, read in both onCreate and onNewIntent.
   */
  private static final String DEV_CARPLAY_CONTROL = "carplay_control";

  private static String parseAwemeId(Activity activity) {
    Intent intent = activity.getIntent();
    Uri sourceUrl = null;
    String action = intent.getAction();
    if (!StringUtils.isEmpty(action) && action.indexOf("com.ss.android.sdk.") == 0) {
      String sdkOpenRiskApiUrl = intent.getStringExtra("open_url");
      if (!StringUtils.isEmpty(sdkOpenRiskApiUrl)) {
        sourceUrl = Uri.parse(sdkOpenRiskApiUrl);
      }
    }
    if (sourceUrl == null) {
      sourceUrl = intent.getData();
    }
    String lastPathSegment = null;
    if (sourceUrl != null) {
      lastPathSegment = sourceUrl.getLastPathSegment();
    }
    return lastPathSegment;
  }

  /**
   * Listens for connectivity change broadcasts; the receiver instance is reused across calls.
   */
  private void registerNetStateChangeReceiver() {
    if (netStateReceiver == null) {
      netStateReceiver = new NetStateReceiver();
    }
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    registerReceiver(netStateReceiver, intentFilter);
  }

  /**
   * Returns without doing anything when the receiver was never created.
   */
  private void unRegisterNetStateChangeReceiver() {
    if (netStateReceiver == null) {
      return;
    }
    unregisterReceiver(netStateReceiver);
  }

  // Get avatar when user login succeeds
  @Override
  public final void onLoginSuccess(User user) {
    // Does nothing when the view is invalid or the user is null. Otherwise it updates the menu
    // avatar and prefetches the like animation, as onCreate does for a user who is already logged
    // in.
    if (!isViewValid() || user == null) return;

    if (carplayMenuFragment != null) {
      carplayMenuFragment.setAvatar(user.getAvatarThumb());
    }
    KeyFrameManager.getInstance().prefetchKeyFrame("anim_likes_explode");
  }
}
