/*
 * Wraps a native preload engine in a Java object. The constructor loads the preload library and
 * gets a native handle from _create. Each public method then forwards its arguments to the
 * matching native call, passing that handle first. If the library fails to load, the handle stays
 * 0: every public method returns early, and the getters fall back to fixed defaults instead of
 * asking native code. The native engine is released only from finalize. Each public method
 * brackets its body with MethodTracer enter and exit calls, and the early-return path also calls
 * exit, so the pairs stay balanced.
 */
package com.bytedance.vcloud.preload;

import android.util.Log;

import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.List;

public class MediaLoadManager {
    /**
     * Handle returned by _create, and the first argument to every native call. 0 means no native
     * engine exists; each wrapper checks for 0 before crossing into native code. Only the
     * constructor assigns it.
     */
    private long nativePtr = 0;

    /**
     * Written only by start and stop, and only when a handle exists; when nativePtr is 0 it keeps
     * its previous value.
     */
    private boolean mIsStarted = false;

    /**
     * Builds the native engine around the given MDL object and returns its handle; the constructor
     * stores the result in nativePtr.
     */
    private native long _create(IMediaLoadMDL inMDL);
    /**
     * Frees the native engine behind the handle; in this class it is called only from finalize.
     */
    private native void _release(long ptr);

    private native void _start(long ptr);
    private native void _stop(long ptr);

    private native void _setMDL(long ptr, IMediaLoadMDL inMDL);

    /**
     * Setting/getting pairs backed by native state; the Java getters return constants instead when
     * there is no handle.
     */
    private native void _setProbeType(long ptr, int probeType);
    private native int _getProbeType(long ptr);
    private native void _setIntervalMS(long ptr, int inIntervalMS);
    private native int _getIntervalMS(long ptr);

    private native void _setPlayTaskProgress(long ptr, float progress);
    private native float _getPlayTaskProgress(long ptr);

    /**
     * Play-task calls hand the MediaLoadTask object itself to native code, so its public media,
     * size and priority fields travel with it.
     */
    private native void _addPlayTask(long ptr, MediaLoadTask inPlayTask);
    private native void _stopPlayTask(long ptr, MediaLoadTask inPlayTask);

    /**
     * Media entries are passed with a session id string; removeAllMedia also takes an int session
     * type.
     */
    private native void _removeMedia(long ptr, IMediaLoadMedia media, String sessionId);
    private native void _addMedia(long ptr, IMediaLoadMedia media, String sessionId);
    private native void _removeAllMedia(long ptr, String sessionId, int sessionType);

    private native void _setLoadStrategy(long ptr, IMediaLoadStrategy inStrategy);
    private native IMediaLoadStrategy _getLoadStrategy(long ptr);

    private native void _setStateSupplier(long ptr, IMediaLoadStateSupplier supplier);
    private native IMediaLoadStateSupplier _getStateSupplier(long ptr);

    /**
     * Playback notifications: a stall, per-file load progress and per-file failures, the last two
     * identified by a file key string.
     */
    private native void _playerStall(long ptr);
    private native void _loadProgress(long ptr, String fileKey, int loadSize);
    private native void _playSource(long ptr, String playsourceId);
    private native void _loadFail(long ptr, String fileKey, int error);
    private native List<IMediaLoadMedia> _orderMediaArray(long ptr, String fileKey);

    private native void _setIntValue(long ptr, int key, int value);

    private native void _updatePreloadTaskMedia(long ptr, String fileKey, String playSourceId);

    /**
     * Scene commands all take a scene name string.
     */
    private native void _createScene(long ptr, String scene);
    private native void _destroyScene(long ptr, String scene);
    private native void _moveToScene(long ptr, String scene);

