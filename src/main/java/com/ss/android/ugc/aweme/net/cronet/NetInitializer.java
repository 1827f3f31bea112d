/*
 * Runs network setup once on its own thread and lets other threads wait for it through a latch.
 * STARTED lets only the first initTTNetAndCookieManagerAsync call start the thread. READY opens
 * when that thread ends, whether the setup succeeded or threw.
 */
package com.ss.android.ugc.aweme.net.cronet;

import android.content.Context;
import android.webkit.CookieManager;

import com.ss.android.common.util.NetworkUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Prepares the network stack once, off the calling thread: the network utilities get the app context and the
 * WebView cookie store is made ready to accept cookies. Requests that need it wait until this is done.
 */
public final class NetInitializer {
    private static final CountDownLatch READY = new CountDownLatch(1);
    private static final AtomicBoolean STARTED = new AtomicBoolean();

    private NetInitializer() {
    }

    public static void initTTNetAndCookieManagerAsync(final Context context) {
        // Later calls return at once, even while the first setup is still running.
        if (!STARTED.compareAndSet(false, true)) {
            return;
        }
        new Thread(() -> {
            try {
                NetworkUtils.setAppContext(context);
                CookieManager.getInstance().setAcceptCookie(true);
            } finally {
                // In finally so that waiters wake even if the setup throws.
                READY.countDown();
            }
        }, "net-init").start();
    }

    /**
     * Blocks until initTTNetAndCookieManagerAsync has finished, or the waiting thread is interrupted.
     */
    public static void waitingForNetInitialize() {
        try {
            // Called before any initTTNetAndCookieManagerAsync, this blocks until that call's
            // thread finishes, because only that thread counts the latch down.
            READY.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns even though the setup may not be done.
            Thread.currentThread().interrupt();
        }
    }
}
