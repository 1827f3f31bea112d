// Stand-in for the Rifle base runtime's host interface for the signed-in user.
package com.bytedance.ies.android.base.runtime.depend

import android.content.Context

interface IUserDepend {
    interface LoginStatusCallback

    fun getAvatarURL(): String?

    fun getNickname(): String?

    fun getSecUid(): String?

    fun getUniqueID(): String?

    fun getUserId(): String?

    fun hasBoundPhone(): Boolean

    fun hasLogin(): Boolean

    fun login(context: Context, loginStatusCallback: LoginStatusCallback)

    fun logout(context: Context)
}
