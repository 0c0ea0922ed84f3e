/*
 * Binds the event-selection layout that has no close button, using the same dirty-bit scheme as
 * the variant that has one. Views are located into a seven-slot array, closeImage is passed as
 * null, and gridImage is shown only while the view model's thumbnailSupported is true.
 * setViewModel, changes of that ObservableBoolean and invalidateAll each set a bit in mDirtyFlags
 * and request a rebind, which executeBindings consumes under the object's lock.
 */
package com.dallatia.smartcam.ui.remoteplayback;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.BR;
import com.dallatia.smartcam.R;

public final class EventSelListBindingImpl extends EventSelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Five id-mapped views occupy slots 2 to 6. Slot 0 (root) and slot 1 (gridImage) are
        // located by their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline1, 2);
        sViewsWithIds.put(R.id.eventsel_tv, 3);
        sViewsWithIds.put(R.id.eventsel_iv_list, 4);
        sViewsWithIds.put(R.id.line, 5);
        sViewsWithIds.put(R.id.eventsel_rv, 6);
    }

    // views
    @NonNull
    private final ConstraintLayout mRoot;

    public EventSelListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 to 6. Because there is no close button, the list button sits in slot 4
        // and the later views shift down by one compared with the other variant.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private EventSelListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The leading null fills closeImage. Slot 4 eventsel_iv_list becomes listImage, 1 becomes
        // gridImage, 6 eventsel_rv becomes eventList, 3 eventsel_tv becomes titleText, 2
        // guideline1 becomes guideline, and 5 line becomes divider.
        super(bindingComponent, root, null
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (androidx.constraintlayout.widget.Guideline) bindings[2]
                , (android.view.View) bindings[5]
        );
        this.gridImage.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 requests a full rebind and overwrites the all-ones start value.
            mDirtyFlags = 0x4L;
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
        // Accepts only id 13, matching the id setViewModel passes to notifyPropertyChanged; any
        // other id returns false.
        if (13 == variableId) {
            setViewModel((com.dallatia.smartcam.ui.remoteplayback.widget.EventSelViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dallatia.smartcam.ui.remoteplayback.widget.EventSelViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x2 means a new view model, so executeBindings must read its thumbnailSupported
            // again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onObservableChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onObservableChanged(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // 0x1 marks a change of the observed ObservableBoolean; only BR._all notifications
                // count.
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the bits together under the lock keeps a concurrent setViewModel
        // from being cleared before it is applied.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelThumbnailSupportedViewGONEViewVISIBLE = 0;
        com.dallatia.smartcam.ui.remoteplayback.widget.EventSelViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableBoolean viewModelThumbnailSupported = null;
        boolean viewModelThumbnailSupportedGet = false;

        // Mask 0x7 covers all three causes: an observable change, a new view model, and a full
        // invalidation.
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.thumbnailSupported
                viewModelThumbnailSupported = viewModel.thumbnailSupported;
            }
            // Re-registers slot 0 on whichever ObservableBoolean is current, or unregisters when
            // it is null, so the grid button follows later set() calls.
            updateRegistration(0, viewModelThumbnailSupported);


            if (viewModelThumbnailSupported != null) {
                // read viewModel.thumbnailSupported.get()
                viewModelThumbnailSupportedGet = viewModelThumbnailSupported.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelThumbnailSupportedGet) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // viewModel.thumbnailSupported.get() ? View.VISIBLE : View.GONE
            viewModelThumbnailSupportedViewGONEViewVISIBLE = ((viewModelThumbnailSupportedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: thumbnailSupported holding false sets GONE, so gridImage takes no space in
            // the layout.
            this.gridImage.setVisibility(viewModelThumbnailSupportedViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
