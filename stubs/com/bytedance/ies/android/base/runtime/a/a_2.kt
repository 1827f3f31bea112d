// Stand-in for the Rifle base runtime's stream response (obfuscated): body stream, headers, status code, error message, error.
package com.bytedance.ies.android.base.runtime.a

import java.io.InputStream

abstract class a_2 {
    abstract fun a(): InputStream?

    abstract fun b(): Map<String, String>

    abstract fun c(): Int?

    abstract fun d(): String?

    abstract fun e(): Throwable?
}
