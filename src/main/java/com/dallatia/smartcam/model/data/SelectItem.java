/*
 * Observable model for one row of a selectable list, optionally holding child rows that can be
 * expanded; each field is observable so bound views can follow changes.
 */
package com.dallatia.smartcam.model.data;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import java.util.List;

public final class SelectItem {
    /**
     * Stays at -1 until the constructor sets the real position.
     */
    public ObservableInt index = new ObservableInt(-1);
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> subtitle = new ObservableField<>("");
    public ObservableBoolean enabled = new ObservableBoolean(false);
    public ObservableBoolean checked = new ObservableBoolean(false);
    public ObservableBoolean expanded = new ObservableBoolean(false);
    /**
     * Null means the row has no sub-level.
     */
    public List<SelectItem> children = null;

    public SelectItem(int idx, String t,boolean c) {
        title.set(t);
        index.set(idx);
        checked.set(c);
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle.set(subtitle);
    }

    /**
     * The Boolean is unboxed, so passing null throws NullPointerException.
     */
    public final void setChecked(Boolean c) {
        checked.set(c);
    }
}
