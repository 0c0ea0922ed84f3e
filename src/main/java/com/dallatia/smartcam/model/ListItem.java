/*
 * Row model for a multi-type list adapter: itemType is fixed at construction and returned by
 * getItemType, while checked, title and subtitle are observable.
 */
package com.dallatia.smartcam.model;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class ListItem implements MultiItemEntity {
    private int itemType;

    public ListItem(String title, int itemType) {
        this.itemType = itemType;
        // Field initialisers run before the constructor body, so title already exists here.
        this.title.set(title);
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public final ObservableBoolean checked = new ObservableBoolean(false);
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
    public Boolean selected = false;
}
