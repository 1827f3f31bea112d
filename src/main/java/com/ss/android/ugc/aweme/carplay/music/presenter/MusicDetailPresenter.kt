package com.ss.android.ugc.aweme.carplay.music.presenter

import a.f
import a.h
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter
import com.ss.android.ugc.aweme.music.api.MusicApi
import com.ss.android.ugc.aweme.music.model.MusicDetailResponse
import java.util.concurrent.Callable

class MusicDetailPresenter : MvpBasePresenter<MusicDetailView>() {
    private class MusicDetailFetchCallable(private val id: String, private val type: Int) : Callable<MusicDetailResponse> {
        override fun call() = MusicApi.fetchMusicDetail(id, type)
    }

    /**
     * The view is read when the callback runs. If the presenter or view is null, the result is
     * dropped.
     */
    private class DetailLoadedContinuation<TTaskResult, TContinuationResult>(val presenter: MusicDetailPresenter?) : f<TTaskResult, TContinuationResult> {
        override fun then(task: h<TTaskResult>?): TContinuationResult {
            (presenter?.view as MusicDetailView?)?.showMusicDetail(task?.d() as MusicDetailResponse?)
            // Both continuations are only created with Unit as the result type, so this cast
            // holds.
            return Unit as TContinuationResult
        }
    }

    private class DetailErrorContinuation<TTaskResult, TContinuationResult>(val presenter: MusicDetailPresenter?) : f<TTaskResult, TContinuationResult> {
        override fun then(task: h<TTaskResult>?): TContinuationResult {
            // The error reaches the view only when the task is non-null and c() returns true.
            if (task != null && task.c())
                (presenter?.view as MusicDetailView?)?.showError(task.e())

            return Unit as TContinuationResult
        }
    }

    fun queryMusicDetail(id: String, type: Int) {
        h.a<MusicDetailResponse>(MusicDetailFetchCallable(id, type))
                .b(DetailLoadedContinuation<MusicDetailResponse, Unit>(this))
                .b(DetailErrorContinuation<Unit, Unit>(this))
    }
}
