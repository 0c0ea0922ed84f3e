/*
 * Shows one LiveAlarmSoundBean in a list row: the label gets the bean's alarm name, and the
 * button's image resource comes from sortOrder when the bean is selected and from recordIndex
 * otherwise. setVariable stores the bean and onFieldAChanged reacts to the observed selected flag,
 * both only setting bits in mDirtyFlags under the lock. executeBindings later consumes those bits
 * and writes the views. Only selected is observed, so changes to the name, sortOrder or
 * recordIndex appear only after the bean is set again or the binding is invalidated.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dallatia.smartcam.ui.live.alarm.LiveAlarmSoundBean;

public final class LiveAlarmItemBindingImpl extends LiveAlarmItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedViews = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * No view is looked up by id here, so all three slots (root at 0, button at 1, label at 2)
     * come from the layout's binding tags.
     */
    public LiveAlarmItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludedViews, sViewsWithIds));
    }
    private LiveAlarmItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout.setTag(null);
        this.alarmButton.setTag(null);
        this.alarmText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 2 (0x4) forces a full pass, since it is inside both the 0x7 image mask and
                // the 0x6 text mask.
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
        // 2 is the only variable id this row accepts. Setting it marks bit 1, which is in both
        // masks, so both the image and the label are rewritten.
        if (2 == variableId) {
            this.alarm = (LiveAlarmSoundBean) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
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
        switch (localFieldId) {
            case 0 :
                return onFieldAChanged(object, fieldId);
        }
        return false;
    }
    private boolean onFieldAChanged(Object object, int fieldId) {
        // Only fieldId 0, raised when selected is set, marks bit 0. That bit is in the image mask
        // 0x7 but not the text mask 0x6, so toggling selected redraws only the button.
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
            // Snapshot and clear under the lock, so a selected change arriving during the writes
            // starts another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean alarmSelected = null;
        int alarmRecordIndex = 0;
        java.lang.String alarmAlarmName = null;
        boolean androidDatabindingViewDataBindingSafeUnboxAlarmSelected = false;
        int alarmSortOrder = 0;
        com.dallatia.smartcam.ui.live.alarm.LiveAlarmSoundBean alarm = this.alarm;
        int imageViewAndroidDatabindingViewDataBindingSafeUnboxAlarmSelectedAlarmSortOrderAlarmAlarmRecordIndex = 0;

        if ((dirtyFlags & 0x7L) != 0) {




                if (alarm != null) {
                    // read alarm.alarmName
                    alarmAlarmName = alarm.alarmName;
                }
                if (alarm != null) {
                    // read alarm.selected
                    alarmSelected = alarm.selected;
                }
                // Re-registering slot 0 on each pass moves the listener to the current bean's
                // selected flag, or removes it when the bean is null.
                updateRegistration(0, alarmSelected);


                if (alarmSelected != null) {
                    // read alarm.selected.get()
                    androidDatabindingViewDataBindingSafeUnboxAlarmSelected = alarmSelected.get();
                }
                if (alarm != null) {
                    // read alarm.recordIndex
                    alarmRecordIndex = alarm.recordIndex;
                }
                if (alarm != null) {
                    // read alarm.sortOrder
                    alarmSortOrder = alarm.sortOrder;
                }
            // Next the image is chosen: with selected true, sortOrder 5 and recordIndex 2, the
            // button gets 5. With a null bean every value keeps its default, so selected is false
            // and recordIndex 0 is used.
            if((dirtyFlags & 0x7L) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxAlarmSelected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read alarm.selected.get() ? alarm.sortOrder : alarm.recordIndex
                imageViewAndroidDatabindingViewDataBindingSafeUnboxAlarmSelectedAlarmSortOrderAlarmAlarmRecordIndex = androidDatabindingViewDataBindingSafeUnboxAlarmSelected ? alarmSortOrder : alarmRecordIndex;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.alarmButton.setImageResource(imageViewAndroidDatabindingViewDataBindingSafeUnboxAlarmSelectedAlarmSortOrderAlarmAlarmRecordIndex);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.alarmText, alarmAlarmName);
        }
    }
    // dirty flag: bit 0 selected, bit 1 alarm, bit 2 a full rebind, bits 3-4 the selected branch
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
