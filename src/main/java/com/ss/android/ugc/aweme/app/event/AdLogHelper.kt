/*
 * Sends an ad event down one of two logging paths. doAdEvent replaces null inputs with defaults,
 * then sends a "click" label to EventLogger.onEvent (v1) and every other label to
 * EventLogger.onEventV3 (v3). getInnerCategory supplies the category for both paths. Before
 * sending, the v3 path writes tag, value, group_id and category into the caller's JSONObject, and
 * it reports a monitor status when the creative id is not a positive number. Each method wraps its
 * body in a MethodTracer enter/exit pair with its own id, and the catch branch in sendOnlyV3Log
 * also calls onCatch.
 */
package com.ss.android.ugc.aweme.app.event

import android.text.TextUtils
import android.util.Log
import com.bytedance.common.utility.Logger
import com.ss.android.ugc.aweme.app.AwemeMonitor
import com.ss.android.ugc.aweme.common.EventLogger
import com.ss.android.ugc.aweme.debug.DebugOpenChecker
import com.ss.android.ugc.rhea.trace.MethodTracer
import org.json.JSONObject

object AdLogHelper {

    /**
     * 调用此方法进行统计。当label为"click"时，将tag值写入log v1，否则写入log v3。
     * @param tag           事件大类别
     * @param label         事件小分类
     * @param params        非必传参数
     * @param creativeId    广告id
     * @param groupId       广告组id
     * @param category      日志的category字段值, 为空时使用"umeng"
     */
    @JvmStatic
    fun doAdEvent(
        tag: String?, label: String?, params: JSONObject?, creativeId: String?, groupId: Long?,
        category: String?
    ) {
        // Rebinds the parameter so a null params can be replaced by an empty JSONObject. From here
        // on params is non-null, and when the caller passed one it is that same object, so every
        // put on the v3 path changes the caller's JSONObject.
        var params = params
        MethodTracer.enter(29832, "com.ss.android.ugc.aweme.app.event.AdLogHelper", "doAdEvent", false)
        if (params == null) {
            params = JSONObject()
        }

        // A null tag or label becomes "" and a null creativeId becomes "0", so both send methods
        // receive non-null strings. Each substitution is logged through Logger.i.
        val v3Tag = if (tag == null) {
            Logger.i("AdLogSwitchHelper.doAdEvent() receive null tag")
            ""
        } else {
            tag
        }
        val v3Label = if (label == null) {
            Logger.i("AdLogSwitchHelper.doAdEvent() receive null label")
            ""
        } else {
            label
        }

        val v3CreativeId = if (creativeId == null) {
            Logger.i("AdLogSwitchHelper.doAdEvent() receive null creativeId")
            "0"
        } else {
            creativeId
        }
        var sentAdV1 = false
        // Compares the raw label, not v3Label, so a null label never matches and goes to the v3
        // path with an empty event name.
        if (TextUtils.equals("click", label)) { // click事件发v1
            sendOnlyV1Log(v3Label, v3Tag, v3CreativeId, groupId, category, params)
            sentAdV1 = true
        }
        // The flag makes the two sends exclusive, so exactly one of v1 and v3 runs per call.
        if (!sentAdV1) {
            sendOnlyV3Log(v3Label, v3Tag, v3CreativeId, groupId, category, params)
        }
        if (DebugOpenChecker.isDebugOpen()) {
            // Uses the raw label, so a null label prints here as "null" even though "" was sent.
            Log.d("AdLogSwitchHelper", "v1 " + v3Tag + "/" + label + ", refer:" +
                    params.optString("refer", "null"))
        }
        MethodTracer.exit(29832, "com.ss.android.ugc.aweme.app.event.AdLogHelper", "doAdEvent", false)
    }

    private fun sendOnlyV1Log(
        label: String, tag: String, creativeId: String, groupId: Long?, category: String?,
        params: JSONObject
    ) {
        MethodTracer.enter(29943, "com.ss.android.ugc.aweme.app.event.AdLogHelper", "sendOnlyV1Log", false)
        // A null groupId is sent as 0L, and params reach the v1 call unchanged.
        EventLogger.onEvent(getInnerCategory(category), tag, label, creativeId, groupId ?: 0L, params)
        MethodTracer.exit(29943, "com.ss.android.ugc.aweme.app.event.AdLogHelper", "sendOnlyV1Log", false)
    }

    private fun sendOnlyV3Log(
        label: String, tag: String, creativeId: String, groupId: Long?, category: String?,
        params: JSONObject
    ) {
        MethodTracer.enter(30242, "com.ss.android.ugc.aweme.app.event.AdLogHelper", "sendOnlyV3Log", false)
        // Empty strings are skipped, so a null tag that became "" adds no tag key.
        if (!TextUtils.isEmpty(tag)) {
            params.put("tag", tag)
        }
        if (!TextUtils.isEmpty(creativeId)) {
            // Any parse failure, such as "abc" or a number beyond Long range, gives 0L, the same
            // result as the "0" substituted for a null creativeId.
            val creativeIdValue = try {
                creativeId.toLong()
            } catch (e: Throwable) {
                MethodTracer.onCatch(30242, "com.ss.android.ugc.aweme.app.event.AdLogHelper", "sendOnlyV3Log", false)
                0L
            }
            // report a creative id that is not a positive number when no value is present
            if (creativeIdValue <= 0L && !params.has("value")) {
                // These keys stay in params, which is the object later passed to onEventV3, so the
                // v3 event carries them too.
                params.put("ad_staging_name", "ad_error_creative_id")
                params.put("ad_event_version", "3")
                AwemeMonitor.monitorStatusRate("ad_staging_format_error", 0, params)
            }
            // For "12345" this puts value "12345". For zero or a negative id, any value key
            // already present is left unchanged.
            if (creativeIdValue > 0L) {
                params.put("value", creativeId)
            }
        }
        // A null groupId gives a null string and is skipped. Any non-null id, 0 included, is
        // written as its decimal text.
        if (!TextUtils.isEmpty(groupId?.toString())) {
            params.put("group_id", groupId.toString())
        }
        // Always overwrites any category the caller had put in params.
        params.put("category", getInnerCategory(category))
        EventLogger.onEventV3(label, params)
        MethodTracer.exit(30242, "com.ss.android.ugc.aweme.app.event.AdLogHelper", "sendOnlyV3Log", false)
    }

    private fun getInnerCategory(category: String?): String {
        MethodTracer.enter(30293, "com.ss.android.ugc.aweme.app.event.AdLogHelper", "getInnerCategory", false)
        // category!! is reached only when isEmpty is false, which requires a non-null string. Both
        // null and "" map to "umeng".
        val innerCategory = if (TextUtils.isEmpty(category)) "umeng" else category!!
        MethodTracer.exit(30293, "com.ss.android.ugc.aweme.app.event.AdLogHelper", "getInnerCategory", false)
        return innerCategory
    }
}
