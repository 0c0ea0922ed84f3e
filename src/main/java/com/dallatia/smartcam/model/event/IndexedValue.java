/*
 * Mutable holder that pairs an int index with an optional payload and tag. Each constructor leaves
 * the fields it omits null. All fields are public, so any holder can read or overwrite them.
 */
package com.dallatia.smartcam.model.event;

public final class IndexedValue {

    public int index;
    public Object payload;
    public Object tag;

    public IndexedValue(int index) {
        this.index = index;
    }

    public IndexedValue(int index, Object payload) {
        this.index = index;
        this.payload = payload;
    }

    public IndexedValue(int index, Object payload, Object tag) {
        this.index = index;
        this.tag = tag;
        this.payload = payload;
    }

}
