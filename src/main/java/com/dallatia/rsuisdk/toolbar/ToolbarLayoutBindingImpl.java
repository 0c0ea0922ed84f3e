/*
 * Binds the toolbar layout by finding the root ConstraintLayout and the two button image views
 * through the data-binding view map and passing the buttons to RightImageButtonsBinding. No
 * variables or observable fields are bound. invalidateAll sets the pending flag,
 * hasPendingBindings reads it, and executeBindings only clears it, each under this object's lock.
 */
package com.dallatia.rsuisdk.toolbar;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.rsuisdk.R;

public final class ToolbarLayoutBindingImpl extends RightImageButtonsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Maps the two button ids to slots 1 and 2 of the three-slot array that mapBindings fills;
        // slot 0 is read as the root ConstraintLayout.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.iv_button1, 1);
        viewIdMap.put(R.id.iv_button2, 2);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * The value -1 sets every bit, so bindings count as pending until the first executeBindings.
     */
    private long pendingFlags = -1L;

    public ToolbarLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, includedLayouts, viewIdMap));
    }

    private ToolbarLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] variables) {
        super(bindingComponent, root, (ImageView) variables[1], (ImageView) variables[2]);
        this.rootLayout = (ConstraintLayout) variables[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }
}
