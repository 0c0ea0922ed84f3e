/*
 * Observes three fields of a ScheduleSettingViewModel and pushes them into the schedules view and
 * the channel toolbar. setViewModel and onFieldChange only set bits in mDirtyFlags and request a
 * rebind. executeBindings copies and clears those bits, re-reads only the dirty fields and moves
 * observation onto the current ones. The tab layout is located but receives no bound values here.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.dallatia.rsuisdk.toolbar.SpinnerChannelToolBar;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.ScheduleSettingViewModel;
import com.dallatia.smartcam.widget.schedulesview.SchedulesView;

import java.util.List;

/**
 * Binds a ScheduleSettingViewModel to the schedule screen. saveEnabled drives the toolbar's right
 * button, and timeSlots and titleResId feed the schedules view.
 */
public final class ScheduleViewBinding extends ScheduleViewBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    // One bit per observed field (0x1..0x4), view model (0x8); 0x10 forces a full rebind
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The tab layout has an id but no binding expressions, so it takes slot 3 by id; slots 0
        // to 2 come from layout tags.
        sViewsWithIds.put(R.id.tab_layout, 3);
    }

    /**
     * mapBindings fills a four-slot array from root, which the private constructor unpacks; the
     * count must exceed the highest slot, 3.
     */
    public ScheduleViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
    }

    /**
     * Slots 2, 3 and 1 are cast to the schedules view, the tab layout and the toolbar; a slot that
     * holds a different type throws ClassCastException.
     */
    private ScheduleViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , ((SchedulesView) bindings[2])
                , ((TabLayout) bindings[3])
                , ((SpinnerChannelToolBar) bindings[1])
        );
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.schedulesView.setTag(null);
        this.channelToolBar.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass reads all three fields and registers them.
        invalidateAll();
    }

    /**
     * 0x10 on its own is enough, because every mask in executeBindings includes it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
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
        // Only variable id 12 is accepted, and other ids return false; a value of another type for
        // id 12 throws ClassCastException.
        if (12 == variableId) {
            setViewModel((ScheduleSettingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Raises 0x8, which all three field masks include, so the next pass re-reads every field from
     * the new model; a null model binds false, null and 0.
     */
    @Override
    public void setViewModel(@Nullable ScheduleSettingViewModel viewModel) {
        this.scheduleViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * localFieldId matches the ids passed to updateRegistration: 0 is saveEnabled, 1 timeSlots and
     * 2 titleResId.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onSaveEnabledChanged(fieldId);
            case 1:
                return onSubTypeChanged(fieldId);
            case 2:
                return onSelectedColorChanged(fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, sent when an observable's whole value changes, marks the field dirty; the
     * two handlers below follow the same rule.
     */
    private boolean onSaveEnabledChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onSubTypeChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    private boolean onSelectedColorChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    /**
     * For example, a timeSlots change sets 0x2, so only the 0x1a mask matches and only
     * setSubTypeData runs; saveEnabled and titleResId are neither re-read nor pushed.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean saveEnabledGetBoolean = false;
        java.util.List<java.util.List<java.lang.Integer>> subTypeGet = null;
        ScheduleSettingViewModel scheduleViewModel = this.scheduleViewModel;
        int selectedColorGet = 0;

        // 0x1f covers every bit. 0x19 is saveEnabled 0x1 plus view model 0x8 plus full 0x10, and 0x1a
        // and 0x1c follow the same pattern for the other two fields.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    ObservableBoolean saveEnabled = null;
                    if (scheduleViewModel != null) {
                        // read scheduleViewModel.saveEnabled
                        saveEnabled = scheduleViewModel.saveEnabled;
                    }
                    // Registering a null field drops observation of local id 0, so a replaced
                    // model stops driving this binding.
                    updateRegistration(0, saveEnabled);

                    if (saveEnabled != null) {
                                // read scheduleViewModel.saveEnabled.get()
                                saveEnabledGetBoolean = saveEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    ObservableField<java.util.List<java.util.List<java.lang.Integer>>> subType = null;
                    if (scheduleViewModel != null) {
                        // read scheduleViewModel.timeSlots
                        subType = scheduleViewModel.timeSlots;
                    }
                    updateRegistration(1, subType);

                    if (subType != null) {
                                // read scheduleViewModel.timeSlots.get()
                                subTypeGet = subType.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    ObservableInt selectedColor = null;
                    if (scheduleViewModel != null) {
                        // read scheduleViewModel.titleResId
                        selectedColor = scheduleViewModel.titleResId;
                    }
                    updateRegistration(2, selectedColor);

                    if (selectedColor != null) {
                                // read scheduleViewModel.titleResId.get()
                                selectedColorGet = selectedColor.get();
                    }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.schedulesView.setSubTypeData(subTypeGet);
        }
        // selectedColorGet holds the int from titleResId and defaults to 0 when the model or the
        // field is null.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.schedulesView.setSelectedColor(selectedColorGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.channelToolBar.setRightButtonEnable(saveEnabledGetBoolean);
        }
    }
}
