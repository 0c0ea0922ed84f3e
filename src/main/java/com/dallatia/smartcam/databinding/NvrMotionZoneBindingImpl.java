/*
 * Wires the motion zone layout to an NvrMotionZoneActivity.MotionZoneHandler. setPresenter sets
 * dirty bit 0x2 and requests a rebind. executeBindings then installs click listeners that send the
 * left row to clearGridRegion, the right row to saveGridRegion and the preview image to
 * onFinishedClicked. The view model is stored but executeBindings never reads it, and no
 * observable is registered, so only the handler affects the views. Listener objects are made once
 * and reused across passes.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.ui.remotesetting.NvrMotionZoneActivity;

public final class NvrMotionZoneBindingImpl extends NvrMotionZoneBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views located by id fill slots 4 and 5. The select_view entry is the one cast to
        // GridRegionSetView.
        sViewsWithIds.put(R.id.fl_video_view, 4);
        sViewsWithIds.put(R.id.select_view, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private OnFirstClickedAndroidViewViewOnClickListenerImpl mPresenterOnFirstClickedAndroidViewViewOnClickListenerImpl1;
    private OnFinishedClickedAndroidViewViewOnClickListenerImpl mPresenterOnFinishedClickedAndroidViewViewOnClickListenerImpl2;
    private OnSecondClickedAndroidViewViewOnClickListenerImpl mPresenterOnSecondClickedAndroidViewViewOnClickListenerImpl;
    // dirty bits: 0x2 presenter, 0x4 invalidate all
    private long mDirtyFlags = -1L;

    public NvrMotionZoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 the root, 1 the preview image, 2 the right row, 3 the left row, then the
        // two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NvrMotionZoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (com.dallatia.smartcam.widget.GridRegionSetView) bindings[5]
            );
        this.leftLayout.setTag(null);
        this.rightLayout.setTag(null);
        this.previewImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first pass which, with no presenter yet, passes null to all three
        // setOnClickListener calls.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 alone matches the 0x6 mask executeBindings tests.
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
        if (12 == variableId) {
            // Like setViewModel, this stores the field without a dirty bit or property-change
            // notice, so no rebind is requested.
            this.mViewModel = (com.dallatia.smartcam.ui.remotesetting.viewmodel.NvrMotionZoneViewModel) variable;
        }
        else if (8 == variableId) {
            setPresenter((com.dallatia.smartcam.ui.remotesetting.NvrMotionZoneActivity.MotionZoneHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.dallatia.smartcam.ui.remotesetting.viewmodel.NvrMotionZoneViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Override
    public final void setPresenter(@Nullable com.dallatia.smartcam.ui.remotesetting.NvrMotionZoneActivity.MotionZoneHandler Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies property id 8, the same id setVariable routes to this setter.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set during this pass remain for a later
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dallatia.smartcam.ui.remotesetting.NvrMotionZoneActivity.MotionZoneHandler presenter = mPresenter;
        android.view.View.OnClickListener presenterOnFirstClickedAndroidViewViewOnClickListenerImpl = null;
        android.view.View.OnClickListener presenterOnSecondClickedAndroidViewViewOnClickListenerImpl = null;
        android.view.View.OnClickListener presenterOnFinishedClickedAndroidViewViewOnClickListenerImpl = null;

        // 0x6 is presenter (0x2) or invalidate all (0x4). Each listener is cached in a field on
        // first use and re-pointed at the current handler, so a new handler needs no new listener
        // objects.
        if ((dirtyFlags & 0x6L) != 0 && presenter != null) {
            OnFirstClickedAndroidViewViewOnClickListenerImpl firstListener = mPresenterOnFirstClickedAndroidViewViewOnClickListenerImpl1;
            if (firstListener == null) {
                firstListener = new OnFirstClickedAndroidViewViewOnClickListenerImpl();
                mPresenterOnFirstClickedAndroidViewViewOnClickListenerImpl1 = firstListener;
            }
            firstListener.value = presenter;
            if (presenter == null) {
                firstListener = null;
            }
            OnFinishedClickedAndroidViewViewOnClickListenerImpl finishedListener = mPresenterOnFinishedClickedAndroidViewViewOnClickListenerImpl2;
            if (finishedListener == null) {
                finishedListener = new OnFinishedClickedAndroidViewViewOnClickListenerImpl();
                mPresenterOnFinishedClickedAndroidViewViewOnClickListenerImpl2 = finishedListener;
            }
            finishedListener.value = presenter;
            if (presenter == null) {
                finishedListener = null;
            }
            presenterOnFinishedClickedAndroidViewViewOnClickListenerImpl = finishedListener;
            OnSecondClickedAndroidViewViewOnClickListenerImpl secondListener = mPresenterOnSecondClickedAndroidViewViewOnClickListenerImpl;
            if (secondListener == null) {
                secondListener = new OnSecondClickedAndroidViewViewOnClickListenerImpl();
                mPresenterOnSecondClickedAndroidViewViewOnClickListenerImpl = secondListener;
            }
            secondListener.value = presenter;
            if (presenter != null) {
                presenterOnSecondClickedAndroidViewViewOnClickListenerImpl = secondListener;
            }
            presenterOnFirstClickedAndroidViewViewOnClickListenerImpl = firstListener;
        }
        // Outside the branch above, the locals stay null, so a null handler with 0x2 or 0x4 set
        // removes all three click listeners.
        if ((dirtyFlags & 0x6L) != 0) {
            this.leftLayout.setOnClickListener(presenterOnFirstClickedAndroidViewViewOnClickListenerImpl);
            this.rightLayout.setOnClickListener(presenterOnSecondClickedAndroidViewViewOnClickListenerImpl);
            this.previewImage.setOnClickListener(presenterOnFinishedClickedAndroidViewViewOnClickListenerImpl);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots are registered here, so no field change needs a rebind.
        return false;
    }
    // Listener Stub Implementations
    public static final class OnSecondClickedAndroidViewViewOnClickListenerImpl implements View.OnClickListener {
        NvrMotionZoneActivity.MotionZoneHandler value;

        @Override
        public final void onClick(View arg0) {
            // Listeners are installed only for a non-null handler, and value is set before
            // installation.
            this.value.saveGridRegion();
        }
    }

    public static final class OnFinishedClickedAndroidViewViewOnClickListenerImpl implements View.OnClickListener {
        NvrMotionZoneActivity.MotionZoneHandler value;

        @Override
        public final void onClick(View arg0) {
            this.value.onFinishedClicked();
        }
    }

    public static final class OnFirstClickedAndroidViewViewOnClickListenerImpl implements View.OnClickListener {
        NvrMotionZoneActivity.MotionZoneHandler value;

        @Override
        public final void onClick(View arg0) {
            this.value.clearGridRegion();
        }
    }
}
