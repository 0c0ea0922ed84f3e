/*
 * Binds every expandable item to data-binding variable 2. Because `bind` is final, subclasses can
 * change row handling elsewhere but not which variable the item is bound to.
 */
package com.dallatia.smartcam.adapter;

import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.adapter.entity.BaseAbstractExpandleItem;

public class StickyHeaderExpandableItemAdapter<T extends BaseAbstractExpandleItem>
        extends BaseMultiItemAdapter<T> {
    @Override
    protected final void bind(ViewDataBinding binding, T item) {
        // 2 is the generated binding variable id of the item
        binding.setVariable(2, item);
    }

    /**
     * Protected, so instances come only from subclasses or this package; null goes to the base
     * constructor.
     */
    protected StickyHeaderExpandableItemAdapter() {
        super(null);
    }
}
