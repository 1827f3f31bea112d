/*
 * Forwards to the ktx checkNetwork; when no message is given, the network_unavailable string is
 * read from the context's resources on each call.
 */
package com.ss.android.ugc.aweme.utils.network

import android.content.Context
import com.ss.android.ugc.aweme.R

/**
 * The name some screens use for utils.ktx.checkNetwork.
 */
fun checkNetwork(context: Context, errorMsg: String = context.resources.getString(R.string.network_unavailable)): Boolean {
    return com.ss.android.ugc.aweme.utils.ktx.checkNetwork(context, errorMsg)
}
