/*
 * Base for ItemCallback whose onSelected does nothing, so subclasses need not implement it.
 */
package com.dallatia.smartcam.adapter.callback;

import com.dallatia.smartcam.adapter.entity.BaseAbstractExpandleItem;

public abstract class EmptyItemCallback<E extends BaseAbstractExpandleItem> implements ItemCallback<E> {
    @Override
    public void onSelected(E item) {
    }
}
