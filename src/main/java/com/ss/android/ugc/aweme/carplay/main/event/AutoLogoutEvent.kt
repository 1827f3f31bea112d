/*
 * A process-wide flag in the companion object; @JvmField and @JvmStatic let Java read the field
 * and call the setter without an instance.
 */
package com.ss.android.ugc.aweme.carplay.main.event

class AutoLogoutEvent {
    companion object {
        /**
         * Volatile makes a write on one thread visible to readers on every other thread.
         */
        @JvmField
        @Volatile
        var manualLogout: Boolean = false

        @JvmStatic
        fun setManualLogout(isManual: Boolean) {
            manualLogout = isManual
        }
    }
}
