/*
 * Binds an AlarmAudioViewModel to a siren panel of police, alarm, dog and cancel buttons. Three
 * checked observables mark the police, alarm and dog buttons selected. Each button's
 * PositionClickListener carries its own source id into onPositionClick, which passes a matching
 * sub-type string to setAlarmSubType. Bits in mDirtyFlags, set by invalidateAll, setVariable and
 * the observable callbacks, tell executeBindings which values to reread, and it takes and clears
 * them under the lock so each change is handled once.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;

public final class SirenPanelBinding extends SirenPanelBaseBinding implements com.dallatia.smartcam.callback.PositionClickListener.PositionClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The title, content layout and three stream labels are found by id into slots 5 to 9, while
     * slots 0 to 4 come from view tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewIdMap = new android.util.SparseIntArray();

    static {
        sViewIdMap.put(R.id.txt_title, 5);
        sViewIdMap.put(R.id.ll_content, 6);
        sViewIdMap.put(R.id.tv_mobile_stream, 7);
        sViewIdMap.put(R.id.tv_sub_stream, 8);
        sViewIdMap.put(R.id.tv_main_stream, 9);
    }
    @Nullable
    private final android.view.View.OnClickListener cancelClickListener;
    @Nullable
    private final android.view.View.OnClickListener policeClickListener;
    @Nullable
    private final android.view.View.OnClickListener alarmClickListener;
    @Nullable
    private final android.view.View.OnClickListener dogClickListener;
    /**
     * Bit layout: 0x1 audioAlarmChecked, 0x2 smartAlarmChecked, 0x4 customAlarmChecked, 0x8 the
     * view model, 0x10 a full rebind; the constructor's invalidateAll replaces the starting -1.
     */
    private long mDirtyFlags = -1L;

    public SirenPanelBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover both the tag-mapped views and the ones found through sViewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewIdMap));
    }
    private SirenPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        this.cancelButton.setTag(null);
        this.policeButton.setTag(null);
        this.alarmButton.setTag(null);
        this.dogButton.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        // listeners
        cancelClickListener = new com.dallatia.smartcam.callback.PositionClickListener(this, 4);
        policeClickListener = new com.dallatia.smartcam.callback.PositionClickListener(this, 1);
        alarmClickListener = new com.dallatia.smartcam.callback.PositionClickListener(this, 2);
        dogClickListener = new com.dallatia.smartcam.callback.PositionClickListener(this, 3);
        // Starting with the full-rebind bit means the first pass attaches the four click listeners
        // and reads all three checked states.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x10 lies inside every mask in executeBindings, so plain assignment is enough.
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
        // Unlike the overlay bindings, this class stores the model directly here instead of
        // through a setter; any id other than 13 returns false without changes.
        boolean variableSet = true;
        // 13 is the id of the viewModel variable
        if (13 == variableId) {
            this.viewModel = (com.dallatia.smartcam.ui.live.widget.AlarmAudioViewModel) variable;
            synchronized(this) {
                // The model bit alone makes the next pass reread and re-register every checked
                // state.
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(13);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls: 0 audio, 1 smart, 2 custom; other ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAudioAlarmChecked(fieldId);
            case 1 :
                return onChangeViewModelSmartAlarmChecked(fieldId);
            case 2 :
                return onChangeViewModelCustomAlarmChecked(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAudioAlarmChecked(int fieldId) {
        // Only field id 0 marks a bit; returning true asks for a rebind, while other ids leave the
        // views unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSmartAlarmChecked(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCustomAlarmChecked(int fieldId) {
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
            // Copying and zeroing under the lock keeps any change made during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelAudioAlarmCheckedGet = false;
        boolean viewModelSmartAlarmCheckedGet = false;
        boolean viewModelCustomAlarmCheckedGet = false;
        androidx.databinding.ObservableBoolean viewModelAudioAlarmChecked = null;
        com.dallatia.smartcam.ui.live.widget.AlarmAudioViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableBoolean viewModelSmartAlarmChecked = null;
        androidx.databinding.ObservableBoolean viewModelCustomAlarmChecked = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 covers audioAlarmChecked, the model or a full rebind; each of the three blocks
            // pairs one checked bit with 0x8 and 0x10, so a single toggle rereads only its own
            // observable.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.audioAlarmChecked
                        viewModelAudioAlarmChecked = viewModel.audioAlarmChecked;
                    }
                    // Registering null when the model is missing removes the listener from a
                    // previous model's observable.
                    updateRegistration(0, viewModelAudioAlarmChecked);


                    // A missing model or observable leaves the state false, so the button shows as
                    // unselected.
                    if (viewModelAudioAlarmChecked != null) {
                        // read viewModel.audioAlarmChecked.get()
                        viewModelAudioAlarmCheckedGet = viewModelAudioAlarmChecked.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.smartAlarmChecked
                        viewModelSmartAlarmChecked = viewModel.smartAlarmChecked;
                    }
                    updateRegistration(1, viewModelSmartAlarmChecked);


                    if (viewModelSmartAlarmChecked != null) {
                        // read viewModel.smartAlarmChecked.get()
                        viewModelSmartAlarmCheckedGet = viewModelSmartAlarmChecked.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.customAlarmChecked
                        viewModelCustomAlarmChecked = viewModel.customAlarmChecked;
                    }
                    updateRegistration(2, viewModelCustomAlarmChecked);


                    if (viewModelCustomAlarmChecked != null) {
                        // read viewModel.customAlarmChecked.get()
                        viewModelCustomAlarmCheckedGet = viewModelCustomAlarmChecked.get();
                    }
            }
        }
        // The four click listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {

            this.cancelButton.setOnClickListener(cancelClickListener);
            this.policeButton.setOnClickListener(policeClickListener);
            this.alarmButton.setOnClickListener(alarmClickListener);
            this.dogButton.setOnClickListener(dogClickListener);
        }
        // Example: after audioAlarmChecked fires, the flags are 0x1. Since 0x1 & 0x19 is nonzero,
        // the police button is updated, while 0x1 & 0x1a and 0x1 & 0x1c are zero, so the alarm and
        // dog buttons keep their state.
        if ((dirtyFlags & 0x19L) != 0) {

            // The police button shows audioAlarmChecked, the alarm button smartAlarmChecked and
            // the dog button customAlarmChecked.
            this.policeButton.setSelected(viewModelAudioAlarmCheckedGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.alarmButton.setSelected(viewModelSmartAlarmCheckedGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.dogButton.setSelected(viewModelCustomAlarmCheckedGet);
        }
    }
    @Override
    public final void onPositionClick(int sourceId) {
        // Each case rereads the model and does nothing while it is null; an unknown source id
        // matches no case and causes no action.
        switch (sourceId) {
        case 1: {
            com.dallatia.smartcam.ui.live.widget.AlarmAudioViewModel viewModel = this.viewModel;
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setAlarmSubType("Police-Siren");
            }
            break;
        }
        case 2: {
            boolean viewModelJavaLangObjectNull = false;
            com.dallatia.smartcam.ui.live.widget.AlarmAudioViewModel viewModel = this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setAlarmSubType("Alarm-Siren");
            }
            break;
        }
        case 3: {
            boolean viewModelJavaLangObjectNull = false;
            com.dallatia.smartcam.ui.live.widget.AlarmAudioViewModel viewModel = this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.setAlarmSubType("Dog-Barking");
            }
            break;
        }
        case 4: {
            boolean viewModelJavaLangObjectNull = false;
            com.dallatia.smartcam.ui.live.widget.AlarmAudioViewModel viewModel = this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                // The cancel button sends "Cancel" through the same setAlarmSubType call as the
                // three sounds rather than a separate method.
                viewModel.setAlarmSubType("Cancel");
            }
            break;
        }
        }
    }
}
