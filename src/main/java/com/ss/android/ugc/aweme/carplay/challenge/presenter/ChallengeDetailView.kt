/*
 * Callbacks that a challenge-detail screen implements to receive either a loaded detail or a load
 * error.
 */
package com.ss.android.ugc.aweme.carplay.challenge.presenter

import com.hannesdorfmann.mosby.mvp.MvpView
import com.ss.android.ugc.aweme.carplay.challenge.model.ChallengeDetail

/**
 * チャレンジ詳細<br></br>
 * インターフェースView
 */
interface ChallengeDetailView : MvpView {
    fun onDetailLoaded(detail: ChallengeDetail?)

    fun onDetailError(throwable: Throwable?)
}
