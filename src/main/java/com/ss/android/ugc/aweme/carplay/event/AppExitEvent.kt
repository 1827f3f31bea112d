/*
 * Defines an exit event that carries a cancel flag, with value equality over that flag and a speed
 * fixed at 0.
 */
package com.ss.android.ugc.aweme.carplay.event

class AppExitEvent(speed: Float, @JvmField val cancelExit: Boolean) {
    // The speed argument is not stored; the event always carries 0.
    private val speed: Float = 0f

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is AppExitEvent) {
                return false
            }
            if (java.lang.Float.compare(speed, other.speed) != 0 || cancelExit != other.cancelExit) {
                return false
            }
        }
        return true
    }

    /**
     * Since speed is always 0f, its bits are 0, so the hash is 1 when cancelExit is true, else 0.
     */
    override fun hashCode(): Int {
        return java.lang.Float.floatToIntBits(speed) * 31 + (if (cancelExit) 1 else 0)
    }

    override fun toString(): String {
        return "AppExitEvent(speed=$speed, cancelExit=$cancelExit)"
    }
}
