/*
 * Binds four image buttons in a ConstraintLayout to a LiveViewModel; every button gets the touch
 * listener of the view model's previewViewModel. setViewModel sets bit 0x1 and invalidateAll sets
 * bit 0x2 in mDirtyFlags, and each then requests a rebind. executeBindings later snapshots and
 * clears the bits under the instance lock and applies the listener when either bit is set. Because
 * no observable fields are registered, replacing previewViewModel or its touchListener takes
 * effect only after the view model is set again or the binding is invalidated.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.live.LiveViewModel;
import com.dallatia.smartcam.ui.live.ptz.PtzControlViewModel;

public final class LiveControlBarBindingImpl extends LiveControlBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LiveControlBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 views come back from mapBindings as an array: index 0 is the ConstraintLayout, and
        // indexes 1 to 4 are buttons in the order fourth, second, third, first.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LiveControlBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageButton) bindings[4]
            , (ImageButton) bindings[2]
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        // Binding tags are cleared after mapping. The closing invalidateAll makes sure the first
        // executeBindings runs with bit 0x2 set.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 overwrites every pending bit, including the all-ones initial
                // value, with the invalidation bit alone.
                mDirtyFlags = 0x2L;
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13 is handled; other ids return false. A non-LiveViewModel value fails
        // the cast with ClassCastException.
        if (13 == variableId) {
            setViewModel((LiveViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable LiveViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // The bit is set under the lock that executeBindings holds while it reads and clears,
            // so the bit is either consumed now or kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and zeroing together under the lock keeps any bits that arrive during
            // binding for a later rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveViewModel viewModel = this.viewModel;
        View.OnTouchListener touchListener = null;

        // Example: after invalidateAll alone, dirtyFlags is 0x2, and 0x2 & 0x3 is nonzero, so the
        // listener is recomputed. A null link anywhere in viewModel.previewViewModel.touchListener
        // yields a null listener.
        if ((dirtyFlags & 0x3L) != 0) {
                PtzControlViewModel ptzControlViewModel;
                if (viewModel != null) {
                    ptzControlViewModel = viewModel.previewViewModel;
                } else {
                    ptzControlViewModel = null;
                }

                if (ptzControlViewModel != null) {
                    touchListener = ptzControlViewModel.touchListener;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // One listener instance is shared by all four buttons. A null value clears whatever
            // listener an earlier pass installed.
            this.firstButton.setOnTouchListener(touchListener);
            this.secondButton.setOnTouchListener(touchListener);
            this.thirdButton.setOnTouchListener(touchListener);
            this.fourthButton.setOnTouchListener(touchListener);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding registers no observables, so every field change is ignored.
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
