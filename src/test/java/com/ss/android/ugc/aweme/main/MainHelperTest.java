/*
 * Checks the double-back exit of the main screen: one back press opens a window in which a second
 * press finishes the activity and stops the speed service through the Carplay environment. setUp
 * swaps in a SpeedEnv that records the activities handed over when the service stops, and tearDown
 * destroys the screen and puts back the environment that was installed before. The looper clock is
 * advanced by hand to place presses inside and outside the window.
 */
package com.ss.android.ugc.aweme.main;

import static com.ss.android.ugc.aweme.TestSupport.idle;
import static com.ss.android.ugc.aweme.TestSupport.releasePlayer;
import static com.ss.android.ugc.aweme.TestSupport.startImages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ss.android.ugc.aweme.TestSupport.SpeedEnv;
import com.ss.android.ugc.aweme.carplay.CarplayController;
import com.ss.android.ugc.aweme.carplay.env.CarplayEnv;
import com.ss.android.ugc.aweme.carplay.main.CarPlayMainActivity;
import com.ss.android.ugc.aweme.server.ApiServer;

import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Back on the main screen quits only when pressed twice within the interval; quitting closes
 * the screen and stops the head unit's speed service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-car-mdpi")
public class MainHelperTest {
    private final SpeedEnv env = new SpeedEnv(false);
    /**
     * The environment in place before the test, restored in tearDown so later tests do not keep
     * using this test's recording one.
     */
    private CarplayEnv previousEnv;
    private ActivityController<CarPlayMainActivity> main;

    @Before
    public void setUp() throws IOException {
        ApiServer.start();
        startImages();
        releasePlayer();
        previousEnv = CarplayController.getCarplayEnv();
        // Installed before the activity is built, so the screen created next works with the
        // recording environment.
        CarplayController.initEnv(env);
        main = Robolectric.buildActivity(CarPlayMainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        idle();
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        idle();
        CarplayController.initEnv(previousEnv);
    }

    @Test
    public void secondBackWithinTheIntervalQuitsAndStopsTheSpeedService() {
        CarPlayMainActivity activity = main.get();
        activity.onBackPressed();
        // Three seconds pass, so the next press falls outside the window and only opens a new one:
        // nothing finishes and nothing is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(env.stoppedWith.isEmpty());

        // Half a second later the third press lies inside the window the second press opened, so
        // the window lasts somewhere between 500 ms and 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The service is stopped exactly once, and with the finishing activity itself.
        assertEquals(1, env.stoppedWith.size());
        assertSame(activity, env.stoppedWith.get(0));
    }
}
