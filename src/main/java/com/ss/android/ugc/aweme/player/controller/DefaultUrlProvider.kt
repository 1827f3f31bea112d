/*
 * Turns a feed item's URL list into a playable address. The first URL is used directly, with
 * common query parameters appended. The last URL, when it is a play endpoint, is kept for one
 * redirect attempt. setFeedItem must run before getUrl or setCallbacks, because both read the
 * state it stores. setCallbacks resolves the redirect on a background thread by reading the
 * Location header without following it, then reports the outcome on the UI thread.
 */
package com.ss.android.ugc.aweme.player.controller

import android.os.Build
import com.bytedance.common.utility.Logger
import com.refactor.doAsync
import com.refactor.uiThread
import com.ss.android.common.applog.AppLog
import com.ss.android.common.util.UrlBuilder
import com.ss.android.ugc.aweme.app.AwemeApplication
import com.ss.android.ugc.aweme.feed.model.FeedItem
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 默认的播放地址解析器。
 * 由上层传入默认 url，此处再对默认 url 进行处理。
 */
class DefaultUrlProvider : PlaybackSource {

    private var url: String? = null
    private var redirectUrl: String? = null
    private var h265 = false
    private var redirectEnabled = false

    override fun setFeedItem(feedItem: FeedItem) {
        h265 = feedItem.isH265
        // When the list is null or empty, url and redirectUrl keep the previous item's values.
        feedItem.urlList?.takeIf { it.isNotEmpty() }?.run {
            url = first()
            // The last entry counts only if it contains a play path. In a one-element list it is
            // the same URL as the first.
            redirectUrl = last().takeIf {
                it.contains("/aweme/v1/play/") or it.contains("/aweme/v2/play/")
            }
            if (redirectUrl != null) {
                redirectEnabled = true
            }
        }
    }

    override val isH265: Boolean
        get() = h265

    override fun getUrl(): String? {
        return url?.let { process(it) }
    }

    override fun setCallbacks(onSuccess: (String) -> Unit, onError: () -> Unit) {
        Logger.i(
            "VideoUrlProvider",
            "redirect url is $redirectUrl, enableRedirect is $redirectEnabled"
        )
        // The flag is cleared before the request starts, so each stored redirect URL is tried
        // once. A later call, or a call with no play URL, goes straight to onError.
        redirectUrl
            ?.takeIf { redirectEnabled }
            ?.also { redirect ->
                redirectEnabled = false
                doAsync({
                    uiThread {
                        onError()
                    }
                }) {
                    // Read the redirect target without following it
                    val location = OkHttpClient.Builder()
                        .followRedirects(false)
                        .build()
                        .newCall(
                            Request.Builder()
                                .url(redirect)
                                .build()
                        )
                        .execute()
                        .header("location")
                    Logger.i("VideoUrlProvider", "location is $location")
                    uiThread {
                        if (location != null) {
                            onSuccess(process(location))
                        } else {
                            onError()
                        }
                    }
                }
            }
            ?: onError()
    }

    /**
     * Appends fixed device and app parameters. Both the direct URL and the redirect target pass
     * through here.
     */
    fun process(url: String) = UrlBuilder(url).addCommonParams()

    private fun UrlBuilder.addCommonParams(): String {
        addParam("device_platform", "android")
        addParam("device_type", Build.MODEL)
        addParam("version_code", "180")
        addParam("device_id", AppLog.getServerDeviceId())
        addParam("channel", AwemeApplication.getInstance().channel)
        addParam("app_name", "aweme")
        addParam("os_version", Build.VERSION.RELEASE)
        addParam("aid", "2955")
        return build()
    }
}
