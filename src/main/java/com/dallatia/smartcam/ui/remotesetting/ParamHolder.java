/*
 * Pairs a fixed index with a mutable value of any type.
 */
package com.dallatia.smartcam.ui.remotesetting;

/**
 * 保存一个索引及其对应的值。
 */
public final class ParamHolder<T> {
    int index;
    public T value;

    public ParamHolder(int index) {
        this.index = index;
    }
}
