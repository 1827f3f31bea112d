package com.ss.android.ugc.aweme.carplay.main.hozon

class HozonAutoLogoutEvent {
    companion object {
        /**
         * Volatile makes a write on one thread visible to readers on every other thread.
         */
        @JvmField
        @Volatile
        var manualLogout: Boolean = false

        fun setManualLogout(isManual: Boolean) {
            manualLogout = true
        }
    }
}
