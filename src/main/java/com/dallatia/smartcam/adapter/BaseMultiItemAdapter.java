/*
 * Base adapter for multi-type rows whose layouts may use data binding. getItemView inflates each
 * row through DataBindingUtil and stores the binding in a view tag. convert reads that tag back
 * and passes the binding first to the subclass's bind, then to bindWithHolder. The tag key
 * R.id.BaseQuickAdapter_databinding_support is the state shared between inflation and binding, so
 * convert only finds a binding for rows created by getItemView.
 */
package com.dallatia.smartcam.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.entity.BaseAbstractExpandleItem;

import java.util.List;

public abstract class BaseMultiItemAdapter<T extends BaseAbstractExpandleItem> extends BaseMultiItemQuickAdapter<T, BaseMultiItemAdapter.MultiViewHolder> {

    /**
     * Fills one row from its item; binding is null when the row's layout was inflated by the plain
     * fallback in getItemView.
     */
    protected abstract void bind(ViewDataBinding binding, final T item);


    /**
     * Hook that also receives the view holder and runs after bind; a null item returns before
     * anything else.
     */
    protected void bindWithHolder(ViewDataBinding binding, MultiViewHolder holder, T expandleItem) {
        if (expandleItem == null) {
            return;
        }

        int position = holder.getPosition();
    }

    @Override
    public View getItemView(int layoutResId, ViewGroup parent) {
        ViewDataBinding binding = null;
        // DataBindingUtil.inflate returns null for a layout without data-binding markup, and the
        // check below then falls back to plain inflation.
        binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        if (binding == null) {
            return super.getItemView(layoutResId, parent);
        }
        View view = binding.getRoot();
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);

        return view;
    }

    /**
     * Subclasses overriding this must call super so bind and bindWithHolder still run, in that
     * order.
     */
    @CallSuper
    @Override
    public void convert(MultiViewHolder helper, T item) {
        // binding
        ViewDataBinding binding = (ViewDataBinding) helper.itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
        bind(binding, item);
        bindWithHolder(binding, helper, item);
    }

    public static class MultiViewHolder extends BaseViewHolder {
        public MultiViewHolder(@NonNull View view) {
            super(view);
        }
    }

    public BaseMultiItemAdapter(@Nullable List<T> data) {
        super(data);
    }

    @Override
    public void addItemType(int type, @LayoutRes int layoutResId) {
        super.addItemType(type, layoutResId);
    }
}
