/*
 * Fetches one music detail on a background thread and delivers the result to the attached view on
 * the UI thread. The success continuation runs only when the fetch succeeds. The continueWith step
 * after it runs in every case and forwards the error only when the chain is faulted. A failed
 * fetch skips onSuccess and reaches continueWith with the fetch's error. Both steps tolerate a
 * detached view, which yields null.
 */
package com.ss.android.ugc.aweme.carplay.music.presenter

import bolts.Continuation
import bolts.Task
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter
import com.ss.android.ugc.aweme.music.api.MusicApi
import com.ss.android.ugc.aweme.music.model.MusicDetailResponse
import java.util.concurrent.Callable

class MusicDetailPresenter : MvpBasePresenter<MusicDetailView>() {
    private class MusicDetailFetchCallable(private val id: String, private val type: Int) : Callable<MusicDetailResponse> {
        override fun call() = MusicApi.fetchMusicDetail(id, type)
    }

    private class DetailLoadedContinuation<TTaskResult, TContinuationResult>(val presenter: MusicDetailPresenter?) : Continuation<TTaskResult, TContinuationResult> {
        override fun then(task: Task<TTaskResult>?): TContinuationResult {
            (presenter?.view as MusicDetailView?)?.showMusicDetail(task?.result as MusicDetailResponse?)
            // Each continuation here produces Unit, so the cast only satisfies the generic return
            // type.
            return Unit as TContinuationResult
        }
    }

    private class DetailErrorContinuation<TTaskResult, TContinuationResult>(val presenter: MusicDetailPresenter?) : Continuation<TTaskResult, TContinuationResult> {
        override fun then(task: Task<TTaskResult>?): TContinuationResult {
            // The error reaches the view only when the task is non-null and faulted.
            if (task != null && task.isFaulted)
                (presenter?.view as MusicDetailView?)?.showError(task.error)

            return Unit as TContinuationResult
        }
    }

    /**
     * The detail, or the error of the detail request, reaches the view on the main thread.
     */
    fun queryMusicDetail(id: String, type: Int) {
        // continueWith has to follow onSuccess so that it also receives failures that skipped the
        // success step.
        Task.callInBackground<MusicDetailResponse>(MusicDetailFetchCallable(id, type))
                .onSuccess(DetailLoadedContinuation<MusicDetailResponse, Unit>(this), Task.UI_THREAD_EXECUTOR)
                .continueWith(DetailErrorContinuation<Unit, Unit>(this), Task.UI_THREAD_EXECUTOR)
    }
}
