/*
 * Answers build-variant questions through one singleton object. It holds Boolean flag getters that
 * each compare a fixed string with a partner name, a schema string, and functions that combine the
 * flags into behaviour switches. Apart from isVerticalscreen, both sides of every comparison are
 * string literals, so each result is fixed when the code is built. Among them only isXiaoAi is
 * true, and every getter comparing "plat" or "proj" returns false. schema1128 and the grouping
 * functions read these getters rather than the strings, so changing a variant means changing the
 * literal in the matching getter. Most getters wrap their work in a MethodTracer enter/exit pair
 * with an id of their own.
 */
package com.ss.android.ugc.aweme.app.launch

import com.ss.android.ugc.aweme.app.AwemeApplication
import com.ss.android.ugc.rhea.trace.MethodTracer

object AppContext {
    /**
     * Exposes the singleton as a static field so Java callers can write AppContext.instance. It
     * refers to the same object as AppContext.INSTANCE.
     */
    @JvmField
    val instance: AppContext = this

    val schema1128: String
        get() {
            MethodTracer.enter(29699, "com.ss.android.ugc.aweme.app.launch.AppContext", "getSchema1128", false)
            val str = if (isForSuperapp) "snssdk1128_SDK" else "snssdk1128"
            MethodTracer.exit(29699, "com.ss.android.ugc.aweme.app.launch.AppContext", "getSchema1128", false)
            return str
        }

    /**
     * Each flag from here to isTcl compares the build name "xiaoai" with one partner name. Both
     * sides are literals, so the answer cannot change between calls.
     */
    @JvmStatic
    val isJD: Boolean
        get() {
            MethodTracer.enter(29734, "com.ss.android.ugc.aweme.app.launch.AppContext", "isJD", false)
            val result = "xiaoai" == "jd"
            MethodTracer.exit(29734, "com.ss.android.ugc.aweme.app.launch.AppContext", "isJD", false)
            return result
        }

    @JvmStatic
    val isHozon: Boolean
        get() {
            MethodTracer.enter(29742, "com.ss.android.ugc.aweme.app.launch.AppContext", "isHozon", false)
            val result = "xiaoai" == "hozon"
            MethodTracer.exit(29742, "com.ss.android.ugc.aweme.app.launch.AppContext", "isHozon", false)
            return result
        }

    @JvmStatic
    val isXiaoAi: Boolean
        get() {
            MethodTracer.enter(29753, "com.ss.android.ugc.aweme.app.launch.AppContext", "isXiaoAi", false)
            // This is the one comparison in the file whose two literals match, so isXiaoAi returns
            // true.
            val result = "xiaoai" == "xiaoai"
            MethodTracer.exit(29753, "com.ss.android.ugc.aweme.app.launch.AppContext", "isXiaoAi", false)
            return result
        }

    @JvmStatic
    val isFord: Boolean
        get() {
            MethodTracer.enter(29759, "com.ss.android.ugc.aweme.app.launch.AppContext", "isFord", false)
            val result = "xiaoai" == "ford"
            MethodTracer.exit(29759, "com.ss.android.ugc.aweme.app.launch.AppContext", "isFord", false)
            return result
        }

    @JvmStatic
    val isGreatWall: Boolean
        get() {
            MethodTracer.enter(29780, "com.ss.android.ugc.aweme.app.launch.AppContext", "isGreatWall", false)
            val result = "xiaoai" == "greatwall"
            MethodTracer.exit(29780, "com.ss.android.ugc.aweme.app.launch.AppContext", "isGreatWall", false)
            return result
        }

    @JvmStatic
    val isForSuperapp: Boolean
        get() {
            MethodTracer.enter(29790, "com.ss.android.ugc.aweme.app.launch.AppContext", "isForSuperapp", false)
            // This is false here, so schema1128 and all eight superapp behaviour functions below
            // stay off. Changing this one comparison turns all of them on together.
            val result = "xiaoai" == "superapp"
            MethodTracer.exit(29790, "com.ss.android.ugc.aweme.app.launch.AppContext", "isForSuperapp", false)
            return result
        }

    @JvmStatic
    val isTmall: Boolean
        get() {
            MethodTracer.enter(29799, "com.ss.android.ugc.aweme.app.launch.AppContext", "isTmall", false)
            val result = "xiaoai" == "tmall"
            MethodTracer.exit(29799, "com.ss.android.ugc.aweme.app.launch.AppContext", "isTmall", false)
            return result
        }

    @JvmStatic
    val isTcl: Boolean
        get() {
            MethodTracer.enter(29804, "com.ss.android.ugc.aweme.app.launch.AppContext", "isTcl", false)
            val result = "xiaoai" == "tcl"
            MethodTracer.exit(29804, "com.ss.android.ugc.aweme.app.launch.AppContext", "isTcl", false)
            return result
        }

    @JvmStatic
    val isVerticalscreen: Boolean
        get() {
            MethodTracer.enter(29813, "com.ss.android.ugc.aweme.app.launch.AppContext", "isVerticalscreen", false)
            // The only flag not decided by literals: its value comes from
            // AwemeApplication.isVertical() and is read again on every access.
            val result = AwemeApplication.isVertical()
            MethodTracer.exit(29813, "com.ss.android.ugc.aweme.app.launch.AppContext", "isVerticalscreen", false)
            return result
        }

