/*
 * Generic adapter that binds each item into its row as binding variable 2, registers the
 * constraint_content child for child-click events and applies the bindings immediately.
 */
package com.dallatia.smartcam.adapter;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallatia.smartcam.R;

public class FlingDeviceAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    protected FlingDeviceAdapter() {
        super(0);
    }


    @Override
    public void convert(BaseViewHolder helper, T item) {

        ViewDataBinding binding = DataBindingUtil.bind(helper.itemView);
        binding.setVariable(2, item);
        helper.addOnClickListener(R.id.constraint_content);
        binding.executePendingBindings();
    }
}
