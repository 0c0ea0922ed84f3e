/*
 * Holds one event-type grid entry: the value reported on selection, an icon drawable ID and a
 * title string resource ID. getItemType identifies the row by its layout ID, and getLevel places
 * every entry at level 0.
 */
package com.dallatia.smartcam.widget.dialog.eventtype;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.databinding.ObservableField;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.entity.BaseAbstractExpandleItem;

public class EventTypeItemViewModel extends BaseAbstractExpandleItem {

    /**
     * Passed unchanged to EventTypeListener.onTypeSelected when this entry is tapped.
     */
    int value;

    @DrawableRes
    int icon;

    /**
     * Wraps the string resource ID, not resolved text.
     */
    public final ObservableField<Integer> title = new ObservableField<>();

    public EventTypeItemViewModel(int value, @DrawableRes int icon, @StringRes int title) {
        this.value = value;
        this.icon = icon;
        this.title.set(title);
    }

    @Override
    public int getItemType() {
        return R.layout.playback_rv_item_eventtype;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
