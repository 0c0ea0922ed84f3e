/*
 * Tells a listener that an expandable list item was selected.
 */
package com.dallatia.smartcam.adapter.callback;

import com.dallatia.smartcam.adapter.entity.BaseAbstractExpandleItem;

public interface ItemCallback<E extends BaseAbstractExpandleItem> {
    void onSelected(E item);
}
