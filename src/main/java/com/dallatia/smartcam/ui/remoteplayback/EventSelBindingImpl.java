/*
 * Binds the event-selection layout that includes a close button, and keeps the grid button's
 * visibility in step with the view model. The constructor locates the views into an eight-slot
 * array and schedules a first bind. setViewModel, invalidateAll and changes of thumbnailSupported
 * each set a bit in mDirtyFlags and request a rebind. executeBindings then reads and clears those
 * bits under the object's lock, and shows gridImage only while thumbnailSupported is true.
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

public final class EventSelBindingImpl extends EventSelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 (root and gridImage)
        // are absent here and are located through their layout tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline1, 2);
        sViewsWithIds.put(R.id.eventsel_tv, 3);
        sViewsWithIds.put(R.id.eventsel_iv_close, 4);
        sViewsWithIds.put(R.id.eventsel_iv_list, 5);
        sViewsWithIds.put(R.id.line, 6);
        sViewsWithIds.put(R.id.eventsel_rv, 7);
    }

    // views
    @NonNull
    private final ConstraintLayout mRoot;

    public EventSelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, 0 to 7, hold the root, gridImage and the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private EventSelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the parent constructor as follows: 4 eventsel_iv_close becomes closeImage, 5
        // eventsel_iv_list becomes listImage, 1 becomes gridImage, 7 eventsel_rv becomes
        // eventList, 3 eventsel_tv becomes titleText, 2 guideline1 becomes guideline, and 6 line
        // becomes divider.
        super(bindingComponent, root
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (androidx.constraintlayout.widget.Guideline) bindings[2]
                , (android.view.View) bindings[6]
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
            // Bit 0x4 means a full rebind. It replaces the all-ones start value, so
            // hasPendingBindings stays true until executeBindings runs.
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
        // Only id 13 is accepted, the same id setViewModel reports through notifyPropertyChanged.
        // Any other id leaves the binding unchanged and returns false.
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
            // Bit 0x2 marks a replaced view model, so the next executeBindings reads
            // thumbnailSupported from the new one.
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
        // Only a BR._all notification marks bit 0x1; any other field id is reported as not
        // handled.
        if (fieldId == BR._all) {
            synchronized (this) {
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
        // Taking and zeroing the bits together under the lock means a change that arrives while
        // views are being updated sets fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelThumbnailSupportedViewGONEViewVISIBLE = 0;
        com.dallatia.smartcam.ui.remoteplayback.widget.EventSelViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableBoolean viewModelThumbnailSupported = null;
        boolean viewModelThumbnailSupportedGet = false;

        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.thumbnailSupported
                viewModelThumbnailSupported = viewModel.thumbnailSupported;
            }
            // Moves the slot 0 observer onto the current ObservableBoolean, or drops it when that
            // is null. Later set() calls then arrive in onFieldChange with localFieldId 0.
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

            this.gridImage.setVisibility(viewModelThumbnailSupportedViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
