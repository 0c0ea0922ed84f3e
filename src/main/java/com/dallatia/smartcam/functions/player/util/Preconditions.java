/*
 * Guard helpers that throw unchecked exceptions. checkNotNull returns its argument, so it can be
 * used inline in assignments. checkApiInterface accepts only interfaces that declare no
 * super-interfaces.
 */
package com.dallatia.smartcam.functions.player.util;

public final class Preconditions {

    public static <T> T checkNotNull(T reference, String message) {

        if (reference == null) {
            throw new RuntimeException(message);
        }

        return reference;
    }

    public static <T> void checkApiInterface(Class<T> function) {
        if (!function.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        } else if (function.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
    }
}
