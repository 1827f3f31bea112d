/*
 * Loads one challenge's detail for a view attached to this presenter. queryChallengeDetail starts
 * QueryChallengeDetailCallable on a background thread, then chains two continuations on the UI
 * thread. DetailLoadedContinuation passes a successful result to the view, and
 * DetailErrorContinuation runs after it whatever the outcome and reports a fault. Both look up the
 * view only when they run, so a view detached in the meantime hears nothing.
 */
package com.ss.android.ugc.aweme.carplay.challenge.presenter

import bolts.Continuation
import bolts.Task
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter
import com.ss.android.ugc.aweme.carplay.challenge.api.RetrofitChallengeApi
import com.ss.android.ugc.aweme.carplay.challenge.model.ChallengeDetail
import com.ss.android.ugc.rhea.trace.MethodTracer
import java.util.concurrent.Callable

class ChallengeDetailPresenter : MvpBasePresenter<ChallengeDetailView>() {

    /**
     * The success step. Bolts calls it only when the fetch finished without an error or a
     * cancellation.
     */
    class DetailLoadedContinuation(
        private val presenter: ChallengeDetailPresenter) :
        Continuation<ChallengeDetail, Unit> {
        override fun then(it: Task<ChallengeDetail>?): Unit? {
            MethodTracer.enter(29490L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeDetailPresenter\$queryChallengeDetail\$2", "then", false);
            MethodTracer.enter(29536L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeDetailPresenter\$queryChallengeDetail\$2", "then", false);
            // The view is looked up at completion; if none is attached the result is dropped. A
            // null result is passed on as null.
            presenter.view?.onDetailLoaded(it?.result)
            MethodTracer.exit(29536L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeDetailPresenter\$queryChallengeDetail\$2", "then", false);
            MethodTracer.exit(29490L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeDetailPresenter\$queryChallengeDetail\$2", "then", false);
            return Unit
        }
    }

    /**
     * The final step, run for every outcome of the chain because it is attached with continueWith.
     * A cancelled task is not faulted, so a cancellation is not reported.
     */
    class DetailErrorContinuation(
        private val presenter: ChallengeDetailPresenter) : Continuation<Unit, Unit> {
        override fun then(it: Task<Unit>?): Unit? {
            MethodTracer.enter(29518L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeDetailPresenter\$queryChallengeDetail\$3", "then", false);
            MethodTracer.enter(29595L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeDetailPresenter\$queryChallengeDetail\$3", "then", false);
            // Throws on a null argument. The view hears of an error only when the task faulted.
            if (it!!.isFaulted) {
                // The error is either the one thrown by the fetch, which onSuccess passes through
                // unchanged, or one thrown by onDetailLoaded itself.
                presenter.view?.onDetailError(it.error)
            }
            MethodTracer.exit(29595L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeDetailPresenter\$queryChallengeDetail\$3", "then", false);
            MethodTracer.exit(29518L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeDetailPresenter\$queryChallengeDetail\$3", "then", false);
            return Unit
        }
    }

    class QueryChallengeDetailCallable(
        private val id: String,
        private val count: Int)
        : Callable<ChallengeDetail> {
        /**
         * Runs on the background thread. Any exception here faults the task and ends up in
         * DetailErrorContinuation.
         */
        override fun call(): ChallengeDetail {
            MethodTracer.enter(29488L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeDetailPresenter\$queryChallengeDetail\$1", "call", false);
            MethodTracer.enter(29515L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeDetailPresenter\$queryChallengeDetail\$1", "call", false);
            // Query type 0 (an id, not a hashtag name); count goes out as the click reason.
            val call = RetrofitChallengeApi.ChallengeApiHolder
                .api.getChallengeDetail(id, 0, count).get()
            MethodTracer.exit(29515L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeDetailPresenter\$queryChallengeDetail\$1", "call", false);
            MethodTracer.exit(29488L, "com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeDetailPresenter\$queryChallengeDetail\$1", "call", false);
            return call
        }
    }

    /**
     * Loads in the background; the view hears the detail, or the error, on the main thread.
     */
    fun queryChallengeDetail(id: String, clickReason: Int) {
        // The order matters: the error step comes after the success step, so a fault from either
        // one reaches it. The task returned by continueWith is not kept, so the caller cannot wait
        // on or cancel the load.
        Task.callInBackground(QueryChallengeDetailCallable(id, clickReason))
            .onSuccess(DetailLoadedContinuation(this), Task.UI_THREAD_EXECUTOR)
            .continueWith(DetailErrorContinuation(this), Task.UI_THREAD_EXECUTOR)
    }
}
