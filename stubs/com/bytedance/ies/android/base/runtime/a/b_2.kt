// Stand-in for the Rifle base runtime's string response (obfuscated): body, headers, status code, error message, error.
package com.bytedance.ies.android.base.runtime.a

abstract class b_2 {
    abstract fun a(): String?

    abstract fun b(): Map<String, String>

    abstract fun c(): Int?

    abstract fun d(): String?

    abstract fun e(): Throwable?
}
