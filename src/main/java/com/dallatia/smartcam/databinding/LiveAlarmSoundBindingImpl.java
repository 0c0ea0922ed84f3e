/*
 * Wires the cancel button of the alarm sound dialog to a LiveAlarmSoundViewModel. The constructor
 * builds one PositionClickListener with this binding as its callback and id 1, and executeBindings
 * attaches it to the button only on a full rebind. onPositionClick reads the current model when it
 * runs, so replacing the model through setAlarmSound takes effect without reattaching the
 * listener.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.callback.PositionClickListener;
import com.dallatia.smartcam.ui.live.alarm.LiveAlarmSoundViewModel;

public final class LiveAlarmSoundBindingImpl extends LiveAlarmSoundBinding implements PositionClickListener.PositionClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedViews = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The title and recycler have no bound values and are found by id at slots 2 and 3; the
        // root at 0 and the cancel button at 1 are the views whose tags the constructor clears.
        sViewsWithIds.put(R.id.txt_title, 2);
        sViewsWithIds.put(R.id.live_alarm_sound_recycler, 3);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCancelListener;

    public LiveAlarmSoundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludedViews, sViewsWithIds));
    }
    private LiveAlarmSoundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.Button) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.cancelButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCancelListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (13 == variableId) {
            setAlarmSound((com.dallatia.smartcam.ui.live.alarm.LiveAlarmSoundViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setAlarmSound(@Nullable com.dallatia.smartcam.ui.live.alarm.LiveAlarmSoundViewModel AlarmSound) {
        this.alarmSound = AlarmSound;
        synchronized(this) {
            // Bit 0 marks the model as changed, but executeBindings acts only on bit 1, so the
            // pass this requests writes nothing; the model is read at click time instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit (0x2) reattaches the listener, and the same listener object is
        // set each time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.cancelButton.setOnClickListener(mCancelListener);
        }
    }

    @Override
    public final void onPositionClick(int callbackArg_0) {
        LiveAlarmSoundViewModel alarmSound = this.alarmSound;
        // alarmSound != null
        boolean alarmSoundJavaLangObjectNull = false;
        // alarmSound.selectedItem
        com.dallatia.smartcam.ui.live.alarm.LiveAlarmSoundBean alarmSoundSelectedItem = null;
        // alarmSound.selectedItem != null
        boolean alarmSoundSelectedItemJavaLangObjectNull = false;



        // Nothing happens when there is no model or no selected item. Otherwise the model is told
        // to send "Cancel" for that item, and only then is the item's selected flag cleared.
        // callbackArg_0 is not read, since this binding has just one listener.
        alarmSoundJavaLangObjectNull = (alarmSound) != (null);
        if (alarmSoundJavaLangObjectNull) {

            alarmSoundSelectedItem = alarmSound.selectedItem;

            alarmSoundSelectedItemJavaLangObjectNull = (alarmSoundSelectedItem) != (null);
            if (alarmSoundSelectedItemJavaLangObjectNull) {


                alarmSound.sendAlarmSound("Cancel", alarmSound.selectedItem);

                // invoke alarmSound.selectedItem.selected.set(boolean)
                alarmSound.selectedItem.selected.set(false);
            }
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots are registered, so every field change is ignored.
        switch (localFieldId) {
            default : return false;
        }
    }
    // dirty flag: bit 0 alarmSound, bit 1 a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
