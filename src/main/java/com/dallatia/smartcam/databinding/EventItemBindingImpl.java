/*
 * Binds an event row. The icon shows the drawable resource id held in viewModel.iconRes, an
 * ObservableField<Integer>. The title shows viewModel.startTime and the subtitle shows
 * viewModel.endTime, and a tap on the root calls the view model's notifyClicked. Only iconRes is
 * observed, so the two texts are refreshed only when the view model is set again or everything is
 * invalidated. A change to the icon alone updates just the image.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class EventItemBindingImpl extends EventItemBinding implements com.dallatia.smartcam.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view here has an id without a bound value, so all four array slots come from the
        // layout tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public EventItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EventItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is the icon, bindings[3] is the title and bindings[2] is the subtitle. Index
        // 0 is the root layout.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new com.dallatia.smartcam.callback.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 matches the 0x7, 0x6 and 0x4 masks, so a full invalidate sets the icon,
                // both texts and the listener.
                mDirtyFlags = 0x4L;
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
            this.viewModel = (com.dallatia.smartcam.ui.event.entity.EventItemViewMode) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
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
        // Slot 0, the iconRes field, is the only registered slot. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIcon(object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIcon(Object viewModelIcon // androidx.databinding.ObservableField<java.lang.Integer>
        , int fieldId) {
        // Only fieldId 0, which ObservableField.set reports, raises 0x1. Any other id returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are copied and cleared under the lock, so an icon change during this pass
            // raises a bit for the next one.
            mDirtyFlags = 0;
        }
            androidx.databinding.ObservableField<java.lang.Integer> viewModelIcon = null;
        java.lang.String viewModelEndTime = null;
            int viewModelIconInt = 0;
            com.dallatia.smartcam.ui.event.entity.EventItemViewMode viewModel = this.viewModel;
            java.lang.String viewModelStartTime = null;

        // 0x7 is iconRes 0x1, view model 0x2 and invalidate 0x4. Any of them makes this block read
        // the icon.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.iconRes
                    viewModelIcon = viewModel.iconRes;
                }
            updateRegistration(0, viewModelIcon);
            // safeUnbox turns a null field or a null Integer into 0, and that 0 is passed to
            // setImageResource.
            viewModelIconInt = androidx.databinding.ViewDataBinding.safeUnbox((viewModelIcon != null) ? viewModelIcon.get() : null);
            // Example: iconRes.set(id) raises only 0x1. 0x1 & 0x6 is zero, so startTime and
            // endTime are not read and the texts stay as they are.
            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.startTime
                    viewModelStartTime = viewModel.startTime;
                    // read viewModel.endTime
                    viewModelEndTime = viewModel.endTime;
                }
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {

            // The image is reset whenever any of the three bits is set, including when only the
            // view model changed.
            this.icon.setImageResource(viewModelIconInt);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener was built once with source id 1, so it is attached only on the
            // invalidate-all pass.
            this.mboundView0.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The title gets startTime and the subtitle gets endTime. Both are null when no view
            // model is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelStartTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, viewModelEndTime);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int sourceId) {
        // localize variables for thread safety
        // viewModel
            com.dallatia.smartcam.ui.event.entity.EventItemViewMode viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A tap before any view model is set does nothing, and sourceId is not used.
        if (viewModelJavaLangObjectNull) {


            viewModel.notifyClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.iconRes
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
