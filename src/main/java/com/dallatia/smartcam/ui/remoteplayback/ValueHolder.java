/*
 * Mutable holder pairing an int key, set at construction, with a label, count and value.
 */
package com.dallatia.smartcam.ui.remoteplayback;

public final class ValueHolder<T> {
    int key;
    public String label;
    public int count;
    public T value;

    public ValueHolder(int key) {
        this.key = key;
    }
}
