/*
 * Binds a RecSettingViewModel and a RecSettingHandler presenter to the recording settings screen.
 * Seven observable view-model values are pushed into texts, a switch, a row's visibility and the
 * toolbar's right button, and clicks and switch changes are routed back to the presenter. Setters
 * and onFieldChange only set bits in mDirtyFlags and request a rebind; executeBindings later
 * copies and clears those bits and updates only the views whose masks match. The overwrite switch
 * is two-way: mSwitchListener copies its checked state into overwriteEnabled, and changes to
 * overwriteEnabled come back through setChecked. Four small listener objects are created once and
 * pointed at the current presenter on each rebind.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.ViewBindingAdapters;
import com.dallatia.smartcam.ui.remotesetting.RECSettingActivity.RecSettingHandler;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.RecSettingViewModel;

public final class RecSettingBinding2 extends RecSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 10 to 18 of the bindings array, for views that have an id but no
     * binding expressions; slots 0 to 9 are located through the tags the layout puts on bound
     * views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Each of these four is created lazily in executeBindings and then kept; only its presenter
     * field is replaced on later rebinds.
     */
    private StopClickListener mPresenterClickListener;
    private CancelClickListener mPrimaryClickListener;
    private SaveClickListener mSecondaryClickListener;
    private CheckedChangeListener mCheckedListener;
    // Writes the switch state back into the view model (two-way binding)
    private InverseBindingListener mSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isOverwriteChecked = overwriteSwitch.isChecked();
            RecSettingViewModel viewModel = RecSettingBinding2.this.viewModel;
            // If either the view model or its overwriteEnabled field is null, the toggle is
            // dropped and nothing is stored.
            if (viewModel != null) {
                ObservableField<Boolean> overwriteEnabled = viewModel.overwriteEnabled;
                if (overwriteEnabled != null) {
                    overwriteEnabled.set(isOverwriteChecked);
                }
            }
        }
    };
    // One bit per observed field (0x1..0x40), presenter (0x80), view model (0x100); 0x200 forces a full rebind
    private long mDirtyFlags = -1;
    /**
     * These three views are held only in this class, not in the base, and come from slots 0, 3 and
     * 8 of the bindings array.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final SwitchCompat overwriteSwitch;
    @NonNull
    private final TextView recStateText;

    static {
        // The 19-slot array requested in the public constructor must reach the highest slot used
        // here, 18.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_rec_schedules, 10);
        sViewsWithIds.put(R.id.tv_rec_schedules, 11);
        sViewsWithIds.put(R.id.rl_overwrite, 12);
        sViewsWithIds.put(R.id.rl_sdcard, 13);
        sViewsWithIds.put(R.id.rl_state, 14);
        sViewsWithIds.put(R.id.tv_rec_state, 15);
        sViewsWithIds.put(R.id.rl_capacity, 16);
        sViewsWithIds.put(R.id.tv_capacity, 17);
        sViewsWithIds.put(R.id.iv_select_resolution, 18);
    }

    /**
     * Each bindings slot is cast to the view type the base expects, so slot numbers must agree
     * with the layout tags and sViewsWithIds; a slot that holds a different view type throws
     * ClassCastException here.
     */
    private RecSettingBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, ((TextView) bindings[9]),
                ((ImageView) bindings[10]), ((TextView) bindings[5]),
                ((ImageView) bindings[18]), ((RelativeLayout) bindings[16]),
                ((RelativeLayout) bindings[12]), ((RelativeLayout) bindings[2]),
                ((RelativeLayout) bindings[7]), ((RelativeLayout) bindings[13]),
                ((RelativeLayout) bindings[14]), ((RSToolBar) bindings[1]),
                ((TextView) bindings[17]), ((TextView) bindings[6]),
                ((TextView) bindings[11]), ((TextView) bindings[15]),
                ((TextView) bindings[4]));
        // Clears the tags that were used to locate the bound views, leaving each view's tag null.
        this.tvHddMessage.setTag(null);
        this.tvHddStatus.setTag(null);
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.overwriteSwitch = ((SwitchCompat) bindings[3]);
        this.overwriteSwitch.setTag(null);
        this.recStateText = ((TextView) bindings[8]);
        this.recStateText.setTag(null);
        this.rlRecSchedules.setTag(null);
        this.rlResolution.setTag(null);
        this.toolBar.setTag(null);
        this.tvHddCapacity.setTag(null);
        this.tvHddType.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings fills every view and attaches
        // every listener.
        invalidateAll();
    }

    /**
     * mapBindings walks the view tree under root and fills a 19-slot array, which the private
     * constructor then unpacks.
     */
    public RecSettingBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19,
      sIncludes, sViewsWithIds));
    }

    /**
     * Assigns the flags instead of OR-ing them: 0x200 on its own is enough, because every mask
     * tested in executeBindings includes it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings, and again after any setter
     * or field change until the next pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids 8 and 13 select the presenter and the view model. Any other id returns false, so the
     * caller knows this layout has no such variable. A value of the wrong type for id 8 or 13
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setPresenter((RecSettingHandler) variable);
        }
        else if (13 == variableId) {
            setViewModel((RecSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable RecSettingHandler Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Notifies observers of this binding itself under the variable's id, before the rebind
        // runs.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Raises 0x100, which every field mask includes, so the next pass re-reads all seven fields
     * from the new model and moves observation onto them; a null model binds null texts and false
     * flags.
     */
    @Override
    public void setViewModel(@Nullable RecSettingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * localFieldId is the id passed to updateRegistration in executeBindings: 0 is
     * resolutionEnabled, 1 hddTypeName, 2 saveEnabled, 3 resolutionText, 4 hddStatusText, 5
     * overwriteEnabled and 6 hddCapacityText. A true return makes the framework schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSaveEnabledChanged(fieldId);
            case 1 :
                return onFileNameChanged(fieldId);
            case 2 :
                return onRightButtonEnabledChanged(fieldId);
            case 3 :
                return onStateTextChanged(fieldId);
            case 4 :
                return onSecondTextChanged(fieldId);
            case 5 :
                return onOverwriteChanged(fieldId);
            case 6 :
                return onSdCardTextChanged(fieldId);
        }
        return false;
    }
    /**
     * Each handler below accepts only fieldId 0, the id an observable sends when its whole value
     * changes, and returns false for any other id. Each sets the bit for its local id, from 0x1
     * for id 0 up to 0x40 for id 6.
     */
    private boolean onSaveEnabledChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onFileNameChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onRightButtonEnabledChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onStateTextChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onSecondTextChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    private boolean onOverwriteChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }
    private boolean onSdCardTextChanged(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }

    /**
     * Because the flags are copied and zeroed under the lock, a change that arrives during binding
     * sets fresh bits for a later pass and is not lost. For example, if only hddStatusText
     * changes, onFieldChange(4, ..., 0) sets 0x10, so this pass runs only the 0x310 read and
     * updates only tvHddStatus.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecSettingHandler Presenter = this.presenter;
        RecSettingViewModel viewModel = this.viewModel;

        boolean viewModel_OverwriteGetBoolean = false;
        java.lang.String viewModel_HddTypeNameGet = null;
        boolean viewModel_SaveEnabledGetBoolean = false;
        java.lang.String viewModel_StateTextGet = null;
        boolean viewModel_ResolutionEnabledGetBoolean = false;
        java.lang.String viewModel_HddStatusTextGet = null;
        java.lang.String viewModel_HddCapacityTextGet = null;
        CheckedChangeListener presenter2 = null;
        StopClickListener presenter3 = null;
        CancelClickListener presenter4 = null;
        SaveClickListener presenter5 = null;
        // 0x280 is the presenter bit plus the full-rebind bit. With a null presenter this block is
        // skipped and all four locals stay null, so the setters near the end detach the click and
        // checked listeners.
        if ((dirtyFlags & 0x280L) != 0 && Presenter != null) {
            CancelClickListener CancelClickListenerInstanceForPresenter = mPrimaryClickListener;
            if (mPrimaryClickListener == null) {
                CancelClickListenerInstanceForPresenter = new CancelClickListener();
                mPrimaryClickListener = CancelClickListenerInstanceForPresenter;
            }
            CancelClickListenerInstanceForPresenter.presenter = Presenter;
            presenter4 = (Presenter == null) ? null : CancelClickListenerInstanceForPresenter;
            SaveClickListener SaveClickListenerInstanceForPresenter = mSecondaryClickListener;
            if (mSecondaryClickListener == null) {
                SaveClickListenerInstanceForPresenter = new SaveClickListener();
                mSecondaryClickListener = SaveClickListenerInstanceForPresenter;
            }
            SaveClickListenerInstanceForPresenter.presenter = Presenter;
            presenter5 = (Presenter == null) ? null : SaveClickListenerInstanceForPresenter;
            CheckedChangeListener CheckedChangeListenerInstanceForPresenter = mCheckedListener;
            if (mCheckedListener == null) {
                CheckedChangeListenerInstanceForPresenter = new CheckedChangeListener();
                mCheckedListener = CheckedChangeListenerInstanceForPresenter;
            }
            CheckedChangeListenerInstanceForPresenter.presenter = Presenter;
            presenter2 = (Presenter == null) ? null : CheckedChangeListenerInstanceForPresenter;
            StopClickListener StopClickListenerInstanceForPresenter = mPresenterClickListener;
            if (mPresenterClickListener == null) {
                StopClickListenerInstanceForPresenter = new StopClickListener();
                mPresenterClickListener = StopClickListenerInstanceForPresenter;
            }
            StopClickListenerInstanceForPresenter.presenter = Presenter;
            presenter3 = (Presenter == null) ? null : StopClickListenerInstanceForPresenter;
        }
        // 0x37f covers all seven field bits plus the view-model and full-rebind bits, but not the
        // presenter bit, so a presenter-only change reads no view-model fields.
        if ((dirtyFlags & 0x37fL) != 0) {



            if ((dirtyFlags & 0x301L) != 0) {
                ObservableField<Boolean> viewModel_ResolutionEnabled = null;
                if (viewModel != null) {
                    viewModel_ResolutionEnabled = viewModel.resolutionEnabled;
                }
                // updateRegistration points local id 0 at the current field, or drops observation
                // when the field is null, so a replaced view model stops driving this binding.
                updateRegistration(0, viewModel_ResolutionEnabled);



                if (viewModel_ResolutionEnabled != null) {
                    // safeUnbox turns a null Boolean into false, so a field holding no value binds
                    // as false.
                    viewModel_ResolutionEnabledGetBoolean = ViewDataBinding.safeUnbox(viewModel_ResolutionEnabled.get());
                }
            }
            if ((dirtyFlags & 0x302L) != 0) {
                ObservableField<String> viewModel_HddTypeName = null;
                if (viewModel != null) {
                    viewModel_HddTypeName = viewModel.hddTypeName;
                }
                updateRegistration(1, viewModel_HddTypeName);



                if (viewModel_HddTypeName != null) {
                    viewModel_HddTypeNameGet = viewModel_HddTypeName.get();
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                ObservableBoolean viewModel_SaveEnabled = null;
                if (viewModel != null) {
                    viewModel_SaveEnabled = viewModel.saveEnabled;
                }
                updateRegistration(2, viewModel_SaveEnabled);



                if (viewModel_SaveEnabled != null) {
                    viewModel_SaveEnabledGetBoolean = viewModel_SaveEnabled.get();
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                ObservableField<String> viewModel_StateText = null;
                if (viewModel != null) {
                    // The field registered as local id 3 is resolutionText, and its value goes to
                    // recStateText.
                    viewModel_StateText = viewModel.resolutionText;
                }
                updateRegistration(3, viewModel_StateText);



                if (viewModel_StateText != null) {
                    viewModel_StateTextGet = viewModel_StateText.get();
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                ObservableField<String> viewModel_HddStatusText = null;
                if (viewModel != null) {
                    viewModel_HddStatusText = viewModel.hddStatusText;
                }
                updateRegistration(4, viewModel_HddStatusText);



                if (viewModel_HddStatusText != null) {
                    viewModel_HddStatusTextGet = viewModel_HddStatusText.get();
                }
            }
            if ((dirtyFlags & 0x320L) != 0) {
                ObservableField<Boolean> viewModel_Overwrite = null;
                if (viewModel != null) {
                    viewModel_Overwrite = viewModel.overwriteEnabled;
                }
                updateRegistration(5, viewModel_Overwrite);



                if (viewModel_Overwrite != null) {
                    viewModel_OverwriteGetBoolean = ViewDataBinding.safeUnbox(viewModel_Overwrite.get());
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                ObservableField<String> viewModel_HddCapacityText = null;
                if (viewModel != null) {
                    viewModel_HddCapacityText = viewModel.hddCapacityText;
                }
                updateRegistration(6, viewModel_HddCapacityText);



                if (viewModel_HddCapacityText != null) {
                    viewModel_HddCapacityTextGet = viewModel_HddCapacityText.get();
                }
            }
        }
        // The switch gets the presenter's checked listener and mSwitchListener together, so a user
        // toggle both calls the presenter and writes overwriteEnabled; the write-back stays
        // attached even when the presenter is null.
        if ((dirtyFlags & 0x280L) != 0) {
            this.tvHddMessage.setOnClickListener(presenter3);
            CompoundButtonBindingAdapter.setListeners(this.overwriteSwitch, presenter2, mSwitchListener);
            this.rlRecSchedules.setOnClickListener(presenter5);
            this.rlResolution.setOnClickListener(presenter4);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            TextViewBindingAdapter.setText(this.tvHddStatus, viewModel_HddStatusTextGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            // A user toggle writes overwriteEnabled, which dirties 0x20, so the same value comes
            // back to the switch here.
            CompoundButtonBindingAdapter.setChecked(this.overwriteSwitch, viewModel_OverwriteGetBoolean);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            TextViewBindingAdapter.setText(this.recStateText, viewModel_StateTextGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            ViewBindingAdapters.setBindVisibility(this.rlResolution, viewModel_ResolutionEnabledGetBoolean);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // The toolbar's right button follows local id 2, saveEnabled.
            this.toolBar.setRightButtonEnable(viewModel_SaveEnabledGetBoolean);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            TextViewBindingAdapter.setText(this.tvHddCapacity, viewModel_HddCapacityTextGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            TextViewBindingAdapter.setText(this.tvHddType, viewModel_HddTypeNameGet);
        }
    }
    /**
     * Forwards a tap on tvHddMessage to showHddMessageDialog. Its presenter is assigned in
     * executeBindings before the listener is attached.
     */
    public static final class StopClickListener implements View.OnClickListener{
        RecSettingHandler presenter;
        @Override
        public void onClick(View arg0) {
            this.presenter.showHddMessageDialog();
        }
    }
    /**
     * Attached to the overwrite switch through setListeners; passes the button and its new checked
     * state to onOverWriteChanged.
     */
    public static final class CheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener{
        RecSettingHandler presenter;
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            this.presenter.onOverWriteChanged(arg0,arg1);
        }
    }
    /**
     * Bound to rlRecSchedules; a tap calls openSchedule.
     */
    public static final class SaveClickListener implements android.view.View.OnClickListener{
        RecSettingHandler presenter;
        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.openSchedule();
        }
    }
    /**
     * Bound to rlResolution; a tap calls showResolutionDialog.
     */
    public static final class CancelClickListener implements android.view.View.OnClickListener{
        RecSettingHandler presenter;
        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.showResolutionDialog();
        }
    }
}
