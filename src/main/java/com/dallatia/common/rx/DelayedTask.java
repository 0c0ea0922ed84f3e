package com.dallatia.common.rx;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * A repeating check on the main thread: the callback runs every 100 ms, with the tick count, until
 * the returned handle is cancelled.
 */
public final class DelayedTask {

    public interface DelayedTaskCallback {
        void doNext(long l);
    }

    public static Disposable start(DelayedTaskCallback callback) {
        return Observable.interval(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(callback::doNext);
    }

    public static void cancel(Disposable task) {
        if (task != null && !task.isDisposed()) {
            task.dispose();
        }
    }
}
