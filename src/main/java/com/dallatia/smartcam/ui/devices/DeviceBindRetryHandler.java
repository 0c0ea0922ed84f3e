package com.dallatia.smartcam.ui.devices;

import b.a.d.f;
import b.a.j;
import b.a.m;

import java.util.concurrent.TimeUnit;

// Resubscribes one second after a failure and gives up on the third one.
final class DeviceBindRetryHandler implements f {

    /**
     * The count is never reset, so one instance must serve only one token request chain.
     */
    private int retryCount = 0;

    @Override
    public Object apply(Object o) {
        return ((j) o).a((f<Throwable, m>) err -> retryOrDelay(err));
    }

    private m retryOrDelay(Throwable error) {
        retryCount++;
        if (retryCount >= 3) {
            return j.a(error);
        } else {
            return j.c(1L, TimeUnit.SECONDS);
        }
    }
}
