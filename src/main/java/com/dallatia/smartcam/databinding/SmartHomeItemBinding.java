/*
 * Binds a smart-home row that has no variables and no observed fields. The dirty flag only records
 * whether a rebind is pending, and executeBindings clears it without touching any view.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a smart-home row (rv_item_smart_home). No variables or observables: executeBindings only
 * clears the pending flag.
 */
public final class SmartHomeItemBinding extends ViewDataBinding {

    /**
     * The value -1 marks a rebind as pending until the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public SmartHomeItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the row's root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    /**
     * Zero observable slots, because nothing in the row is bound to data.
     */
    private SmartHomeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves one pending rebind, which executeBindings completes by clearing the flag.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so any attempt to set a variable reports that it was not
        // applied.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are ever registered, so no change is ever accepted.
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
