/*
 * Binds one remote event list item to a RemoteEventItemViewMode: title and subtitle text, a
 * thumbnail icon, and a selected state applied to all three views. setVariable stores the model
 * and sets a dirty bit, and the model's selected and icon ObservableFields set bits through
 * onFieldChange. executeBindings takes the bits under the lock and updates only the affected
 * views. A click on the root layout goes through one PositionClickListener to onPositionClick,
 * which calls onItemClick on the current model.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RemoteEventItemBindingImpl extends RemoteEventItemBinding implements com.dallatia.smartcam.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    /**
     * mapBindings returns four slots: 0 root layout, 1 thumbnail, 2 time text, 3 title text. The
     * private constructor casts them, so other view types at those slots fail with
     * ClassCastException.
     */
    public RemoteEventItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RemoteEventItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                );
        this.thumbnailView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.timeView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new com.dallatia.smartcam.callback.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            this.mViewModel = (com.dallatia.smartcam.ui.remoteplayback.entity.RemoteEventItemViewMode) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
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
        // Slot 0 watches selected and slot 1 watches icon, matching the updateRegistration
        // calls.
        switch (localFieldId) {
            case 0 :
                return onFirstFieldChanged(fieldId);
            case 1 :
                return onSecondFieldChanged(fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-value change that ObservableField.set reports; it sets 0x1 so only
     * the three selected states are reapplied.
     */
    private boolean onFirstFieldChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x2 so only the thumbnail image is reapplied.
     */
    private boolean onSecondFieldChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so a change during the update gets its
        // own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelSelected = null;
        java.lang.String viewModelSubtitle = null;
        java.lang.Boolean viewModelSelectedGet = null;
        com.dallatia.smartcam.ui.remoteplayback.entity.RemoteEventItemViewMode viewModel = this.mViewModel;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelIcon = null;
        java.lang.String viewModelTitle = null;
        java.lang.Integer viewModelIconGet1 = null;
        int viewModelIconGetInt = 0;
        boolean viewModelSelectedGetBoolean = false;

        // Masks: 0xc covers the texts, 0xd selected and 0xe icon, each including 0x8 and 0x4.
        // Example: only icon changed gives 0x2, which matches 0xe alone, so only setImageResource
        // runs.
        if ((dirtyFlags & 0xfL) != 0) {


            // title and subtitle are plain Strings, not observables, so a later change to them
            // shows only after another setVariable call or invalidateAll.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.subtitle;
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selected
                        viewModelSelected = viewModel.selected;
                    }
                    // Registering before the read means a later change still reaches
                    // onFieldChange; a null model empties slot 0.
                    updateRegistration(0, viewModelSelected);


                    if (viewModelSelected != null) {
                        // read viewModel.selected.get()
                        viewModelSelectedGet = viewModelSelected.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selected.get())
                    viewModelSelectedGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectedGet);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.icon
                        viewModelIcon = viewModel.icon;
                    }
                    // A null model or null icon value unboxes to 0, which is then passed to
                    // setImageResource as the resource id.
                    updateRegistration(1, viewModelIcon);


                    if (viewModelIcon != null) {
                        // read viewModel.icon.get()
                        viewModelIconGet1 = viewModelIcon.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.icon.get())
                    viewModelIconGetInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIconGet1);
            }
        }

            // One selected value drives all three views, so the thumbnail and both texts change
            // state together.
            if ((dirtyFlags & 0xdL) != 0) {
                this.thumbnailView.setSelected(viewModelSelectedGetBoolean);
                this.titleView.setSelected(viewModelSelectedGetBoolean);
                this.timeView.setSelected(viewModelSelectedGetBoolean);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                this.thumbnailView.setImageResource(viewModelIconGetInt);
            }
            // The listener is final, so it is attached only on a full rebind.
            if ((dirtyFlags & 0x8L) != 0) {
                this.rootLayout.setOnClickListener(clickListener);
            }
            // title goes to titleView and subtitle goes to timeView.
            if ((dirtyFlags & 0xcL) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, viewModelSubtitle);
            }
    }

    /**
     * Ignores the number and forwards the click to the model held at click time; with no model
     * bound, the click does nothing.
     */
    @Override
    public final void onPositionClick(int callbackArg_0) {
        // viewModel
        com.dallatia.smartcam.ui.remoteplayback.entity.RemoteEventItemViewMode viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // viewModel.onItemClick()
            viewModel.onItemClick();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selected
        flag 1 (0x2L): viewModel.icon
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): rebind everything
    flag mapping end*/
}
