package com.dallatia.common.rx;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * A timer that calls back on the main thread once a second, with the tick count (0, 1, 2...),
 * until the Disposable start returned is cancelled.
 */
public final class DelayedTask {

    public interface DelayedTaskCallback {
        void doNext(long tick);
    }

    public static Disposable start(final DelayedTaskCallback callback) {
        return Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::doNext);
    }

    /** Calls back once on the main thread (with 0) after the given time, unless cancelled first. */
    public static Disposable delay(long millis, final DelayedTaskCallback callback) {
        return Observable.timer(millis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::doNext);
    }

    /**
     * Calls back once, on the main thread, when the delay has passed (with tick 0).
     */
    public static Disposable schedule(long delay, TimeUnit unit, final DelayedTaskCallback callback) {
        return Observable.timer(delay, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::doNext);
    }

    /**
     * A null or already cancelled timer is left alone.
     */
    public static void cancel(Disposable timer) {
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
    }
}
