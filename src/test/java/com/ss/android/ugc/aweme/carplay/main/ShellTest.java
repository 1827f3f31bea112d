/*
 * Starts the real CarPlayMainActivity and its helpers from the manifest's application in a
 * landscape car configuration, and checks the shell's entry points. These are menu tabs, intent
 * extras, deep links through AdsAppActivity, router URLs, voice-control broadcasts, the speed
 * alert, auto-play state, inflate preloading, play-status broadcasts, emoji spans and the language
 * label. Every activity built through controller is recorded in started and destroyed in tearDown,
 * and setUp rebuilds the process-wide router and preference wrappers for each test's new
 * application. Work that startup hands to other threads is awaited with waitFor, which idles the
 * main looper between checks.
 */
package com.ss.android.ugc.aweme.carplay.main;

import static com.ss.android.ugc.aweme.TestSupport.appLogEvents;
import static com.ss.android.ugc.aweme.TestSupport.idle;
import static com.ss.android.ugc.aweme.TestSupport.releasePlayer;
import static com.ss.android.ugc.aweme.TestSupport.startImages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.bytedance.ies.dmt.ui.common.DrawableSpan;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.AdsAppActivity;
import com.ss.android.ugc.aweme.app.SharePrefCache;
import com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesConstants;
import com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesManager;
import com.ss.android.ugc.aweme.carplay.PlayStatusBroadcastHelper;
import com.ss.android.ugc.aweme.carplay.common.LanguageManager;
import com.ss.android.ugc.aweme.carplay.emoji.EmojiViewHelper;
import com.ss.android.ugc.aweme.carplay.inflate.LoadingLayoutInflate;
import com.ss.android.ugc.aweme.carplay.main.ford.CarSpeedAlertDialog;
import com.ss.android.ugc.aweme.carplay.main.ui.CarplayPlaceholderFragment;
import com.ss.android.ugc.aweme.carplay.profile.CarPlayUserProfileActivity;
import com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlEvent;
import com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlReceiver;
import com.ss.android.ugc.aweme.carplay.voicecontrol.iflytek.FlytekControl;
import com.ss.android.ugc.aweme.common.adapter.BaseAwemeAdapter;
import com.ss.android.ugc.aweme.detail.ui.DetailActivity;
import com.ss.android.ugc.aweme.discover.ui.CarPlaySearchResultFragment;
import com.ss.android.ugc.aweme.lego.ServiceLocator;
import com.ss.android.ugc.aweme.legoImp.task.RouterInitTask;
import com.ss.android.ugc.aweme.router.RouterManager;
import com.ss.android.ugc.aweme.server.ApiServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The car shell from the application's start: main screen and menu, intent entries, deep links,
 * routes, voice commands, speed alert, auto play, inflate preloading, play-status pushes, emoji and
 * language. The application is the manifest's, on a landscape car head unit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-car-mdpi")
