package com.ss.android.ugc.aweme.carplay;

import static com.ss.android.ugc.aweme.TestSupport.await;
import static com.ss.android.ugc.aweme.TestSupport.idle;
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
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.carplay.challenge.CarPlayChallengeDetailActivity;
import com.ss.android.ugc.aweme.carplay.common.CarPlayCommon;
import com.ss.android.ugc.aweme.carplay.detail.DetailAwemeListFragment;
import com.ss.android.ugc.aweme.carplay.main.CarPlayGate;
import com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity;
import com.ss.android.ugc.aweme.carplay.nearby.api.NearbyFeedFetcher;
import com.ss.android.ugc.aweme.common.adapter.BaseAwemeAdapter;
import com.ss.android.ugc.aweme.discover.ui.CarPlaySearchResultFragment;
import com.ss.android.ugc.aweme.feed.api.FeedApi;
import com.ss.android.ugc.aweme.feed.model.AwemeListData;
import com.ss.android.ugc.aweme.server.ApiServer;
import com.ss.android.ugc.aweme.utils.location.BDLocationHelper;
import com.ss.android.ugc.aweme.utils.permission.PermissionUtils;

import java.io.IOException;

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
 * The discovery jobs: challenge and music pages with their grids (E1, E2), the sticker list (E3), a grid tap
 * opening the detail page (E4), search (E5) and the nearby feed (E6), against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
    private static final String CHALLENGE_ID = "1600000001";
    private static final String MUSIC_ID = "6500000000000000001";

    private Application app;

    /** A host for a single fragment: the discovery pages live in screens that are ready for playback. */
    public static class HostActivity extends AppCompatActivity implements CarPlayGate {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(R.id.fl_car_play_setting_container);
            setContentView(root);
        }

        @Override
        public boolean isReady() {
            return true;
        }
    }

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        ApiServer.start();
        startImages();
        BDLocationHelper.lastLocation = null;
    }

    @After
    public void tearDown() {
        ApiServer.stop();
        // A grid tap keeps its list for every later detail page: forget it after the test.
        CarPlayCommon.Holder.INSTANCE.detailInfo = null;
    }

    @Test
    public void challengePageShowsHeaderAndGrid() {
        Activity activity = startChallenge(CHALLENGE_ID);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        await(() -> grid.getAdapter() != null && ((BaseAwemeAdapter<?>) grid.getAdapter()).getBasicItemCount() == 5);
        TextView name = activity.findViewById(R.id.tv_challenge_name);
        await(() -> name.getText().length() > 0);
        assertEquals(activity.getString(R.string.challenge_title, "roadtrip"), name.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_challenge_description).getVisibility());
    }

    @Test
    public void challengePageWithoutIdFinishes() {
        Activity activity = Robolectric.buildActivity(CarPlayChallengeDetailActivity.class,
                new Intent(app, CarPlayChallengeDetailActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void musicPageShowsDetailAndRankedGrid() {
        Intent intent = new Intent(app, CarPlayMusicDetailActivity.class).putExtra("id", MUSIC_ID);
        Activity activity = Robolectric.buildActivity(CarPlayMusicDetailActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        await(() -> grid.getAdapter() != null && ((BaseAwemeAdapter<?>) grid.getAdapter()).getBasicItemCount() == 4);
        TextView used = activity.findViewById(R.id.tv_music_used);
        await(() -> used.getText().length() > 0);
        assertEquals("Night Drive", ((TextView) activity.findViewById(R.id.tv_music_title)).getText().toString());
        assertEquals(activity.getString(R.string.aweme_use_count, "12.3w"), used.getText().toString());
        layout(activity);
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.top3_label).getVisibility());

        activity.findViewById(R.id.btn_car_play_setting_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stickerListLoadsTheStickersVideos() {
        HostActivity host = host(DetailAwemeListFragment.Companion.newInstance(6, "sticker", "Sunglasses", "feed"));
        RecyclerView grid = host.findViewById(R.id.recycler_view);
        await(() -> grid.getAdapter() != null && ((BaseAwemeAdapter<?>) grid.getAdapter()).getBasicItemCount() == 3);
    }

    @Test
    public void gridTapOpensDetailWithTheListAndDeletedVideoOnlyToasts() {
        Activity activity = startChallenge(CHALLENGE_ID);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        await(() -> grid.getAdapter() != null && ((BaseAwemeAdapter<?>) grid.getAdapter()).getBasicItemCount() == 5);
        layout(activity);

        // The third video of the challenge is deleted: a toast, and nothing opens.
        grid.getChildAt(2).findViewById(R.id.riv_cover).performClick();
        assertEquals(activity.getString(R.string.video_deleted), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        grid.getChildAt(0).findViewById(R.id.riv_cover).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertTrue(started.getComponent().getClassName().endsWith("DetailActivity"));
        assertEquals(5, CarPlayCommon.Holder.INSTANCE.detailInfo.awemeList.size());
    }

    @Test
    public void searchShowsTheVideosOfTheKeyword() {
        HostActivity host = host(new CarPlaySearchResultFragment());
        EditText input = host.findViewById(R.id.search_input);
        input.setText("sunset");
        host.findViewById(R.id.btn_search).performClick();
        await(() -> {
            RecyclerView cells = host.findViewById(R.id.search_cell_list);
            return cells != null && cells.getAdapter() != null
                    && ((BaseAwemeAdapter<?>) cells.getAdapter()).getBasicItemCount() == 1;
        });
    }

    @Test
    public void nearbyFeedIsSortedByTheFixAndRefusalToasts() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BDLocationConfig.init(app);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.95);
        fix.setLongitude(116.45);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        BDLocationHelper.INSTANCE.startLocate();
        await(() -> BDLocationHelper.lastLocation != null);
        AwemeListData page = NearbyFeedFetcher.fetchFeedList(FeedApi.getApi(), 0, 6, 0, 0, "uuid");
        assertEquals("7100000000000000004", page.items.get(0).getAid());
        assertEquals("0.0km", page.items.get(0).getDistance());
        assertEquals(3, page.items.size());

        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        PermissionUtils.callback = new BDLocationHelper.NearbyPermissionCallback(host);
        PermissionUtils.requestCode = 1;
        PermissionUtils.handleResult(1, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(host.getString(R.string.locate_request_refuse), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gridOfflineToastsAndAsksNothing() {
        setOnline(false);
        HostActivity host = host(DetailAwemeListFragment.Companion.newInstance(2, "challenge", CHALLENGE_ID, ""));
        assertEquals(app.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
        RecyclerView grid = host.findViewById(R.id.recycler_view);
        idle();
        assertEquals(0, ((BaseAwemeAdapter<?>) grid.getAdapter()).getBasicItemCount());
    }

    @Test
    public void listTypeWithoutModelLoadsNothingAndCloses() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_car_play_setting_container, DetailAwemeListFragment.Companion.newInstance(4, "other", "1", ""))
                .commitNow();
        RecyclerView grid = controller.get().findViewById(R.id.recycler_view);
        idle();
        assertEquals(0, ((BaseAwemeAdapter<?>) grid.getAdapter()).getBasicItemCount());
        controller.pause().stop().destroy();
        assertFalse(controller.get().isChangingConfigurations());
    }

    private Activity startChallenge(String id) {
        Intent intent = new Intent(app, CarPlayChallengeDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(CarPlayChallengeDetailActivity.class, intent).setup().get();
    }

    private HostActivity host(Fragment fragment) {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_car_play_setting_container, fragment).commitNow();
        idle();
        return host;
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 2400);
        idle();
    }
}