    @JvmStatic
    val isViomi: Boolean
        get() {
            MethodTracer.enter(29831, "com.ss.android.ugc.aweme.app.launch.AppContext", "isViomi", false)
            val result = "xiaoai" == "viomi"
            MethodTracer.exit(29831, "com.ss.android.ugc.aweme.app.launch.AppContext", "isViomi", false)
            return result
        }

    @JvmStatic
    val isMijia: Boolean
        get() {
            MethodTracer.enter(29846, "com.ss.android.ugc.aweme.app.launch.AppContext", "isMijia", false)
            val result = "xiaoai" == "mijia"
            MethodTracer.exit(29846, "com.ss.android.ugc.aweme.app.launch.AppContext", "isMijia", false)
            return result
        }

    @JvmStatic
    val isGreatWallBux06: Boolean
        get() {
            MethodTracer.enter(29853, "com.ss.android.ugc.aweme.app.launch.AppContext", "isGreatWallBux06", false)
            // The flags from here onward compare "plat" or "proj" rather than the build name.
            // Neither literal equals any of the partner strings they are tested against, so each
            // of these getters returns false.
            val result = "plat" == "bux06"
            MethodTracer.exit(29853, "com.ss.android.ugc.aweme.app.launch.AppContext", "isGreatWallBux06", false)
            return result
        }

    @JvmStatic
    val isGreatWallBux05: Boolean
        get() {
            MethodTracer.enter(29858, "com.ss.android.ugc.aweme.app.launch.AppContext", "isGreatWallBux05", false)
            val result = "plat" == "bux05"
            MethodTracer.exit(29858, "com.ss.android.ugc.aweme.app.launch.AppContext", "isGreatWallBux05", false)
            return result
        }

    @JvmStatic
    val isGreatWallAnbofu: Boolean
        get() {
            MethodTracer.enter(29864, "com.ss.android.ugc.aweme.app.launch.AppContext", "isGreatWallAnbofu", false)
            val result = "plat" == "anbofu"
            MethodTracer.exit(29864, "com.ss.android.ugc.aweme.app.launch.AppContext", "isGreatWallAnbofu", false)
            return result
        }

    @JvmStatic
    val isGreatWallHuayang: Boolean
        get() {
            MethodTracer.enter(29871, "com.ss.android.ugc.aweme.app.launch.AppContext", "isGreatWallHuayang", false)
            val result = "plat" == "huyang"
            MethodTracer.exit(29871, "com.ss.android.ugc.aweme.app.launch.AppContext", "isGreatWallHuayang", false)
            return result
        }

    @JvmStatic
    val isGreatWallHarman: Boolean
        get() {
            MethodTracer.enter(29876, "com.ss.android.ugc.aweme.app.launch.AppContext", "isGreatWallHarman", false)
            val result = "plat" == "harman"
            MethodTracer.exit(29876, "com.ss.android.ugc.aweme.app.launch.AppContext", "isGreatWallHarman", false)
            return result
        }

    @JvmStatic
    val isGreatWallHuayangM6: Boolean
        get() {
            MethodTracer.enter(29894, "com.ss.android.ugc.aweme.app.launch.AppContext", "isGreatWallHuayangM6", false)
            // Reads "proj", not "plat", so it is not tied to isGreatWallHuayang. Both are false
            // here.
            val result = "proj" == "m6"
            MethodTracer.exit(29894, "com.ss.android.ugc.aweme.app.launch.AppContext", "isGreatWallHuayangM6", false)
            return result
        }

    @JvmStatic
    val isSuperAppGeely: Boolean
        get() {
            MethodTracer.enter(29906, "com.ss.android.ugc.aweme.app.launch.AppContext", "isSuperAppGeely", false)
            val result = "plat" == "Geely"
            MethodTracer.exit(29906, "com.ss.android.ugc.aweme.app.launch.AppContext", "isSuperAppGeely", false)
            return result
        }

    @JvmStatic
    val isSuperAppDatong: Boolean
        get() {
            MethodTracer.enter(29915, "com.ss.android.ugc.aweme.app.launch.AppContext", "isSuperAppDatong", false)
            val result = "plat" == "Datong"
            MethodTracer.exit(29915, "com.ss.android.ugc.aweme.app.launch.AppContext", "isSuperAppDatong", false)
            return result
        }

    @JvmStatic
    val isSuperAppChangAn: Boolean
        get() {
            MethodTracer.enter(29931, "com.ss.android.ugc.aweme.app.launch.AppContext", "isSuperAppChangAn", false)
            val result = "plat" == "Changan"
            MethodTracer.exit(29931, "com.ss.android.ugc.aweme.app.launch.AppContext", "isSuperAppChangAn", false)
            return result
        }

    @JvmStatic
    val isSuperAppGuangqi: Boolean
        get() {
            MethodTracer.enter(29941, "com.ss.android.ugc.aweme.app.launch.AppContext", "isSuperAppGuangqi", false)
            val result = "plat" == "Guangqi"
            MethodTracer.exit(29941, "com.ss.android.ugc.aweme.app.launch.AppContext", "isSuperAppGuangqi", false)
            return result
        }

