/*
 * One pending flag is shared by all observers. setValue raises it, and each wrapped observer
 * clears it with compareAndSet before delivering, so only one wrapper passes each value on.
 */
package com.ss.android.ugc.aweme.utils.arch.event

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Live data for one-off events: each value set is delivered once, to the first observer that
 * sees it, and not again when an observer comes back.
 */
class ObservingEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<T>) {
        super.observe(owner, Observer<T> { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        })
    }

    override fun setValue(value: T?) {
        // Raised before super.setValue so that the wrappers see it during dispatch.
        pending.set(true)
        super.setValue(value)
    }
}
