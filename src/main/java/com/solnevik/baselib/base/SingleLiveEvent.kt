/*
 * setValue raises a pending flag before dispatch, and observe wraps each observer so that it runs
 * only when it can atomically clear that flag. When an old value is delivered again, the flag is
 * already cleared and the value is dropped.
 */
package com.solnevik.baselib.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData that delivers each value it is set to once: an observer that starts observing later,
 * for example after a configuration change, does not receive the old value again.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
