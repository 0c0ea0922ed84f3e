/*
 * Serves as a retryWhen handler: apply turns each error into either a one-second timer or the
 * error itself. retryCount starts at 0, so errors one and two give timers and error three passes
 * through, which means the source is tried three times in all.
 */
package com.dallatia.smartcam.ui.devices;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

// Resubscribes one second after a failure and gives up on the third one.
final class DeviceBindRetryHandler implements Function<Observable<Throwable>, ObservableSource<?>> {

    /**
     * Never reset, even after a success, so one instance may serve only one retryWhen chain;
     * bindDevice creates a fresh one on each call.
     */
    private int retryCount = 0;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> o) {
        return o.flatMap((Function<Throwable, ObservableSource<?>>) err -> retryOrDelay(err));
    }

    private ObservableSource<?> retryOrDelay(Throwable error) {
        retryCount++;
        if (retryCount >= 3) {
            return Observable.error(error);
        } else {
            return Observable.timer(1L, TimeUnit.SECONDS);
        }
    }
}
