/*
 * A ViewModel that hands out its MutableLiveData itself, so any holder of the model can both set
 * and observe the index.
 */
package com.ss.android.ugc.aweme.discover.model

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

/**
 * Search state shared by the fragments of one activity: the index of the result tab shown.
 */
class SearchIntermediateViewModel : ViewModel() {
    private val intermediateTabIndex = MutableLiveData<Int>()

    fun getIntermediateTabIndex(): MutableLiveData<Int> = intermediateTabIndex
}
