/*
 * Sends third-party tracking requests through the TrackUrlSender singleton, building a fallback
 * URL list for when the caller supplies none. The UrlModel overload unwraps its urlList and
 * forwards it with null extra params.
 */
package com.ss.android.ugc.aweme.common

import com.bytedance.common.utility.Logger
import com.ss.android.ugc.aweme.base.model.UrlModel
import com.ss.android.ugc.rhea.trace.MethodTracer
import org.json.JSONObject

object SendThirdTrackHelper {
    @JvmStatic
    fun track(trackLabel: String, trackUrlList: List<String>?, id: Long?, tag: String?, paramsEx: JSONObject?) {
        MethodTracer.methodEnter(28870L, "com.ss.android.ugc.aweme.common.SendThirdTrackHelper", "track", false)
        // Fallback list, only sent when no track URL list is given at all
        val trackUrlListTmp = ArrayList<String>().let {
            if (trackUrlList.isNullOrEmpty()) {
                it.add("https://vendor.example/zh")
            }
            it
        }
        val url: String? = trackUrlList?.firstOrNull()
        // The log shows the first URL, or the label appended to a fixed address when the list is
        // null or empty.
        Logger.i("CarplayTrackUrlApi", "Label is $trackLabel trackUrlList is ${(url ?: ("https://www.vendor.example/zh/?=" + trackLabel))}")
        // An empty but non-null trackUrlList is passed as is, so the fallback list reaches the
        // sender only when trackUrlList is null; a null id becomes 0.
        TrackUrlSender.getInstance().sendTrack(null, trackLabel, id ?: 0, trackUrlList ?: trackUrlListTmp, true, -1, tag, paramsEx)
        MethodTracer.methodExit(28870L, "com.ss.android.ugc.aweme.common.SendThirdTrackHelper", "track", false)
    }

    fun track(trackLabel: String, model: UrlModel?, id: Long?, tag: String?) {
        MethodTracer.methodEnter(28941L, "com.ss.android.ugc.aweme.common.SendThirdTrackHelper", "track", false)
        track(trackLabel, model?.urlList, id, tag, null)
        MethodTracer.methodExit(28941L, "com.ss.android.ugc.aweme.common.SendThirdTrackHelper", "track", false)
    }
}
