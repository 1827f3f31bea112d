/*
 * Exercises the settings screens under Robolectric: portrait by default, landscape where a test
 * sets the "land" qualifier, with AwemeApplication.vertical set to match. setUp starts ApiServer,
 * goes online, signs in user 1001 with unique id driver_one and sets a session cookie. Pages are
 * reached three ways: rows of CarplaySettingActivity, which start CarplayContainerActivity with a
 * from_type extra; container(fromType) directly; or CarPlaySettingFragment hosted in a plain
 * FragmentActivity, whose pages sit in its sub_fragment_container. The flow-statistic tests first
 * publish a proxy network-stats service and set the usage-access mode, since the page reads both
 * while it is built.
 */
package com.ss.android.ugc.aweme.carplay.setting;

import static com.ss.android.ugc.aweme.TestSupport.await;
import static com.ss.android.ugc.aweme.TestSupport.idle;
import static com.ss.android.ugc.aweme.TestSupport.setOnline;
import static com.ss.android.ugc.aweme.TestSupport.startImages;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.app.SharePrefCache;
import com.ss.android.ugc.aweme.carplay.account.CarPlayQRCodeLoginActivity;
import com.ss.android.ugc.aweme.carplay.main.AutoPlayManager;
import com.ss.android.ugc.aweme.carplay.main.event.AutoLogoutEvent;
import com.ss.android.ugc.aweme.carplay.profile.view.CarPlayMyProfileFragment;
import com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAboutAweFragment;
import com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAboutFragment;
import com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAccountSafetyFragment;
import com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment;
import com.ss.android.ugc.aweme.carplay.setting.view.CarPlayGeneralSettingFragment;
import com.ss.android.ugc.aweme.carplay.setting.view.CarPlayPrivacyPolicyFragment;
import com.ss.android.ugc.aweme.carplay.setting.view.CarPlaySettingFragment;
import com.ss.android.ugc.aweme.carplay.setting.view.CarPlayUserProtocolFragment;
import com.ss.android.ugc.aweme.carplay.setting.view.CarplayContainerActivity;
import com.ss.android.ugc.aweme.carplay.setting.view.CarplaySettingActivity;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.server.ApiServer;
import com.ss.android.ugc.aweme.video.FileHelper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BiFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings screens: the vertical settings activity and its container pages, the landscape
 * settings tab, clean cache, log out, the web pages, the flow statistic and the diagnostics dialog,
 * signed in as the API server stand-in's user 1001.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "port")
public class SettingScreensTest {
    /**
     * The Robolectric application, used for strings, permissions and system services.
     */
    private Application app;

    @Before
    public void setUp() throws IOException {
        ApiServer.start();
        app = RuntimeEnvironment.getApplication();
        // Online at the start; some tests switch offline partway and back.
        setOnline(true);
        User user = new User();
        user.setUid("1001");
        user.setUniqueId("driver_one");
        // Current user with uid 1001, which the account page and the diagnostics dialog show, and
        // login on, which the log-out tests wait to see cleared.
        UserManager.inst().setCurUser(user);
        UserManager.inst().setLogin(true);
        // Session cookie set before any screen is built.
        android.webkit.CookieManager.getInstance().setCookie("https://api.example", "sessionid=session-1001");
    }

    // ---- The vertical settings activity opens the container's pages ----

