package com.dallatia.smartcam.util;

import b.a.k;
import b.a.n;
import b.a.b.c_2;

import com.dallatia.common.log.Logger;

/**
 * Checks the SSID on every tick and reports once, either on success or when the count reaches 5
 * without a match.
 */
final class CardUtils$2$1 implements n {
    final CardUtils$2 outer;
    final k emitter;

    CardUtils$2$1(CardUtils$2 outer, k emitter) {
        this.outer = outer;
        this.emitter = emitter;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
    }

    /**
     * The value is a Long tick count, not milliseconds. From 5 on, an unmatched SSID ends in the
     * timeout error.
     */
    @Override
    public void onNext(Object timeMillis) {
        Long times = (Long) timeMillis;
        boolean connected2SpecificWiFi = CardUtils.isConnectedTo(outer.val$context, outer.val$ssid);
        Logger.info("WifiManagerUtils", "[%d] times detect isConnected2SpecificWiFi [%s] : %b",
                times, outer.val$ssid, connected2SpecificWiFi);
        if (connected2SpecificWiFi) { //已连接
            if (outer.task != null && !outer.task.b()) {
                outer.task.a();
            }
            emitter.a(Boolean.TRUE);
        } else if (times >= 5) {
            if (outer.task != null && !outer.task.b()) {
                outer.task.a();
            }
            emitter.a(new Exception("connect Wifi TimeOut"));
        }
    }

    @Override
    public void onSubscribe(c_2 d) {
        outer.task = d;
    }
}
