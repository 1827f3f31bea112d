/*
 * Activity-scoped ViewModel carrying the latest SearchPageEvent in a LiveData. get fetches the
 * single instance for an activity, and addObserver subscribes a lambda that skips null values.
 * addObserver needs the view's context to be the FragmentActivity itself, or the cast throws.
 */
package com.ss.android.ugc.aweme.discover.ui

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity
import android.view.View

/**
 * The search changes of one activity, for the pages that follow them.
 */
class SearchTabViewModel : ViewModel() {
    /**
     * LiveData keeps its last value, so an observer that starts late still receives the last
     * posted event.
     */
    val searchPageEvent = MutableLiveData<SearchPageEvent>()

    companion object {
        @JvmStatic
        fun get(activity: FragmentActivity): SearchTabViewModel =
                ViewModelProviders.of(activity).get(SearchTabViewModel::class.java)

        /**
         * Calls observer with each change posted in the activity that holds view, while owner is
         * started.
         */
        @JvmStatic
        fun addObserver(view: View, owner: LifecycleOwner, observer: (SearchPageEvent) -> Unit) {
            get(view.context as FragmentActivity).searchPageEvent.observe(owner, Observer { event ->
                if (event != null) {
                    observer(event)
                }
            })
        }
    }
}