public class ShellTest {
    /**
     * Every main-screen controller made in a test, destroyed in tearDown so that no activity stays
     * resumed into the next test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        app = RuntimeEnvironment.getApplication();
        startImages();
        releasePlayer();
        // The router and the preference wrappers live once per process and keep the application they
        // were made with; each test has its own application, so they are built again for this one.
        clearStatic(SharedPreferencesManager.class, "wrappers");
        clearStatic(RouterManager.class, "routers");
        // Nulling the instance lets tests wait for the router built in this setUp instead of one
        // left from an earlier application.
        RouterManager.instance = null;
        new RouterInitTask().run(app);
        idle();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            // Each controller runs pause, stop and destroy in order; the idle afterwards runs
            // whatever those steps posted.
            controller.pause().stop().destroy();
        }
        idle();
    }

    // ---- Main screen and left menu ----

    @Test
    public void startShowsMenuAndFeed() {
        CarPlayMainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        CarplayMenuFragment menu = menu(activity);
        assertNotNull(menu);
        // The feed tab starts selected, and its placeholder fragment is the menu's current one,
        // with the feed change fragment nested inside.
        assertTrue(activity.findViewById(R.id.txt_feed).isSelected());
        Fragment feedTab = activity.getSupportFragmentManager().findFragmentByTag("menu_fragment_1");
        assertTrue(feedTab instanceof CarplayPlaceholderFragment);
        assertSame(feedTab, menu.currentFragment);
        assertTrue(feedTab.getChildFragmentManager().findFragmentByTag("carplay_feed_change")
                instanceof CarPlayFeedChangeFragment);
        // The inflate processor keeps a reference to the running main screen under its class.
        assertSame(activity, ServiceLocator.inflateProcessor.activities.get(CarPlayMainActivity.class).get());
    }

    @Test
    public void menuOpensSearchAndRefusesMyTabWhileLoggedOut() {
        CarPlayMainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        CarplayMenuFragment menu = menu(activity);

        activity.findViewById(R.id.txt_search).performClick();
        idle();
        assertTrue(menu.currentFragment instanceof CarPlaySearchResultFragment);
        assertTrue(activity.findViewById(R.id.txt_search).isSelected());
        assertFalse(activity.findViewById(R.id.txt_feed).isSelected());

        activity.findViewById(R.id.txt_my).performClick();
        idle();
        // While signed out, the My tab is refused: search stays current and selected, and My is
        // not selected.
        assertTrue(menu.currentFragment instanceof CarPlaySearchResultFragment);
        assertTrue(activity.findViewById(R.id.txt_search).isSelected());
        assertFalse(activity.findViewById(R.id.txt_my).isSelected());

        activity.findViewById(R.id.txt_feed).performClick();
        idle();
        assertTrue(menu.currentFragment instanceof CarplayPlaceholderFragment);
    }

    // ---- Intent entries of the main screen ----

    @Test
    public void urlExtraIsRoutedWithTheAppSchema() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // The url extra is routed at start, and the result is recorded on the application's
        // shadow, so the activity was started from the application context.
        intent.putExtra("url", "snssdk1128://user/profile/carplay/42");
        launch(intent);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(CarPlayUserProfileActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void controlExtraAndExitExtra() throws Exception {
        ActivityController<CarPlayMainActivity> controller = controller(new Intent(Intent.ACTION_MAIN));
        CarPlayMainActivity activity = controller.get();

        // The deep-link trampoline forwards a control link to the running screen.
        deliver(controller, shadowOf(deepLink("snssdk1128://control/switch_tab?tab=search")).getNextStartedActivity());
        idle();
        assertTrue(menu(activity).currentFragment instanceof CarPlaySearchResultFragment);
        assertFalse(activity.isFinishing());

        Intent exit = new Intent(app, CarPlayMainActivity.class);
        exit.putExtra("extra_exit_app", true);
        // The exit extra finishes the screen at once through onNewIntent.
        controller.newIntent(exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedInsertSwitchesToTheRecommendFeedOnce() {
        VoiceEvents events = new VoiceEvents();
        EventBus.getDefault().register(events);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk2955://aweme/detail/123"))
                    .addCategory(Intent.CATEGORY_BROWSABLE);
            // Another app's link resolves to the main screen.
            assertEquals(CarPlayMainActivity.class.getName(), app.getPackageManager()
                    .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
            CarPlayMainActivity activity = launch(intent);
            // 200 ms of looper time lets the posted switch run; exactly one go_to_recommend event
            // is expected.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(1, events.types.size());
            assertEquals("go_to_recommend", events.types.get(0));
            // The data is removed from the intent once handled and the action is kept in
            // feedInsertAction, so the switch happens only once.
            assertNull(activity.getIntent().getData());
            assertEquals("go_to_recommend", activity.feedInsertAction);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    // ---- Deep links through AdsAppActivity ----

    @Test
    public void deepLinkOpensTheVideoDetailAndLogsTheLaunch() throws Exception {
        List<AdsAppActivity> links = new ArrayList<>();
        List<JSONObject> events = appLogEvents(() ->
                links.add(deepLink("snssdk1128://aweme/detail/6812345678901234567?label=push&gd_label=click_push")));
        // The launch_app event takes its label from gd_label and its land_position from the detail
        // host.
        JSONObject launch = events.stream().filter(e -> "launch_app".equals(e.optString("tag"))).findFirst().get();
        assertEquals("click_push", launch.getString("label"));
        assertEquals("detail", launch.getJSONObject("params").getString("land_position"));
        AdsAppActivity link = links.get(0);
        Intent opened = shadowOf(link).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("6812345678901234567", opened.getStringExtra("id"));
        // The label parameter becomes the detail page's refer, and the link activity finishes
        // after forwarding.
        assertEquals("push", opened.getStringExtra("refer"));
        assertTrue(link.isFinishing());
    }

    @Test
    public void deepLinkHostsAndMissingData() {
        Intent profile = shadowOf(deepLink("snssdk1128://profile?id=77")).getNextStartedActivity();
        assertEquals(CarPlayUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile host maps its id parameter to the uid extra.
        assertEquals("77", profile.getStringExtra("uid"));

        Intent detail = shadowOf(deepLink("snssdk1128://aweme/detail/5")).getNextStartedActivity();
        // Without a label, the refer defaults to web.
        assertEquals("web", detail.getStringExtra("refer"));

        Intent control = shadowOf(deepLink("snssdk1128://control/pause_play")).getNextStartedActivity();
        assertEquals(CarPlayMainActivity.class.getName(), control.getComponent().getClassName());
        // A control link is passed to the main screen, with the whole link in the carplay_control
        // extra.
        assertEquals("snssdk1128://control/pause_play", control.getStringExtra("carplay_control"));

        // An unknown host starts nothing.
        assertNull(shadowOf(deepLink("snssdk1128://nowhere/1")).getNextStartedActivity());

        AdsAppActivity empty = Robolectric.buildActivity(AdsAppActivity.class, new Intent(Intent.ACTION_VIEW))
                .create().get();
        assertNull(shadowOf(empty).getNextStartedActivity());
        // With no data at all, nothing starts and the activity still finishes.
        assertTrue(empty.isFinishing());
    }

    // ---- In-app routes ----

    @Test
    public void routesOpenPagesAndRefuseUnknownUrls() {
        CarPlayMainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        // RouterInitTask builds the router on another thread, so the test waits for the instance
        // before using it.
        waitFor(() -> RouterManager.instance != null);
        RouterManager router = RouterManager.getInstance();

        assertTrue(router.openWithActivity(activity, "aweme://user/profile/carplay/42"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarPlayUserProfileActivity.class.getName(), opened.getComponent().getClassName());

        // originOpen starts from the application, so the detail page shows up on the application's
        // shadow.
        assertTrue(router.originOpen("aweme://aweme/detail/9"));
        assertEquals(DetailActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        assertFalse(router.openWithActivity(activity, "aweme://nowhere/9"));
        // Unknown hosts and an empty URL both return false.
        assertFalse(router.originOpen(""));
    }

    // ---- Voice commands ----

    @Test
    public void voiceBroadcastSwitchesTabsAndUnknownActionsAreIgnored() {
        CarPlayMainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        waitForVoiceReceiver();

        // Three broadcasts that must be ignored: an unknown action, a host other than control, and
        // a control link with no action; the feed stays current.
        app.sendBroadcast(new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1128://control/fly_away")));
        app.sendBroadcast(new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1128://other/switch_tab?tab=search")));
        app.sendBroadcast(new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1128://control")));
        idle();
        assertTrue(menu(activity).currentFragment instanceof CarplayPlaceholderFragment);

        app.sendBroadcast(new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1128://control/switch_tab?tab=search")));
        idle();
        assertTrue(menu(activity).currentFragment instanceof CarPlaySearchResultFragment);

        // A switch without a tab goes back to the feed.
        app.sendBroadcast(new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1128://control/switch_tab")));
        idle();
        assertTrue(menu(activity).currentFragment instanceof CarplayPlaceholderFragment);
    }

    @Test
    public void voiceSearchRunsTheKeywordOnTheSearchTab() {
        CarPlayMainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        waitForVoiceReceiver();
        // A search without a keyword still opens the search tab.
        app.sendBroadcast(new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1128://control/search")));
        // Two seconds of looper time let the delayed switch to the search tab run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(menu(activity).currentFragment instanceof CarPlaySearchResultFragment);
        app.sendBroadcast(new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1128://control/search?keyword=coast")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(menu(activity).currentFragment instanceof CarPlaySearchResultFragment);
        // The keyword is copied into the search input and searched, and the test then waits for
        // results.
        assertEquals("coast", ((TextView) activity.findViewById(R.id.search_input)).getText().toString());
        waitFor(() -> {
            RecyclerView cells = activity.findViewById(R.id.search_cell_list);
            return cells != null && cells.getAdapter() != null
                    && ((BaseAwemeAdapter<?>) cells.getAdapter()).getBasicItemCount() > 0;
        });
    }

    // ---- Speed alert ----

    @Test
    public void speedAlertFollowsTheCarsSettingAndExitQuits() throws Exception {
        // The head unit's speed signal: video is forbidden while the setting is non-zero.
        Settings.System.putInt(app.getContentResolver(), "bean_video_security_warning", 1);
        VoiceEvents events = new VoiceEvents();
        EventBus.getDefault().register(events);
        try {
            ActivityController<CarPlayMainActivity> controller = controller(new Intent(Intent.ACTION_MAIN));
            waitForVoiceReceiver();
            // Starting with the setting at 1 shows the CarSpeedAlertDialog straight away.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof CarSpeedAlertDialog);
            assertTrue(dialog.isShowing());

            // Voice commands are dropped while video is forbidden.
            app.sendBroadcast(new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1128://control/next_feed")));
            idle();
            // No VoiceControlEvent reaches EventBus while the alert is showing.
            assertTrue(events.types.isEmpty());

            Settings.System.putInt(app.getContentResolver(), "bean_video_security_warning", 0);
            idle();
            // The dialog follows the setting as it changes: 0 hides it and 1 shows it again, each
            // after the looper runs.
            assertFalse(dialog.isShowing());
            Settings.System.putInt(app.getContentResolver(), "bean_video_security_warning", 1);
            idle();
            assertTrue(dialog.isShowing());

            dialog.findViewById(R.id.tv_confirm).performClick();
            // The confirm button starts an intent aimed back at the main screen; it is delivered
            // as a new intent and finishes the screen.
            deliver(controller, shadowOf(controller.get()).getNextStartedActivity());
            assertFalse(dialog.isShowing());
            assertTrue(controller.get().isFinishing());
        } finally {
            EventBus.getDefault().unregister(events);
            // Reset in finally so that a failure here cannot leave video forbidden for later
            // tests.
            Settings.System.putInt(app.getContentResolver(), "bean_video_security_warning", 0);
        }
    }

    // ---- Auto-play state ----

    @Test
    public void autoPlayBitsAndTheStoredSetting() {
        // mState is static and outlives a test, so it is reset before the bits are checked.
        AutoPlayManager.mState = 0;
        assertTrue(AutoPlayManager.shouldAutoPlayNext());

        AutoPlayManager.onVideoMaskVisible();
        assertFalse(AutoPlayManager.shouldAutoPlayNext());
        assertTrue(AutoPlayManager.isAutoPlayEnabled());

        AutoPlayManager.onAutoPlayerDisable();
        // Showing the mask blocks the next auto play but leaves auto play enabled; disabling turns
        // it off and stores 1 as the auto-play setting.
        assertFalse(AutoPlayManager.isAutoPlayEnabled());
        // The mask bit is not stored.
        assertEquals(1, (int) SharePrefCache.inst().getAutoPlaySetting().getCache());

        AutoPlayManager.onVideoMaskHide();
        AutoPlayManager.onVideoSeeking();
        // After the mask is hidden and seeking starts, mState must equal 1 | 8, that is 9.
        assertEquals(1 | 8, AutoPlayManager.mState);
        AutoPlayManager.onVideoSeekFinish();
        AutoPlayManager.onAutoPlayEnable();
        assertTrue(AutoPlayManager.shouldAutoPlayNext());
        // Finishing the seek and enabling auto play allow the next video again and store 0.
        assertEquals(0, (int) SharePrefCache.inst().getAutoPlaySetting().getCache());
    }

    // ---- Inflate preloading ----

    @Test
    public void preloadedViewIsHandedOutOnce() {
        CarPlayMainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        LoadingLayoutInflate inflate = new LoadingLayoutInflate();
        inflate.bind(app, activity);

        // The first request for the preloaded layout returns the view inflated with the bound
        // activity's context; the second is inflated fresh with the context passed in and still
        // holds the full layout.
        View first = inflate.getView(app, R.layout.layout_loading);
        View second = inflate.getView(app, R.layout.layout_loading);
        assertSame(activity, first.getContext());
        assertSame(app, second.getContext());
        assertNotNull(second.findViewById(R.id.loading_view));
    }

    // ---- Play-status pushes ----

    @Test
    public void playStatusPushCarriesTheStateAsJson() throws Exception {
        // sendMessage broadcasts an explicit intent to the speech client's package, carrying the
        // caller's package name and the message as a JSON string in "value".
        FlytekControl.sendMessage(FlytekControl.buildX86Control());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent push = sent.get(sent.size() - 1);
        assertEquals("com.iflytek.autofly.sendToSpeech.message", push.getAction());
        assertEquals("com.iflytek.cutefly.speechclient.hmi", push.getComponent().getPackageName());
        assertEquals(app.getPackageName(), push.getStringExtra("package"));
        JSONObject body = new JSONObject(push.getStringExtra("value"));
        assertEquals("PUSH", body.getString("messageType"));
        assertEquals("NO", body.getString("needResponse"));
        assertEquals("10001", body.getString("requestCode"));
        // This control reports sceneStatus paused and has no semantic block;
        // buildPlayStatusControl below reports playing.
        assertEquals("paused", body.getJSONObject("data").getString("sceneStatus"));
        assertFalse(body.has("semantic"));

        FlytekControl.sendMessage(FlytekControl.buildPlayStatusControl());
        sent = shadowOf(app).getBroadcastIntents();
        body = new JSONObject(sent.get(sent.size() - 1).getStringExtra("value"));
        assertEquals("playing", body.getJSONObject("data").getString("sceneStatus"));

        // Without a callback the helper reports nothing.
        int count = sent.size();
        // With no callback set, reportPlayStatus sends no broadcast, so the broadcast count stays
        // the same.
        PlayStatusBroadcastHelper.reportPlayStatus(app, true);
        assertEquals(count, shadowOf(app).getBroadcastIntents().size());
    }

    // ---- Emoji in text ----

    @Test
    public void emojiNamesBecomeImagesOnce() {
        TextView text = new TextView(app);
        text.setText("a[smile]b[unknown]");
        EmojiViewHelper.checkEmoji(text);
        // Called twice to show that the second pass adds no second span.
        EmojiViewHelper.checkEmoji(text);

        Spanned spanned = (Spanned) text.getText();
        DrawableSpan[] spans = spanned.getSpans(0, spanned.length(), DrawableSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, spanned.getSpanStart(spans[0]));
        // "[smile]" runs from index 1 to 8 with the end exclusive, since 'a' sits at 0 and the
        // name is seven characters long; "[unknown]" gets no span and the text itself is
        // unchanged.
        assertEquals(8, spanned.getSpanEnd(spans[0]));
        assertEquals("a[smile]b[unknown]", spanned.toString());
    }

    // ---- Language ----

    @Test
    public void languageDescriptionFollowsTheStoredKey() {
        String file = SharedPreferencesConstants.DefaultPreferenceNames.defaultPreferencesName;
        app.getSharedPreferences(file, Context.MODE_PRIVATE).edit().remove("app_language").commit();
        // With no stored key, the description is the simplified Chinese one.
        assertEquals("简体中文", LanguageManager.INSTANCE.getCurrentLanguageDescription());

        app.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString("app_language", "en").commit();
        assertEquals("English", LanguageManager.INSTANCE.getCurrentLanguageDescription());

        app.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString("app_language", "fr").commit();
        // A key the manager does not map, here fr, falls back to the same default.
        assertEquals("简体中文", LanguageManager.INSTANCE.getCurrentLanguageDescription());
    }

    // ---- helpers ----

    private CarPlayMainActivity launch(Intent intent) {
        // Returns the activity of a controller that is already set up and registered for teardown.
        return controller(intent).get();
    }

    private ActivityController<CarPlayMainActivity> controller(Intent intent) {
        ActivityController<CarPlayMainActivity> controller =
                Robolectric.buildActivity(CarPlayMainActivity.class, intent).setup();
        // Recorded so that tearDown destroys it even if the test fails.
        started.add(controller);
        idle();
        return controller;
    }

    /** The system hands an intent for the running main screen, a single-task activity, to its onNewIntent. */
    private void deliver(ActivityController<CarPlayMainActivity> running, Intent intent) throws Exception {
        // The target must be singleTask, which is what makes handing the intent to newIntent match
        // what the system would do.
        ActivityInfo target = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode);
        running.newIntent(intent);
    }

    private AdsAppActivity deepLink(String uri) {
        // Only created, not started: the tests read the forwarded intent from its shadow right
        // after onCreate.
        return Robolectric.buildActivity(AdsAppActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                .create().get();
    }

    private static CarplayMenuFragment menu(CarPlayMainActivity activity) {
        return (CarplayMenuFragment) activity.getSupportFragmentManager().findFragmentByTag("menu_fragment_tag");
    }

    private static void clearStatic(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        // The static field is read as a Map and cleared in place.
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
    }

    /** The startup registers the voice receiver for the control links. */
    private void waitForVoiceReceiver() {
        // Any control link will do to find the receivers registered for control intents.
        Intent voice = new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1128://control/next_feed"));
        waitFor(() -> {
            // Looks for a VoiceControlReceiver among those the shadow application holds for this
            // intent.
            for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(voice)) {
                if (receiver instanceof VoiceControlReceiver) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Background startup tasks (router, receivers) finish on their own threads. */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
        // Five-second deadline; each pass idles the main looper so that posts from the background
        // tasks run, then sleeps 20 ms.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("startup did not finish");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // On interruption the flag is restored and the wait ends without failing.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public static final class VoiceEvents {
        /**
         * Types of the VoiceControlEvents posted while this object is registered, in arrival
         * order; tests register it on the default EventBus and unregister it in finally.
         */
        final List<String> types = new ArrayList<>();

        @Subscribe
        public void onEvent(VoiceControlEvent event) {
            types.add(event.getType());
        }
    }
}
