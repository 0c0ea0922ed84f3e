// Stand-in for Tencent Mars xlog's Log (not served by any registry here): lines go to logcat.
package com.tencent.mars.xlog;

public final class Log {

    private Log() {
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
