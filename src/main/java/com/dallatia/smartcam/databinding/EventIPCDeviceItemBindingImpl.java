/*
 * Binds an IPC device row. The name text shows viewModel.channel.device.deviceName, read through
 * three observable links, and a tap on the root posts a TaggedValue with tag 9 and the item view
 * model to the view model's LiveData. Each link has its own slot and dirty bit. A change to any
 * link, or to the view model, makes executeBindings read the whole chain, registering each link
 * before it reads the next. The root click listener is attached only on the invalidate-all pass.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.ui.event.TaggedValue;

public final class EventIPCDeviceItemBindingImpl extends EventIPCDeviceItemBinding implements com.dallatia.smartcam.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The camera and arrow images have ids but no bound values. mapBindings places them at
        // indexes 2 and 3 for the base class fields.
        sViewsWithIds.put(R.id.iv_camera, 2);
        sViewsWithIds.put(R.id.iv_arrow_right, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;

    public EventIPCDeviceItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EventIPCDeviceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[3] is the arrow, bindings[2] is the camera and bindings[1] is the name text.
        // Index 0 is the root layout.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.dallatia.smartcam.callback.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 matches both the 0x1f and 0x10 masks, so a full invalidate sets the
                // name and attaches the listener.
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
            this.viewModel = (com.dallatia.smartcam.ui.event.entity.EventIPCDeviceItemViewModel) variable;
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
        // Slots are numbered from the inside out: 0 is deviceName, 1 is the device and 2 is the
        // channel. This matches the updateRegistration calls, not the order they are read.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelChannelDeviceDeviceName(object, fieldId);
            case 1 :
                return onChangeViewModelChannelDevice(object, fieldId);
            case 2 :
                return onChangeViewModelChannel(object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelChannelDeviceDeviceName(Object viewModelChannelDeviceDeviceName // androidx.databinding.ObservableField<java.lang.String>
        , int fieldId) {
        // Only fieldId 0, a whole-object change, raises a bit here. Changes reported with a
        // property id return false and do not rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChannelDevice(Object viewModelChannelDevice // com.dallatia.smartcam.model.data.DeviceViewModel
        , int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChannel(Object viewModelChannel // com.dallatia.smartcam.model.data.ChannelViewModel
        , int fieldId) {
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
            // The bits are copied and cleared under the lock, so a notification during this pass
            // raises bits for the next one.
            mDirtyFlags = 0;
        }
            com.dallatia.smartcam.ui.event.entity.EventIPCDeviceItemViewModel viewModel = this.viewModel;
            com.dallatia.smartcam.model.data.ChannelViewModel viewModelChannel = null;
            com.dallatia.smartcam.model.data.DeviceViewModel viewModelChannelDevice = null;
            androidx.databinding.ObservableField<java.lang.String> viewModelChannelDeviceDeviceName = null;
        java.lang.String viewModelChannelDeviceDeviceNameGet = null;

        // 0x1f covers all five bits, so any change reads the full chain. Example: the channel
        // reports a whole-object change, which raises 0x4. channel.device is then read again, slot
        // 1 moves to the new device and slot 0 moves to its deviceName.
        if ((dirtyFlags & 0x1fL) != 0) {

                if (viewModel != null) {
                    // read viewModel.channel
                    viewModelChannel = viewModel.channel;
                }
                // Each link is registered, or cleared when null, before the next one is read, so
                // every slot follows the current object.
                updateRegistration(2, viewModelChannel);

                if (viewModelChannel != null) {
                    // read viewModel.channel.device
                    viewModelChannelDevice = viewModelChannel.device;
                }
                updateRegistration(1, viewModelChannelDevice);

                if (viewModelChannelDevice != null) {
                    // read viewModel.channel.device.deviceName
                    viewModelChannelDeviceDeviceName = viewModelChannelDevice.deviceName;
                }
                updateRegistration(0, viewModelChannelDeviceDeviceName);

                // A null at any link leaves the text null.
                if (viewModelChannelDeviceDeviceName != null) {
                    // read viewModel.channel.device.deviceName.get()
                    viewModelChannelDeviceDeviceNameGet = viewModelChannelDeviceDeviceName.get();
                }
        }

        if ((dirtyFlags & 0x10L) != 0) {

            // The listener was built once with source id 1, so it is attached only on the
            // invalidate-all pass.
            this.mboundView0.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x1fL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelChannelDeviceDeviceNameGet);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int sourceId) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
            com.dallatia.smartcam.ui.event.entity.EventIPCDeviceItemViewModel viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // Posts tag 9 with the item view model through LiveData.setValue. A tap before any
            // view model is set is ignored, and sourceId is not used.
            viewModel.getLiveData().setValue(new TaggedValue<>(9,viewModel));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.channel.device.deviceName
        flag 1 (0x2L): viewModel.channel.device
        flag 2 (0x4L): viewModel.channel
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
