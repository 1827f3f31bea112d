/*
 * Declares the five callbacks through which playback statistics are reported: prepare time,
 * first-frame time, success, failure, and watched time with completion ratio;
 * PlayInfoRecorder.listener implements them.
 */
package com.ss.android.ugc.aweme.player.stats

interface PlayStatListener {
    /**
     * 创建视频到准备开始播放
     * time->ms
     */
    fun recordPrepareTime(playerType: Int, time: Int)

    /**
     * 视频首帧播放时长记录
     * time->ms
     */
    fun recordFirstFrameTime(playerType: Int, time: Int)

    /**
     * 播放成功率
     */
    fun recordPlaySuccess(playerType: Int)

    /**
     * 播放失败率记录
     */
    fun recordPlayFail(playerType: Int)

    /**
     * 播放时长和播放完成度记录
     */
    fun recordPlayTime(playerType: Int, time: Int, ratio: Float)
}
