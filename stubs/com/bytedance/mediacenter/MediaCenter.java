// Stand-in for the car media center SDK: a media key the app receives is handed to the system's active media
// session (key down and up) through the audio service.
package com.bytedance.mediacenter;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.ss.android.common.applog.GlobalContext;

public final class MediaCenter {
    private static final MediaCenter INSTANCE = new MediaCenter();

    private MediaCenter() {
    }

    public static MediaCenter getInstance() {
        return INSTANCE;
    }

    /** Returns whether the key was a media key and was handed on. */
    public boolean onKeyEvent(int keyCode) {
        Context context = GlobalContext.getContext();
        if (context == null || !isMediaKey(keyCode)) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        return true;
    }

    private static boolean isMediaKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                return true;
            default:
                return false;
        }
    }
}
