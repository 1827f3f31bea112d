/*
 * Manages audio focus for the video player through one shared instance. requestAudioFocusForModel
 * asks for focus through an AudioFocusSource. The focus-change listener built in the private
 * constructor pauses or resumes PlayerController as the system takes and returns focus. Both sides
 * share mPlaybackDelayed, mResumeOnFocusGain and mIsLossTransient, which are written under mLock,
 * plus the static sPlayable flag that says whether playback may go ahead. On a full gain the
 * listener starts the saved mCurrentModel if there is one, or else resumes the paused player.
 */
package com.ss.android.ugc.aweme.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.bytedance.common.utility.Logger;
import com.ss.android.common.applog.GlobalContext;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity;
import com.ss.android.ugc.aweme.feed.model.FeedItem;
import com.ss.android.ugc.aweme.player.controller.PlayerController;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.ArrayList;

public final class AudioManagerHelper {
    /**
     * Whether playback may go ahead. It is set true by a granted request or a full gain, and false
     * by a failed or delayed request, by a loss, or by an exception during a request. It is
     * volatile, so writes are visible across threads without holding mLock.
     */
    public static volatile boolean sPlayable = true;
    /**
     * Built once when the class loads, from GlobalContext.getContext(). Only this instance gets a
     * focus listener, because the public constructor leaves mFocusListener null.
     */
    public static final AudioManagerHelper sInstance = new AudioManagerHelper(GlobalContext.getContext());
    private static int sDefaultValue = -1;
    /**
     * Performs the actual system request and must be assigned by the owner. Before Android O, a
     * null source makes every request return false.
     */
    public AudioFocusSource mAudioFocusSource;
    /**
     * Usage and content type go into the AudioAttributes of the Android O request. Both
     * constructors set them to media and music.
     */
    private int mAudioUsage;
    private int mContentType;
    /**
     * The item to start from position 0 on the next full focus gain. It is cleared once started,
     * and only a non-null argument to requestAudioFocusForModel overwrites it.
     */
    FeedItem mCurrentModel;
    AudioManager.OnAudioFocusChangeListener mFocusListener;
    /**
     * True from a transient loss until the next full gain, transient gain or new request.
     */
    public boolean mIsLossTransient = false;
    /**
     * Guards the three focus flags. PlayerController calls are made after the lock is released.
     */
    final Object mLock = new Object();
    private ArrayList<Object> mListeners;
    /**
     * Set when the system answers a request with a delayed grant, so the next full gain starts
     * playback.
     */
    boolean mPlaybackDelayed = false;
    /**
     * Set on a transient loss only if the player was playing or preparing, so a later gain resumes
     * only what was interrupted.
     */
    boolean mResumeOnFocusGain = false;

    public interface AudioFocusSource {
        int requestFocusLegacy();

        int requestFocusWithRequest(AudioFocusRequest audioFocusRequest);
    }

    public AudioManagerHelper() {
        MethodTracer.enter(30253L, "com.ss.android.ugc.aweme.utils.AudioManagerHelper", "<init>", false);
        this.mAudioUsage = AudioAttributes.USAGE_MEDIA;
        this.mContentType = AudioAttributes.CONTENT_TYPE_MUSIC;
        MethodTracer.exit(30253L, "com.ss.android.ugc.aweme.utils.AudioManagerHelper", "<init>", false);
    }

    /**
     * Clears both resume flags so that a later focus gain does not restart playback the user
     * stopped. mIsLossTransient is left unchanged.
     */
    public final void demandPauseByUser() {
        MethodTracer.enter(30531L, "com.ss.android.ugc.aweme.utils.AudioManagerHelper", "demandPauseByUser", false);
        Logger.d("AudioManagerHelper", "mResumeOnFocusGain: " + this.mResumeOnFocusGain);
        Logger.d("AudioManagerHelper", "mPlaybackDelayed: " + this.mPlaybackDelayed);
        this.mResumeOnFocusGain = false;
        this.mPlaybackDelayed = false;
        MethodTracer.exit(30531L, "com.ss.android.ugc.aweme.utils.AudioManagerHelper", "demandPauseByUser", false);
    }

