/*
 * Abstract base for single-type adapters that passes layout id 0 to the base adapter. No row
 * layout comes from here, so subclasses must provide both the rows and `convert`.
 */
package com.dallatia.smartcam.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class SimpleItemAdapter<T> extends BaseQuickAdapter<T, SimpleItemAdapter.SimpleItemViewHolder> {

    protected SimpleItemAdapter() {
        super(0);
    }

    /**
     * Holder type for the generic parameter; it adds nothing to `BaseViewHolder`.
     */
    public static class SimpleItemViewHolder extends BaseViewHolder {

        public SimpleItemViewHolder(View view) {
            super(view);
        }

    }
}
