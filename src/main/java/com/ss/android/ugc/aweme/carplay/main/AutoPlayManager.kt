package com.ss.android.ugc.aweme.carplay.main

import android.util.Log

import com.ss.android.ugc.aweme.app.SharePrefCache

object AutoPlayManager {
    @JvmField
    val lock = Any()

    //bit 0, 设置项关闭自动连播
    //bit 1, 展开评论区关闭自动连播
    //bit 2, 视频遮罩显示时关闭自动连播
    @Volatile
    @JvmField
    var state: Int = 0

    //读状态时不加锁
    @JvmStatic
    val shouldAutoPlayNext: Boolean
        get() {
            Log.d("AutoPlayManager", "read state, mState = $state")
            // Any set bit blocks auto play. For example, state 4 (mask shown) returns false.
            return state == 0
        }

    init {
        state = SharePrefCache.inst().autoPlaySetting.cache.toInt()
    }

    @JvmStatic
    fun isAutoPlayEnabled(): Boolean {
        // Only bit 0, the user setting, counts here. The comment and mask bits are ignored.
        return state and 1 != 1
    }

    @JvmStatic
    fun onCommentListVisible() {
        // The lock keeps concurrent bit updates from overwriting each other. Reads do not take it.
        synchronized(lock) {
            state = state or 2
            Log.d("AutoPlayManager", "comment is expand, mState=$state")
        }
    }

    @JvmStatic
    fun onVideoMaskVisible() {
        synchronized(lock) {
            state = state or 4
            Log.d("AutoPlayManager", "mask is shown, mState=$state")
        }
    }

    @JvmStatic
    fun onVideoMaskHide() {
        synchronized(lock) {
            state = state and 4.inv()
            Log.d("AutoPlayManager", "mask is hide, mState=$state")
        }
    }

    @JvmStatic
    fun onAutoPlayerDisable() {
        synchronized(lock) {
            state = state or 1
            // The stored token drops the mask bit. For example, state 7 is saved as 3, so startup
            // never restores a shown mask.
            SharePrefCache.inst().autoPlaySetting.cache = state and 4.inv()
            Log.d("AutoPlayManager", "settings is disable, mState=$state")
        }
    }

    @JvmStatic
    fun onAutoPlayEnable() {
        synchronized(lock) {
            state = state and 1.inv()
            SharePrefCache.inst().autoPlaySetting.cache = state and 4.inv()
            Log.d("AutoPlayManager", "settings is enable, mState=$state")
        }
    }
}
