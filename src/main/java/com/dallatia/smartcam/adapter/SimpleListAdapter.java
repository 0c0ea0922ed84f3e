/*
 * Base adapter for spinner-style lists that use one layout for the closed view and another for the
 * drop-down rows. Subclasses supply bindView and bindDropDownView. getView and getDropDownView get
 * an ItemViewHolder for the matching layout through ItemViewHolder.from, skip binding for null
 * elements and return the holder's row. The adapter owns its list: setItems copies elements into
 * it rather than keeping the caller's list.
 */
package com.dallatia.smartcam.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleListAdapter<T> extends BaseAdapter {

    protected List<T> items = new ArrayList<>();

    @LayoutRes
    private int layoutRes;
    @LayoutRes
    private int dropDownLayoutRes;

    public SimpleListAdapter(@LayoutRes int layoutRes, @LayoutRes int dropDownLayoutRes) {
        this.layoutRes = layoutRes;
        this.dropDownLayoutRes = dropDownLayoutRes;
        setItems(null);
    }

    /**
     * Replaces the contents with a copy of the given elements, and null leaves the list empty.
     * notifyDataSetChanged is not called here, so the caller must call it to refresh the view.
     */
    public final void setItems(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View itemView, ViewGroup viewGroup) {
        ItemViewHolder itemViewHolder = ItemViewHolder.from(itemView, viewGroup, layoutRes, i);

        T item = getItem(i);
        // A null element is returned unbound, so a recycled row still shows whatever the previous
        // item put in it.
        if (item == null) {
            return itemViewHolder.itemView;
        }

        bindView(itemViewHolder, item);
        return itemViewHolder.itemView;
    }

    protected abstract void bindView(ItemViewHolder holder, T item);

    @Override
    public View getDropDownView(int i, View itemView, ViewGroup viewGroup) {
        ItemViewHolder itemViewHolder = ItemViewHolder.from(itemView, viewGroup, dropDownLayoutRes, i);

        T item = getItem(i);
        if (item == null) {
            return itemViewHolder.itemView;
        }

        bindDropDownView(itemViewHolder, item);
        return itemViewHolder.itemView;
    }

    protected abstract void bindDropDownView(ItemViewHolder holder, T item);

}
