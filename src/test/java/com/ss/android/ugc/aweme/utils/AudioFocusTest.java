/*
 * Checks the audio-focus rules around PlayerController, using the TT player and Robolectric's
 * shadow audio manager. setUp starts the API server, selects the player, builds an app screen and
 * waits until the application reports it as the current activity. Each test sends focus changes
 * through the listener the player registered with its focus request, then idles so posted work
 * runs before the state is checked. tearDown releases the player, destroys the screen and resets
 * AudioManagerHelper's static focus state, so the next test starts playable with no model
 * attached.
 */
package com.ss.android.ugc.aweme.utils;

import static com.ss.android.ugc.aweme.TestSupport.await;
import static com.ss.android.ugc.aweme.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import com.google.gson.Gson;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.player.controller.PlayerController;
import com.ss.android.ugc.aweme.player.controller.PlayerController.State;
import com.ss.android.ugc.aweme.player.controller.PlayerSelector;
import com.ss.android.ugc.aweme.server.ApiServer;
import com.ss.android.ugc.aweme.setting.SettingsCenter;
import com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;

/**
 * The player asks for audio focus before it plays; losing the focus pauses it and a gain after
 * a transient loss resumes it, with a screen of the app in front. Videos come from the API server.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioFocusTest {
    private ActivityController<AmeSSActivity> screen;
    private ShadowAudioManager audio;

    @Before
    public void setUp() throws IOException {
        ApiServer.start();
        // Both flags are set together; tearDown sets them the same way when it restores the
        // settings' choice.
        PlayerSelector.useTTPlayer = true;
        PlayerSelector.playerChanged = true;
        audio = shadowOf((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE));
        screen = Robolectric.buildActivity(AmeSSActivity.class).setup();
        // Waits until the application itself reports this screen as current, since the player is
        // only tested with a screen of the app in front.
        await(() -> AwemeApplication.getInstance().getCurrentActivity() == screen.get());
    }

    @After
    public void tearDown() {
        // Release runs only if the player left Init; a test where focus was refused may never get
        // that far.
        if (PlayerController.INSTANCE.getStateMachine().getState() != State.Init.INSTANCE) {
            PlayerController.INSTANCE.release();
        }
        screen.pause().stop().destroy();
        idle();
        // Back to the shipped settings' choice (this class may run before the app first applied it).
        PlayerSelector.useTTPlayer = SettingsCenter.obtain(AwemeSettingsIncSDK.class).isTTPlayerEnabled();
        PlayerSelector.playerChanged = true;
        AudioManagerHelper helper = AudioManagerHelper.getInstance();
        // Clears any pause the tests left behind; the flag resets that follow return the helper to
        // a playable state with no current model.
        helper.demandPauseByUser();
        helper.mIsLossTransient = false;
        helper.mCurrentModel = null;
        // refusedFocusKeepsTheVideoFromStarting leaves this false, so it is put back for later
        // tests.
        AudioManagerHelper.sPlayable = true;
    }

    @Test
    public void transientLossPausesAndTheGainResumesButAPermanentLossStaysPaused() {
        // play returns only once the player is playing, which means a focus request was made and
        // its listener can be read.
        play();
        // This is the listener the player passed with its most recent request; calling it directly
        // delivers focus changes the way the system would.
        AudioManager.OnAudioFocusChangeListener focus =
                audio.getLastAudioFocusRequest().audioFocusRequest.getOnAudioFocusChangeListener();

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        idle();
        assertEquals(State.Paused.INSTANCE, state());
        assertFalse(AudioManagerHelper.sPlayable);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle();
        assertTrue(PlayerController.isPlaying());
        assertTrue(AudioManagerHelper.sPlayable);

        // After a permanent loss, the gain that follows must not resume playback, unlike the gain
        // after the transient loss above.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        idle();
        assertEquals(State.Paused.INSTANCE, state());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle();
        assertEquals(State.Paused.INSTANCE, state());
    }

    @Test
    public void refusedFocusKeepsTheVideoFromStarting() {
        // The shadow answers only the next focus request with a failure.
        audio.setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        // The state is recorded first, so the test can assert that start left it unchanged rather
        // than expecting one particular state.
        PlayerController.State before = state();

        PlayerController.INSTANCE.start(video());
        idle();
        assertEquals(before, state());
        assertFalse(AudioManagerHelper.sPlayable);
    }

    private static void play() {
        PlayerController.INSTANCE.start(video());
        await(PlayerController::isPlaying);
    }

    /** The first video of the server's hot feed. */
    private static Aweme video() {
        // video builds a minimal Aweme from JSON with just an id, a play address holding this URL,
        // and a length of 15000 ms.
        String url = "https://api.example/video/6800000000000000001.mp4";
        return new Gson().fromJson("{\"aweme_id\":\"6800000000000000001\",\"video\":{\"play_addr\":{"
                + "\"uri\":\"video/6800000000000000001\",\"url_list\":[\"" + url + "\"]},\"video_length\":15000}}",
                Aweme.class);
    }

    private static PlayerController.State state() {
        return PlayerController.INSTANCE.getStateMachine().getState();
    }
}