    /**
     * True while a delayed grant is awaited or after a transient loss, the two states in which
     * focus may come back on its own.
     */
    public final boolean isAudioFocusPending() {
        return this.mPlaybackDelayed || this.mIsLossTransient;
    }

    /**
     * Only this constructor installs the focus listener, which handles every focus change for the
     * shared instance.
     */
    private AudioManagerHelper(Context applicationContext) {
        MethodTracer.enter(30406L, "com.ss.android.ugc.aweme.utils.AudioManagerHelper", "<init>", false);
        this.mAudioUsage = AudioAttributes.USAGE_MEDIA;
        this.mContentType = AudioAttributes.CONTENT_TYPE_MUSIC;
        this.mFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public final void onAudioFocusChange(int focusChange) {
                Object obj;
                MethodTracer.enter(30625L, "com.ss.android.ugc.aweme.utils.AudioManagerHelper$1", "onAudioFocusChange", false);
                switch (focusChange) {
                    // Ducking leaves playback and every flag unchanged; the change is only logged.
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        Logger.d("AudioManagerHelper", "audiofocus loss transient can duck");
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        obj = AudioManagerHelper.this.mLock;
                        synchronized (obj) {
                            // Records whether anything was running. A player that is already
                            // paused records false, so the later gain will not start it.
                            AudioManagerHelper.this.mResumeOnFocusGain = PlayerController.isPlaying() || PlayerController.isPreparing();
                            AudioManagerHelper.this.mPlaybackDelayed = false;
                            AudioManagerHelper.this.mIsLossTransient = true;
                        }
                        // The pause is issued after the lock is released, so player work does not
                        // run while other flag writers wait.
                        PlayerController.INSTANCE.pause(true);
                        Logger.d("AudioManagerHelper", "audiofocus loss transient");
                        AudioManagerHelper.sPlayable = false;
                        break;
                    // A permanent loss clears both resume flags, so nothing restarts on a later
                    // gain, and playback must be started again by a new request or by the user.
                    case AudioManager.AUDIOFOCUS_LOSS:
                        obj = AudioManagerHelper.this.mLock;
                        synchronized (obj) {
                            AudioManagerHelper.this.mResumeOnFocusGain = false;
                            AudioManagerHelper.this.mPlaybackDelayed = false;
                            AudioManagerHelper.sPlayable = false;
                            AudioManagerHelper.this.mIsLossTransient = false;
                        }
                        PlayerController.INSTANCE.pause(true);
                        Logger.d("AudioManagerHelper", "audiofocus loss, pauseplay");
                        break;
                    case AudioManager.AUDIOFOCUS_GAIN:
                        Logger.d("AudioManagerHelper", "audiofocus gain, playback: " + AudioManagerHelper.this.mPlaybackDelayed + "  resumeOnFocusGain: " + AudioManagerHelper.this.mResumeOnFocusGain);
                        // sPlayable turns true before the flags are checked, so it is true even
                        // when nothing is resumed.
                        AudioManagerHelper.sPlayable = true;
                        obj = AudioManagerHelper.this.mLock;
                        synchronized (obj) {
                            AudioManagerHelper.this.mIsLossTransient = false;
                        }
                        // Playback resumes only if a delayed request or an interrupted playback is
                        // pending. The flags are cleared first, so a second gain does not repeat
                        // the restart.
                        if (AudioManagerHelper.this.mPlaybackDelayed || AudioManagerHelper.this.mResumeOnFocusGain) {
                            obj = AudioManagerHelper.this.mLock;
                            synchronized (obj) {
                                AudioManagerHelper.this.mPlaybackDelayed = false;
                                AudioManagerHelper.this.mResumeOnFocusGain = false;
                                AudioManagerHelper.this.mIsLossTransient = false;
                            }
                            AudioManagerHelper audioManagerHelper = AudioManagerHelper.this;
                            Context context = applicationContext;
                            MethodTracer.enter(30488L, "com.ss.android.ugc.aweme.utils.AudioManagerHelper", "playbackNow", false);
                            Activity currentActivity = AwemeApplication.getInstance().getCurrentActivity();
                            // Playback restarts only when the current activity is an AmeSSActivity
                            // in the front. Otherwise the flags are already cleared and the gain
                            // is dropped; for example, a gain that arrives while another activity
                            // is shown resumes nothing.
                            if (currentActivity instanceof AmeSSActivity) {
                                AmeSSActivity ameSSActivity = (AmeSSActivity) currentActivity;
                                Logger.d("AudioManagerHelper", "audiofocus gain before front check");
                                if (ameSSActivity.isFront()) {
                                    // A saved model is started from position 0 and then forgotten.
                                    // Without one, the paused player is resumed instead.
                                    if (audioManagerHelper.mCurrentModel != null) {
                                        PlayerController playerController = PlayerController.INSTANCE;
                                        FeedItem feedItem = audioManagerHelper.mCurrentModel;
                                        MethodTracer.enter(18646L, "com.ss.android.ugc.aweme.player.controller.PlayerController", "start", false);
                                        MethodTracer.enter(18645L, "com.ss.android.ugc.aweme.player.controller.PlayerController", "start$default", false);
                                        playerController.startPlay(feedItem, 0);
                                        MethodTracer.exit(18645L, "com.ss.android.ugc.aweme.player.controller.PlayerController", "start$default", false);
                                        MethodTracer.exit(18646L, "com.ss.android.ugc.aweme.player.controller.PlayerController", "start", false);
                                        audioManagerHelper.mCurrentModel = null;
                                        Logger.d("AudioManagerHelper", "audiofocus gain tryplay");
                                    } else {
                                        PlayerController.INSTANCE.resume(true, false);
                                        Logger.d("AudioManagerHelper", "audiofocus gain resumeplay");
                                    }
                                } else {
                                    Logger.d("AudioManagerHelper", "ameSSActivity is not in front");
                                }
                            }
                            MethodTracer.exit(30488L, "com.ss.android.ugc.aweme.utils.AudioManagerHelper", "playbackNow", false);
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    // Transient gains end a transient loss but do not resume playback.
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                        Logger.d("AudioManagerHelper", "audiofocus gain transient");
                        obj = AudioManagerHelper.this.mLock;
                        synchronized (obj) {
                            AudioManagerHelper.this.mIsLossTransient = false;
                        }
                        break;
                    default:
                        Logger.d("AudioManagerHelper", "audiofocus default : " + focusChange);
                        break;
                }
                // Runs after every focus change, including ducking and unknown codes.
                AudioManagerHelper.this.notifyAudioFocusListeners();
                MethodTracer.exit(30625L, "com.ss.android.ugc.aweme.utils.AudioManagerHelper$1", "onAudioFocusChange", false);
            }
        };
        MethodTracer.exit(30406L, "com.ss.android.ugc.aweme.utils.AudioManagerHelper", "<init>", false);
    }

