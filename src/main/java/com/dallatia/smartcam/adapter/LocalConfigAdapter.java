/*
 * Shows a list of config entries of any type in one layout. Each item is bound to data-binding
 * variable 14, and taps on `rl_tab` go to the adapter's child click listener.
 */
package com.dallatia.smartcam.adapter;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallatia.smartcam.R;

import java.util.List;

public class LocalConfigAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public LocalConfigAdapter(@Nullable List<T> data) {
        super(R.layout.local_recycle_item_config, data);
    }

    @Override
    public void convert(BaseViewHolder helper, T item) {
        ViewDataBinding binding = DataBindingUtil.bind(helper.itemView);
        // 14 is the generated binding variable id of the item
        binding.setVariable(14, item);
        // Registers `rl_tab` so that taps reach whatever child click listener the caller set on
        // the adapter; no handler is attached here.
        helper.addOnClickListener(R.id.rl_tab);
        binding.executePendingBindings();
    }
}
