/*
 * Chooses between setValue and postValue by the calling thread's looper. Posted values are
 * delivered later, so several posts in a row may reach observers only as the last one.
 */
package com.ss.android.ugc.aweme.arch.lifecycle.livedata;

import android.arch.lifecycle.MutableLiveData;
import android.os.Looper;

/**
 * A LiveData that can be updated from any thread: on the main thread the observers hear the value
 * at once, elsewhere it is posted to the main thread.
 */
public class LiveData2<T> extends MutableLiveData<T> {
    public void update(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }
}
