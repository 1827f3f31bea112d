/*
 * Implements AudioFocusSource on the system AudioManager, which is fetched from the application
 * context at construction. requestFocusWithRequest passes a prepared AudioFocusRequest through.
 * requestFocusLegacy asks for full focus on the music stream with the shared AudioManagerHelper
 * listener. Both return the system result code unchanged.
 */
package com.ss.android.ugc.aweme.utils;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class CommonAudioHelper implements AudioManagerHelper.AudioFocusSource {
    private AudioManager mAudioManager;

    @Override
    public final int requestFocusWithRequest(AudioFocusRequest audioFocusRequest) {
        MethodTracer.enter(30238L, "com.ss.android.ugc.aweme.utils.CommonAudioHelper", "requestAudioFocus", false);
        // The result is the AudioManager code: failed, granted or delayed.
        int requestAudioFocus = this.mAudioManager.requestAudioFocus(audioFocusRequest);
        MethodTracer.exit(30238L, "com.ss.android.ugc.aweme.utils.CommonAudioHelper", "requestAudioFocus", false);
        return requestAudioFocus;
    }

    @Override
    public final int requestFocusLegacy() {
        MethodTracer.enter(30259L, "com.ss.android.ugc.aweme.utils.CommonAudioHelper", "requestAudioFocus", false);
        // This registers the shared helper's listener, so focus callbacks update the same state
        // that requestAudioFocusForModel reads.
        int requestAudioFocus = this.mAudioManager.requestAudioFocus(AudioManagerHelper.getInstance().mFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        MethodTracer.exit(30259L, "com.ss.android.ugc.aweme.utils.CommonAudioHelper", "requestAudioFocus", false);
        return requestAudioFocus;
    }

    /**
     * Looks up the service by the name "audio", the value of Context.AUDIO_SERVICE, on the
     * application context, so the helper keeps no activity alive.
     */
    public CommonAudioHelper() {
        MethodTracer.enter(30224L, "com.ss.android.ugc.aweme.utils.CommonAudioHelper", "<init>", false);
        if (this.mAudioManager == null) {
            this.mAudioManager = (AudioManager) AwemeApplication.getApplication().getApplicationContext().getSystemService("audio");
        }
        MethodTracer.exit(30224L, "com.ss.android.ugc.aweme.utils.CommonAudioHelper", "<init>", false);
    }
}
