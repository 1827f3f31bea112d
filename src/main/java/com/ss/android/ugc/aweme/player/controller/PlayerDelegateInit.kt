/*
 * Installs a new PlayerDelegateCallback as PlayerSelector.playerFactory, logs that step under the
 * tag check_player, and returns the PlayerSelector object itself. The callback is assigned before
 * the selector is returned, so callers receive it already wired to the state machine.
 */
package com.ss.android.ugc.aweme.player.controller

import com.bytedance.common.utility.Logger
import com.ss.android.ugc.rhea.trace.MethodTracer

internal object PlayerDelegateInit : (() -> PlayerSelector) {
    override fun invoke(): PlayerSelector {
        MethodTracer.enter(
            22166,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2",
            "invoke",
            false
        )
        MethodTracer.enter(
            22188,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2",
            "invoke",
            false
        )
        // PlayerSelector is used as a value here, so every call returns that same instance; only
        // the callback changes.
        val selector = PlayerSelector
        Logger.i("check_player", "setCallback()")
        // Each invoke assigns a fresh callback, overwriting any earlier one.
        PlayerSelector.playerFactory = PlayerDelegateCallback()
        MethodTracer.exit(
            22188,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2",
            "invoke",
            false
        )
        MethodTracer.exit(
            22166,
            "com.ss.android.ugc.aweme.player.controller.PlayerController\$playerDelegate\$2",
            "invoke",
            false
        )
        return selector
    }
}
