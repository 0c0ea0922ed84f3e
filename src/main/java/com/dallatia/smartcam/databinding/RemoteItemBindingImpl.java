/*
 * Binds a remote event row to a RemoteEventItemViewMode in the same way as EventItemBindingImpl2,
 * but with a four-slot view array and the click listener on the root layout. The bits differ: 0x1
 * is landIcon, 0x2 selected, 0x4 a new view model and 0x8 a full refresh. setVariable,
 * invalidateAll and the field callbacks only set bits and request a rebind, and executeBindings
 * updates the views whose bits are set.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.callback.PositionClickListener;

public final class RemoteItemBindingImpl extends RemoteEventItemBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // holder callback
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    static {
        sIncludes = null;
        // With no id table, mapBindings fills the slots only from tagged views.
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public RemoteItemBindingImpl(
            @Nullable
            androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull
            View root) {
        // Four slots, index 0 being the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private RemoteItemBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, (android.widget.ImageView) bindings[1],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[2]);
        this.thumbnailView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];//整体的根布局
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.timeView.setTag(null);
        setRootTag(root);//整体的view
        // listeners
        mCallback = new com.dallatia.smartcam.callback.PositionClickListener(this, 1);
        // Sets 0x8 so the first executeBindings fills every view and puts mCallback, built from
        // this object with id 1, on the root.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 0x8, which every mask in executeBindings contains.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            this.mViewModel = (com.dallatia.smartcam.ui.remoteplayback.entity.RemoteEventItemViewMode) variable;
            synchronized (this) {
                // 0x4 re-reads landIcon, selected, title and subtitle on the next pass; the
                // listener is left as is.
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLandIcon(fieldId);
            case 1:
                return onChangeViewModelSelected(fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLandIcon(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int viewModelIconResId = 0;
        boolean viewModelSelected = false;
        String viewModelTitle = null;
        String viewModelTime = null;
        synchronized (this) {
            // Reads and clears the mask under the lock so changes made during the update are
            // marked for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dallatia.smartcam.ui.remoteplayback.entity.RemoteEventItemViewMode viewModel = this.mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelSelectedViewModelSelectedGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelLandIcon = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // Here 0xd drives the icon. For example, a landIcon change (0x1) re-reads and sets
            // only the image, while a selected change (0x2) passes only the 0xe tests.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    viewModelLandIcon = viewModel.landIcon;
                }
                // Moves slot 0's listener to the current view model's landIcon; a missing view
                // model or value gives resource id 0.
                updateRegistration(0, viewModelLandIcon);
                viewModelIconResId = ViewDataBinding.safeUnbox(viewModelLandIcon != null ? viewModelLandIcon.get() : null);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    viewModelSelectedViewModelSelectedGet = viewModel.selected;
                }
                updateRegistration(1, viewModelSelectedViewModelSelectedGet);
                // safeUnbox gives false for a null field or value, which clears the selected state
                // of all three views.
                viewModelSelected = ViewDataBinding.safeUnbox(viewModelSelectedViewModelSelectedGet != null ? viewModelSelectedViewModelSelectedGet.get() : null);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.title;
                // read viewModel.subtitle
                viewModelTime = viewModel.subtitle;
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            //选中还是非选中
            //设置选中状态
            this.thumbnailView.setSelected(viewModelSelected);
            this.titleView.setSelected(viewModelSelected);
            this.timeView.setSelected(viewModelSelected);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.thumbnailView.setImageResource(viewModelIconResId);
        }
        // Runs only on a full refresh; clicks anywhere on the root row reach mCallback.
        if ((dirtyFlags & 0x8L) != 0) {
            //整体的监听
            this.mboundView0.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            //设置时间以及标题
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, viewModelTime);
        }
    }

    //整体点击监听
    @Override
    public final void onPositionClick(int position) {
        //获取viewModel变量
        // localize variables for thread safety
        com.dallatia.smartcam.ui.remoteplayback.entity.RemoteEventItemViewMode viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // The position argument is not used; with no view model set, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);


        //调用 viewModel 的 onItemClick 方法
        if (viewModelJavaLangObjectNull) {

            viewModel.onItemClick();
        }
    }
}
