/*
 * Loads keyframe animation images by file path and keeps recent ones in a size-bounded LRU cache
 * owned by one process-wide instance. On a cache hit, getKeyFrame answers at once. On a miss it
 * loads on a background thread, caches the image and delivers it to a KeyFrameProvider on the main
 * thread. prefetchKeyFrame runs the same background load and cache fill without a callback, so a
 * later getKeyFrame for that path can hit. Both paths load through loadKFImage.
 */
package com.ss.android.ugc.aweme.anim;

import android.util.LruCache;

import com.bytedance.common.utility.Logger;
import com.facebook.keyframes.model.KFImage;
import com.ss.android.common.thread.task.EventDispatcher;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.utils.KFImageUtils;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public class KeyFrameManager {
    static final String TAG = KeyFrameManager.class.getSimpleName();
    /**
     * Shared by the caller's thread and the background loaders; LruCache synchronizes its own get
     * and put, and evicts the least recently used entries once the summed sizeOf weights exceed
     * the limit.
     */
    LruCache<String, KFImage> cache;

    private KeyFrameManager() {

        MethodTracer.enter(6434L, "com.ss.android.ugc.aweme.anim.KeyFrameManager", "<init>", false);
        // The limit of 5 * 1024 * 1024 = 5,242,880 is in sizeOf units, not bytes, since sizeOf
        // returns a sum of canvas size values rather than a memory size.
        cache = new LruCache<String, KFImage>(5 * 1024 * 1024) {
            // An entry weighs one plus the sum of the image's float values.
            @Override
            protected final int sizeOf(String key, KFImage value) {
                MethodTracer.enter(6419L, "com.ss.android.ugc.aweme.anim.KeyFrameManager$1", "sizeOf", false);
                MethodTracer.enter(6417L, "com.ss.android.ugc.aweme.anim.KeyFrameManager$1", "sizeOf", false);
                // A missing image, or an absent or empty canvas size array, still weighs 1, so
                // such entries count against the limit.
                if (value == null || value.getCanvasSize() == null || value.getCanvasSize().length <= 0) {
                    MethodTracer.exit(6417L, "com.ss.android.ugc.aweme.anim.KeyFrameManager$1", "sizeOf", false);
                    MethodTracer.exit(6419L, "com.ss.android.ugc.aweme.anim.KeyFrameManager$1", "sizeOf", false);
                    return 1;
                }

                // Example: canvas size {720, 1280} gives 1 + 720 + 1280 = 2001; the int cast at
                // the return drops any fraction, so 2001.9 becomes 2001.
                float result = 1;
                float[] frames = value.getCanvasSize();
                for (float frame : frames) {
                    result += frame;
                }
                Logger.d(TAG, "sizeOf() called with: key = [" + key + "], value = [" + value + "]");
                MethodTracer.exit(6417L, "com.ss.android.ugc.aweme.anim.KeyFrameManager$1", "sizeOf", false);
                MethodTracer.exit(6419L, "com.ss.android.ugc.aweme.anim.KeyFrameManager$1", "sizeOf", false);
                return (int) result;
            }
        };
        MethodTracer.exit(6434L, "com.ss.android.ugc.aweme.anim.KeyFrameManager", "<init>", false);
    }

    public static KeyFrameManager getInstance() {

        MethodTracer.enter(6435L, "com.ss.android.ugc.aweme.anim.KeyFrameManager", "get", false);
        KeyFrameManager localInstance = SingletonHolder.instance;
        MethodTracer.exit(6435L, "com.ss.android.ugc.aweme.anim.KeyFrameManager", "get", false);
        return localInstance;
    }

    public final void prefetchKeyFrame(String filePath) {
        MethodTracer.enter(6437L, "com.ss.android.ugc.aweme.anim.KeyFrameManager", "prefetchKFImage", false);
        // Captured before the cache check, so the logged cost covers the wait in the dispatcher
        // queue as well as the load itself.
        final long startTime = System.currentTimeMillis();
        final KFImage frame = cache.get(filePath);
        // A cached image needs no work; on a miss the load is only scheduled, and this method
        // returns without waiting for it.
        if (frame != null) {
            MethodTracer.exit(6437L, "com.ss.android.ugc.aweme.anim.KeyFrameManager", "prefetchKFImage", false);
            return;
        }
        EventDispatcher.runAsync(new Runnable() {
            @Override
            public final void run() {
                MethodTracer.enter(6426L, "com.ss.android.ugc.aweme.anim.KeyFrameManager$2", "run", false);
                KFImage localFrame = loadKFImage(filePath);
                // A failed load leaves the cache unchanged, so a later prefetch or getKeyFrame
                // tries that path again.
                if (localFrame == null) {
                    MethodTracer.exit(6426L, "com.ss.android.ugc.aweme.anim.KeyFrameManager$2", "run", false);
                    return;
                }
                cache.put(filePath, localFrame);
                Logger.d(TAG, "preload KFImage cost:" + (System.currentTimeMillis() - startTime));
                MethodTracer.exit(6426L, "com.ss.android.ugc.aweme.anim.KeyFrameManager$2", "run", false);
            }
        });
        MethodTracer.exit(6437L, "com.ss.android.ugc.aweme.anim.KeyFrameManager", "prefetchKFImage", false);
    }

    public final void getKeyFrame(final String key, final KeyFrameProvider provider) {
        MethodTracer.enter(6438L, "com.ss.android.ugc.aweme.anim.KeyFrameManager", "getKeyFrame", false);
        MethodTracer.enter(6443L, "com.ss.android.ugc.aweme.anim.KeyFrameManager", "getKeyFrame", false);
        // A null key ends the call without invoking the provider, so the caller gets no callback
        // at all for it.
        if (key == null) {
            MethodTracer.exit(6443L, "com.ss.android.ugc.aweme.anim.KeyFrameManager", "getKeyFrame", false);
            MethodTracer.exit(6438L, "com.ss.android.ugc.aweme.anim.KeyFrameManager", "getKeyFrame", false);
            return;
        }
        KFImage local = cache.get(key);
        // On a hit the provider runs synchronously on the caller's thread, before getKeyFrame
        // returns; on a miss it runs later on the main thread.
        if (local != null) {
            Logger.d(TAG, "hit cache, key name is " + key);
            provider.provider(local, key);
            MethodTracer.exit(6443L, "com.ss.android.ugc.aweme.anim.KeyFrameManager", "getKeyFrame", false);
            MethodTracer.exit(6438L, "com.ss.android.ugc.aweme.anim.KeyFrameManager", "getKeyFrame", false);
            return;
        } else {
            final boolean shouldCache = true;
            // Load in the background, then hand the result to the provider on the main thread.
            EventDispatcher.runAsync(new Runnable() {
                @Override
                public final void run() {
                    MethodTracer.enter(6430L, "com.ss.android.ugc.aweme.anim.KeyFrameManager$3", "run", false);
                    Logger.d(TAG, "load kfimage, key name is " + key);
                    KFImage frame = loadKFImage(key);
                    // When loading fails the provider is never called, so callers cannot count on
                    // one callback per request.
                    if (frame == null) {
                        MethodTracer.exit(6430L, "com.ss.android.ugc.aweme.anim.KeyFrameManager$3", "run", false);
                        return;
                    }
                    // shouldCache is fixed at true, so each successful load here is stored before
                    // the callback runs.
                    if (shouldCache) {
                        cache.put(key, frame);
                    }
                    EventDispatcher.runOnMainThread(new Runnable() {
                        @Override
                        public final void run() {
                            MethodTracer.enter(6429L, "com.ss.android.ugc.aweme.anim.KeyFrameManager$3$1", "run",
                                    false);
                            provider.provider(frame, key);
                            MethodTracer.exit(6429L, "com.ss.android.ugc.aweme.anim.KeyFrameManager$3$1", "run",
                                    false);
                        }
                    });
                    MethodTracer.exit(6430L, "com.ss.android.ugc.aweme.anim.KeyFrameManager$3", "run", false);
                }
            });
            MethodTracer.exit(6443L, "com.ss.android.ugc.aweme.anim.KeyFrameManager", "getKeyFrame", false);
            MethodTracer.exit(6438L, "com.ss.android.ugc.aweme.anim.KeyFrameManager", "getKeyFrame", false);
        }
    }

    private KFImage loadKFImage(String path) {
        MethodTracer.enter(6450L, "com.ss.android.ugc.aweme.anim.KeyFrameManager", "loadKFImage", false);
        // Loads through the application context rather than an Activity, so background loads hold
        // no reference to a screen.
        KFImage image = KFImageUtils.getKFImage(AwemeApplication.getApplication(), path);
        MethodTracer.exit(6450L, "com.ss.android.ugc.aweme.anim.KeyFrameManager", "loadKFImage", false);
        return image;
    }

    /**
     * The holder class is initialized on its first access, and the JVM runs that initialization
     * once, so getInstance returns one lazily created instance without any locking.
     */
    static final class SingletonHolder {
        static KeyFrameManager instance = new KeyFrameManager();
    }
}
