/*
 * Gives null-tolerant checks on an Aweme for Java and Kotlin callers, each wrapped in d_2.a and
 * d_2.b calls with its own id.
 */
package com.ss.android.ugc.aweme.utils

import android.text.TextUtils
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.profile.api.UserManager
import com.ss.android.ugc.rhea.d.d_2

object AwemeUtils {
    @JvmStatic
    fun isSelfAweme(aweme: Aweme?) : Boolean {
        d_2.a(5581L, "com.ss.android.ugc.aweme.utils.AwemeUtils", "isSelfAweme", false)
        val uid = aweme?.author?.uid
        val curUser = UserManager.inst().curUser
        // TextUtils.equals treats two nulls as equal, so a null aweme or author uid together with
        // a null current user or user uid gives true.
        val equals = TextUtils.equals(uid, curUser?.uid)
        d_2.b(5581L, "com.ss.android.ugc.aweme.utils.AwemeUtils", "isSelfAweme", false)
        return equals
    }

    @JvmStatic
    fun isDeleted(aweme: Aweme?) : Boolean {
        d_2.a(5583L, "com.ss.android.ugc.aweme.utils.AwemeUtils", "isDeleted", false)
        // Comparing with true turns a null aweme, status or isDelete into false.
        val result = aweme?.status?.isDelete == true
        d_2.b(5583L, "com.ss.android.ugc.aweme.utils.AwemeUtils", "isDeleted", false)
        return result
    }

    @JvmStatic
    fun isImageAweme(aweme: Aweme?) : Boolean {
        d_2.a(5586L, "com.ss.android.ugc.aweme.utils.AwemeUtils", "isImageAweme", false)
        // Only an awemeType of exactly 2 gives true; a null aweme compares null with 2 and gives
        // false.
        val result = aweme?.awemeType == 2
        d_2.b(5586L, "com.ss.android.ugc.aweme.utils.AwemeUtils", "isImageAweme", false)
        return result
    }
}
