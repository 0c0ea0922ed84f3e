/*
 * Binds a LiveViewModel to the tips variant of the overlay, which drives only the alarm button's
 * background and touch listener and the siren button's click; the tips label is found by id but
 * never updated. Bits in mDirtyFlags come from invalidateAll, setViewModel and the talkIcon
 * observable, and executeBindings takes and clears them so it rereads only what changed. A siren
 * click reaches onPositionClick and calls queryVolume on the current model.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;

public final class LiveOverlayTipsBinding extends LiveOverlayBinding implements com.dallatia.smartcam.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewIdMap = new android.util.SparseIntArray();

    static {
        sViewIdMap.put(R.id.tv_tips, 3);
    }
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    /**
     * Bit layout: 0x1 talkIcon, 0x2 the view model, 0x4 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public LiveOverlayTipsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewIdMap));
    }
    private LiveOverlayTipsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the controls variant: slot 1 is the alarm button and slot 2
        // the siren. One observable slot serves talkIcon at id 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Only the three tag-mapped views have their tags cleared; the tips label came from the id
        // map.
        this.rootLayout.setTag(null);
        this.sirenButton.setTag(null);
        this.alarmButton.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new com.dallatia.smartcam.callback.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x4 lies inside every mask below, so a full rebind reapplies all three view updates.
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
        // 13 is the id of the viewModel variable
        if (13 == variableId) {
            setViewModel((com.dallatia.smartcam.ui.live.LiveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.dallatia.smartcam.ui.live.LiveViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // The model bit makes the next pass reread talkIcon and touchListener and move the
            // registration to the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTalkIcon(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTalkIcon(int fieldId) {
        // Only field id 0 marks the icon bit; any other id returns false and triggers nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock keeps changes that arrive mid-pass for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnTouchListener viewModelTouchListener = null;
        java.lang.Integer viewModelTalkIconGet = null;
        int viewModelTalkIconSafeUnbox = 0;
        com.dallatia.smartcam.ui.live.LiveViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelTalkIcon = null;

        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                // With no model the icon stays null, safeUnbox yields 0, and the alarm button's
                // background is removed.
                if (viewModel != null) {
                    // read viewModel.talkIcon
                    viewModelTalkIcon = viewModel.talkIcon;
                }
                updateRegistration(0, viewModelTalkIcon);


                if (viewModelTalkIcon != null) {
                    // read viewModel.talkIcon.get()
                    viewModelTalkIconGet = viewModelTalkIcon.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.talkIcon.get())
                viewModelTalkIconSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTalkIconGet);
            }
            // 0x6 means the touch listener is reread only when the model changes or everything is
            // rebound.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.touchListener
                        viewModelTouchListener = viewModel.touchListener;
                    }
            }
        }
        // The click listener never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {

            this.sirenButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.alarmButton.setOnTouchListener(viewModelTouchListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.alarmButton.setBackgroundResource(viewModelTalkIconSafeUnbox);
        }
    }
    @Override
    public final void onPositionClick(int sourceId) {
        com.dallatia.smartcam.ui.live.LiveViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.queryVolume();
        }
    }
}
