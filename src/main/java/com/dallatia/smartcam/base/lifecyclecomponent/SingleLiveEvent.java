/*
 * LiveData that hands each value it is set to only one observer callback, and only once. Because
 * of this, re-subscribing after a configuration change does not replay an old event.
 */
package com.dallatia.smartcam.base.lifecyclecomponent;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * event 只被分发一次
 *
 * @param <T>
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public final void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        // Observe the internal MutableLiveData
        super.observe(owner, new Observer<T>() {
            @Override
            public final void onChanged(@Nullable T t) {
                // The first wrapper to see a value flips pending back to false. Any other
                // observer, and any later redelivery of the same value, is skipped.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public final void setValue(@Nullable T value) {
        // pending is set before super.setValue so that the dispatch it triggers finds the flag. A
        // value sent with postValue also ends up here, on the main thread.
        pending.set(true);
        super.setValue(value);
    }
}
