/*
 * Robolectric tests that drive the feed screens through their real views and then check both the
 * views and the server's tables (likes, following, dislikes, captcha). Each test gets a new store,
 * image loading, a released player and user 1001 from setUp. Every screen opened goes through
 * open(), which records its controller in OPENED so closeScreens can tear it down afterwards. The
 * helpers find the feed fragment by a recursive search, reach its pager and adapter, and locate
 * the page view whose holder carries the current item, so a test can click that page's controls.
 * Loading is asynchronous, so results are waited for with TestSupport.await or by idling the main
 * looper for a set time.
 */
package com.ss.android.ugc.aweme.feed;

import static com.ss.android.ugc.aweme.TestSupport.await;
import static com.ss.android.ugc.aweme.TestSupport.releasePlayer;
import static com.ss.android.ugc.aweme.TestSupport.setOnline;
import static com.ss.android.ugc.aweme.TestSupport.signIn;
import static com.ss.android.ugc.aweme.TestSupport.startImages;
import static com.ss.android.ugc.aweme.TestSupport.surfaceCreated;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.keyframes.KeyframesDrawable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.TestSupport;
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity;
import com.ss.android.ugc.aweme.carplay.main.CarPlayGate;
import com.ss.android.ugc.aweme.carplay.main.CarPlayMainActivity;
import com.ss.android.ugc.aweme.carplay.report.ReportViewModel;
import com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlCenter;
import com.ss.android.ugc.aweme.common.EventLogger;
import com.ss.android.ugc.aweme.common.widget.VerticalViewPager;
import com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter;
import com.ss.android.ugc.aweme.feed.adapter.VideoViewHolder;
import com.ss.android.ugc.aweme.feed.event.AdShowEvent;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment;
import com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment;
import com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment;
import com.ss.android.ugc.aweme.player.controller.PlayerController;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.server.ApiServer;
import com.ss.android.ugc.aweme.server.Store;
import com.ss.android.ugc.aweme.server.routes.ProfileRoutes;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Feed jobs, the report from the long-press menu among them, against the API server stand-in, signed in as
 * its user 1001 unless a test signs out. The hot feed is the one the main screen shows; the follow and teen feeds
 * are hosted the way the feed tabs create them.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * FIRST is the aid asserted at item 0 of the hot feed's first page, and AD the aid asserted at
     * item 3, which the ad tests also require to be a raw ad.
     */
    private static final String FIRST = "6800000000000000001";
    private static final String AD = "6800000000000000013";

    /**
     * Assigned in each setUp from the newly started server, so tables such as user_likes and
     * following start from the server's initial data in every test.
     */
    private Store store;
    /** The screens a test opened; closed after it, so their feeds stop hearing the events of the next. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** A screen for one feed tab: a resumable activity that is always ready, as the main screen is. */
    public static class FeedHost extends AmeSSActivity implements CarPlayGate {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            // host() adds fragments into R.id.detail_container, so this frame must carry that id
            // for the commit to find a container view.
            content.setId(R.id.detail_container);
            setContentView(content);
        }

        @Override
        public boolean isReady() {
            return true;
        }
    }

    /**
     * Runs after each test: every screen is paused, stopped and destroyed in lifecycle order, and
     * the static list is emptied so a later test does not try to close the same controllers again.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /**
     * The controller is listed before setup() runs, so a screen whose create or resume throws is
     * still closed by closeScreens; setup() drives the activity through create, start and resume
     * and returns the instance.
     */
    private static <T extends android.app.Activity> T open(ActivityController<T> controller) {
        OPENED.add(controller);
        return controller.setup().get();
    }

    @Before
    public void setUp() throws IOException {
        // The store belongs to the server started here; each test reads and seeds the data through
        // this reference.
        store = ApiServer.start().store();
        startImages();
        releasePlayer();
        // Sign-in comes last, after the server and the player are ready, so any test that does not
        // call signOut runs as 1001.
        signIn("1001");
    }

    /**
     * The app forgets its user while the server session stays valid: whatever the app still sent would be answered
     * as user 1001's, so an empty answer shows that nothing was sent.
     */
    private static void signOut() {
        UserManager.inst().setLogin(false);
    }

    /**
     * Formats a resource string through the application, so toast checks compare against exactly
     * the text the app shows.
     */
    private static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /**
     * Depth-first search: a matching fragment at this level is returned before its children are
     * searched, so the outermost match wins; only added fragments have their child managers
     * searched, and null means no match anywhere.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                T inner = find(fragment.getChildFragmentManager(), type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** The main screen, once its hot feed shows its first page. */
    private CarPlayMainActivity mainScreen() {
        CarPlayMainActivity activity = open(Robolectric.buildActivity(CarPlayMainActivity.class));
        // The hot feed is created and filled asynchronously, so this waits until it exists, has a
        // view and holds at least one item; without the wait, callers would see a null fragment or
        // an empty adapter.
        await(() -> {
            FeedRecommendFragment feed = find(activity.getSupportFragmentManager(), FeedRecommendFragment.class);
            return feed != null && feed.getView() != null && adapter(feed).getCount() > 0;
        });
        return activity;
    }

    /**
     * Can return null; callers use it only after mainScreen has already waited for the feed.
     */
    private static FeedRecommendFragment hotFeed(CarPlayMainActivity activity) {
        return find(activity.getSupportFragmentManager(), FeedRecommendFragment.class);
    }

    /**
     * Each call opens a new FeedHost that is tracked for teardown; commitNow adds the fragment
     * synchronously, so its view and pager exist by the time it is returned.
     */
    private static <T extends Fragment> T host(T fragment) {
        FeedHost host = open(Robolectric.buildActivity(FeedHost.class));
        host.getSupportFragmentManager().beginTransaction().add(R.id.detail_container, fragment).commitNow();
        return fragment;
    }

    private static VerticalViewPager pager(Fragment feed) {
        // Needs the fragment's view, so it fails with a NullPointerException if called before the
        // view is created.
        return feed.getView().findViewById(R.id.view_pager);
    }

    private static FeedPagerAdapter adapter(Fragment feed) {
        return (FeedPagerAdapter) pager(feed).getAdapter();
    }

    /** The page of the pager's current item. */
    private static View currentPage(Fragment feed) {
        VerticalViewPager pager = pager(feed);
        Aweme current = adapter(feed).getItem(pager.getCurrentItem());
        for (int i = 0; i < pager.getChildCount(); i++) {
            Object holder = pager.getChildAt(i).getTag();
            if (holder instanceof VideoViewHolder && ((VideoViewHolder) holder).getAweme() == current) {
                return pager.getChildAt(i);
            }
        }
        // Reached when no laid-out child holds the current item, for example right after
        // setCurrentItem before the looper has run.
        throw new AssertionError("no page for item " + pager.getCurrentItem());
    }

    /**
     * user_likes maps a uid to an array of liked aids; a uid with no entry yields an empty array,
     * so a contains check is simply false instead of throwing.
     */
    private JsonArray likes(String uid) {
        JsonObject likes = store.table("user_likes");
        return likes.has(uid) ? likes.getAsJsonArray(uid) : new JsonArray();
    }

    private int diggCount(String aid) {
        // Reads awemes[aid].statistics.digg_count from the server's table; throws if that aid is
        // missing.
        return store.table("awemes").getAsJsonObject(aid).getAsJsonObject("statistics").get("digg_count").getAsInt();
    }

    @Test
    public void hotFeedPagesRefreshesAndToastsOffline() {
        FeedRecommendFragment feed = hotFeed(mainScreen());
        FeedPagerAdapter adapter = adapter(feed);
        // The first page holds 6 items, so item 3 is three from the end: 6 − 3 = 3.
        assertEquals(6, adapter.getCount());
        assertEquals(FIRST, adapter.getItem(0).getAid());

        // Three from the end of the page, the next page is asked for and appended.
        pager(feed).setCurrentItem(3, false);
        // 11 = 6 + 5, so the second page adds five items and the last of them sits at index 10.
        await(() -> adapter.getCount() == 11);
        assertEquals("6800000000000000010", adapter.getItem(10).getAid());

        // A tap on the shown tab loads the newest items: nothing new, so the list stays and the pager goes back up.
        feed.refreshWithAnim();
        await(() -> pager(feed).getCurrentItem() == 0);
        assertEquals(11, adapter.getCount());

        setOnline(false);
        feed.refreshWithAnim();
        // The toast is checked with no idling after the call, so the offline check and its toast
        // happen synchronously, before any request could be made.
        assertEquals(string(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
        // Connectivity is restored before the test ends.
        setOnline(true);
    }

    @Test
    public void firstVideoPlaysFromTheStart() {
        FeedRecommendFragment feed = hotFeed(mainScreen());
        // Signalling that the current page's video surface exists is what lets playback begin.
        surfaceCreated(currentPage(feed).findViewById(R.id.video_view));
        await(PlayerController::isPlaying);
        long position = PlayerController.INSTANCE.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With position p read while playing, two seconds of looper time must yield at least p +
        // 2000, so playback advances with the clock.
        assertTrue(PlayerController.INSTANCE.getCurrentPosition() >= position + 2000);
    }

    @Test
    public void followFeedSendsNothingSignedOutAndShowsFollowedVideosSignedIn() {
        signOut();
        FeedFollowFragment feed = host(new FeedFollowFragment());
        // Two seconds of looper time give any request sent while signed out time to come back, so
        // a count of 0 means none was answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, adapter(feed).getCount());

        signIn("1001");
        // With 1001 signed in again, tryRefresh must report that it started a refresh.
        assertTrue(feed.tryRefresh(false));
        // 1001 follows 1004, whose public video is the only one of the feed.
        await(() -> adapter(feed).getCount() == 1);
        assertEquals("7110040001", adapter(feed).getItem(0).getAid());
    }

    @Test
    public void teenFeedShowsTheTeenList() {
        FeedTeenFragment feed = host(new FeedTeenFragment());
        // The teen list has 3 items, and the first is …101, as asserted here.
        await(() -> adapter(feed).getCount() == 3);
        assertEquals("6800000000000000101", adapter(feed).getItem(0).getAid());
    }

    @Test
    public void voiceCommandMovesOnlyTheFeedShown() {
        FeedRecommendFragment feed = hotFeed(mainScreen());
        pager(feed).setCurrentItem(1, false);
        // With the hot feed on item 1, the "previous" command must bring it to item 0 within one
        // second.
        VoiceControlCenter.getInstance().control("snssdk1128://control/previous_feed");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, pager(feed).getCurrentItem());
        // The follow feed beside it is hidden: it neither moves nor says it is at its first video.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void seekBarShowsOnlyForVideosOfThirtySecondsOrMore() {
        FeedRecommendFragment feed = hotFeed(mainScreen());
        // The widget belongs to the feed fragment's view, not to a page, so one bar serves
        // whatever video is current.
        com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBarWidget widget =
                feed.getView().findViewById(R.id.video_seek_bar);
        View bar = widget.findViewById(R.id.video_seekbar);
        // The first argument becomes the bar's max (45000 here), so it is the duration in
        // milliseconds; 45000 is at or over the threshold the test name gives, so the bar shows.
        widget.start(45_000, 1_000);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(45_000, ((android.widget.SeekBar) bar).getMax());
        widget.stop(false);
        // 15000 is under that threshold, so the bar stays gone, even after stop(false) and a
        // restart.
        widget.start(15_000, 0);
        assertEquals(View.GONE, bar.getVisibility());
        // Buffering shows the bar even for this short video, and reset() hides it again.
        widget.setBuffering(true);
        assertEquals(View.VISIBLE, bar.getVisibility());
        widget.reset();
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void likeAndUnlikeCheckLoginNetworkPrivacyAndDeletion() {
        CarPlayMainActivity activity = mainScreen();
        FeedRecommendFragment feed = hotFeed(activity);
        View digg = currentPage(feed).findViewById(R.id.ll_dig_container);
        TextView count = currentPage(feed).findViewById(R.id.diggCount);

        // Signed out, the tap asks for a login and sends nothing; back on the screen signed in, the like goes out.
        signOut();
        // The tap comes while the login flag is off, so after a second the server's likes must
        // still lack FIRST.
        digg.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(likes("1001").toString().contains(FIRST));
        signIn("1001");
        // OPENED.get(0) is the main screen this test opened first; pausing and resuming it after
        // signing in is what is expected to send the pending like.
        OPENED.get(0).pause().resume();
        await(() -> likes("1001").toString().contains(FIRST) && adapter(feed).getItem(0).getUserDigg() == 1);
        // The server count goes from 10 to 11 here and back to 10 on the unlike, and the text on
        // the page follows it each time.
        assertEquals(11, diggCount(FIRST));
        assertEquals("11", count.getText().toString());
        // The like plays its keyframe animation over the icon.
        ImageView explode = currentPage(feed).findViewById(R.id.dig_key_frame);
        await(() -> explode.getDrawable() instanceof KeyframesDrawable && explode.isShown());

        setOnline(false);
        // Offline, a tap on an already liked video only toasts; after a second of idling online,
        // userDigg is still 1, so the unlike was not applied locally either.
        digg.performClick();
        assertEquals(string(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
        setOnline(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, adapter(feed).getItem(0).getUserDigg());

        // Online again, the same tap now unlikes: the entry leaves user_likes and userDigg drops
        // to 0.
        digg.performClick();
        await(() -> !likes("1001").toString().contains(FIRST) && adapter(feed).getItem(0).getUserDigg() == 0);
        assertEquals(10, diggCount(FIRST));
        assertEquals("10", count.getText().toString());

        // The viewer's own private video is refused before any request.
        Aweme aweme = adapter(feed).getItem(0);
        // Only the local model changes: the author becomes the viewer and the video is marked
        // private, which is the case the app refuses on its own.
        aweme.getAuthor().setUid("1001");
        aweme.getStatus().setPrivateStatus(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        digg.performClick();
        assertEquals(string(R.string.private_can_not_digg_hint), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The refusal must send nothing, so FIRST stays absent from the server's likes after the
        // toast.
        assertFalse(likes("1001").toString().contains(FIRST));
    }

    @Test
    public void followTheAuthorFromTheFeed() {
        FeedRecommendFragment feed = hotFeed(mainScreen());
        Aweme aweme = adapter(feed).getItem(0);
        // The first video's author is 1002 and starts unfollowed (status 0); the tap must set the
        // status to 1 and add 1002 to following[1001] on the server.
        assertEquals("1002", aweme.getAuthor().getUid());
        assertEquals(0, aweme.getAuthor().getFollowStatus());

        currentPage(feed).findViewById(R.id.iv_feed_follow).performClick();
        await(() -> aweme.getAuthor().getFollowStatus() == 1);
        assertTrue(store.table("following").getAsJsonArray("1001").toString().contains("1002"));
    }

    @Test
    public void followFromTheFeedAsksForTheCaptchaThenFollows() {
        // Setting captcha.follow in the store makes the server require a captcha for follows, so
        // the first tap must bring up a dialog while the status stays 0.
        store.table("captcha").addProperty("follow", true);
        FeedRecommendFragment feed = hotFeed(mainScreen());
        Aweme aweme = adapter(feed).getItem(0);
        currentPage(feed).findViewById(R.id.iv_feed_follow).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(0, aweme.getAuthor().getFollowStatus());

        // The captcha is passed on the server first; the dialog's positive button then retries,
        // and the follow goes through.
        ProfileRoutes.passCaptcha(store);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> aweme.getAuthor().getFollowStatus() == 1);
        assertTrue(store.table("following").getAsJsonArray("1001").toString().contains("1002"));
    }

    @Test
    public void theSignedOutFeedDoesNotShowAnotherViewersFollow() {
        FeedRecommendFragment feed = hotFeed(mainScreen());
        // 1001 follows the author first, so the follow status in the app's data is 1.
        currentPage(feed).findViewById(R.id.iv_feed_follow).performClick();
        await(() -> adapter(feed).getItem(0).getAuthor().getFollowStatus() == 1);

        // A full logout this time, then a second main screen (both screens stay in OPENED until
        // teardown); the new feed must show the author unfollowed, with the follow button visible.
        UserManager.inst().logout();
        FeedRecommendFragment signedOut = hotFeed(mainScreen());
        assertEquals(0, adapter(signedOut).getItem(0).getAuthor().getFollowStatus());
        assertEquals(View.VISIBLE, currentPage(signedOut).findViewById(R.id.iv_feed_follow).getVisibility());
    }

    /** The options of the long-press menu, opened on the hot feed's current video. */
    private static RecyclerView longPressMenu(CarPlayMainActivity activity, FeedRecommendFragment feed) {
        // A DOWN at (100, 100) with no UP, followed by looper time 200 ms past the system
        // long-press timeout, is what fires the long press.
        View longPress = currentPage(feed).findViewById(R.id.lpl);
        long now = SystemClock.uptimeMillis();
        longPress.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        View menu = activity.findViewById(R.id.dislike_layout);
        assertEquals(View.VISIBLE, menu.getVisibility());

        RecyclerView options = menu.findViewById(R.id.mask_options_list_view);
        // measure(0, 0) passes UNSPECIFIED for both sizes; laying the list out at 1000×200 makes
        // RecyclerView create the option views that getChildAt returns.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 200);
        return options;
    }

    @Test
    public void longPressOffersNotInterestedWhichDislikesAndDropsTheVideo() {
        CarPlayMainActivity activity = mainScreen();
        FeedRecommendFragment feed = hotFeed(activity);
        // Option 0 is the "not interested" entry: dislikes[1001] must become exactly [FIRST], the
        // feed shrinks from 6 to 5, and …002 moves up to index 0.
        longPressMenu(activity, feed).getChildAt(0).performClick();
        await(() -> store.table("dislikes").has("1001") && adapter(feed).getCount() == 5);
        assertEquals("[\"" + FIRST + "\"]", store.table("dislikes").getAsJsonArray("1001").toString());
        assertEquals(string(R.string.dislike_decrease_recommend_tip), ShadowToast.getTextOfLatestToast());
        assertEquals("6800000000000000002", adapter(feed).getItem(0).getAid());
    }

    @Test
    public void longPressReportOpensTheVideoReportOfThatVideo() {
        CarPlayMainActivity activity = mainScreen();
        // Option 2 opens the report dialog under the tag "Report"; its reason list is laid out
        // asynchronously, so the wait is for an adapter holding all 14 reasons.
        longPressMenu(activity, hotFeed(activity)).getChildAt(2).performClick();
        await(() -> {
            Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("Report");
            RecyclerView reasons = dialog == null || dialog.getView() == null ? null
                    : dialog.getView().findViewById(R.id.report_options_list);
            return reasons != null && reasons.getAdapter() != null && reasons.getAdapter().getItemCount() == 14;
        });
        // The report submitter set up for this screen must carry the pressed video's aid.
        assertEquals(FIRST, ReportViewModel.Companion.instance(activity).getReportSubmitter().getReportType());
    }

    @Test
    public void rawAdOverlayShowsTheAdAndLeavesOnReplay() {
        CarPlayMainActivity activity = mainScreen();
        FeedRecommendFragment feed = hotFeed(activity);
        Aweme ad = adapter(feed).getItem(3);
        assertEquals(AD, ad.getAid());
        assertTrue(ad.isRawAd());

        // What the feed posts once a raw ad has played to its end.
        EventBus.getDefault().post(new AdShowEvent(ad));
        View overlay = activity.findViewById(R.id.ad_aweme_layout);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The overlay's title and description must be "Car Care shop" and "Car Care Ad", the texts
        // filled in from the ad item.
        assertEquals("Car Care shop", ((TextView) overlay.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("Car Care Ad", ((TextView) overlay.findViewById(R.id.ad_desc)).getText().toString());

        // Replay must hide the overlay within a second of looper time.
        overlay.findViewById(R.id.ad_aweme_replay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void refreshingOnAPlayingAdLogsItsBreakWithTheDuration() throws Exception {
        FeedRecommendFragment feed = hotFeed(mainScreen());
        // Item 3 is the raw ad; idling lets the pager lay out that page before its video surface
        // is reported.
        pager(feed).setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        surfaceCreated(currentPage(feed).findViewById(R.id.video_view));
        await(PlayerController::isPlaying);
        long duration = PlayerController.INSTANCE.getDuration();
        assertTrue(duration > 0);

        // What a pull on the refresh layout starts.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener)
                listener.get(feed.getView().findViewById(R.id.refresh_layout));
        // appLogEvents collects the events logged while the block runs; the block waits for the
        // pager to return to item 0, then blocks on an empty task submitted to the logger's
        // executor after the refresh, so logging queued earlier has had its turn.
        List<JSONObject> sent = TestSupport.appLogEvents(() -> {
            pull.onRefresh();
            await(() -> pager(feed).getCurrentItem() == 0);
            EventLogger.getExecutor().submit(() -> { }).get();
        });
        // Only "break" events are kept: exactly one must be logged, and its params.duration must
        // equal the duration the player reported for the playing ad.
        sent.removeIf(event -> !"break".equals(event.optString("event")));
        assertEquals(1, sent.size());
        assertEquals(duration, sent.get(0).getJSONObject("params").getLong("duration"));
    }

    @Test
    public void tappingAnAdsTitleOpensItsLandingPageAndBackCloses() {
        CarPlayMainActivity activity = mainScreen();
        FeedRecommendFragment feed = hotFeed(activity);
        pager(feed).setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // On the ad's page (item 3), a tap on the title must show the landing page as a
        // DialogFragment tagged ad_show_fragment_tag.
        currentPage(feed).findViewById(R.id.title).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment page = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ad_show_fragment_tag");
        assertTrue(page.getDialog().isShowing());
        assertEquals("Car Care", ((TextView) page.getView().findViewById(R.id.title_ad)).getText().toString());
        // The WebView is the first child of web_url_container, and the shadow reports the URL it
        // last loaded.
        WebView web = (WebView) ((ViewGroup) page.getView().findViewById(R.id.web_url_container)).getChildAt(0);
        assertEquals("https://api.example/ad/900001", shadowOf(web).getLastLoadedUrl());

        // The back control must remove the fragment itself, not just hide its dialog, so the tag
        // lookup must return null.
        page.getView().findViewById(R.id.back_nav).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ad_show_fragment_tag"));
    }
}
