/*
 * Callbacks through which the detail presenter hands the screen either the loaded detail or a
 * failure.
 */
package com.ss.android.ugc.aweme.carplay.music.presenter

import com.hannesdorfmann.mosby.mvp.MvpView
import com.ss.android.ugc.aweme.music.model.MusicDetailResponse

interface MusicDetailView : MvpView {
    fun showMusicDetail(detail: MusicDetailResponse?)

    fun showError(e: Throwable)
}
