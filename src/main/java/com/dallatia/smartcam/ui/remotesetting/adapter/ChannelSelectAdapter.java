/*
 * Binds ChannelItem names into list rows and drop-down rows, and in drop-down rows only shows a
 * check icon for the selected item. selectPosition changes only the items' selected flags, so the
 * icon changes when a drop-down row is next bound.
 */
package com.dallatia.smartcam.ui.remotesetting.adapter;

import android.view.View;

import androidx.annotation.LayoutRes;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.ItemViewHolder;
import com.dallatia.smartcam.adapter.SimpleListAdapter;

public final class ChannelSelectAdapter extends SimpleListAdapter<ChannelItem> {

    public ChannelSelectAdapter(@LayoutRes int itemLayout, @LayoutRes int itemDropDownLayout) {
        super(itemLayout, itemDropDownLayout);
    }

    @Override
    public final void bindView(ItemViewHolder holder, ChannelItem item) {
        holder.setChannelName(item.name);
    }

    /**
     * The icon uses GONE rather than INVISIBLE, so an unselected row gives up the icon's space.
     */
    @Override
    public final void bindDropDownView(ItemViewHolder holder, ChannelItem item) {
        holder.setChannelName(item.name)
                .findView(R.id.iv_channel_select)
                .setVisibility(item.selected ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks exactly the item at position as selected and clears every other; an out-of-range
     * position, such as -1, clears them all, and a null list is left alone.
     */
    public final void selectPosition(int position) {
        if (items == null) {
            return;
        }
        ChannelItem item;
        for (int i = 0; i < items.size(); i++) {
            if (position == i) {
                item = items.get(i);
                item.selected = true;
            } else {
                item = items.get(i);
                item.selected = false;
            }
        }
    }
}
