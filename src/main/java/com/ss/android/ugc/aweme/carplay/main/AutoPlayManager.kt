package com.ss.android.ugc.aweme.carplay.main

import android.util.Log

import com.ss.android.ugc.aweme.app.SharePrefCache

object AutoPlayManager {
    @JvmField
    val lock = Any()

    // The same lock under the names other callers use.
    @JvmField
    val LOCK = lock
    @JvmField
    val sLock = lock

    //bit 0, 设置项关闭自动连播
    //bit 1, 展开评论区关闭自动连播
    //bit 2, 视频遮罩显示时关闭自动连播
    //bit 3, 拖动进度条时关闭自动连播 (callers also set 0x10 while the feed scrolls, 0x20 on a detail page)
    @Volatile
    @JvmField
    var mState: Int = 0

    //读状态时不加锁
    @JvmStatic
    fun shouldAutoPlayNext(): Boolean {
        Log.d("AutoPlayManager", "read state, mState = $mState")
        // Any set bit blocks auto play. For example, state 4 (mask shown) returns false.
        return mState == 0
    }

    /**
     * Nothing blocks playing on to the next video.
     */
    @JvmStatic
    fun isActive(): Boolean = shouldAutoPlayNext()

    init {
        mState = SharePrefCache.inst().autoPlaySetting.cache.toInt()
    }

    @JvmStatic
    fun isAutoPlayEnabled(): Boolean {
        // Only bit 0, the user setting, counts here. The comment and mask bits are ignored.
        return mState and 1 != 1
    }

    /**
     * The user's auto play setting, as the play logs report it.
     */
    @JvmStatic
    fun isAutoPlay(): Boolean = isAutoPlayEnabled()

    @JvmStatic
    fun onVideoSeeking() {
        synchronized(lock) {
            mState = mState or 8
            Log.d("AutoPlayManager", "video is seeking, mState=$mState")
        }
    }

    @JvmStatic
    fun onVideoSeekFinish() {
        synchronized(lock) {
            mState = mState and 8.inv()
            Log.d("AutoPlayManager", "video seek finished, mState=$mState")
        }
    }

    @JvmStatic
    fun onCommentListVisible() {
        // The lock keeps concurrent bit updates from overwriting each other. Reads do not take it.
        synchronized(lock) {
            mState = mState or 2
            Log.d("AutoPlayManager", "comment is expand, mState=$mState")
        }
    }

    @JvmStatic
    fun onVideoMaskVisible() {
        synchronized(lock) {
            mState = mState or 4
            Log.d("AutoPlayManager", "mask is shown, mState=$mState")
        }
    }

    @JvmStatic
    fun onVideoMaskHide() {
        synchronized(lock) {
            mState = mState and 4.inv()
            Log.d("AutoPlayManager", "mask is hide, mState=$mState")
        }
    }

    @JvmStatic
    fun onAutoPlayerDisable() {
        synchronized(lock) {
            mState = mState or 1
            // The stored token keeps only the setting bit. For example, state 7 is saved as 1, so startup
            // never restores a shown mask, an open comment list or a seek.
            SharePrefCache.inst().autoPlaySetting.cache = mState and 1
            Log.d("AutoPlayManager", "settings is disable, mState=$mState")
        }
    }

    @JvmStatic
    fun onAutoPlayEnable() {
        synchronized(lock) {
            mState = mState and 1.inv()
            SharePrefCache.inst().autoPlaySetting.cache = mState and 1
            Log.d("AutoPlayManager", "settings is enable, mState=$mState")
        }
    }
}
