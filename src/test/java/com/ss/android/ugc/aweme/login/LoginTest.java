/*
 * Checks that a signed-out user is sent to the QR login screen, that an action queued for after
 * the login runs exactly once when the main screen comes back, and that session broadcasts sign
 * the user out. Each test opens activities through open, which records them so tearDown can
 * destroy them and sign out again. setUp starts the API server and keeps its Store so a test can
 * confirm a QR code from the server side. Started activities queue up in the application shadow,
 * so tests call drainStarted before the action under test and then read the start it caused with
 * assertLoginScreenStarted.
 */
package com.ss.android.ugc.aweme.login;

import static com.ss.android.ugc.aweme.TestSupport.await;
import static com.ss.android.ugc.aweme.TestSupport.idle;
import static com.ss.android.ugc.aweme.TestSupport.releasePlayer;
import static com.ss.android.ugc.aweme.TestSupport.signIn;
import static com.ss.android.ugc.aweme.TestSupport.startImages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.widget.ImageView;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.carplay.account.CarPlayQRCodeLoginActivity;
import com.ss.android.ugc.aweme.carplay.main.CarPlayMainActivity;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.server.ApiServer;
import com.ss.android.ugc.aweme.server.Store;
import com.ss.android.ugc.aweme.server.routes.ProfileRoutes;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The login gate of the main screen, the action kept for after the login, and the session
 * broadcasts, signed out at the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-car-mdpi")
public class LoginTest {
    /**
     * Every controller opened through open, in order; tearDown pauses, stops and destroys each one
     * so no screen outlives its test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private Application app;
    private Store store;

    @Before
    public void setUp() throws IOException {
        // The store is kept so a test can read the QR codes the server has issued and confirm one.
        store = ApiServer.start().store();
        app = RuntimeEnvironment.getApplication();
        startImages();
        releasePlayer();
        // Signing out here as well as in tearDown means every test starts signed out, even if an
        // earlier test left a session.
        signOut();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        idle();
        signOut();
    }

    @Test
    public void loggedOutMyTabOpensTheLoginScreen() {
        CarPlayMainActivity activity = mainScreen().get();
        drainStarted();

        activity.findViewById(R.id.txt_my).performClick();
        idle();
        assertLoginScreenStarted();
    }

    @Test
    public void pendingActionRunsOnceWhenTheScreenIsBackAfterTheLogin() {
        ActivityController<CarPlayMainActivity> main = mainScreen();
        drainStarted();
        // A one-element array acts as a counter the lambda can change; it must read 0 until the
        // main screen resumes and 1 afterwards.
        int[] runs = {0};
        LoginHelper.showLoginToastWithCallback(main.get(), CarPlayMainActivity.class, () -> runs[0]++);
        idle();
        assertLoginScreenStarted();
        // Pausing the main screen puts it in the background, as it would be behind the login
        // screen, so the pending action cannot run before it resumes.
        main.pause();

        CarPlayQRCodeLoginActivity login = open(Robolectric.buildActivity(CarPlayQRCodeLoginActivity.class)).get();
        ImageView code = login.findViewById(R.id.qr_code_image);
        await(() -> code.getVisibility() == android.view.View.VISIBLE);
        // Confirms the first QR code in the server's table for user 1001; the assertion requires
        // the server to accept the confirmation.
        assertTrue(ProfileRoutes.confirmQrCode(store, store.table("qr_codes").keySet().iterator().next(), "1001"));
        // Advancing the main looper by two seconds lets timed work posted by the login screen run,
        // after which the login screen is expected to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(login::isFinishing);
        assertEquals(0, runs[0]);

        main.resume();
        assertEquals(1, runs[0]);
        assertTrue(UserManager.inst().isLogin());
        // A second pause and resume must leave the count at 1, so the action runs once and is then
        // dropped.
        main.pause().resume();
        assertEquals(1, runs[0]);
    }

    @Test
    public void sessionBroadcastsLogOutAndAskForALogin() {
        // The session receivers are registered some time after start, so the test waits until one
        // answers login_invalid before sending any broadcast.
        await(() -> !shadowOf(app).getReceiversForIntent(new Intent("login_invalid")).isEmpty());
        mainScreen();
        for (String action : new String[]{"session_expire", "login_invalid"}) {
            // Each round signs in again, so both actions are tested from a live session, and
            // drains earlier starts so the next start read is the one this broadcast caused.
            signIn("1001");
            drainStarted();
            app.sendBroadcast(new Intent(action));
            idle();
            assertFalse(action, UserManager.inst().isLogin());
            assertLoginScreenStarted();
        }

        // Signed out already: nothing more to do.
        app.sendBroadcast(new Intent("session_expire"));
        idle();
        // Null means the broadcast started no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private ActivityController<CarPlayMainActivity> mainScreen() {
        return open(Robolectric.buildActivity(CarPlayMainActivity.class, new Intent(Intent.ACTION_MAIN)));
    }

    private <T extends android.app.Activity> ActivityController<T> open(ActivityController<T> controller) {
        started.add(controller);
        controller.setup();
        idle();
        return controller;
    }

    private void assertLoginScreenStarted() {
        // Pops the oldest start not yet read; because drainStarted ran before the action, that is
        // the start the action caused.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CarPlayQRCodeLoginActivity.class.getName(), opened.getComponent().getClassName());
    }

    private void drainStarted() {
        // Each call removes one queued start, so the empty loop ends once the queue is empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier starts are not this test's concern
        }
    }

    private static void signOut() {
        UserManager.inst().setLogin(false);
        // Cookies are cleared as well as the login flag; passing null means no callback is told
        // when the removal ends.
        CookieManager.getInstance().removeAllCookies(null);
    }
}