    /**
     * cd569 平台
     */
    @JvmStatic
    val isSuperAppChangAnCD569: Boolean
        get() {
            MethodTracer.enter(29965, "com.ss.android.ugc.aweme.app.launch.AppContext", "isSuperAppChangAnCD569", false)
            // Compares "proj" with "Cd569". Case matters in ==, so only an exact match would make
            // this true.
            val result = "proj" == "Cd569"
            MethodTracer.exit(29965, "com.ss.android.ugc.aweme.app.launch.AppContext", "isSuperAppChangAnCD569", false)
            return result
        }

    /**
     * A20 平台
     */
    @JvmStatic
    val isSuperAppGuangqiA20: Boolean
        get() {
            MethodTracer.enter(29982, "com.ss.android.ugc.aweme.app.launch.AppContext", "isSuperAppGuangqiA20", false)
            val result = "proj" == "A20"
            MethodTracer.exit(29982, "com.ss.android.ugc.aweme.app.launch.AppContext", "isSuperAppGuangqiA20", false)
            return result
        }

    /**
     * A11 平台
     */
    @JvmStatic
    val isSuperAppGuangqiA11: Boolean
        get() {
            MethodTracer.enter(29990, "com.ss.android.ugc.aweme.app.launch.AppContext", "isSuperAppGuangqiA11", false)
            val result = "proj" == "A11"
            MethodTracer.exit(29990, "com.ss.android.ugc.aweme.app.launch.AppContext", "isSuperAppGuangqiA11", false)
            return result
        }

    /**
     * 小度 build.
     */
    @JvmStatic
    val isXiaodu: Boolean
        get() {
            // Unlike the other flags, this getter has no enter/exit pair around its comparison.
            return "xiaoai" == "xiaodu"
        }

    /**
     * Build groups and the behaviours they switch on, all from the flags above; none of them is
     * on in this (xiaoai) build.
     */
    @JvmStatic
    fun isCarPartner(): Boolean = isGreatWall || isHozon || isFord

    /**
     * True when any of the four superapp platform flags is true. Each of them compares "plat", so
     * the result here is false.
     */
    @JvmStatic
    fun isSuperAppCarPartner(): Boolean = isSuperAppGeely || isSuperAppDatong || isSuperAppChangAn || isSuperAppGuangqi

    /**
     * True for any of the three custom-channel builds, all of which compare "xiaoai" with a
     * different name, so it is false here.
     */
    @JvmStatic
    fun isCustomChannel(): Boolean = isViomi || isMijia || isTcl

    /**
     * Combines the two partner-channel flags with OR, and both are false in this build.
     */
    @JvmStatic
    fun isPartnerChannel(): Boolean = isJD || isTmall

    /** Superapp builds share the car's media keys, audio focus, windows and screen with other apps. */
    @JvmStatic
    fun isMediaCenterSuperApp(): Boolean = isForSuperapp

    /**
     * Like the other superapp functions down to isUsageAccessExempt, this only returns
     * isForSuperapp, so all eight switch together. Giving one of them its own rule means changing
     * its body.
     */
    @JvmStatic
    fun isMediaKeySuperApp(): Boolean = isForSuperapp

    @JvmStatic
    fun isAudioFocusRequired(): Boolean = isForSuperapp

    /**
     * Returns exactly what isAudioFocusRequired returns, since both read the same flag.
     */
    @JvmStatic
    fun shouldHandleAudioFocus(): Boolean = isForSuperapp

    @JvmStatic
    fun shouldHandleMultiWindow(): Boolean = isForSuperapp

    /**
     * Callers read this to decide between the real screen size and another size. It follows
     * isForSuperapp like the functions around it.
     */
    @JvmStatic
    fun useRealScreenSize(): Boolean = isForSuperapp

    @JvmStatic
    fun isSidePanelMode(): Boolean = isForSuperapp

    @JvmStatic
    fun isUsageAccessExempt(): Boolean = isForSuperapp

    /** Great Wall head units: dimmed icons, the speed setting read by hand, D-pad keys. */
    @JvmStatic
    fun shouldDimIcons(): Boolean = isGreatWall

    /**
     * shouldDimIcons through isPaddedPanelMode all return isGreatWall, so the four change
     * together. They are false here because "xiaoai" differs from "greatwall".
     */
    @JvmStatic
    fun needsManualSpeedCheck(): Boolean = isGreatWall

    @JvmStatic
    fun isDpadControlEnabled(): Boolean = isGreatWall

    @JvmStatic
    fun isPaddedPanelMode(): Boolean = isGreatWall

    /**
     * Depends only on isHozon, which compares two different literals, so it is false in this
     * build.
     */
    @JvmStatic
    fun isFixedHeightPanelMode(): Boolean = isHozon

    /**
     * Depends only on isFord, which is false here for the same reason, so the alternate theme
     * stays off.
     */
    @JvmStatic
    fun isAltThemeMode(): Boolean = isFord
}
