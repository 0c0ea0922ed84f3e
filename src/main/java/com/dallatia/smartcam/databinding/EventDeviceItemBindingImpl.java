/*
 * Binds a device row with two separate chains. viewModel.device.deviceName drives the name text,
 * and viewModel.expanded, an ObservableField<Boolean>, picks the expanded or unexpanded drawable
 * for the expand icon. Each chain has its own dirty mask, 0x1d for the name and 0x1a for the icon,
 * so a change on one side does not read the other again. A tap on the root posts a TaggedValue
 * with tag 8 and the item view model to the view model's LiveData. The three observable slots are
 * registered again on every pass that reads them, so a replaced object is tracked.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.ui.event.TaggedValue;

public final class EventDeviceItemBindingImpl extends EventDeviceItemBinding implements com.dallatia.smartcam.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the camera has an id but no bound value. The expand icon and the name are bound, so
        // mapBindings finds them by their layout tags.
        sViewsWithIds.put(R.id.iv_camera, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public EventDeviceItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EventDeviceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] is the expand icon, bindings[3] is the camera and bindings[1] is the name.
        // Index 0 is the root.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // The expand icon's tag is cleared because its drawable is bound. The camera is only found
        // by id and keeps its tag.
        this.expandIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.dallatia.smartcam.callback.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 matches the 0x1d, 0x1a and 0x10 masks, so a full invalidate refreshes
                // the name, the icon and the listener.
                mDirtyFlags = 0x10L;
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
            this.viewModel = (com.dallatia.smartcam.ui.event.entity.EventDeviceItemViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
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
        // These slot numbers match the updateRegistration calls: 0 is the device, 1 is expanded
        // and 2 is deviceName. They are not in the order the chains are read.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDevice(object, fieldId);
            case 1 :
                return onChangeViewModelExpanded(object, fieldId);
            case 2 :
                return onChangeViewModelDeviceDeviceName(object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDevice(Object viewModelDevice // com.dallatia.smartcam.model.data.DeviceViewModel
        , int fieldId) {
        // Only fieldId 0, a whole-object change, raises the device bit 0x1. A change to one
        // property of the device, reported with another id, returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelExpanded(Object viewModelExpanded // androidx.databinding.ObservableField<java.lang.Boolean>
        , int fieldId) {
        // The expanded field's set reports fieldId 0 and raises 0x2. That bit is outside 0x1d, so
        // only the icon is redrawn.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeviceDeviceName(Object viewModelDeviceDeviceName // androidx.databinding.ObservableField<java.lang.String>
        , int fieldId) {
        // A whole-object change on deviceName raises 0x4, which is inside 0x1d, so the name text
        // is read again.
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
            // The bits are copied and cleared under the lock, so changes that arrive during this
            // pass are kept for the next one.
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelExpanded = null;
            com.dallatia.smartcam.ui.event.entity.EventDeviceItemViewModel viewModel = this.viewModel;
        java.lang.String viewModelDeviceDeviceNameGet = null;
            com.dallatia.smartcam.model.data.DeviceViewModel viewModelDevice = null;
            boolean viewModelExpandedGet = false;
            androidx.databinding.ObservableField<java.lang.String> viewModelDeviceDeviceName = null;
        android.graphics.drawable.Drawable viewModelExpandedGetBooleanExpandIconAndroidDrawableDevicelistIcExpandedExpandIconAndroidDrawableDevicelistIcUnexpanded = null;

        // 0x1d is device 0x1, deviceName 0x4, view model 0x8 and invalidate 0x10. It leaves out
        // 0x2, so toggling expanded skips the name chain.
        if ((dirtyFlags & 0x1dL) != 0) {

                if (viewModel != null) {
                    // read viewModel.device
                    viewModelDevice = viewModel.device;
                }
                // Slot 0 is pointed at the current device, or cleared when it is null, before its
                // name field is read.
                updateRegistration(0, viewModelDevice);

                if (viewModelDevice != null) {
                    // read viewModel.device.deviceName
                    viewModelDeviceDeviceName = viewModelDevice.deviceName;
                }
                updateRegistration(2, viewModelDeviceDeviceName);

                if (viewModelDeviceDeviceName != null) {
                    // read viewModel.device.deviceName.get()
                    viewModelDeviceDeviceNameGet = viewModelDeviceDeviceName.get();
                }
        }
        // 0x1a is expanded 0x2, view model 0x8 and invalidate 0x10. A change to the device or its
        // name alone leaves the icon as it is.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.expanded
                    viewModelExpanded = viewModel.expanded;
                }
                updateRegistration(1, viewModelExpanded);


                // read viewModel.expanded.get()
                viewModelExpandedGet = androidx.databinding.ViewDataBinding.safeUnbox((viewModelExpanded != null) ? viewModelExpanded.get() : null);
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelExpandedGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel.expanded.get() ? @drawable/devicelist_ic_expanded : @drawable/devicelist_ic_unexpanded
                viewModelExpandedGetBooleanExpandIconAndroidDrawableDevicelistIcExpandedExpandIconAndroidDrawableDevicelistIcUnexpanded = ((viewModelExpandedGet) ? (getDrawableFromResource(expandIcon, R.drawable.devicelist_ic_expanded)) : (getDrawableFromResource(expandIcon, R.drawable.devicelist_ic_unexpanded)));
        }

        if ((dirtyFlags & 0x1aL) != 0) {

            // Example: expanded.set(true) arrives as onFieldChange(1, field, 0) and raises 0x2.
            // 0x2 & 0x1a is nonzero, so devicelist_ic_expanded is set. 0x2 & 0x1d is zero, so the
            // name is left alone.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.expandIcon, viewModelExpandedGetBooleanExpandIconAndroidDrawableDevicelistIcExpandedExpandIconAndroidDrawableDevicelistIcUnexpanded);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Only the invalidate-all bit attaches the listener, which was built once in the
            // constructor with source id 1.
            this.mboundView0.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            // A missing view model, device or deviceName field leaves the text null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelDeviceDeviceNameGet);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int sourceId) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
            com.dallatia.smartcam.ui.event.entity.EventDeviceItemViewModel viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // Posts tag 8 with the item view model through LiveData.setValue. A tap before any
            // view model is set is ignored, and sourceId is not used.
            viewModel.getLiveData().setValue(new TaggedValue<>(8,viewModel));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.device
        flag 1 (0x2L): viewModel.expanded
        flag 2 (0x4L): viewModel.device.deviceName
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): viewModel.expanded.get() is false
        flag 6 (0x40L): viewModel.expanded.get() is true
    flag mapping end*/
}
