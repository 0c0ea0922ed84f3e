/*
 * Handler that holds its target only through a weak reference and passes each message to onMessage
 * while the target is still reachable. Messages that arrive after the target has been collected
 * are dropped.
 */
package com.dallatia.smartcam.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {
    private WeakReference<T> ref;

    public WeakHandler(T t, Looper looper) {
        super(looper);
        this.ref = new WeakReference<>(t);
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.ref.get() != null) {
            this.onMessage(this.ref.get(), msg);
        }
    }

    /**
     * Runs on the handler's looper thread and receives the still-live target.
     */
    protected abstract void onMessage(T target, Message msg);
}
