/*
 * Pairs an int tag, readable only inside this package, with a public value that stays null under
 * the one-argument constructor.
 */
package com.dallatia.smartcam.ui.event;

public final class TaggedValue<T> {

    int tag;
    public T value;

    public TaggedValue(int tag) {
        this.tag = tag;
    }

    public TaggedValue(int tag, T value) {
        this.tag = tag;
        this.value = value;
    }
}
