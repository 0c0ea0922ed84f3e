/*
 * Concrete binding for the titled list layout, whose root is a MaterialCardView. It locates the
 * title and recycler views through viewsWithIds. The layout declares no variables or observed
 * fields, so the bind cycle tracks only one dirty bit: invalidateAll sets it and executeBindings
 * clears it without touching any view. Callers fill the recycler and set the title themselves
 * through the inherited fields.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.dallatia.smartcam.R;

public final class RecyclerTitleBindingImpl extends RecyclerTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Both child views are found by id and placed in slots 1 and 2; slot 0 is the card root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_title, 1);
        viewsWithIds.put(R.id.recycler, 2);
    }

    @NonNull
    private final MaterialCardView cardView;
    private long dirtyFlags = -1L;

    public RecyclerTitleBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                    @NonNull View root) {
        // Three slots: the root plus the two views taken from viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts,
                viewsWithIds));
    }

    private RecyclerTitleBindingImpl(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[2],
                (TextView) bindings[1]);
        this.cardView =
                (MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This single bit makes hasPendingBindings report true until the next executeBindings
            // runs.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change can require a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is bound, so executing only clears the pending bit.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
