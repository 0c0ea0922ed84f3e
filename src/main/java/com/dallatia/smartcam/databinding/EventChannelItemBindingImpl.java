/*
 * Binds a channel row. The name text follows viewModel.channel.channelName, an ObservableField,
 * and a tap on the root posts a TaggedValue with tag 7 and the item view model to the view model's
 * LiveData. Change tracking has layers: setVariable marks the view model, and onFieldChange marks
 * either the channel object (slot 1) or its name field (slot 0). executeBindings then reads the
 * chain again and registers both slots again before it sets the text. Any of the four dirty bits
 * makes it read the chain, so the text and the listeners follow whichever object changed.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.ui.event.TaggedValue;

public final class EventChannelItemBindingImpl extends EventChannelItemBinding implements com.dallatia.smartcam.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The camera and arrow images have ids but no bound values. mapBindings still places them
        // at indexes 2 and 3 so the base class can hold them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_camera, 2);
        sViewsWithIds.put(R.id.iv_arrow_right, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public EventChannelItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EventChannelItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order differs from the array order: bindings[3] is the arrow, bindings[2]
        // is the camera and bindings[1] is the name.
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
        mCallback10 = new com.dallatia.smartcam.callback.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 matches both the 0xf and 0x8 masks, so a full invalidate sets the text
                // and attaches the listener.
                mDirtyFlags = 0x8L;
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
            this.viewModel = (com.dallatia.smartcam.ui.event.entity.EventChannelItemViewModel) variable;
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
        // localFieldId is the slot number given to updateRegistration in executeBindings: slot 0
        // is the channelName field and slot 1 is the channel object. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelChannelChannelName(object, fieldId);
            case 1 :
                return onChangeViewModelChannel(object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelChannelChannelName(Object viewModelChannelChannelName // androidx.databinding.ObservableField<java.lang.String>
        , int fieldId) {
        // Only fieldId 0, the whole-object change that ObservableField.set reports, raises bit
        // 0x1. Any other property id returns false and changes nothing.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChannel(Object viewModelChannel // com.dallatia.smartcam.model.data.ChannelViewModel
        , int fieldId) {
        // A whole-object change on the channel raises 0x2, which makes executeBindings read
        // channel.channelName again and register it again.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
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
            // The bits are copied and cleared under the lock, so a field change during this pass
            // raises a bit for the next one.
            mDirtyFlags = 0;
        }
            com.dallatia.smartcam.ui.event.entity.EventChannelItemViewModel viewModel = this.viewModel;
            com.dallatia.smartcam.model.data.ChannelViewModel viewModelChannel = null;
            androidx.databinding.ObservableField<java.lang.String> viewModelChannelChannelName = null;
        java.lang.String viewModelChannelChannelNameGet = null;

        // Example: channelName.set("Lobby") arrives as onFieldChange(0, field, 0) and raises 0x1.
        // 0x1 & 0xf reads the chain and sets the name, and 0x1 & 0x8 is zero, so the listener is
        // left alone.
        if ((dirtyFlags & 0xfL) != 0) {

                if (viewModel != null) {
                    // read viewModel.channel
                    viewModelChannel = viewModel.channel;
                }
                // Slot 1 is registered after each read, even with null, so it follows the current
                // channel. If the channel object is replaced, the new one is observed in place of
                // the old.
                updateRegistration(1, viewModelChannel);

                if (viewModelChannel != null) {
                    // read viewModel.channel.channelName
                    viewModelChannelChannelName = viewModelChannel.channelName;
                }
                updateRegistration(0, viewModelChannelChannelName);

                // A missing view model, channel or name field leaves the text null.
                if (viewModelChannelChannelName != null) {
                    // read viewModel.channel.channelName.get()
                    viewModelChannelChannelNameGet = viewModelChannelChannelName.get();
                }
        }

        if ((dirtyFlags & 0x8L) != 0) {

            // The listener object never changes, so it is attached only when the invalidate-all
            // bit is set.
            this.mboundView0.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelChannelChannelNameGet);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int sourceId) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
            com.dallatia.smartcam.ui.event.entity.EventChannelItemViewModel viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // Posts tag 7 with the item view model. LiveData.setValue must run on the main thread,
            // which is where view clicks are delivered.
            viewModel.getLiveData().setValue(new TaggedValue<>(7,viewModel));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.channel.channelName
        flag 1 (0x2L): viewModel.channel
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
