/*
 * Guards network-dependent actions: with no network it toasts errorMsg, which defaults to the
 * network_unavailable string, and returns false so the caller can stop; otherwise it returns true.
 */
package com.ss.android.ugc.aweme.utils.ktx

import android.content.Context
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.common.utility.ToastUtils
import com.ss.android.ugc.aweme.R

/**
 * 网络不可用时提示 errorMsg 并返回 false
 */
inline fun checkNetwork(context: Context, errorMsg: String= context.resources.getString(R.string.network_unavailable)): Boolean {
    if (!NetworkUtils.isNetworkAvailable(context)) {
        ToastUtils.show(context, errorMsg)
        return false
    }
    return true
}