    /**
     * Requests focus without changing the stored model, because a null item leaves mCurrentModel
     * as it is.
     */
    public final boolean requestAudioFocus(Context context) {
        MethodTracer.enter(30594L, "com.ss.android.ugc.aweme.utils.AudioManagerHelper", "requestAudioFocus", false);
        boolean requestAudioFocusForModel = requestAudioFocusForModel(null);
        MethodTracer.exit(30594L, "com.ss.android.ugc.aweme.utils.AudioManagerHelper", "requestAudioFocus", false);
        return requestAudioFocusForModel;
    }

    /**
     * Returns true only when focus is granted at once. Delayed, failed and legacy requests without
     * a source return false, as does any exception.
     */
    public final boolean requestAudioFocusForModel(FeedItem feedItem) {
        MethodTracer.enter(30910L, "com.ss.android.ugc.aweme.utils.AudioManagerHelper", "requestAudioFocus", false);
        // A null argument keeps any previously saved model, so it can still be started on a later
        // gain.
        if (feedItem != null) {
            this.mCurrentModel = feedItem;
        }
        try {
            Logger.i("AudioManagerHelper", "value of mIsLossTransient is  " + this.mIsLossTransient + " urlModel is " + feedItem);
            // A new request ends any transient-loss state before asking for focus.
            this.mIsLossTransient = false;
            boolean z = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioAttributes attributes = new AudioAttributes.Builder().setUsage(this.mAudioUsage).setLegacyStreamType(AudioManager.STREAM_MUSIC).setContentType(this.mContentType).build();
                // Accepting a delayed gain lets the system answer AUDIOFOCUS_REQUEST_DELAYED, and
                // mPlaybackDelayed then tells the listener to start playback once focus arrives.
                AudioFocusRequest focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(attributes).setAcceptsDelayedFocusGain(true).setWillPauseWhenDucked(false).setOnAudioFocusChangeListener(this.mFocusListener).build();
                int requestFocusWithRequest = this.mAudioFocusSource.requestFocusWithRequest(focusRequest);
                Logger.d("AudioManagerHelper", "new requestAudioFocus, result : " + requestFocusWithRequest);
                synchronized (this.mLock) {
                    // Failed and granted both clear the delayed flag, and delayed sets it. Any
                    // other code leaves the flag unchanged.
                    if (requestFocusWithRequest == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                        this.mPlaybackDelayed = false;
                    } else if (requestFocusWithRequest == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        this.mPlaybackDelayed = false;
                    } else if (requestFocusWithRequest == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
                        this.mPlaybackDelayed = true;
                    }
                }
                Logger.d("AudioManagerHelper", "new requestAudioFocus, mPlaybackDelayed : " + this.mPlaybackDelayed);
                // Only a granted result allows playback. A delayed answer leaves sPlayable false
                // with mPlaybackDelayed true, and the listener sets sPlayable true when the full
                // gain arrives.
                if (requestFocusWithRequest != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    z = false;
                }
                sPlayable = z;
                notifyAudioFocusListeners();
                if (requestFocusWithRequest != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    z = false;
                }
                MethodTracer.exit(30910L, "com.ss.android.ugc.aweme.utils.AudioManagerHelper", "requestAudioFocus", false);
                return z;
            } else if (this.mAudioFocusSource == null || this.mFocusListener == null) {
                MethodTracer.exit(30910L, "com.ss.android.ugc.aweme.utils.AudioManagerHelper", "requestAudioFocus", false);
                return false;
            } else {
                int requestFocusLegacy = this.mAudioFocusSource.requestFocusLegacy();
                Logger.d("AudioManagerHelper", "requestAudioFocus, result : " + requestFocusLegacy);
                // The legacy call has no delayed answer, so only a granted result counts.
                sPlayable = requestFocusLegacy == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
                notifyAudioFocusListeners();
                if (requestFocusLegacy != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    z = false;
                }
                MethodTracer.exit(30910L, "com.ss.android.ugc.aweme.utils.AudioManagerHelper", "requestAudioFocus", false);
                return z;
            }
        } catch (Exception e) {
            MethodTracer.error(30910L, "com.ss.android.ugc.aweme.utils.AudioManagerHelper", "requestAudioFocus", false);
            sPlayable = false;
            e.printStackTrace();
            MethodTracer.exit(30910L, "com.ss.android.ugc.aweme.utils.AudioManagerHelper", "requestAudioFocus", false);
            return false;
        }
    }

    /**
     * Called after each request result and after each focus change handled by the listener.
     */
    private void notifyAudioFocusListeners() {
        MethodTracer.enter(30957L, "com.ss.android.ugc.aweme.utils.AudioManagerHelper", "notifyAudioFocusListener", false);
        ArrayList<Object> listeners = this.mListeners;
        if (listeners != null) {
            // The listeners are only iterated; none is called
            for (Object listener : listeners) {
            }
        }
        MethodTracer.exit(30957L, "com.ss.android.ugc.aweme.utils.AudioManagerHelper", "notifyAudioFocusListener", false);
    }

    /**
     * Returns the shared instance built when the class loaded.
     */
    public static AudioManagerHelper getInstance() {
        return sInstance;
    }
}
