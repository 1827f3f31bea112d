// Stand-in for the vendor video engine: decodes and shows nothing. play() loads the media from the URL (through ServerAddress,
// so to the API server stand-in) and reads its duration from the MP4 movie header, then reports prepare, render start,
// buffering, position and completion on the clock of the looper it was created on; a failed load reports an error.
package com.ss.ttvideoengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.ss.android.ugc.aweme.server.ServerAddress;
import com.ss.ttvideoengine.utils.Error;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TTVideoEngine {
    public static final int PLAYBACK_STATE_STOPPED = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;
    public static final int PLAYBACK_STATE_ERROR = 3;

    public static final int LOAD_STATE_PLAYABLE = 1;
    public static final int LOAD_STATE_STALLED = 2;
    public static final int LOAD_STATE_ERROR = 3;

    private static final int IDLE = 0;
    private static final int LOADING = 1;
    private static final int LOADED = 2;
    private static final int FAILED = 3;

    private static final ExecutorService LOADER = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "engine_loader");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private final int type;
    private final Handler handler;
    private final Map<Integer, Integer> intOptions = new HashMap<>();
    private final Runnable completion = this::complete;

    private VideoEngineListener listener;
    private VideoBufferListener bufferListener;
    private Surface surface;
    private boolean asyncInit;
    private int codecType;
    private String url;
    private int startTime;

    private int loadState = IDLE;
    /** Each source and each release gets a new token; a load that finishes under an old one is dropped. */
    private int token;
    private boolean released;
    private boolean wantPlay;
    private boolean playing;
    private boolean renderStarted;
    private int duration;
    /** Position at anchorTime; while playing the position runs on from there with the looper clock. */
    private int position;
    private long anchorTime;

    public TTVideoEngine(Context context, int type) {
        this.context = context;
        this.type = type;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setListener(VideoEngineListener listener) {
        this.listener = listener;
    }

    public void setVideoBufferListener(VideoBufferListener listener) {
        this.bufferListener = listener;
    }

    /**
     * The surface is held but never read, whereas the real engine renders the video frames into
     * the surface given here.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setAsyncInit(boolean asyncInit, int codecType) {
        this.asyncInit = asyncInit;
        this.codecType = codecType;
    }

    /**
     * Options are stored and never read, so none of them changes playback here, unlike the real
     * engine, which applies each option it is given.
     */
    public void setIntOption(int key, int value) {
        intOptions.put(key, value);
    }

    /** A new URL drops the loaded media and the position of the old one. */
    public void setDirectURL(String url) {
        if (url != null && url.equals(this.url)) {
            return;
        }
        stopClock();
        this.url = url;
        token++;
        loadState = IDLE;
        duration = 0;
        position = 0;
        renderStarted = false;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void play() {
        if (released) {
            return;
        }
        wantPlay = true;
        if (loadState == IDLE || loadState == FAILED) {
            load();
        } else if (loadState == LOADED) {
            if (position >= duration) {
                // Played to the end: play again from the start, with a new first frame.
                position = 0;
                renderStarted = false;
            }
            startClock();
        }
    }

    public void pause() {
        wantPlay = false;
        if (playing) {
            stopClock();
            notifyPlaybackState(PLAYBACK_STATE_PAUSED);
        }
    }

    public void seekTo(int time, SeekCompletionListener seekListener) {
        if (released) {
            return;
        }
        boolean wasPlaying = playing;
        stopClock();
        position = Math.max(0, loadState == LOADED ? Math.min(time, duration) : time);
        if (loadState != LOADED) {
            startTime = position;
        }
        if (wasPlaying) {
            startClock();
        }
        if (seekListener != null) {
            // Success is always reported, on a later turn of the looper and even before the media
            // has loaded, unlike the real engine, which calls back once its seek has finished.
            handler.post(() -> seekListener.onCompletion(true));
        }
    }

    public void releaseAsync() {
        released = true;
        token++;
        stopClock();
        handler.removeCallbacksAndMessages(null);
        log("release " + url);
    }

    /** 0 until the media is loaded. */
    public int getDuration() {
        return duration;
    }

    /**
     * The position runs on the looper clock from anchorTime, not from decoded frames as in the
     * real engine, so it advances at exactly real time while playing.
     */
    public int getCurrentPlaybackTime() {
        if (!playing) {
            return position;
        }
        long played = SystemClock.uptimeMillis() - anchorTime;
        return (int) Math.min(duration, position + played);
    }

    private void load() {
        final int loadToken = ++token;
        final String source = url;
        loadState = LOADING;
        log("prepare " + source);
        VideoEngineListener target = listener;
        if (target != null) {
            target.onPrepare(this);
        }
        notifyBuffer(true);
        LOADER.execute(() -> {
            int mediaDuration = 0;
            Error error = null;
            try {
                mediaDuration = fetchDuration(source);
            } catch (HttpStatusException e) {
                error = new Error(e.status, e.getMessage());
            } catch (IOException | RuntimeException e) {
                error = new Error(-1, String.valueOf(e));
            }
            final int loaded = mediaDuration;
            final Error failure = error;
            handler.post(() -> onLoaded(loadToken, loaded, failure));
        });
    }

    private void onLoaded(int loadToken, int mediaDuration, Error error) {
        if (released || loadToken != token) {
            return;
        }
        notifyBuffer(false);
        VideoEngineListener target = listener;
        if (error != null) {
            loadState = FAILED;
            log("error " + error);
            if (target != null) {
                target.onLoadStateChanged(this, LOAD_STATE_ERROR);
                target.onPlaybackStateChanged(this, PLAYBACK_STATE_ERROR);
                target.onError(error);
            }
            return;
        }
        loadState = LOADED;
        duration = mediaDuration;
        position = Math.max(0, Math.min(startTime, duration));
        // No video size is ever reported here, since onVideoSizeChanged is never called, unlike
        // the real engine, which reports the width and height once it knows them.
        if (target != null) {
            target.onLoadStateChanged(this, LOAD_STATE_PLAYABLE);
            target.onBufferingUpdate(this, 100);
            target.onPrepared(this);
        }
        if (wantPlay) {
            startClock();
        }
    }

    private void startClock() {
        if (playing || released) {
            return;
        }
        playing = true;
        anchorTime = SystemClock.uptimeMillis();
        notifyPlaybackState(PLAYBACK_STATE_PLAYING);
        if (!renderStarted) {
            renderStarted = true;
            VideoEngineListener target = listener;
            if (target != null) {
                target.onRenderStart(this);
            }
        }
        handler.removeCallbacks(completion);
        handler.postAtTime(completion, anchorTime + (duration - position));
    }

    private void stopClock() {
        if (playing) {
            position = getCurrentPlaybackTime();
            playing = false;
        }
        handler.removeCallbacks(completion);
    }

    private void complete() {
        if (!playing || released) {
            return;
        }
        position = duration;
        playing = false;
        wantPlay = false;
        log("completion " + url);
        notifyPlaybackState(PLAYBACK_STATE_STOPPED);
        VideoEngineListener target = listener;
        if (target != null) {
            target.onCompletion(this);
        }
    }

    private void notifyPlaybackState(int state) {
        VideoEngineListener target = listener;
        if (target != null) {
            target.onPlaybackStateChanged(this, state);
        }
    }

    private void notifyBuffer(boolean start) {
        VideoBufferListener target = bufferListener;
        if (target == null) {
            return;
        }
        if (start) {
            target.onBufferStart(0);
        } else {
            target.onBufferEnd(0);
        }
    }

    private static void log(String message) {
        TTVideoEngineLog.d("TTVideoEngine " + message);
    }

    /** GETs the media through the network stand-ins' client (sent to the API server) and reads its duration in ms. */
    static int fetchDuration(String source) throws IOException {
        if (source == null || HttpUrl.parse(source) == null) {
            throw new IOException("bad url: " + source);
        }
        Request request = new Request.Builder().url(source).build();
        try (Response response = ServerAddress.client().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new HttpStatusException(response.code());
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("no media");
            }
            return movieDuration(new DataInputStream(new BufferedInputStream(body.byteStream())), Long.MAX_VALUE);
        }
    }

    private static final int MOOV = 0x6d6f6f76;
    private static final int MVHD = 0x6d766864;

    /** Walks the MP4 boxes within limit bytes, into moov, to the movie header, and gives its duration in ms. */
    static int movieDuration(DataInputStream in, long limit) throws IOException {
        long read = 0;
        while (read + 8 <= limit) {
            long size = in.readInt() & 0xffffffffL;
            int boxType = in.readInt();
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = limit - read;
            }
            if (size < header) {
                throw new IOException("bad box size " + size);
            }
            if (boxType == MOOV) {
                return movieDuration(in, size - header);
            }
            if (boxType == MVHD) {
                int version = in.readUnsignedByte();
                in.skipBytes(3);
                long timescale;
                long units;
                if (version == 1) {
                    in.readLong();
                    in.readLong();
                    timescale = in.readInt() & 0xffffffffL;
                    units = in.readLong();
                } else {
                    in.readInt();
                    in.readInt();
                    timescale = in.readInt() & 0xffffffffL;
                    units = in.readInt() & 0xffffffffL;
                }
                if (timescale == 0) {
                    throw new IOException("bad movie header");
                }
                return (int) (units * 1000 / timescale);
            }
            long skip = size - header;
            while (skip > 0) {
                long skipped = in.skip(skip);
                if (skipped <= 0) {
                    if (in.read() < 0) {
                        throw new IOException("no movie header");
                    }
                    skipped = 1;
                }
                skip -= skipped;
            }
            read += size;
        }
        throw new IOException("no movie header");
    }

    private static final class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }
}
