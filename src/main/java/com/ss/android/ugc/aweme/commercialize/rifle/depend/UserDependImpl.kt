/*
 * Answers IUserDepend queries about the current account by reading UserManager.inst() and its
 * curUser, turning a missing manager or user into null for the string queries and false for the
 * boolean ones. login checks hasLogin first and shows the login toast through LoginHelper only for
 * a logged-out user whose context resolves to an Activity through ViewUtils. Every method brackets
 * its body with MethodTracer enter and exit calls, using apply on the result so the exit is
 * recorded after the value is computed and before it is returned.
 */
package com.ss.android.ugc.aweme.commercialize.rifle.depend

import android.content.Context
import android.util.Log
import com.bytedance.ies.android.base.runtime.depend.IUserDepend
import com.ss.android.ugc.aweme.base.utils.ViewUtils
import com.ss.android.ugc.aweme.login.LoginHelper
import com.ss.android.ugc.aweme.profile.api.UserManager
import com.ss.android.ugc.rhea.trace.MethodTracer

class UserDependImpl : IUserDepend {

    override fun getAvatarURL(): String? {
        MethodTracer.methodEnter(28772L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.UserDependImpl", "getAvatarURL", false)
        // Takes the first URL of the medium avatar; a null user, a null avatarMedium, or a null or
        // empty urlList each give null instead of an index error.
        return UserManager.inst()?.curUser?.let {
            it.avatarMedium?.let {
                if (it.urlList != null && it.urlList.isNotEmpty()) it.urlList[0] else null
            }
        }.apply {
            MethodTracer.methodExit(28772L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.UserDependImpl", "getAvatarURL", false)
        }
    }

    override fun getNickname(): String? {
        MethodTracer.methodEnter(28811L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.UserDependImpl", "getNickname", false)
        return UserManager.inst()?.curUser?.nickname.apply {
            MethodTracer.methodExit(28811L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.UserDependImpl", "getNickname", false)
        }
    }

    override fun getSecUid(): String? {
        MethodTracer.methodEnter(28875L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.UserDependImpl", "getSecUid", false)
        Log.i("dev-test", UserManager.inst()?.curUserId)
        return UserManager.inst()?.curUserId.apply {
            MethodTracer.methodExit(28875L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.UserDependImpl", "getSecUid", false)
        }
    }

    override fun getUniqueID(): String? {
        MethodTracer.methodEnter(28904L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.UserDependImpl", "getUniqueID", false)
        return UserManager.inst()?.curUser?.uniqueId.apply {
            MethodTracer.methodExit(28904L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.UserDependImpl", "getUniqueID", false)
        }
    }

    override fun getUserId(): String? {
        MethodTracer.methodEnter(28966L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.UserDependImpl", "getUserId", false)
        Log.i("dev-test", UserManager.inst()?.curUserId)
        return UserManager.inst()?.curUserId.apply {
            MethodTracer.methodExit(28966L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.UserDependImpl", "getUserId", false)
        }
    }

    override fun hasBoundPhone(): Boolean {
        MethodTracer.methodEnter(29022L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.UserDependImpl", "hasBoundPhone", false)
        // A null bindPhone gives false through the elvis and an empty string gives false through
        // isNotEmpty, so only a non-empty value counts as bound; for example "" yields false.
        return ((UserManager.inst()?.curUser?.bindPhone)
                ?.let { it.isNotEmpty() } ?: false).apply {
            MethodTracer.methodExit(29022L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.UserDependImpl", "hasBoundPhone", false)
        }
    }

    override fun hasLogin(): Boolean {
        MethodTracer.methodEnter(29036L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.UserDependImpl", "hasLogin", false)
        // A null UserManager instance is treated as logged out.
        return (UserManager.inst()?.isLogin ?: false).apply {
            MethodTracer.methodExit(29036L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.UserDependImpl", "hasLogin", false)
        }
    }

    override fun login(context: Context, loginStatusCallback: IUserDepend.LoginStatusCallback): Unit {
        MethodTracer.methodEnter(29113L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.UserDependImpl", "login", false)
        // An already logged-in user returns here with the exit trace recorded, so no login UI is
        // shown.
        if (hasLogin()) {
            MethodTracer.methodExit(29113L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.UserDependImpl", "login", false)
            return
        }
        // If the context cannot be resolved to an Activity, the let block is skipped and the
        // method returns without showing any UI.
        ViewUtils.getActivity(context)?.let {
            // The javaClass of this implementation is passed to LoginHelper along with the
            // Activity; the anonymous callback traces its own entry and exit under a separate
            // method name.
            LoginHelper.showLoginToastWithCallback(it, javaClass, object : LoginHelper.LoginCallback {
                override fun onAction() {
                    MethodTracer.methodEnter(28668L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.UserDependImpl\$login\$1", "onAction", false)
                    if (hasLogin()) {
                    }
                    MethodTracer.methodExit(28668L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.UserDependImpl\$login\$1", "onAction", false)
                }
            })
        }
        MethodTracer.methodExit(29113L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.UserDependImpl", "login", false)
    }

    override fun logout(context: Context): Unit {
        MethodTracer.methodEnter(29127L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.UserDependImpl", "logout", false)
        MethodTracer.methodExit(29127L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.UserDependImpl", "logout", false)
    }

}
