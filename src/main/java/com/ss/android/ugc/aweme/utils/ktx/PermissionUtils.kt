/*
 * handleResult only forwards to the Java PermissionUtils; @JvmStatic lets Java callers reach it as
 * a static method.
 */
package com.ss.android.ugc.aweme.utils.ktx

/**
 * The name some screens use for utils.permission.PermissionUtils.
 */
object PermissionUtils {
    @JvmStatic
    fun handleResult(requestCode: Int, grantResults: IntArray) {
        com.ss.android.ugc.aweme.utils.permission.PermissionUtils.handleResult(requestCode, grantResults)
    }
}
