/*
 * Binds one date row: it shows the view model's date string in dateText and sends a tap on the
 * root ConstraintLayout to the view model's notifyClicked. setVariable stores the view model and
 * raises a dirty bit. The androidx data binding base class then runs executeBindings, which copies
 * the bits under the lock and applies only the updates those bits select. mDirtyFlags is the state
 * shared by the setter, invalidateAll and executeBindings. The date is read as a plain field, not
 * an observable, so it is refreshed only when the view model is set again or everything is
 * invalidated.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DateItemBindingImpl extends DateItemBindingBase implements com.dallatia.smartcam.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public DateItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings looks through root for 2 bound views and returns them in an array: index 0
        // is the root layout and index 1 is the date text passed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DateItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tags that mapBindings used to find these two views, once they are held
        // in fields.
        this.mboundView0.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new com.dallatia.smartcam.callback.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones start value is replaced. Bit 0x2 alone
                // still matches both the 0x3 and 0x2 masks in executeBindings, so every view is
                // refreshed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the binding id of the viewModel variable
        if (2 == variableId) {
            this.viewModel = (com.dallatia.smartcam.ui.event.entity.DateItemViewMode) variable;
            synchronized(this) {
                // The view model bit is raised under the same lock that executeBindings takes.
                // notifyPropertyChanged(2) then tells observers of this binding, and requestRebind
                // schedules executeBindings.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are copied and cleared together under the lock. A setVariable that arrives
            // while binding runs raises a new bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
            java.lang.String currentViewModelDate = null;
            com.dallatia.smartcam.ui.event.entity.DateItemViewMode viewModel = this.viewModel;

        // Example: after setVariable the copy is 0x1. 0x1 & 0x3 is nonzero, so the date is read,
        // but 0x1 & 0x2 is zero, so the click listener is not attached again.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.date
                    currentViewModelDate = viewModel.date;
                }
        }

        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // If no view model is set, currentViewModelDate stays null and null is passed as the
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, currentViewModelDate);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int sourceId) {
        // localize variables for thread safety
        // viewModel
            com.dallatia.smartcam.ui.event.entity.DateItemViewMode viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A tap that comes before any view model is set does nothing, and sourceId is not used.
        if (viewModelJavaLangObjectNull) {


            viewModel.notifyClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
