/*
 * Multi-type adapter that hands each expandable item to its row's binding as variable 2 and starts
 * with no data.
 */
package com.dallatia.smartcam.adapter;

import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.adapter.entity.BaseAbstractExpandleItem;

public class ExpandableItemAdapter<T extends BaseAbstractExpandleItem> extends BaseMultiItemAdapter<T> {
    @Override
    protected final void bind(ViewDataBinding binding, T item) {
        binding.setVariable(2,item);
    }

    public ExpandableItemAdapter() {
        super(null);
    }
}
