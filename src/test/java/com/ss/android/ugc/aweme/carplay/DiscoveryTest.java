/*
 * Drives the car-play discovery screens under Robolectric against a local ApiServer, whose Store
 * holds the challenge, music, feed and search data each test expects. Each test builds an
 * activity, or hosts a fragment in HostActivity, then polls with await until a grid adapter or a
 * view reaches the expected state, because loading finishes after the call that starts it. setUp
 * starts the server, calls the TestSupport image and player helpers and clears the cached
 * location. tearDown stops the server and clears the detail list shared through
 * CarPlayCommon.Holder, so neither outlives a test.
 */
package com.ss.android.ugc.aweme.carplay;

import static com.ss.android.ugc.aweme.TestSupport.await;
import static com.ss.android.ugc.aweme.TestSupport.idle;
import static com.ss.android.ugc.aweme.TestSupport.releasePlayer;
import static com.ss.android.ugc.aweme.TestSupport.setOnline;
import static com.ss.android.ugc.aweme.TestSupport.startImages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.google.gson.JsonObject;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.carplay.challenge.CarPlayChallengeDetailActivity;
import com.ss.android.ugc.aweme.carplay.common.CarPlayCommon;
import com.ss.android.ugc.aweme.carplay.detail.DetailAwemeListFragment;
import com.ss.android.ugc.aweme.carplay.main.CarPlayGate;
import com.ss.android.ugc.aweme.carplay.main.CarPlayMainActivity;
import com.ss.android.ugc.aweme.carplay.main.event.StickerDetailEvent;
import com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity;
import com.ss.android.ugc.aweme.carplay.setting.view.CarplayContainerActivity;
import com.ss.android.ugc.aweme.common.adapter.BaseAwemeAdapter;
import com.ss.android.ugc.aweme.common.widget.LoadingStatusView;
import com.ss.android.ugc.aweme.common.widget.VerticalViewPager;
import com.ss.android.ugc.aweme.discover.ui.CarPlaySearchResultFragment;
import com.ss.android.ugc.aweme.feed.adapter.FeedPagerAdapter;
import com.ss.android.ugc.aweme.server.ApiServer;
import com.ss.android.ugc.aweme.server.Store;
import com.ss.android.ugc.aweme.utils.location.BDLocationHelper;
import com.ss.android.ugc.aweme.utils.permission.PermissionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The discovery jobs: challenge and music pages with their grids, the sticker list, a grid tap
 * opening the detail page, search and the nearby feed, against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
    /**
     * Challenge the server knows: its page lists five videos, the third of them deleted.
     */
    private static final String CHALLENGE_ID = "1600000001";
    /**
     * Music the server knows: its page lists four videos under the title "Night Drive".
     */
    private static final String MUSIC_ID = "6500000000000000001";

    private Application app;
    /**
     * The server's data tables, which a test may edit before the screen that reads them is built.
     */
    private Store store;

    /** A host for a single fragment: the discovery pages live in screens that are ready for playback. */
    public static class HostActivity extends AppCompatActivity implements CarPlayGate {
        /**
         * The root gets the container id so that host() and the list-type test can add fragments
         * into it by that id.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(R.id.fl_car_play_setting_container);
            setContentView(root);
        }

        /**
         * Answers true on every call, so any code that consults this CarPlayGate finds the screen
         * ready.
         */
        @Override
        public boolean isReady() {
            return true;
        }
    }

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        store = ApiServer.start().store();
        startImages();
        releasePlayer();
        // Cleared so that the nearby test's wait on lastLocation passes only after its own locate.
        BDLocationHelper.lastLocation = null;
    }

    @After
    public void tearDown() {
        // Stopped after every test, since setUp starts a new server each time.
        ApiServer.stop();
        // A grid tap keeps its list for every later detail page: forget it after the test.
        CarPlayCommon.Holder.INSTANCE.detailInfo = null;
    }

    @Test
    public void challengePageShowsHeaderAndGrid() {
        Activity activity = startChallenge(CHALLENGE_ID);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The grid fills after the request returns, so the count is polled rather than read once.
        await(() -> grid.getAdapter() != null && ((BaseAwemeAdapter<?>) grid.getAdapter()).getBasicItemCount() == 5);
        TextView name = activity.findViewById(R.id.tv_challenge_name);
        await(() -> name.getText().length() > 0);
        // The header shows the challenge name from the server, passed through the challenge_title
        // format.
        assertEquals(activity.getString(R.string.challenge_title, "roadtrip"), name.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_challenge_description).getVisibility());
    }

    @Test
    public void challengePageWithoutIdFinishes() {
        // No "id" extra is put on this intent, so the page has nothing to load and finishes during
        // setup.
        Activity activity = Robolectric.buildActivity(CarPlayChallengeDetailActivity.class,
                new Intent(app, CarPlayChallengeDetailActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void musicPageShowsDetailAndRankedGrid() {
        Intent intent = new Intent(app, CarPlayMusicDetailActivity.class).putExtra("id", MUSIC_ID);
        Activity activity = Robolectric.buildActivity(CarPlayMusicDetailActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Unlike the challenge page, the music page has four videos.
        await(() -> grid.getAdapter() != null && ((BaseAwemeAdapter<?>) grid.getAdapter()).getBasicItemCount() == 4);
        TextView used = activity.findViewById(R.id.tv_music_used);
        await(() -> used.getText().length() > 0);
        assertEquals("Night Drive", ((TextView) activity.findViewById(R.id.tv_music_title)).getText().toString());
        // The server's use count reaches the view already formatted as "12.3w" inside the
        // aweme_use_count string.
        assertEquals(activity.getString(R.string.aweme_use_count, "12.3w"), used.getText().toString());
        // A RecyclerView creates no child views until it is measured and laid out, so
        // getChildAt(0) would be null without this.
        layout(activity);
        // The first cell of the ranked grid carries the top-3 label.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.top3_label).getVisibility());

        activity.findViewById(R.id.btn_car_play_setting_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stickerTagOfAFeedVideoOpensTheStickersVideosAndAnUnknownStickerTheError() {
        JsonObject sticker = new JsonObject();
        sticker.addProperty("name", "Sunglasses");
        // Gives the first feed video sticker entrance info, so the main feed shows a sticker tag
        // for it.
        store.table("awemes").getAsJsonObject("6800000000000000001").add("sticker_entrance_info", sticker);
        ActivityController<CarPlayMainActivity> main = Robolectric.buildActivity(CarPlayMainActivity.class).setup();
        await(() -> main.get().findViewById(R.id.sticker_tag_view) != null
                && main.get().findViewById(R.id.sticker_tag_view).isShown());
        main.get().findViewById(R.id.sticker_tag_view).performClick();
        // The intent that the tag click started is reused below to build the sticker page itself.
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        // The main screen is destroyed before the sticker page is built, so only one screen runs
        // at a time.
        main.pause().stop().destroy();
        Activity page = Robolectric.buildActivity(CarplayContainerActivity.class, started).setup().get();
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        await(() -> grid.getAdapter() != null && ((BaseAwemeAdapter<?>) grid.getAdapter()).getBasicItemCount() == 3);

        // Extra "12" is replaced with an event naming a sticker the server has no videos for, and
        // the same intent builds a second page that must end in the error state.
        started.putExtra("12", new StickerDetailEvent(new ArrayList<>(Collections.singletonList("Unknown")), "", "", "feed"));
        LoadingStatusView status = Robolectric.buildActivity(CarplayContainerActivity.class, started).setup().get()
                .findViewById(R.id.status_view);
        await(() -> status.getStatus() == LoadingStatusView.STATUS_ERROR && status.isShown());
    }

    @Test
    public void gridTapOpensDetailWithTheListAndDeletedVideoOnlyToasts() {
        Activity activity = startChallenge(CHALLENGE_ID);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        await(() -> grid.getAdapter() != null && ((BaseAwemeAdapter<?>) grid.getAdapter()).getBasicItemCount() == 5);
        // Lays the grid out so that its cells exist for the taps below.
        layout(activity);

        // The third video of the challenge is deleted: a toast, and nothing opens.
        grid.getChildAt(2).findViewById(R.id.riv_cover).performClick();
        assertEquals(activity.getString(R.string.video_deleted), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        grid.getChildAt(0).findViewById(R.id.riv_cover).performClick();
        // The deleted video started nothing, so the next started activity is the one from this
        // tap.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertTrue(started.getComponent().getClassName().endsWith("DetailActivity"));
        // The whole grid list of five goes into the shared holder for the detail page, not just
        // the tapped video.
        assertEquals(5, CarPlayCommon.Holder.INSTANCE.detailInfo.awemeList.size());
    }

    @Test
    public void searchShowsTheVideosOfTheKeyword() {
        // The search fragment runs in the plain host, with no main screen around it.
        HostActivity host = host(new CarPlaySearchResultFragment());
        EditText input = host.findViewById(R.id.search_input);
        input.setText("sunset");
        host.findViewById(R.id.btn_search).performClick();
        await(() -> {
            // Looked up inside the poll because the result list may exist only once the first
            // search has run.
            RecyclerView cells = host.findViewById(R.id.search_cell_list);
            return cells != null && cells.getAdapter() != null
                    && ((BaseAwemeAdapter<?>) cells.getAdapter()).getBasicItemCount() == 1;
        });

        // No result: the empty state shows, on a background of its own over the last grid.
        input.setText("zzqqxx");
        host.findViewById(R.id.btn_search).performClick();
        DmtStatusView status = host.findViewById(R.id.search_status_view);
        // Its views: loading, empty, error.
        await(() -> status.getChildCount() == 3 && status.getChildAt(1).isShown());
        assertEquals(app.getString(R.string.search_empty), ((TextView) status.getChildAt(1)).getText().toString());
        // An alpha of 255 is fully opaque.
        assertEquals(255, ((ColorDrawable) status.getBackground()).getAlpha());
    }

    @Test
    public void nearbyTabShowsTheNearbyFeedNearestFirstAndRefusalToasts() {
        // Location permissions are granted before the location client is set up and asked for a
        // fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BDLocationConfig.init(app);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // A GPS fix with the current time, set as the provider's last known location so the locate
        // finds it at once.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(46.52);
        fix.setLongitude(8.02);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Located once the permission was granted; the tab opens on the next tap.
        BDLocationHelper.INSTANCE.startLocate();
        await(() -> BDLocationHelper.lastLocation != null);

        ActivityController<CarPlayMainActivity> main = Robolectric.buildActivity(CarPlayMainActivity.class).setup();
        main.get().findViewById(R.id.txt_nearby).performClick();
        // nearbyFeed stays null until the tab's fragment and pager exist, and the count is polled
        // until all three nearby videos arrive.
        await(() -> nearbyFeed(main.get()) != null && nearbyFeed(main.get()).getCount() == 3);
        // Expected order, nearest first: video ...004 before ...001.
        assertEquals("7100000000000000004", nearbyFeed(main.get()).getItem(0).getAid());
        assertEquals("7100000000000000001", nearbyFeed(main.get()).getItem(1).getAid());
        // The main screen is torn down before the refusal part, which needs only a plain host.
        main.pause().stop().destroy();

        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Callback and request code are set directly, and handleResult is given the same code 1,
        // so it routes the denied result to the nearby callback, which toasts the refusal.
        PermissionUtils.callback = new BDLocationHelper.NearbyPermissionCallback(host);
        PermissionUtils.requestCode = 1;
        PermissionUtils.handleResult(1, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(host.getString(R.string.locate_request_refuse), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gridOfflineToastsAndAsksNothing() {
        // Offline before the grid is hosted, so its first load meets no network.
        setOnline(false);
        HostActivity host = host(DetailAwemeListFragment.Companion.newInstance(2, "challenge", CHALLENGE_ID, ""));
        // The toast shows during hosting, before any idle.
        assertEquals(app.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
        RecyclerView grid = host.findViewById(R.id.recycler_view);
        // Drains pending work first, so an empty grid means nothing was loaded rather than not
        // loaded yet.
        idle();
        // List type 2 with "challenge" is the same grid the challenge page shows.
        assertEquals(0, ((BaseAwemeAdapter<?>) grid.getAdapter()).getBasicItemCount());
    }

    @Test
    public void gridShowsItsListAgainWhenItsViewIsBuiltAgain() {
        DetailAwemeListFragment list = DetailAwemeListFragment.Companion.newInstance(2, "challenge", CHALLENGE_ID, "");
        HostActivity host = host(list);
        await(() -> ((BaseAwemeAdapter<?>) ((RecyclerView) host.findViewById(R.id.recycler_view)).getAdapter()).getBasicItemCount() == 5);

        // Detach then attach destroys the fragment's view and builds a new one while the fragment
        // instance stays.
        host.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        // The old RecyclerView is gone after the rebuild, so the new one is looked up again.
        RecyclerView grid = host.findViewById(R.id.recycler_view);
        await(() -> grid.getAdapter() != null && ((BaseAwemeAdapter<?>) grid.getAdapter()).getBasicItemCount() == 5);
        // The status view hides once the list shows again.
        assertEquals(View.GONE, host.findViewById(R.id.status_view).getVisibility());
    }

    @Test
    public void listTypeWithoutModelLoadsNothingAndCloses() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        // List type 4 with kind "other" has no list behind it, so the grid stays empty.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_car_play_setting_container, DetailAwemeListFragment.Companion.newInstance(4, "other", "1", ""))
                .commitNow();
        RecyclerView grid = controller.get().findViewById(R.id.recycler_view);
        idle();
        assertEquals(0, ((BaseAwemeAdapter<?>) grid.getAdapter()).getBasicItemCount());
        // After the full teardown the host reports no configuration change, so it closed for good
        // rather than for a restart.
        controller.pause().stop().destroy();
        assertFalse(controller.get().isChangingConfigurations());
    }

    /** The feed of the nearby tab, once its pager has an adapter. */
    private static FeedPagerAdapter nearbyFeed(CarPlayMainActivity main) {
        // Walks main screen, tab fragment by tag "menu_fragment_2", nearby feed fragment by its
        // tag, then its pager; any missing step gives null, so callers can poll until all are
        // built.
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("menu_fragment_2");
        Fragment feed = page == null ? null : page.getChildFragmentManager().findFragmentByTag("nearby_feed_fragment_tag");
        View pager = feed == null || feed.getView() == null ? null : feed.getView().findViewById(R.id.view_pager);
        return pager == null ? null : (FeedPagerAdapter) ((VerticalViewPager) pager).getAdapter();
    }

    private Activity startChallenge(String id) {
        // The challenge page reads the challenge from the "id" extra.
        Intent intent = new Intent(app, CarPlayChallengeDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(CarPlayChallengeDetailActivity.class, intent).setup().get();
    }

    private HostActivity host(Fragment fragment) {
        // commitNow makes the fragment's view exist on return, and idle runs the work it posted.
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_car_play_setting_container, fragment).commitNow();
        idle();
        return host;
    }

    private static void layout(Activity activity) {
        // Measures the whole window at exactly 1280 by 2400, lays it out at that size and idles,
        // so lists create their cells.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 2400);
        idle();
    }
}
