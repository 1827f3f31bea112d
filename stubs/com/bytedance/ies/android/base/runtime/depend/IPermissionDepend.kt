// Stand-in for the Rifle base runtime's host interface for runtime permissions.
package com.bytedance.ies.android.base.runtime.depend

import android.app.Activity

interface IPermissionDepend {
    fun requestPermission(activity: Activity, requestListener: IPermissionRequestCallback, vararg permissions: String?): Boolean
}