    public MediaLoadManager(IMediaLoadMDL inMDL) {
        MethodTracer.enter(75L, "com.bytedance.vcloud.preload.MediaLoadManager", "<init>", false);
        // loadLibrary is synchronized and does nothing once the library has loaded, so creating
        // several managers loads it only once.
        PreloadJniLoader.loadLibrary();
        // loadLibrary catches its own failures instead of throwing, so this flag is the only
        // signal. Returning here leaves nativePtr at 0, and every later call on this instance
        // becomes a no-op.
        if (!PreloadJniLoader.libraryLoaded) {
            Log.i("MediaLoadManager", "load library fail.");
            MethodTracer.exit(75L, "com.bytedance.vcloud.preload.MediaLoadManager", "<init>", false);
            return;
        }

        // The MDL object is handed to native code only here; the MediaLoadManager constructor is
        // the sole caller of _create.
        this.nativePtr = _create(inMDL);
        MethodTracer.exit(75L, "com.bytedance.vcloud.preload.MediaLoadManager", "<init>", false);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            if (this.nativePtr != 0) {
                _release(this.nativePtr);
            }
        } finally {
            // Runs in finally so the superclass finalizer still runs if _release throws.
            super.finalize();
        }
    }

    public final void start() {
        MethodTracer.enter(84L, "com.bytedance.vcloud.preload.MediaLoadManager", "start", false);
        if (this.nativePtr == 0) {
            MethodTracer.exit(84L, "com.bytedance.vcloud.preload.MediaLoadManager", "start", false);
            return;
        }

        _start(this.nativePtr);
        // Set only after _start returns, so an exception thrown from native code leaves the flag
        // unchanged.
        this.mIsStarted = true;
        MethodTracer.exit(84L, "com.bytedance.vcloud.preload.MediaLoadManager", "start", false);
    }
    public final void stop() {
        MethodTracer.enter(91L, "com.bytedance.vcloud.preload.MediaLoadManager", "stop", false);
        if (this.nativePtr == 0) {
            MethodTracer.exit(91L, "com.bytedance.vcloud.preload.MediaLoadManager", "stop", false);
            return;
        }

        _stop(this.nativePtr);
        // Cleared only after _stop returns; with no handle, the flag keeps its previous value.
        this.mIsStarted = false;
        MethodTracer.exit(91L, "com.bytedance.vcloud.preload.MediaLoadManager", "stop", false);
    }

    public final void setProbeType(int inProbeType) {
        MethodTracer.enter(103L, "com.bytedance.vcloud.preload.MediaLoadManager", "setProbeType", false);
        if (this.nativePtr == 0) {
            MethodTracer.exit(103L, "com.bytedance.vcloud.preload.MediaLoadManager", "setProbeType", false);
            return;
        }

        // The int is forwarded unchanged; no range check happens on the Java side.
        _setProbeType(this.nativePtr, inProbeType);
        MethodTracer.exit(103L, "com.bytedance.vcloud.preload.MediaLoadManager", "setProbeType", false);
    }
    public final int getProbeType() {
        MethodTracer.enter(109L, "com.bytedance.vcloud.preload.MediaLoadManager", "getProbeType", false);
        if (this.nativePtr == 0) {
            MethodTracer.exit(109L, "com.bytedance.vcloud.preload.MediaLoadManager", "getProbeType", false);
            // Fixed fallback when no engine exists; it is not read from native state.
            return 0;
        }

        int probeType = _getProbeType(this.nativePtr);
        MethodTracer.exit(109L, "com.bytedance.vcloud.preload.MediaLoadManager", "getProbeType", false);
        return probeType;
    }

    public final void setIntervalMS(int inIntervalMS) {
        MethodTracer.enter(111L, "com.bytedance.vcloud.preload.MediaLoadManager", "setIntervalMS", false);
        if (this.nativePtr == 0) {
            MethodTracer.exit(111L, "com.bytedance.vcloud.preload.MediaLoadManager", "setIntervalMS", false);
            return;
        }

        // Forwarded unchanged; zero and negative values are not filtered here.
        _setIntervalMS(this.nativePtr, inIntervalMS);
        MethodTracer.exit(111L, "com.bytedance.vcloud.preload.MediaLoadManager", "setIntervalMS", false);
    }
    public final int getIntervalMS() {
        MethodTracer.enter(113L, "com.bytedance.vcloud.preload.MediaLoadManager", "getIntervalMS", false);
        if (this.nativePtr == 0) {
            MethodTracer.exit(113L, "com.bytedance.vcloud.preload.MediaLoadManager", "getIntervalMS", false);
            // Without an engine the getter reports 500 rather than any value passed to
            // setIntervalMS, since setIntervalMS also did nothing then.
            return 500;
        }

        int intervalMS = _getIntervalMS(this.nativePtr);
        MethodTracer.exit(113L, "com.bytedance.vcloud.preload.MediaLoadManager", "getIntervalMS", false);
        return intervalMS;
    }

    public final void setPlayTaskProgress(float inProgress) {
        MethodTracer.enter(115L, "com.bytedance.vcloud.preload.MediaLoadManager", "setPlayTaskProgress", false);
        if (this.nativePtr == 0) {
            MethodTracer.exit(115L, "com.bytedance.vcloud.preload.MediaLoadManager", "setPlayTaskProgress", false);
            return;
        }

        // The float goes straight to native code with no clamping, so values outside 0 to 1 are
        // passed as given.
        _setPlayTaskProgress(this.nativePtr, inProgress);
        MethodTracer.exit(115L, "com.bytedance.vcloud.preload.MediaLoadManager", "setPlayTaskProgress", false);
    }
    public final float getPlayTaskProgress() {
        MethodTracer.enter(119L, "com.bytedance.vcloud.preload.MediaLoadManager", "getPlayTaskProgress", false);
        if (this.nativePtr == 0) {
            MethodTracer.exit(119L, "com.bytedance.vcloud.preload.MediaLoadManager", "getPlayTaskProgress", false);
            // Fallback of 1.0f when there is no engine, again not reflecting earlier setter calls.
            return 1.0f;
        }

        float progress = _getPlayTaskProgress(this.nativePtr);
        MethodTracer.exit(119L, "com.bytedance.vcloud.preload.MediaLoadManager", "getPlayTaskProgress", false);
        return progress;
    }

    public final void addPlayTask(MediaLoadTask inPlayTask) {
        MethodTracer.enter(125L, "com.bytedance.vcloud.preload.MediaLoadManager", "addPlayTask", false);
        if (this.nativePtr == 0) {
            MethodTracer.exit(125L, "com.bytedance.vcloud.preload.MediaLoadManager", "addPlayTask", false);
            return;
        }

        // Passes the task object itself, not a copy made here.
        _addPlayTask(this.nativePtr, inPlayTask);
        MethodTracer.exit(125L, "com.bytedance.vcloud.preload.MediaLoadManager", "addPlayTask", false);
    }
    public final void stopPlayTask(MediaLoadTask inPlayTask) {
        MethodTracer.enter(130L, "com.bytedance.vcloud.preload.MediaLoadManager", "stopPlayTask", false);
        if (this.nativePtr == 0) {
            MethodTracer.exit(130L, "com.bytedance.vcloud.preload.MediaLoadManager", "stopPlayTask", false);
            return;
        }

        _stopPlayTask(this.nativePtr, inPlayTask);
        MethodTracer.exit(130L, "com.bytedance.vcloud.preload.MediaLoadManager", "stopPlayTask", false);
    }

    public final void addMedia(IMediaLoadMedia media, String sessionId) {
        MethodTracer.enter(140L, "com.bytedance.vcloud.preload.MediaLoadManager", "addMedia", false);
        if (this.nativePtr == 0) {
            MethodTracer.exit(140L, "com.bytedance.vcloud.preload.MediaLoadManager", "addMedia", false);
            return;
        }

        // Media and session id are forwarded as given; null is not checked on the Java side.
        _addMedia(this.nativePtr, media, sessionId);
        MethodTracer.exit(140L, "com.bytedance.vcloud.preload.MediaLoadManager", "addMedia", false);
    }

    public final void removeMedia(IMediaLoadMedia media, String sessionId) {
        MethodTracer.enter(147L, "com.bytedance.vcloud.preload.MediaLoadManager", "removeMedia", false);
        if (this.nativePtr == 0) {
            MethodTracer.exit(147L, "com.bytedance.vcloud.preload.MediaLoadManager", "removeMedia", false);
            return;
        }

        _removeMedia(this.nativePtr, media, sessionId);
        MethodTracer.exit(147L, "com.bytedance.vcloud.preload.MediaLoadManager", "removeMedia", false);
    }
    public final void removeAllMedia(String sessionId, int sessionType) {
        MethodTracer.enter(155L, "com.bytedance.vcloud.preload.MediaLoadManager", "removeAllMedia", false);
        if (this.nativePtr == 0) {
            MethodTracer.exit(155L, "com.bytedance.vcloud.preload.MediaLoadManager", "removeAllMedia", false);
            return;
        }

        // Clears media for one session id and session type in a single native call.
        _removeAllMedia(this.nativePtr, sessionId, sessionType);
        MethodTracer.exit(155L, "com.bytedance.vcloud.preload.MediaLoadManager", "removeAllMedia", false);
    }

    public final void setLoadStrategy(IMediaLoadStrategy inStrategy) {
        MethodTracer.enter(162L, "com.bytedance.vcloud.preload.MediaLoadManager", "setLoadStrategy", false);
        if (this.nativePtr == 0) {
            MethodTracer.exit(162L, "com.bytedance.vcloud.preload.MediaLoadManager", "setLoadStrategy", false);
            return;
        }

        // The strategy object is handed to native code; getLoadStrategy reads it back through
        // _getLoadStrategy.
        _setLoadStrategy(this.nativePtr, inStrategy);
        MethodTracer.exit(162L, "com.bytedance.vcloud.preload.MediaLoadManager", "setLoadStrategy", false);
    }
    public final IMediaLoadStrategy getLoadStrategy() {
        MethodTracer.enter(167L, "com.bytedance.vcloud.preload.MediaLoadManager", "getLoadStrategy", false);
        if (this.nativePtr == 0) {
            MethodTracer.exit(167L, "com.bytedance.vcloud.preload.MediaLoadManager", "getLoadStrategy", false);
            // With no engine the getter returns null, even if setLoadStrategy was called, because
            // that call was also skipped.
            return null;
        }
        IMediaLoadStrategy strategy = _getLoadStrategy(this.nativePtr);
        MethodTracer.exit(167L, "com.bytedance.vcloud.preload.MediaLoadManager", "getLoadStrategy", false);
        return strategy;
    }

    public final void setStateSupplier(IMediaLoadStateSupplier supplier) {
        MethodTracer.enter(170L, "com.bytedance.vcloud.preload.MediaLoadManager", "setStateSupplier", false);
        if (this.nativePtr == 0) {
            MethodTracer.exit(170L, "com.bytedance.vcloud.preload.MediaLoadManager", "setStateSupplier", false);
            return;
        }

        // Hands the supplier object to native code; no Java field keeps it.
        _setStateSupplier(this.nativePtr, supplier);
        MethodTracer.exit(170L, "com.bytedance.vcloud.preload.MediaLoadManager", "setStateSupplier", false);
    }

    public final void playerStall() {
        MethodTracer.enter(179L, "com.bytedance.vcloud.preload.MediaLoadManager", "playerStall", false);
        if (this.nativePtr == 0) {
            MethodTracer.exit(179L, "com.bytedance.vcloud.preload.MediaLoadManager", "playerStall", false);
            return;
        }

        // Reports a stall with no arguments beyond the handle.
        _playerStall(this.nativePtr);
        MethodTracer.exit(179L, "com.bytedance.vcloud.preload.MediaLoadManager", "playerStall", false);
    }

    public final void loadProgress(String fileKey, int loadSize) {
        MethodTracer.enter(181L, "com.bytedance.vcloud.preload.MediaLoadManager", "loadProgress", false);
        if (this.nativePtr == 0) {
            MethodTracer.exit(181L, "com.bytedance.vcloud.preload.MediaLoadManager", "loadProgress", false);
            return;
        }

        // loadSize is an int, so the value reported per call is limited to the int range.
        _loadProgress(this.nativePtr, fileKey, loadSize);
        MethodTracer.exit(181L, "com.bytedance.vcloud.preload.MediaLoadManager", "loadProgress", false);
    }

    public final void loadFail(String fileKey, int error) {
        MethodTracer.enter(185L, "com.bytedance.vcloud.preload.MediaLoadManager", "loadFail", false);
        if (this.nativePtr == 0) {
            MethodTracer.exit(185L, "com.bytedance.vcloud.preload.MediaLoadManager", "loadFail", false);
            return;
        }

        // Forwards the file key and int error code unchanged.
        _loadFail(this.nativePtr, fileKey, error);
        MethodTracer.exit(185L, "com.bytedance.vcloud.preload.MediaLoadManager", "loadFail", false);
    }


    public final void setIntOption(int key, int value) {
        MethodTracer.enter(187L, "com.bytedance.vcloud.preload.MediaLoadManager", "setIntOption", false);
        if (this.nativePtr == 0) {
            MethodTracer.exit(187L, "com.bytedance.vcloud.preload.MediaLoadManager", "setIntOption", false);
            return;
        }

        // Public name and native name differ: setIntOption forwards to _setIntValue. Keys and
        // values are not validated here.
        _setIntValue(this.nativePtr, key, value);
        MethodTracer.exit(187L, "com.bytedance.vcloud.preload.MediaLoadManager", "setIntOption", false);
    }

    public final void updatePreloadTaskKey(String originKey, String updateKey) {
        MethodTracer.enter(188L, "com.bytedance.vcloud.preload.MediaLoadManager", "updatePreloadTaskKey", false);
        if (this.nativePtr == 0) {
            MethodTracer.exit(188L, "com.bytedance.vcloud.preload.MediaLoadManager", "updatePreloadTaskKey", false);
            return;
        }

        // originKey and updateKey are passed, in that order, as the native call's fileKey and
        // playSourceId parameters.
        _updatePreloadTaskMedia(nativePtr, originKey, updateKey);
        MethodTracer.exit(188L, "com.bytedance.vcloud.preload.MediaLoadManager", "updatePreloadTaskKey", false);
    }

    public final void createScene(String scene) {
        MethodTracer.enter(189L, "com.bytedance.vcloud.preload.MediaLoadManager", "createScene", false);
        if (this.nativePtr == 0) {
            MethodTracer.exit(189L, "com.bytedance.vcloud.preload.MediaLoadManager", "createScene", false);
            return;
        }

        // Scene name forwarded unchanged; createScene, destroyScene and moveToScene all follow
        // this pattern.
        _createScene(this.nativePtr, scene);
        MethodTracer.exit(189L, "com.bytedance.vcloud.preload.MediaLoadManager", "createScene", false);
    }

    public final void destroyScene(String scene) {
        MethodTracer.enter(190L, "com.bytedance.vcloud.preload.MediaLoadManager", "destroyScene", false);
        if (this.nativePtr == 0) {
            MethodTracer.exit(190L, "com.bytedance.vcloud.preload.MediaLoadManager", "destroyScene", false);
            return;
        }

        _destroyScene(this.nativePtr, scene);
        MethodTracer.exit(190L, "com.bytedance.vcloud.preload.MediaLoadManager", "destroyScene", false);
    }

    public final void moveToScene(String scene) {
        MethodTracer.enter(191L, "com.bytedance.vcloud.preload.MediaLoadManager", "moveToScene", false);
        if (this.nativePtr == 0) {
            MethodTracer.exit(191L, "com.bytedance.vcloud.preload.MediaLoadManager", "moveToScene", false);
            return;
        }

        _moveToScene(this.nativePtr, scene);
        MethodTracer.exit(191L, "com.bytedance.vcloud.preload.MediaLoadManager", "moveToScene", false);
    }
}
