/*
 * Uses Lego.app when it is set; otherwise a fallback Flavor is built afresh on each call.
 */
package com.ss.android.ugc.aweme

import com.ss.android.ugc.aweme.lego.Flavor
import com.ss.android.ugc.aweme.lego.Lego

/**
 * The app flavor the startup tasks fall back to: the one AwemeApplication gave Lego.
 */
object FlavorProvider {
    fun getFlavor(): Flavor = Lego.app ?: Flavor("xiaoai")
}
