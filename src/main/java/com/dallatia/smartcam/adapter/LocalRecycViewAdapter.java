/*
 * Binds multi-type entries under data-binding variable 14 and routes taps on `ll_tab` to the
 * adapter's child click listener. The constructor registers no layouts, so callers must add each
 * type through `addItemType` before rows are created.
 */
package com.dallatia.smartcam.adapter;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.smartcam.R;

import java.util.List;

public class LocalRecycViewAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter {

    public LocalRecycViewAdapter(List data) {
        super(data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // The raw base type hands over `Object`, so the item is cast to `T` unchecked.
        T deviceItem = (T) item;
        ViewDataBinding binding = DataBindingUtil.bind(helper.itemView);
        // 14 is the generated binding variable id of the item
        binding.setVariable(14, deviceItem);
        helper.addOnClickListener(R.id.ll_tab);
        binding.executePendingBindings();
    }

    /**
     * Exposed publicly so callers can register each type's layout, since none are set in the
     * constructor.
     */
    @Override
    public void addItemType(int type, int layoutResId) {
        super.addItemType(type, layoutResId);
    }
}
