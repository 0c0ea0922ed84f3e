/*
 * Declares the optional player features that a VideoPlayer can register and look up by class. None
 * of these interfaces extends another, so each passes the checkApiInterface test that getFunction
 * applies. Every operation takes the native player handle as its first argument.
 */
package com.dallatia.smartcam.functions.player;

import com.dallatia.sdkwrapper.callbacks.TextCallback;

public interface PlayerApi {

    interface Controller {
        int close(long handle);
        int setConfig(long handle, TextCallback textCallback);
        int setAdjustments(long handle, float brightness, float contrast, float saturation, int t);
    }

    interface Configurator {
        int configure(long handle, String value);
    }

    interface ParamSetter {
        int setValue(long handle, String value);
    }

    interface StringParam {
        int setParam(long handle, String value);
        String getParam(long handle);
    }

    interface ExtendedCommand {
        int snapshot(long handle);
        int snapshotTo(long handle, String path, String PATH);
    }

    interface StateCommand {
        int pause(long handle);
        int resume(long handle);
    }

    interface NamedSetter {
        int setOption(long handle, String option);
    }

    interface StringQuery {
        String getDescription(long handle);
    }
}
