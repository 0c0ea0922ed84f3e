/*
 * Mutable message that names an action for handleEvent and carries an optional payload, such as an
 * Intent or toast text.
 */
package com.dallatia.smartcam.base.lifecyclecomponent;

public final class LifecycleEvent<T> {
    public static final String START_ACTIVITY_FOR_RESULT = "start activity for result";
    public static final String START_ACTIVITY = "start activity";
    public static final String SHOW_TOAST = "show toast";
    public String name;
    public T payload;
    /**
     * For START_ACTIVITY_FOR_RESULT this holds the request code, which handleEvent casts to int.
     */
    public Object extra;

    public LifecycleEvent(String name) {
        this(name, null);
    }

    public LifecycleEvent(String name, T payload) {
        this(name, payload, null);
    }

    public LifecycleEvent(String name, T payload, Object extra) {
        this.name = name;
        this.payload = payload;
        this.extra = extra;
    }
}
