/*
 * Robolectric tests drive the profile screens, the follower and following lists, the video grid
 * and the user session against an in-process API server, and check both what the views show and
 * what the server's JSON store recorded. Before each test the images and server are started,
 * sticky EventBus events are dropped, user 1001 is signed in, and the test instance subscribes to
 * the default bus so posted events collect in a list. Screens run in real activities, and helpers
 * wait on the main looper until server data reaches the views before asserting. Tests seed or edit
 * store tables directly, then read them back, such as the following table, to confirm what a
 * request changed.
 */
package com.ss.android.ugc.aweme.profile;

import static com.ss.android.ugc.aweme.TestSupport.idle;
import static com.ss.android.ugc.aweme.TestSupport.await;
import static com.ss.android.ugc.aweme.TestSupport.setOnline;
import static com.ss.android.ugc.aweme.TestSupport.signIn;
import static com.ss.android.ugc.aweme.TestSupport.signInCookiesOnly;
import static com.ss.android.ugc.aweme.TestSupport.startImages;
import static com.ss.android.ugc.aweme.TestSupport.startServerImages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.event.LogoutEvent;
import com.ss.android.ugc.aweme.base.event.UserBannedEvent;
import com.ss.android.ugc.aweme.carplay.account.CarPlayQRCodeLoginActivity;
import com.ss.android.ugc.aweme.carplay.profile.CarPlayUserProfileActivity;
import com.ss.android.ugc.aweme.carplay.profile.view.CarPlayMyProfileFragment;
import com.ss.android.ugc.aweme.following.ui.FollowingFollowerActivity;
import com.ss.android.ugc.aweme.following.ui.SimpleUserFragment;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.profile.ui.ProfileAwemeListFragment;
import com.ss.android.ugc.aweme.profile.util.FollowerRemovedEvent;
import com.ss.android.ugc.aweme.server.ApiServer;
import com.ss.android.ugc.aweme.server.Store;
import com.ss.android.ugc.aweme.server.routes.ProfileRoutes;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Profile, follow and session jobs against the API server stand-in, signed in as its user
 * 1001 unless a test signs out.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The server's tables as JSON objects. Tests edit them to shape the answers and read them to
     * see what a request changed.
     */
    private Store store;
    /**
     * Set by each userProfile call, so it holds only the latest screen. Earlier controllers are
     * left running.
     */
    private ActivityController<CarPlayUserProfileActivity> profileScreen;
    private final List<Object> events = new ArrayList<>();

    /**
     * Because the parameter type is Object and EventBus matches subscribers by supertype, every
     * event posted on the default bus lands in events while this instance is registered.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() throws IOException {
        startImages();
        store = ApiServer.start().store();
        // Sticky events an earlier test left (a follow status, a sign-in message) would reach this test's screens.
        EventBus.getDefault().removeAllStickyEvents();
        // Registration comes after the sign-in, so events posted during the sign-in itself are not
        // collected.
        signIn("1001");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without this, the default bus would keep this finished test instance and keep filling
        // its list with later tests' events.
        EventBus.getDefault().unregister(this);
    }

    private static String text(View root, int id) {
        // Throws if the id is missing or is not a TextView, so a wrong id fails the test at once.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        // Assertions compare against resolved resources, so a changed string resource does not
        // break them.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // setupActivity brings the activity to resumed, and commitNow attaches the fragment before
        // returning, so its views exist as soon as host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The pager adds its pages when it is first laid out, which takes a frame of the main looper's clock. */
    private static ProfileAwemeListFragment grid(Fragment profile, int index) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Index 0 is the first page, which ownProfileShowsTheCountsAndTheWorksGrid treats as the
        // works grid.
        return (ProfileAwemeListFragment) profile.getChildFragmentManager().getFragments().get(index);
    }

    private View userProfile(String uid) {
        // setup runs create, start and resume. Loading is asynchronous, so a non-empty nickname is
        // taken to mean the profile answer has arrived.
        ActivityController<CarPlayUserProfileActivity> controller = Robolectric.buildActivity(CarPlayUserProfileActivity.class,
                new Intent().putExtra("uid", uid)).setup();
        profileScreen = controller;
        View root = controller.get().findViewById(R.id.fragment_container);
        await(() -> text(root, R.id.car_play_nickname).length() > 0);
        return root;
    }

    private JsonArray following(String uid) {
        JsonObject table = store.table("following");
        // A user with no row reads as an empty array, so contains checks give false instead of
        // failing. Checks match a substring of the JSON text, so "1002" is found in ["1002"].
        return table.has(uid) ? table.getAsJsonArray(uid) : new JsonArray();
    }

    @Test
    public void ownProfileShowsTheCountsAndTheWorksGrid() {
        CarPlayMyProfileFragment profile = new CarPlayMyProfileFragment();
        View root = host(profile).findViewById(android.R.id.content);
        await(() -> "Driver One".equals(text(root, R.id.car_play_nickname)));
        // These counts come from the seeded users table for 1001.
        assertEquals("1", text(root, R.id.car_play_follower_count));
        assertEquals("1", text(root, R.id.car_play_following_count));
        assertEquals("120", text(root, R.id.car_play_praise_count));
        TabLayout tabs = root.findViewById(R.id.tab_layout);
        // Each tab label is its title plus a count, and the counts arrive on their own, so the
        // first tab is waited for before the second is read.
        await(() -> "Videos 2".contentEquals(tabs.getTabAt(0).getText()));
        assertEquals("Likes 3", tabs.getTabAt(1).getText().toString());
        ProfileAwemeListFragment works = grid(profile, 0);
        // Items stay null until the first page of works has loaded.
        await(() -> works.listPresenter.getModel().getItems() != null);
        assertEquals(2, works.listPresenter.getModel().getItems().size());
    }

    @Test
    public void ownProfileHeaderTakesTheServersUserAfterItsViewIsBuiltAgain() {
        CarPlayMyProfileFragment profile = new CarPlayMyProfileFragment();
        FragmentActivity activity = host(profile);
        View root = activity.findViewById(android.R.id.content);
        // The tab counts come only with the profile answer: once they show, no answer from before the rename is on its way.
        await(() -> "Driver One".equals(text(root, R.id.car_play_nickname))
                && "Videos 2".contentEquals(((TabLayout) root.findViewById(R.id.tab_layout)).getTabAt(0).getText()));
        // Detaching destroys the fragment's view but keeps the fragment. The rename lands while no
        // view exists, and attaching rebuilds the view. The await passes only if the rebuilt
        // header shows data fetched after the rename.
        activity.getSupportFragmentManager().beginTransaction().detach(profile).commitNow();
        store.table("users").getAsJsonObject("1001").addProperty("nickname", "Driver Renamed");
        activity.getSupportFragmentManager().beginTransaction().attach(profile).commitNow();
        await(() -> "Driver Renamed".equals(text(root, R.id.car_play_nickname)));
    }

    @Test
    public void otherUsersProfileShowsTheFollowButtonAndAnEmptyUidFinishes() {
        View root = userProfile("1002");
        assertEquals("Road Cook", text(root, R.id.car_play_nickname));
        assertEquals(View.VISIBLE, root.findViewById(R.id.car_play_follow_button).getVisibility());
        assertEquals("Follow", text(root, R.id.car_play_txt_follow));

        // The intent carries no uid extra at all, and the activity is expected to finish during
        // setup.
        CarPlayUserProfileActivity noUid = Robolectric.buildActivity(CarPlayUserProfileActivity.class, new Intent()).setup().get();
        assertTrue(noUid.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileShowsTheServersAvatarAndCovers() {
        startServerImages();
        // The finally puts back the usual image setup even when an assertion fails.
        try {
            View root = userProfile("1002");
            // The screen's first fragment is the profile, and its first child page is the works
            // grid.
            RecyclerView works = grid(profileScreen.get().getSupportFragmentManager().getFragments().get(0), 0)
                    .getView().findViewById(R.id.recycler_view);
            await(() -> works.getChildCount() > 0);
            View avatar = root.findViewById(R.id.car_play_header_image);
            View cover = works.getChildAt(0).findViewById(R.id.cover);
            // Waits until both views draw something other than these colours, then checks that the
            // final colour is fully opaque.
            await(() -> shown(avatar) != 0xFF3A3A44 && shown(cover) != 0xFF2F3039);
            assertEquals(0xFF, Color.alpha(shown(avatar)));
            assertEquals(0xFF, Color.alpha(shown(cover)));
        } finally {
            startImages();
        }
    }

    /** The colour at the middle of the view as drawn; loaded images fade in from their first drawing. */
    private static int shown(View view) {
        // Creating the bitmap throws for a zero width or height, so the view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The first draw starts the fade. Half a second of main-looper time lets it finish, and
        // the second draw captures the settled image.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void followAsksForTheCaptchaThenFollowsAndUnfollows() {
        // With the follow flag set in the captcha table, the first click is expected to bring up a
        // dialog and leave following unchanged.
        store.table("captcha").addProperty("follow", true);
        View root = userProfile("1002");
        View button = root.findViewById(R.id.car_play_follow_button);
        button.performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(following("1001").toString().contains("1002"));

        // Marks the captcha passed in the store, so the retry from the dialog's positive button is
        // expected to go through.
        ProfileRoutes.passCaptcha(store);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> string(R.string.user_action_unfollow).equals(text(root, R.id.car_play_txt_follow)));
        assertTrue(following("1001").toString().contains("1002"));

        // The same button toggles. Once the label reads unfollow, a second click unfollows.
        button.performClick();
        await(() -> string(R.string.follow).equals(text(root, R.id.car_play_txt_follow)));
        assertFalse(following("1001").toString().contains("1002"));
    }

    @Test
    public void reopenedProfileShowsTheSignedInViewersFollowState() {
        userProfile("1002").findViewById(R.id.car_play_follow_button).performClick();
        await(() -> following("1001").toString().contains("1002"));
        // A newly built screen must read the follow state from the server, not from the earlier
        // screen.
        assertEquals(string(R.string.user_action_unfollow), text(userProfile("1002"), R.id.car_play_txt_follow));

        // User 1005 is not expected to follow 1002, so a stale follow state would show unfollow
        // here and fail.
        signIn("1005");
        assertEquals(string(R.string.follow), text(userProfile("1002"), R.id.car_play_txt_follow));
    }

    @Test
    public void followerListRemovesAFollowerAndFollowingListShowsTheFollowStatus() {
        FragmentActivity profile = Robolectric.setupActivity(FragmentActivity.class);
        // Robolectric records the started intent without launching it. The next line picks the
        // intent up and builds the list activity from it.
        new FollowingFollowerActivity.Builder(profile, "1001", true, SimpleUserFragment.PageType.follower).start();
        FollowingFollowerActivity followers = Robolectric.buildActivity(FollowingFollowerActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        RecyclerView list = followers.findViewById(R.id.recycler_view);
        // Both counts are awaited so that getChildAt(0) finds a laid-out row, not just adapter
        // data.
        await(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("@Fan Five", text(row, R.id.txt_user_name));
        assertEquals(string(R.string.follow_back), text(row, R.id.txt_follow));

        row.findViewById(R.id.remove_follower).performClick();
        // Removal waits for a confirmation dialog, and its confirm view does the removal.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_remove_follower).performClick();
        await(() -> list.getAdapter().getItemCount() == 0);
        // Removing 1005 as a follower takes 1001 out of 1005's own following list on the server.
        assertFalse(following("1005").toString().contains("1001"));
        assertTrue(events.stream().anyMatch(e -> e instanceof FollowerRemovedEvent));

        new FollowingFollowerActivity.Builder(profile, "1001", true, SimpleUserFragment.PageType.following).start();
        RecyclerView followings = Robolectric.buildActivity(FollowingFollowerActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get().findViewById(R.id.recycler_view);
        await(() -> followings.getChildCount() == 1);
        assertEquals("@Night Driver", text(followings.getChildAt(0), R.id.txt_user_name));
        assertEquals(string(R.string.user_action_unfollow), text(followings.getChildAt(0), R.id.txt_follow));
    }

    @Test
    public void videoGridHidesDeletedVideosAndLoadsMore() {
        JsonObject awemes = store.table("awemes");
        JsonArray posts = store.table("user_posts").getAsJsonArray("1002");
        // Every copy is based on the first post of 1002.
        JsonObject template = awemes.getAsJsonObject(posts.get(0).getAsString());
        for (int i = 0; i < 20; i++) {
            // deepCopy makes each copy its own object. Without it, setting aweme_id would rewrite
            // one shared object.
            JsonObject aweme = template.deepCopy();
            // String joining gives the ids "720" through "7219", appended after the existing
            // posts.
            aweme.addProperty("aweme_id", "72" + i);
            awemes.add("72" + i, aweme);
            posts.add("72" + i);
        }
        ProfileAwemeListFragment grid = ProfileAwemeListFragment.newInstance(0, 0, "1002", false);
        grid.setCurrentTab(true);
        host(grid);
        await(() -> grid.listPresenter.getModel().getItems() != null);
        // The assertions expect a first page of 20 entries, one of them deleted and counted as
        // hidden. After loading more, 25 are shown and still one is hidden, so 26 posts in all.
        assertEquals(19, grid.listPresenter.getModel().getItems().size());
        assertEquals(1, grid.hiddenAwemeCount);

        RecyclerView list = grid.getView().findViewById(R.id.recycler_view);
        // Position 18 is the last of the 19 shown. Scrolling there is expected to fetch the next
        // page.
        list.scrollToPosition(18);
        await(() -> grid.listPresenter.getModel().getItems().size() == 25);
        assertEquals(1, grid.hiddenAwemeCount);
        assertFalse(grid.listPresenter.getModel().isHasMore());
    }

    @Test
    public void sessionChecksInQueriesTheUserAndCompletesALogin() {
        // inst() returns a shared manager whose state outlives each test, which is why later steps
        // reset login state and remove the listener.
        UserManager manager = UserManager.inst();
        List<User> loggedIn = new ArrayList<>();
        UserManager.OnUserLoginSuccessListener listener = loggedIn::add;
        manager.addOnUserLoginSuccessListener(listener);
        manager.checkIn();
        manager.queryUser();
        await(() -> "Driver One".equals(manager.getCurUser().getNickname()));
        assertEquals(120L, manager.getCurUser().getTotalFavorited());
        // The check-in is expected to leave a row for 1001 in the store's check_ins table.
        assertTrue(store.table("check_ins").has("1001"));

        // Clearing login first means isLogin turning true can only come from loginQueryUser, which
        // also calls the listener with the user.
        manager.setLogin(false);
        manager.loginQueryUser();
        await(manager::isLogin);
        manager.removeOnUserLoginSuccessListener(listener);
        assertEquals("1001", loggedIn.get(0).getUid());

        // The follow status and the allow status are kept apart in the saved user.
        User user = manager.getCurUser();
        // The two values differ, so a swapped or shared key in the saved preferences would fail
        // one of the asserts.
        user.setFollowStatus(2);
        user.setAllowStatus(1);
        manager.setCurUser(user);
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("aweme_user", 0);
        assertEquals(2, saved.getInt("follow_status", -1));
        assertEquals(1, saved.getInt("allow_status", -1));
    }

    @Test
    public void checkInWithAnEndedSessionLogsOutAndABannedUserIsLoggedOut() {
        UserManager manager = UserManager.inst();
        // Signed out at the first idle, so the start's own check-in (BootLoginQueryTask) sends nothing. The banned
        // user comes first: a log-out checks out in the background, and that check-out would end the next session.
        manager.setLogin(false);
        idle();
        // User 1003 is the one the server treats as banned. The check-in must both log out and
        // post UserBannedEvent.
        signIn("1003");
        manager.checkIn();
        await(() -> !manager.isLogin() && events.stream().anyMatch(e -> e instanceof UserBannedEvent));

        signIn("1001");
        // Cleared so the LogoutEvent awaited next can only come from the second check-in.
        events.clear();
        // Dropping every cookie ends the session on the client, and the check-in is expected to
        // log out.
        CookieManager.getInstance().removeAllCookies(null);
        manager.checkIn();
        await(() -> !manager.isLogin() && events.stream().anyMatch(e -> e instanceof LogoutEvent));
    }

    @Test
    public void loggedOutFollowOpensTheLoginScreenAndSendsNothing() {
        View root = userProfile("1002");
        UserManager.inst().logout();
        // Cookies are set but the manager stays logged out, so the click is expected to route to
        // the login screen and not reach the server.
        signInCookiesOnly("1001");
        root.findViewById(R.id.car_play_follow_button).performClick();
        idle();
        // The login activity was started from the application context, so its intent is read from
        // the application's shadow.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CarPlayQRCodeLoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(following("1001").toString().contains("1002"));
        // Closing the screen drops its pending follow, which a later test's sign-in would otherwise send.
        profileScreen.pause().stop().destroy();
    }

    @Test
    public void offlineFollowOnlyShowsTheNetworkToast() {
        View root = userProfile("1002");
        setOnline(false);
        // Offline, the click is expected to stop before any request: a toast, no change in the
        // store, and no captcha dialog.
        root.findViewById(R.id.car_play_follow_button).performClick();
        idle();
        assertEquals(string(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(following("1001").toString().contains("1002"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void followingAPrivateAccountShowsTheRequest() {
        // User 1006 has a private account: a follow becomes a pending entry in follow_requests,
        // and following stays unchanged.
        View root = userProfile("1006");
        root.findViewById(R.id.car_play_follow_button).performClick();
        await(() -> string(R.string.requested).equals(text(root, R.id.car_play_txt_follow)));
        assertFalse(following("1001").toString().contains("1006"));
        assertTrue(store.table("follow_requests").getAsJsonArray("1001").toString().contains("1006"));
    }
}
