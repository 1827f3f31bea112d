/*
 * Answers whether automatic advance to the next video is off, by negating
 * AutoPlayManager.shouldAutoPlayNext(). The value is computed on each call, so a change in
 * AutoPlayManager is seen at the next call.
 */
package com.ss.android.ugc.aweme.player.controller

import com.ss.android.ugc.aweme.carplay.main.AutoPlayManager
import com.ss.android.ugc.rhea.trace.MethodTracer

/**
 * Returns true only while AutoPlayManager does not play the next video by itself. The value is
 * read on every call, never cached.
 */
internal object CoreObserverCarPlayCheck : (() -> Boolean) {
    override fun invoke(): Boolean {
        MethodTracer.enter(
            23053,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$coreObserver\$1",
            "invoke",
            false
        )
        com.ss.android.ugc.rhea.trace.MethodTracer.enter(
            23068,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$coreObserver\$1",
            "invoke",
            false
        )
        // Negated here: a true result from shouldAutoPlayNext gives false.
        val bs = !AutoPlayManager.shouldAutoPlayNext()
        MethodTracer.exit(
            23068,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$coreObserver\$1",
            "invoke",
            false
        )
        MethodTracer.exit(
            23053,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$coreObserver\$1",
            "invoke",
            false
        )
        return bs
    }
}
