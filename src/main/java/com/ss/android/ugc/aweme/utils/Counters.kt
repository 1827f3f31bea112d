/*
 * Four mutable integer fields, each starting at zero, exposed statically.
 */
package com.ss.android.ugc.aweme.utils

object Counters {
    @JvmField
    var valueA = 0

    @JvmField
    var valueB = 0

    @JvmField
    var valueC = 0

    @JvmField
    var valueD = 0
}
