/*
 * Implements PlayStatListener as one shared listener that turns each playback measurement into
 * JSON and passes it to b_2.a under a fixed event name. Every method builds a category object
 * holding player_type, taken from getPlayerName on the player type, and, where there is a number
 * to report, a separate metric object; the last argument is always null. Success and failure share
 * the event feed_fail_rate and differ only in the is_success value. A JSONException thrown inside
 * any method is caught and logged under TAG, so none of them passes that exception to its caller.
 */
package com.ss.android.ugc.aweme.player.stats

import com.bytedance.apm.b_2
import com.bytedance.common.utility.Logger
import com.ss.android.ugc.aweme.player.controller.getPlayerName
import org.json.JSONException
import org.json.JSONObject

/**
 * Log tag for the JSONException messages written by the listener's catch blocks.
 */
private const val TAG = "PlayInfoRecorder"

object PlayInfoRecorder {

    @JvmField
    val listener = object : PlayStatListener {
        /**
         * 创建视频到准备开始播放
         * time->ms
         */
        override fun recordPrepareTime(playerType: Int, time: Int) {
            try {
                // player type
                val category = JSONObject().apply {
                    put("player_type", playerType.getPlayerName())
                }

                //time
                val metric = JSONObject().apply {
                    put("time", time)
                }

                // The time argument goes into the metric object unchanged, and the event name
                // differs from the one used for first-frame time.
                b_2.a("player_prepare_time_cost", category, metric, null)
            } catch (e: JSONException) {
                Logger.e(TAG, "error in recordPrepareTime: ${e.stackTrace}")
            }
        }

        /**
         * 视频首帧播放时长记录
         * time->ms
         */
        override fun recordFirstFrameTime(playerType: Int, time: Int) {
            try {
                // player type
                val category = JSONObject().apply {
                    put("player_type", playerType.getPlayerName())
                }

                //time
                val metric = JSONObject().apply {
                    put("time", time)
                }

                b_2.a("feed_first_frame_time_cost", category, metric, null)
            } catch (e: JSONException) {
                Logger.e(TAG, "error in recordFirstFrameTime: ${e.stackTrace}")
            }
        }

        /**
         * 播放成功率
         */
        override fun recordPlaySuccess(playerType: Int) {
            try {
                val category = JSONObject().apply {
                    put("player_type", playerType.getPlayerName())
                    // is_success is stored as the string "true" rather than a boolean, and
                    // recordPlayFail stores "false" under the same event, so this field is what
                    // separates the two outcomes.
                    put("is_success", "true")
                }
                // No metric object is passed; the call carries only the category.
                b_2.a("feed_fail_rate", category, null, null)
            } catch (e: JSONException) {
                Logger.e(TAG, "error in recordPlaySuccess: ${e.stackTrace}")
            }
        }

        /**
         * 播放失败率记录
         */
        override fun recordPlayFail(playerType: Int) {
            try {
                val category = JSONObject().apply {
                    put("player_type", playerType.getPlayerName())
                    put("is_success", "false")
                }
                b_2.a("feed_fail_rate", category, null, null)
            } catch (e: JSONException) {
                Logger.e(TAG, "error in recordPlayFail: ${e.stackTrace}")
            }
        }

        /**
         * 播放时长和播放完成度记录
         */
        override fun recordPlayTime(playerType: Int, time: Int, ratio: Float) {
            try {
                val category = JSONObject().apply {
                    put("player_type", playerType.getPlayerName())
                }
                val metric = JSONObject().apply {
                    put("play_time", time)
                    // ratio is boxed as a Number, so a NaN or infinite value makes JSONObject
                    // throw JSONException; the catch then logs it, and b_2.a is not called for
                    // that playback.
                    put("play_ratio", ratio)
                }
                b_2.a("video_play_time", category, metric, null)
            } catch (e: JSONException) {
                Logger.e(TAG, "error in recordPlayTime: ${e.stackTrace}")
            }
        }

    }
}
