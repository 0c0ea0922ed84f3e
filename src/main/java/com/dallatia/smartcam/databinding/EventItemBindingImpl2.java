/*
 * Implements the event-row binding by mapping the row's views and keeping a bitmask of what
 * changed. setVariable, invalidateAll and the observable-field callbacks only set bits and request
 * a rebind. executeBindings takes and clears the mask under the lock and updates only the views
 * whose bits are set: selected state, icon resource, title, subtitle and the click listener. Bit
 * 0x1 means selected changed, 0x2 blackIcon changed, 0x4 a new view model, and 0x8 a full refresh.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.callback.PositionClickListener;

public final class EventItemBindingImpl2 extends EventItemBinding2 implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views found by these ids are placed at these slots of the bindings array: 5 for
        // iv_thumbnail and 6 for view1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_thumbnail, 5);
        sViewsWithIds.put(R.id.view1, 6);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    private long mDirtyFlags = -1L;

    public EventItemBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array, indices 0 to 6, from the root's tagged views and the
        // id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private EventItemBindingImpl2(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 becomes ivThumbnail, 2 ivIcon, 4 tvTitle, 3 tvDate and 6 divider; slots 0 and 1
        // are kept below as the root layout and a second image.
        super(bindingComponent, root, (android.widget.ImageView) bindings[5],
                (android.widget.ImageView) bindings[2],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[3],
                (android.view.View) bindings[6]);
        this.ivIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];//整体的根布局
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvTitle.setTag(null);
        this.tvDate.setTag(null);
        setRootTag(root);//整体的view
        // listeners
        mCallback = new com.dallatia.smartcam.callback.PositionClickListener(this, 1);
        // mCallback wraps this object as its PositionClickCallback with id 1. invalidateAll then
        // sets 0x8 so the first executeBindings fills every view and attaches mCallback.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bits are replaced by 0x8, which every mask
            // in executeBindings includes.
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
            this.viewModel = (com.dallatia.smartcam.ui.remoteplayback.entity.RemoteEventItemViewMode) variable;
            synchronized (this) {
                // Bit 0x4 makes the next executeBindings re-read selected, blackIcon, title and
                // subtitle, but does not re-attach the click listener.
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
                return onChangeViewModelSelected(fieldId);
            case 1:
                return onChangeViewModelBlackIcon(fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBlackIcon(int fieldId) {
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
            // Taking and clearing the mask in one locked step means changes arriving during the
            // update set bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dallatia.smartcam.ui.remoteplayback.entity.RemoteEventItemViewMode viewModel = this.viewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelSelectedViewModelSelectedGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelBlackIcon = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd covers a selected change, a new view model or a full refresh. For example, a
            // selected change alone (0x1) passes this test but not the 0xe or 0xc ones, so only
            // the selected state is touched.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    viewModelSelectedViewModelSelectedGet = viewModel.selected;
                }
                // Re-registers slot 0 on the current field, moving the listener off the old view
                // model's field. safeUnbox turns a null field or value into false, and a resource
                // id of 0 for the icon below.
                updateRegistration(0, viewModelSelectedViewModelSelectedGet);
                viewModelSelected = ViewDataBinding.safeUnbox(viewModelSelectedViewModelSelectedGet != null ? viewModelSelectedViewModelSelectedGet.get() : null);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    viewModelBlackIcon = viewModel.blackIcon;
                }
                updateRegistration(1, viewModelBlackIcon);
                viewModelIconResId = ViewDataBinding.safeUnbox(viewModelBlackIcon != null ? viewModelBlackIcon.get() : null);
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
        if ((dirtyFlags & 0xdL) != 0) {
            //选中还是非选中
            //设置选中状态
            this.ivIcon.setSelected(viewModelSelected);
            this.tvTitle.setSelected(viewModelSelected);
            this.tvDate.setSelected(viewModelSelected);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.ivIcon.setImageResource(viewModelIconResId);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only when bit 0x8 is set by invalidateAll; the listener goes on mboundView1,
            // the image in slot 1, not on the root.
            this.mboundView1.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            //设置时间以及标题
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, viewModelTime);
        }
    }

    @Override
    public final void onPositionClick(int position) {
        //获取viewModel变量
        // localize variables for thread safety
        com.dallatia.smartcam.ui.remoteplayback.entity.RemoteEventItemViewMode viewModel = this.viewModel;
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