    @Test
    public void settingsRowsOpenTheirContainerPages() {
        // Set before the activity is created, so it is in place when the screen builds its rows.
        AwemeApplication.vertical = true;
        CarplaySettingActivity activity = Robolectric.setupActivity(CarplaySettingActivity.class);
        // Rows and pages pair up by index: row i must start the container with from_type i + 1 and
        // show pages[i].
        int[] rows = {R.id.si_car_play_account, R.id.si_car_play_general, R.id.si_car_play_community_regulation,
                R.id.si_car_play_user_protocal, R.id.si_car_play_privacy, R.id.si_car_play_about_us};
        Class<?>[] pages = {CarPlayAccountSafetyFragment.class, CarPlayGeneralSettingFragment.class,
                CarPlayCommunityRegulationFragment.class, CarPlayUserProtocolFragment.class,
                CarPlayPrivacyPolicyFragment.class, CarPlayAboutAweFragment.class};
        for (int i = 0; i < rows.length; i++) {
            click(activity.getWindow().getDecorView(), rows[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(CarplayContainerActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i + 1, intent.getIntExtra("from_type", 0));
            // The container is built from the started intent itself, so it gets the from_type the
            // row set.
            CarplayContainerActivity container = Robolectric.buildActivity(CarplayContainerActivity.class, intent)
                    .setup().get();
            assertTrue(pages[i].isInstance(page(container)));
            // The account page also shows the signed-in user: unique id driver_one, and no_bind
            // for the mobile number.
            if (i == 0) {
                assertEquals(app.getString(R.string.account_safety), text(container, R.id.tv_car_play_container_title));
                assertEquals("driver_one", rightText(container.findViewById(R.id.item_awe_id)));
                assertEquals(app.getString(R.string.no_bind), rightText(container.findViewById(R.id.item_bind_mobile)));
            }
        }
        // The flow statistic opens in landscape only.
        assertEquals(View.GONE, activity.findViewById(R.id.si_car_play_flow_statistic).getVisibility());
    }

    @Test
    public void versionIsTheManifestsOnTheSettingsAndForTheMonitor() {
        CarplaySettingActivity activity = Robolectric.setupActivity(CarplaySettingActivity.class);
        // The version label fills after creation, so it is polled.
        await(() -> text(activity, R.id.tv_car_play_version).length() > 0);
        // The format argument carries a trailing space: "1.0.0 ".
        assertEquals(app.getString(R.string.setting_version, "1.0.0 "), text(activity, R.id.tv_car_play_version));
        assertEquals("1.0.0", AwemeApplication.getInstance().getVersion());
    }

    // ---- The landscape settings tab; the auto-play toggle is kept ----

    @Test
    @Config(qualifiers = "land")
    public void landscapeTabTogglesAutoPlayAndKeepsIt() {
        AwemeApplication.vertical = false;
        CarPlaySettingFragment tab = new CarPlaySettingFragment();
        host(tab);
        // The tab opens on the account-safety page.
        assertTrue(child(tab) instanceof CarPlayAccountSafetyFragment);

        click(tab.getView(), R.id.item_common_setting);
        Fragment general = child(tab);
        assertTrue(general instanceof CarPlayGeneralSettingFragment);
        // Read first rather than assumed, so the assertions hold whichever way the setting starts.
        boolean enabled = AutoPlayManager.isAutoPlayEnabled();
        click(general.getView(), R.id.item_auto_play);
        assertEquals(!enabled, AutoPlayManager.isAutoPlayEnabled());
        assertEquals(app.getString(enabled ? R.string.already_cancel_carousel : R.string.already_carousel),
                ShadowToast.getTextOfLatestToast());
        // The low bit of the stored setting is 1 when auto-play is off: if it was on, the tap
        // turns it off and the bit reads 1.
        assertEquals(enabled ? 1 : 0, SharePrefCache.inst().getAutoPlaySetting().getCache() & 1);

        // A second tap within the throttle window changes nothing; a later one flips it back.
        click(general.getView(), R.id.item_auto_play);
        assertEquals(!enabled, AutoPlayManager.isAutoPlayEnabled());
        // Waits 600 ms past the throttle window, so the next tap counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        click(general.getView(), R.id.item_auto_play);
        assertEquals(enabled, AutoPlayManager.isAutoPlayEnabled());

        // Tabs can be entered again: the previous page leaves the back stack first.
        click(tab.getView(), R.id.item_about);
        assertTrue(child(tab) instanceof CarPlayAboutFragment);
        click(tab.getView(), R.id.item_account_and_safety);
        assertTrue(child(tab) instanceof CarPlayAccountSafetyFragment);
        // Only one page is left in the tab after switching back.
        assertEquals(1, tab.getChildFragmentManager().getFragments().size());
    }

    // ---- Clean cache ----

    @Test
    public void cleanCacheEmptiesTheVideoAndPictureCaches() throws IOException {
        // External storage counts as mounted, so FileHelper's cache directories are usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // One 1 MiB file in the video cache and one in a subdirectory of the picture cache, so the
        // clean must reach nested files.
        File video = fill(new File(FileHelper.getExternalVideoCacheDir(), "a.mp4"));
        File picture = fill(new File(new File(FileHelper.getExternalPictureCacheDir(), "sub"), "b.jpeg"));
        CarplaySettingActivity activity = Robolectric.setupActivity(CarplaySettingActivity.class);
        View row = activity.findViewById(R.id.si_car_play_clean_cache);
        // Two files of 1 MiB each show as "2.00MB".
        assertEquals("2.00MB", rightText(row));

        click(activity.getWindow().getDecorView(), R.id.si_car_play_clean_cache);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.clean_cache_ask), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so the clean finishes before the checks.
        idle();
        assertFalse(video.exists());
        assertFalse(picture.exists());
        // The size label updates in place on the same row.
        assertEquals("0.00MB", rightText(row));
        assertEquals(app.getString(R.string.clean_cache_success), ShadowToast.getTextOfLatestToast());
    }

    // ---- Log out; offline only a toast ----

    @Test
    public void logoutChecksOutAndRestartsTheApp() {
        CarplaySettingActivity activity = Robolectric.setupActivity(CarplaySettingActivity.class);
        // Goes offline after the screen is built, so only the tap meets the lack of network.
        setOnline(false);
        click(activity.getWindow().getDecorView(), R.id.si_car_play_log_out);
        assertEquals(app.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
        // Offline, the tap shows no confirmation dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        setOnline(true);
        click(activity.getWindow().getDecorView(), R.id.si_car_play_log_out);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Login clears after the request, so it is polled.
        await(() -> !UserManager.inst().isLogin());

        // Lets 500 ms of main-looper time pass so the delayed restart runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(AutoLogoutEvent.manualLogout);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // The restart is a launcher intent that clears the task, and the settings screen finishes.
        assertTrue(restart.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void exitTabAsksOnTheFirstTapThenOpensLogin() {
        AwemeApplication.vertical = false;
        // Cleared first, so the later check proves the exit itself set it.
        AutoLogoutEvent.setManualLogout(false);
        CarPlaySettingFragment tab = new CarPlaySettingFragment();
        FragmentActivity activity = host(tab);
        click(tab.getView(), R.id.item_exit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.confirm_logout), shadowOf(dialog).getTitle().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !UserManager.inst().isLogin());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(AutoLogoutEvent.manualLogout);
        // In landscape, exit opens the QR-code login rather than a launcher restart.
        assertEquals(CarPlayQRCodeLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- Web pages ----

    @Test
    public void agreementPageLoadsItsPageAndOffersToCloseOnError() {
        AwemeApplication.vertical = true;
        // from_type 4 is the user-protocol page, matching the fourth row above.
        CarplayContainerActivity container = container(4);
        assertTrue(page(container) instanceof CarPlayUserProtocolFragment);
        WebView web = container.findViewById(R.id.user_protocol_web_view);
        assertEquals("https://static.example/docs/user-protocol.html?theme=dark", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // Reports a main-frame load error (code -2) straight to the page's WebViewClient.
        shadowOf(web).getWebViewClient().onReceivedError(web, mainFrameRequest(), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "unreachable";
            }
        });
        // After the error the web view is hidden and a dialog offers to close the page.
        assertEquals(View.GONE, web.getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.retry_when_internet_available), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so the finish posted by the button runs.
        idle();
        assertTrue(container.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void aboutPagesNeedTheNetworkAndBackReturnsToTheList() {
        AwemeApplication.vertical = false;
        CarPlaySettingFragment tab = new CarPlaySettingFragment();
        host(tab);
        click(tab.getView(), R.id.item_about);
        Fragment about = child(tab);

        // Offline, the privacy row only toasts and adds no sub-page.
        setOnline(false);
        click(about.getView(), R.id.item_privacy_policy);
        assertEquals(app.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
        assertTrue(about.getChildFragmentManager().getFragments().isEmpty());

        setOnline(true);
        click(about.getView(), R.id.item_privacy_policy);
        // Online, the policy page opens inside the about page's own sub-page area.
        Fragment privacy = about.getChildFragmentManager().findFragmentById(R.id.sub_fragment_container);
        assertTrue(privacy instanceof CarPlayPrivacyPolicyFragment);
        WebView web = privacy.getView().findViewById(R.id.privacy_policy_web_view);
        assertEquals("https://cdn.example/privacy/policy.html?theme=dark", shadowOf(web).getLastLoadedUrl());
        // Its back button pops the page, leaving the about list with no sub-page.
        privacy.getView().findViewById(R.id.privacy_policy_back).performClick();
        idle();
        assertTrue(about.getChildFragmentManager().getFragments().isEmpty());
    }

    // ---- Flow statistic ----

    @Test
    @Config(qualifiers = "land")
    public void flowStatisticAsksForUsageAccessThenShowsTheFigures() {
        AwemeApplication.vertical = false;
        // The service must exist before the container is built, since the page queries it while
        // building.
        publishNetworkStats();
        // Usage access denied: the page sends the user to the usage-access settings and leaves the
        // figures empty.
        usageAccess(AppOpsManager.MODE_IGNORED);
        CarplayContainerActivity denied = container(8);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(denied).getNextStartedActivity().getAction());
        assertEquals("", text(denied, R.id.current_month_statistic));

        usageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CarplayContainerActivity allowed = container(8);
        // With access and the phone-state permission, no settings screen opens.
        assertNull(shadowOf(allowed).getNextStartedActivity());
        // The app's own traffic only: 1000 bytes in and 1048 out.
        assertEquals("2.0 KB", text(allowed, R.id.current_month_statistic));
        // The proxy answers every range with the same summary, so the day shows the same figure as
        // the month.
        assertEquals("2.0 KB", text(allowed, R.id.current_day_statistic));
    }

    @Test
    @Config(qualifiers = "land")
    public void flowStatisticBeforeThreeOClockCountsFromTheDayBefore() {
        AwemeApplication.vertical = false;
        // Each summary query adds its start and end here.
        List<long[]> ranges = new ArrayList<>();
        publishNetworkStats(ranges);
        usageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A zone in which it is now half past one at night.
        long day = Duration.ofDays(1).toMillis();
        // offset = (90 min − now) mod one day, so now + offset lands at 90 minutes past midnight,
        // 01:30 local time.
        long offset = Math.floorMod(Duration.ofMinutes(90).toMillis() - System.currentTimeMillis(), day);
        TimeZone zone = TimeZone.getDefault();
        // Offsets above half a day are shifted down by one day (20 h becomes −4 h) so they fit a
        // zone's range; the local time stays 01:30.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "night"));
        try {
            container(8);
        } finally {
            TimeZone.setDefault(zone);
        }
        // Two queries, month and day, each with start before end.
        assertEquals(2, ranges.size());
        for (long[] range : ranges) {
            assertTrue(range[0] < range[1]);
        }
        // The day began at 03:00 the day before, 22.5 hours ago.
        assertEquals(Duration.ofMinutes(22 * 60 + 30).toMillis(), ranges.get(0)[1] - ranges.get(0)[0], 60_000);
    }

    @Test
    @Config(qualifiers = "land")
    public void flowStatisticBackReturnsToTheAboutListAfterItsViewIsBuiltAgain() {
        AwemeApplication.vertical = false;
        publishNetworkStats();
        usageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CarPlaySettingFragment tab = new CarPlaySettingFragment();
        host(tab);
        click(tab.getView(), R.id.item_about);
        CarPlayAboutFragment about = (CarPlayAboutFragment) child(tab);
        // Opens the flow page from the about page, then idles so the transaction runs.
        CarPlayAboutFragment.enterFlowStatistic(about);
        idle();
        Fragment flow = child(about);
        // Detach then attach rebuilds the flow page's view on the same fragment instance.
        about.getChildFragmentManager().beginTransaction().detach(flow).commitNow();
        about.getChildFragmentManager().beginTransaction().attach(flow).commitNow();

        // The back button on the rebuilt view must still pop the flow page.
        flow.getView().findViewById(R.id.community_regulation_back).performClick();
        idle();
        assertTrue(about.getChildFragmentManager().getFragments().isEmpty());
    }

    @Test
    @Config(qualifiers = "land")
    public void flowStatisticRequestsThePhoneStateAndToastsARefusal() {
        AwemeApplication.vertical = false;
        publishNetworkStats();
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // Phone-state permission denied, so building the page makes it request that permission.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        CarplayContainerActivity container = container(8);
        ShadowActivity.PermissionsRequest request = shadowOf(container).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);

        // The denied result goes back to the container with the same request code and permissions.
        container.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permission_need_read_phone), ShadowToast.getTextOfLatestToast());
    }

    // ---- Diagnostics dialog on a long press of the settings entry ----

    @Test
    public void longPressOnTheSettingsEntryShowsDiagnostics() {
        AwemeApplication.vertical = true;
        startImages();
        FragmentActivity activity = host(new CarPlayMyProfileFragment());
        View entry = activity.findViewById(R.id.btn_enter_setting);
        // performLongClick returns true only when the long press is handled.
        assertTrue(entry.performLongClick());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        String message = shadowOf(dialog).getMessage().toString();
        // The message includes the signed-in uid and the app's channel.
        assertTrue(message, message.contains("uid: 1001"));
        assertTrue(message, message.contains("channel: " + AwemeApplication.getInstance().getChannel()));

        // A short click on the same entry opens the settings activity instead.
        entry.performClick();
        assertEquals(CarplaySettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----

    /**
     * Robolectric publishes no network-stats service: this one answers every summary with the app's
     * cellular traffic and another app's. Each queried time range (start, end) goes into ranges.
     */
    private void publishNetworkStats(List<long[]> ranges) {
        // The app's own uid, so one entry is the app's traffic and the other belongs to uid + 1.
        int uid = app.getApplicationInfo().uid;
        // Two cellular entries: the app with 1000 bytes received and 1048 sent, the other uid with
        // 50000 each way.
        android.net.NetworkStats summary = new android.net.NetworkStats(0L, 2)
                .insertEntry("rmnet0", uid, 0, 0, 1000L, 1L, 1048L, 1L, 0L)
                .insertEntry("rmnet0", uid + 1, 0, 0, 50_000L, 1L, 50_000L, 1L, 0L);
        // Only getSummaryForAllUid gets an answer, the summary, and it records args 1 and 2 as the
        // queried start and end.
        INetworkStatsSession session = proxy(INetworkStatsSession.class, (method, args) -> {
            if (!"getSummaryForAllUid".equals(method)) {
                return null;
            }
            ranges.add(new long[]{(long) args[1], (long) args[2]});
            return summary;
        });
        // The service answers only openSessionForUsageStats, with the session above.
        INetworkStatsService service = proxy(INetworkStatsService.class,
                (method, args) -> "openSessionForUsageStats".equals(method) ? session : null);
        // Registered under the network-stats name, so the page's lookup of that service finds this
        // proxy.
        ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class, service);
    }

    private void publishNetworkStats() {
        publishNetworkStats(new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, BiFunction<String, Object[], Object> answer) {
        return (T) java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (self, method, args) -> method.getReturnType() == boolean.class ? false : answer.apply(method.getName(), args));
    }

    private void usageAccess(int mode) {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Sets the usage-stats op for this process's uid and package, which the flow page checks.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    private static CarplayContainerActivity container(int fromType) {
        // from_type picks the page the container shows; the rows above open 1 to 6, and the flow
        // statistic is 8.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarplayContainerActivity.class)
                .putExtra("from_type", fromType);
        return Robolectric.buildActivity(CarplayContainerActivity.class, intent).setup().get();
    }

    private static Fragment page(CarplayContainerActivity container) {
        // The page the container holds in its setting container.
        return container.getSupportFragmentManager().findFragmentById(R.id.fl_car_play_setting_container);
    }

    private static FragmentActivity host(Fragment fragment) {
        // A plain FragmentActivity; the fragment goes into android.R.id.content.
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    /** The page shown in a settings tab's sub-page area. */
    private static Fragment child(Fragment parent) {
        return parent.getChildFragmentManager().findFragmentById(R.id.sub_fragment_container);
    }

    /** Taps a settings row (its inner root layout holds the click). */
    private static void click(View root, int id) {
        root.findViewById(id).findViewById(R.id.root_layout).performClick();
        // Idles so work posted by the click runs before the caller checks.
        idle();
    }

    private static String rightText(View row) {
        // The value text at the right end of a settings row.
        return ((TextView) row.findViewById(R.id.tv_right_text)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static File fill(File file) throws IOException {
        // Creates missing parent directories, then sets the length to 1 MiB without writing any
        // data.
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(1024 * 1024);
        }
        return file;
    }

    private static WebResourceRequest mainFrameRequest() {
        // A GET request for the main frame, so the error reads as one for the page itself rather
        // than a sub-resource.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse("https://static.example/docs/user-protocol.html");
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return java.util.Collections.emptyMap();
            }
        };
    }
}
