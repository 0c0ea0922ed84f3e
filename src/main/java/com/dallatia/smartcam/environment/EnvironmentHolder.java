package com.dallatia.smartcam.environment;

/**
 * Holder for the active {@link ServerEnvironment}.
 */
public final class EnvironmentHolder {

    /**
     * Null until something assigns it. It is a plain static field, neither volatile nor
     * synchronized.
     */
    public static ServerEnvironment current;
}
