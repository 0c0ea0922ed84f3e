/*
 * Keeps a DragAreaSelectView and three clickable views in step with a ZoneSettingViewModel and a
 * ZoneSettingActivity.RegionActions handler. The view model's rectRegion list and its width and
 * height floats are watched through observable slots 0 to 2. Their changes and the two setters
 * only set bits in mDirtyFlags and request a rebind. executeBindings takes and clears those bits,
 * re-reads only the inputs whose bits are set and passes them to setRectRegion, setUW and setUH.
 * It also installs click listeners that send the left row to clearRegions, the right row to
 * saveRegions and the preview image to onClickClose.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.ui.remotesetting.ZoneSettingActivity;

public final class ZoneSettingBindingImpl extends ZoneSettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the video container is located by id, filling slot 5 after the root and the four
        // views that carry expressions.
        sViewsWithIds.put(R.id.fl_video_view, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private OnClickClearImpl mPresenterOnClickClearAndroidViewViewOnClickEventClearEntriesAndroidViewViewOnClickEventsImpl;
    private OnClickCloseImpl mPresenterOnClickCloseAndroidViewViewOnClickEventClearEntriesAndroidViewViewOnClickEventsImpl1;
    private OnClickSaveImpl mPresenterOnClickSaveAndroidViewViewOnClickEventClearEntriesAndroidViewViewOnClickEventsImpl2;
    // dirty bits: 0x1 regions, 0x2 uw, 0x4 uh, 0x8 viewModel, 0x10 presenter, 0x20 invalidate all
    private long mDirtyFlags = -1L;

    public ZoneSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 the root, 1 the select view, 2 the preview image, 3 the right row, 4 the
        // left row, 5 the video container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ZoneSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.dallatia.smartcam.widget.areaselectview.DragAreaSelectView) bindings[1]
            );
        this.leftLayout.setTag(null);
        this.rightLayout.setTag(null);
        this.previewImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectView.setTag(null);
        setRootTag(root);
        // Every mask in executeBindings includes 0x20, so the first pass with no variables gives
        // the select view 0, 0 and a null region list and clears all three click listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        // Going through the setters rather than the fields is what sets the dirty bits and
        // requests a rebind.
        if (12 == variableId) {
            setViewModel((com.dallatia.smartcam.ui.remotesetting.viewmodel.ZoneSettingViewModel) variable);
        }
        else if (8 == variableId) {
            setPresenter((com.dallatia.smartcam.ui.remotesetting.ZoneSettingActivity.RegionActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.dallatia.smartcam.ui.remotesetting.viewmodel.ZoneSettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in each of the three view model masks, so a new view model re-reads all three
            // observables and moves all three registrations.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public final void setPresenter(@Nullable com.dallatia.smartcam.ui.remotesetting.ZoneSettingActivity.RegionActions Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings: 0 the region list, 1
        // the width value, 2 the height value.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRegions(fieldId);
            case 1 :
                return onChangeViewModelUw(fieldId);
            case 2 :
                return onChangeViewModelUh(fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole observable
    private boolean onChangeViewModelRegions(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUw(int fieldId) {
        // Each handler sets only its own bit, so a change to one value does not re-read or re-push
        // the other two.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUh(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
            // Snapshot and clear under the lock, so bits set during this pass remain for a later
            // one.
            mDirtyFlags = 0;
        }
        java.util.List<com.dallatia.smartcam.ui.remotesetting.model.ZoneSettingGsonBean.DataBean.ChannelBean.RectRegionBean> viewModelRegionsGet = null;
        androidx.databinding.ObservableField<java.util.List<com.dallatia.smartcam.ui.remotesetting.model.ZoneSettingGsonBean.DataBean.ChannelBean.RectRegionBean>> viewModelRegions = null;
        com.dallatia.smartcam.ui.remotesetting.viewmodel.ZoneSettingViewModel viewModel = mViewModel;
        OnClickClearImpl presenterOnClickClear = null;
        OnClickCloseImpl presenterOnClickClose = null;
        OnClickSaveImpl presenterOnClickSave = null;
        androidx.databinding.ObservableFloat viewModelUk = null;
        androidx.databinding.ObservableFloat viewModelUw = null;
        float viewModelUkGet = 0;
        com.dallatia.smartcam.ui.remotesetting.ZoneSettingActivity.RegionActions presenter = mPresenter;
        float viewModelUwGet = 0;

        // 0x2f is any of the three value bits, a new view model or invalidate all. It only guards
        // the reads, which the inner masks narrow further.
        if ((dirtyFlags & 0x2fL) != 0) {


            // 0x29 is a region list change (0x1), a new view model (0x8) or invalidate all (0x20).
            // For example, rectRegion.set(list) sets only 0x1: 0x1 & 0x29 is non-zero, but 0x1 &
            // 0x2a and 0x1 & 0x2c are 0, so only the list is re-read and only setRectRegion runs.
            if ((dirtyFlags & 0x29L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.rectRegions
                        viewModelRegions = viewModel.rectRegion;
                    }
                    // Moves slot 0 to the current rectRegion object. Passing null when there is no
                    // view model drops the old registration.
                    updateRegistration(0, viewModelRegions);


                    // With no view model, or an empty observable, setRectRegion receives null.
                    if (viewModelRegions != null) {
                        // read viewModel.rectRegions.get()
                        viewModelRegionsGet = viewModelRegions.get();
                    }
            }
            // 0x2a is a width change (0x2), a new view model or invalidate all. Without a view
            // model, setUW receives 0.
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.uw
                        viewModelUw = viewModel.width;
                    }
                    updateRegistration(1, viewModelUw);


                    if (viewModelUw != null) {
                        // read viewModel.uw.get()
                        viewModelUwGet = viewModelUw.get();
                    }
            }
            // 0x2c is the same for the height value at slot 2, read into viewModelUk; without a
            // view model, setUH receives 0.
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.uh
                        viewModelUk = viewModel.height;
                    }
                    updateRegistration(2, viewModelUk);


                    if (viewModelUk != null) {
                        // read viewModel.uh.get()
                        viewModelUkGet = viewModelUk.get();
                    }
            }
        }
        // 0x30 is presenter (0x10) or invalidate all (0x20). Listener objects are cached in fields
        // and re-pointed at the current handler.
        if ((dirtyFlags & 0x30L) != 0 && presenter != null) {
            presenterOnClickClear = mPresenterOnClickClearAndroidViewViewOnClickEventClearEntriesAndroidViewViewOnClickEventsImpl;
            if (presenterOnClickClear == null) {
                presenterOnClickClear = new OnClickClearImpl();
                mPresenterOnClickClearAndroidViewViewOnClickEventClearEntriesAndroidViewViewOnClickEventsImpl = presenterOnClickClear;
            }
            presenterOnClickClear.value = presenter;
            if (presenter == null) {
                presenterOnClickClear = null;
            }
            presenterOnClickClose = mPresenterOnClickCloseAndroidViewViewOnClickEventClearEntriesAndroidViewViewOnClickEventsImpl1;
            if (presenterOnClickClose == null) {
                presenterOnClickClose = new OnClickCloseImpl();
                mPresenterOnClickCloseAndroidViewViewOnClickEventClearEntriesAndroidViewViewOnClickEventsImpl1 = presenterOnClickClose;
            }
            presenterOnClickClose.value = presenter;
            if (presenter == null) {
                presenterOnClickClose = null;
            }
            OnClickSaveImpl saveListener = mPresenterOnClickSaveAndroidViewViewOnClickEventClearEntriesAndroidViewViewOnClickEventsImpl2;
            if (saveListener == null) {
                saveListener = new OnClickSaveImpl();
                mPresenterOnClickSaveAndroidViewViewOnClickEventClearEntriesAndroidViewViewOnClickEventsImpl2 = saveListener;
            }
            saveListener.value = presenter;
            presenterOnClickSave = presenter == null ? null : saveListener;
        }
        // Outside the branch above, the listener locals stay null, so a null handler clears all
        // three click listeners.
        if ((dirtyFlags & 0x30L) != 0) {
            this.leftLayout.setOnClickListener(presenterOnClickClear);
            this.rightLayout.setOnClickListener(presenterOnClickSave);
            this.previewImage.setOnClickListener(presenterOnClickClose);
        }
        // The two float setters run before setRectRegion. When all three are dirty, the select
        // view already holds the new values when the list arrives.
        if ((dirtyFlags & 0x2aL) != 0) {
            this.selectView.setUW(viewModelUwGet);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            this.selectView.setUH(viewModelUkGet);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            this.selectView.setRectRegion(viewModelRegionsGet);
        }
    }
    // Listener Stub Implementations
    public static final class OnClickSaveImpl implements View.OnClickListener {
        ZoneSettingActivity.RegionActions value;

        @Override
        public final void onClick(View arg0) {
            // Bound to the right row; listeners are installed only for a non-null handler, and
            // value is set before installation.
            this.value.saveRegions();
        }
    }

    public static final class OnClickCloseImpl implements View.OnClickListener {
        ZoneSettingActivity.RegionActions value;

        @Override
        public final void onClick(View arg0) {
            this.value.onClickClose();
        }
    }

    public static final class OnClickClearImpl implements View.OnClickListener {
        ZoneSettingActivity.RegionActions value;

        @Override
        public final void onClick(View arg0) {
            this.value.clearRegions();
        }
    }
}
