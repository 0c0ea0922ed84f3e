/*
 * Binds the general settings screen's views to a GeneralSettingViewModel and a
 * GeneralSettingActivity.SettingHandler. Setting either variable, or any of nine view model
 * observables changing, ORs a bit into dirtyFlags and requests a rebind. executeBindings then
 * takes a snapshot of the flags, clears them under the lock, and updates only the views whose
 * masks meet that snapshot. Handler listeners are created lazily, kept in fields and pointed at
 * the current handler on each rebind. Two inverse listeners copy the switch states back into
 * dstEnabled and ledEnabled. The constructor ends with invalidateAll so that the first pass binds
 * every view.
 */
package com.dallatia.smartcam.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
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
import androidx.databinding.adapters.ViewBindingAdapter;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.ViewBindingAdapters;
import com.dallatia.smartcam.ui.remotesetting.DefaultParamDialogListener;
import com.dallatia.smartcam.ui.remotesetting.DeleteCameraDialogListener;
import com.dallatia.smartcam.ui.remotesetting.GeneralSettingActivity;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.GeneralSettingViewModel;
import com.dallatia.smartcam.widget.dialog.DialogFactory;

public final class GeneralSettingBinding2 extends GeneralSettingBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots 16 to 21 for views found by id rather than by binding tag;
     * the public constructor passes this table to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Each listener below is created on the first rebind that has a handler and then kept; later
     * rebinds only replace its handler field, so the views keep the same listener objects.
     */
    private AutoCheckChangeListener autoCheckListener;
    private TestClickListener testClickListener;
    private DefaultParamClickListener defaultParamListener;
    private CancelClickListener cancelClickListener;
    private SaveClickListener saveClickListener;
    private RemoteCheckChangeListener remoteCheckListener;
    private RebootClickListener rebootClickListener;
    private DeleteCameraClickListener deleteCameraListener;
    
    /**
     * Two-way path for switchOne: a user toggle writes the checked state into
     * viewModel.dstEnabled, and with no view model or a null field the toggle is dropped. The
     * write fires that observable, which comes back through slot 8 as dirty bit 0x100.
     */
    private InverseBindingListener autoSwitchInverseListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean autoSwitchVal = switchOne.isChecked();
            GeneralSettingViewModel viewModel = GeneralSettingBinding2.this.viewModel;
            boolean hasViewModel = (viewModel != null);
            if (hasViewModel) {
                ObservableBoolean dstEnabled = viewModel.dstEnabled;
                boolean hasDstEnabled = (dstEnabled != null);
                if (hasDstEnabled) {
                    dstEnabled.set(autoSwitchVal);
                }
            }
        }
    };
    /**
     * Same path for switchTwo into viewModel.ledEnabled, which returns through slot 4 as dirty bit
     * 0x10.
     */
    private InverseBindingListener remoteSwitchInverseListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            boolean remoteSwitchVal = switchTwo.isChecked();
            GeneralSettingViewModel viewModel = GeneralSettingBinding2.this.viewModel;
            boolean hasViewModel = (viewModel != null);
            if (hasViewModel) {
                ObservableBoolean ledEnabled = viewModel.ledEnabled;
                boolean hasLedEnabled = (ledEnabled != null);
                if (hasLedEnabled) {
                    ledEnabled.set(remoteSwitchVal);
                }
            }
        }
    };
    // Bits 0x1-0x100: view model observables, 0x200: handler, 0x400: view model, 0x800: everything
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    
    /**
     * timezoneText shows the view model's deviceName and opens the camera name dialog when
     * clicked; daylightText shows timeZoneRange.
     */
    @NonNull
    private final TextView timezoneText;
    @NonNull
    private final TextView daylightText;

    static {
        // These slots hold views that have ids but no binding expressions; the constructor only
        // hands them to the base class as references.
        sViewsWithIds.put(R.id.rl_camera_name, 16);
        sViewsWithIds.put(R.id.tv_camera_name_text, 17);
        sViewsWithIds.put(R.id.rl_time, 18);
        sViewsWithIds.put(R.id.iv_select_timezone, 19);
        sViewsWithIds.put(R.id.rl_daylight, 20);
        sViewsWithIds.put(R.id.tv_tv_firmware_version, 21);
    }

    /**
     * bindings is the 22-slot array filled by mapBindings, and each index is cast to the type the
     * base constructor expects, so the indices must match the layout's binding tags and
     * sViewsWithIds. Setting each bound view's tag to null removes the marker that mapBindings
     * used to find it.
     */
    private GeneralSettingBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, Button.class.cast(bindings[15]), ImageView.class.cast(bindings[3]), ImageView.class.cast(bindings[19]), RelativeLayout.class.cast(bindings[14]), RelativeLayout.class.cast(bindings[16]), RelativeLayout.class.cast(bindings[4]), RelativeLayout.class.cast(bindings[20]), RelativeLayout.class.cast(bindings[11]), RelativeLayout.class.cast(bindings[9]), RelativeLayout.class.cast(bindings[18]), RelativeLayout.class.cast(bindings[6]), SwitchCompat.class.cast(bindings[8]), SwitchCompat.class.cast(bindings[10]), RSToolBar.class.cast(bindings[1]), TextView.class.cast(bindings[17]), TextView.class.cast(bindings[5]), TextView.class.cast(bindings[12]), TextView.class.cast(bindings[21]), View.class.cast(bindings[13]));
        actionButton.setTag(null);
        iconLeft.setTag(null);
        rootLayout = ConstraintLayout.class.cast(bindings[0]);
        rootLayout.setTag(null);
        timezoneText = TextView.class.cast(bindings[2]);
        timezoneText.setTag(null);
        daylightText = TextView.class.cast(bindings[7]);
        daylightText.setTag(null);
        rowOne.setTag(null);
        rowThree.setTag(null);
        rowFive.setTag(null);
        rowSix.setTag(null);
        rowEight.setTag(null);
        switchOne.setTag(null);
        switchTwo.setTag(null);
        toolBar.setTag(null);
        labelTwo.setTag(null);
        labelThree.setTag(null);
        dividerView.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Forces a full first pass by setting bit 0x800 and scheduling executeBindings.
        invalidateAll();
    }

    public GeneralSettingBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, and 0x800 alone is enough because every mask in
            // executeBindings includes it, for example 0xC01 & 0x800 is non-zero.
            dirtyFlags = 2048L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the all-ones value the field starts with before
            // invalidateAll runs.
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only ids 8 and 13 are accepted; any other id returns false to tell the caller the
        // variable is not part of this layout. A value of the wrong type throws ClassCastException
        // at the cast.
        if (8 == variableId) {
            setPageHandler((GeneralSettingActivity.SettingHandler) variable);
        } else {
            if (13 != variableId) {
                return false;
            }
            setViewModel((GeneralSettingViewModel) variable);
        }
        return true;
    }

    @Override
    public final void setPageHandler(@Nullable GeneralSettingActivity.SettingHandler pageHandler) {
        // The field is assigned before the bit is set, so the next executeBindings reads the new
        // handler; bit 0x200 drives the listener setup through masks 0xA00 and 0xE40.
        this.pageHandler = pageHandler;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final void setViewModel(@Nullable GeneralSettingViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x400 is in every view model mask, so a new view model makes the next pass
            // re-read and re-register all nine observables.
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int index, Object viewModelField, int fieldId) {
        // index is the slot number given to updateRegistration in executeBindings (0 for
        // saveEnabled through 8 for dstEnabled), so these cases must stay in step with those
        // calls; an unknown slot returns false.
        switch (index) {
        case 0 :
            return onChangeSaveEnabled(fieldId);
        case 1 :
            return onChangeTimeZoneRange(fieldId);
        case 2 :
            return onChangeFirmwareVersion(fieldId);
        case 3 :
            return onChangeIpcMode(fieldId);
        case 4 :
            return onChangeLedEnabled(fieldId);
        case 5 :
            return onChangeDeviceName(fieldId);
        case 6 :
            return onChangeLoginFlag(fieldId);
        case 7 :
            return onChangeDataTime(fieldId);
        case 8 :
            return onChangeDstEnabled(fieldId);
        }
        return false;
    }

    private boolean onChangeSaveEnabled(int fieldId) {
        // Only fieldId 0, the whole-observable change, sets bit 0x1, and any other id returns
        // false. The eight methods below follow the same rule, each with its own bit from 0x2 up
        // to 0x100.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTimeZoneRange(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFirmwareVersion(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIpcMode(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLedEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDeviceName(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoginFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDataTime(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDstEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlagsSnapshot;
        // The snapshot and clear happen under the lock, so a change that arrives during binding
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlagsSnapshot = dirtyFlags;
            dirtyFlags = 0L;
        }
        
        // Both variables are read once into locals so the whole pass works with a single handler
        // and view model.
        GeneralSettingActivity.SettingHandler pageHandlerVal = pageHandler;
        GeneralSettingViewModel viewModelVal = viewModel;
        
        // 0xE40 combines the all, view model, handler and loginFlag bits. It gates the listener
        // setup and the loginFlag read, because rowFive's binding needs both the cancel listener
        // and loginFlag.
        long flags = dirtyFlagsSnapshot & 0xE40L;

        // These stay null when the handler is null, so the later setOnClickListener calls clear
        // the views' listeners.
        AutoCheckChangeListener autoCheckListenerVal = null;
        TestClickListener testClickListenerVal = null;
        DefaultParamClickListener defaultParamListenerVal = null;
        CancelClickListener cancelClickListenerVal = null;
        SaveClickListener saveClickListenerVal = null;
        RemoteCheckChangeListener remoteCheckListenerVal = null;
        RebootClickListener rebootClickListenerVal = null;
        DeleteCameraClickListener deleteCameraListenerVal = null;
        
        if (flags != 0) {
            // Seven listeners depend only on the handler (0xA00 is the all bit plus the handler
            // bit). Example: setPageHandler alone gives a snapshot of 0x200, flags of 0x200, and
            // 0x200 & 0xA00 passes.
            if ((dirtyFlagsSnapshot & 0xA00L) != 0 && pageHandlerVal != null) {
                if (autoCheckListener == null) {
                    autoCheckListener = new AutoCheckChangeListener();
                }
                autoCheckListener.handler = pageHandlerVal;
                autoCheckListenerVal = autoCheckListener;
                
                if (testClickListener == null) {
                    testClickListener = new TestClickListener();
                }
                testClickListener.handler = pageHandlerVal;
                testClickListenerVal = testClickListener;
                
                if (defaultParamListener == null) {
                    defaultParamListener = new DefaultParamClickListener();
                }
                defaultParamListener.handler = pageHandlerVal;
                defaultParamListenerVal = defaultParamListener;
                
                if (saveClickListener == null) {
                    saveClickListener = new SaveClickListener();
                }
                saveClickListener.handler = pageHandlerVal;
                saveClickListenerVal = saveClickListener;
                
                if (remoteCheckListener == null) {
                    remoteCheckListener = new RemoteCheckChangeListener();
                }
                remoteCheckListener.handler = pageHandlerVal;
                remoteCheckListenerVal = remoteCheckListener;
                if (rebootClickListener == null) {
                    rebootClickListener = new RebootClickListener();
                }
                rebootClickListener.handler = pageHandlerVal;
                rebootClickListenerVal = rebootClickListener;
                if (deleteCameraListener == null) {
                    deleteCameraListener = new DeleteCameraClickListener();
                }
                deleteCameraListener.handler = pageHandlerVal;
                deleteCameraListenerVal = deleteCameraListener;
            }
            
            // The cancel listener is refreshed on any 0xE40 bit, including a loginFlag-only change
            // (0x40), because rowFive is rebound whenever loginFlag changes and needs the current
            // listener then.
            if (pageHandlerVal != null) {
                if (cancelClickListener == null) {
                    cancelClickListener = new CancelClickListener();
                }
                cancelClickListener.handler = pageHandlerVal;
                cancelClickListenerVal = cancelClickListener;
            }
        }

        // Defaults used when the view model or an observable is null: false, null text, and
        // visibility 0.
        boolean showSaveVal = false;
        String timeZoneRangeVal = null;
        String firmwareVersionVal = null;
        boolean ipcModeVal = false;
        boolean ledEnabledVal = false;
        String deviceNameVal = null;
        boolean loginFlagVal = false;
        int dividerVisibility = 0;
        String dataTimeVal = null;
        boolean dstEnabledVal = false;
            
        if ((dirtyFlagsSnapshot & 0xFFFL) != 0) {
            // Each block re-registers its slot before reading it, so a new or null observable
            // replaces the old one being watched. Example: a saveEnabled change gives a snapshot
            // of 0x1, which matches 0xC01 here and in the toolbar block below, and no other mask.
            if ((dirtyFlagsSnapshot & 0xC01L) != 0) {
                ObservableBoolean saveEnabledObs = viewModelVal != null ? viewModelVal.saveEnabled : null;
                updateRegistration(0, saveEnabledObs);
                if (saveEnabledObs != null) {
                    showSaveVal = saveEnabledObs.get();
                }
            }
            if ((dirtyFlagsSnapshot & 0xC02L) != 0) {
                ObservableField<String> timeZoneRangeObs = viewModelVal != null ? viewModelVal.timeZoneRange : null;
                updateRegistration(1, timeZoneRangeObs);
                if (timeZoneRangeObs != null) {
                    timeZoneRangeVal = timeZoneRangeObs.get();
                }
            }
            if ((dirtyFlagsSnapshot & 0xC04L) != 0) {
                ObservableField<String> firmwareVersionObs = viewModelVal != null ? viewModelVal.firmwareVersion : null;
                updateRegistration(2, firmwareVersionObs);
                if (firmwareVersionObs != null) {
                    firmwareVersionVal = firmwareVersionObs.get();
                }
            }
            if ((dirtyFlagsSnapshot & 0xC08L) != 0) {
                ObservableBoolean ipcModeObs = viewModelVal != null ? viewModelVal.ipcMode : null;
                updateRegistration(3, ipcModeObs);
                if (ipcModeObs != null) {
                    ipcModeVal = ipcModeObs.get();
                }
            }
            if ((dirtyFlagsSnapshot & 0xC10L) != 0) {
                ObservableBoolean ledEnabledObs = viewModelVal != null ? viewModelVal.ledEnabled : null;
                updateRegistration(4, ledEnabledObs);
                if (ledEnabledObs != null) {
                    ledEnabledVal = ledEnabledObs.get();
                }
            }
            if ((dirtyFlagsSnapshot & 0xC20L) != 0) {
                ObservableField<String> deviceNameObs = viewModelVal != null ? viewModelVal.deviceName : null;
                updateRegistration(5, deviceNameObs);
                if (deviceNameObs != null) {
                    deviceNameVal = deviceNameObs.get();
                }
            }
            // loginFlag is read under the wider 0xE40 mask, so a handler-only change also re-reads
            // it, since rowFive's clickable state uses the value.
            if (flags != 0) {
                ObservableBoolean loginFlagObs = viewModelVal != null ? viewModelVal.loginFlag : null;
                updateRegistration(6, loginFlagObs);
                if (loginFlagObs != null) {
                    loginFlagVal = loginFlagObs.get();
                }
                if ((dirtyFlagsSnapshot & 0xC40L) != 0) {
                    if (loginFlagVal) {
                        dirtyFlagsSnapshot |= 0x2000L;
                    } else {
                        dirtyFlagsSnapshot |= 0x1000L;
                    }
                }
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so when logged out the divider is
                // hidden but keeps its space in the layout.
                if ((dirtyFlagsSnapshot & 0xC40L) != 0) {
                    if (loginFlagVal) {
                        dividerVisibility = 0;
                    } else {
                        dividerVisibility = 4;
                    }
                }
            }
            if ((dirtyFlagsSnapshot & 0xC80L) != 0) {
                ObservableField<String> dataTimeObs = viewModelVal != null ? viewModelVal.dataTime : null;
                updateRegistration(7, dataTimeObs);
                if (dataTimeObs != null) {
                    dataTimeVal = dataTimeObs.get();
                }
            }
            if ((dirtyFlagsSnapshot & 0xD00L) != 0) {
                ObservableBoolean dstEnabledObs = viewModelVal != null ? viewModelVal.dstEnabled : null;
                updateRegistration(8, dstEnabledObs);
                if (dstEnabledObs != null) {
                    dstEnabledVal = dstEnabledObs.get();
                }
            }
        }
            
        // Listener wiring runs only for the all or handler bits; with a null handler every
        // listener set here is null.
        if ((dirtyFlagsSnapshot & 0xA00L) != 0) {
            actionButton.setOnClickListener(deleteCameraListenerVal);
            iconLeft.setOnClickListener(testClickListenerVal);
            timezoneText.setOnClickListener(testClickListenerVal);
            
            rowOne.setOnClickListener(defaultParamListenerVal);
            rowThree.setOnClickListener(rebootClickListenerVal);
            
            rowEight.setOnClickListener(saveClickListenerVal);
            
            // setListeners installs one change listener that calls the handler listener, when it
            // is non-null, and then the inverse listener, so the view model is updated on every
            // toggle.
            CompoundButtonBindingAdapter.setListeners(switchOne, autoCheckListenerVal, autoSwitchInverseListener);
            CompoundButtonBindingAdapter.setListeners(switchTwo, remoteCheckListenerVal, remoteSwitchInverseListener);
        }
        if ((dirtyFlagsSnapshot & 0xC20L) != 0) {
            TextViewBindingAdapter.setText(timezoneText, deviceNameVal);
        }
        if ((dirtyFlagsSnapshot & 0xC02L) != 0) {
            TextViewBindingAdapter.setText(daylightText, timeZoneRangeVal);
        }
        if ((0xE40L & dirtyFlagsSnapshot) != 0) {
            // Sets the cancel listener and makes rowFive clickable only when loginFlag is true;
            // because loginFlag defaults to false, a missing view model leaves the row
            // unclickable.
            ViewBindingAdapter.setOnClick(rowFive, cancelClickListenerVal, loginFlagVal);
        }
        if ((dirtyFlagsSnapshot & 0xC08L) != 0) {
            // ipcMode is passed to the project's visibility adapter for rowSix.
            ViewBindingAdapters.setBindVisibility(rowSix, ipcModeVal);
        }
        if ((dirtyFlagsSnapshot & 0xD00L) != 0) {
            // Pushes dstEnabled back onto switchOne. The library setter skips the call when the
            // state already matches, which stops the two-way loop with the inverse listener.
            CompoundButtonBindingAdapter.setChecked(switchOne, dstEnabledVal);
        }
        if ((dirtyFlagsSnapshot & 0xC10L) != 0) {
            CompoundButtonBindingAdapter.setChecked(switchTwo, ledEnabledVal);
        }
        if ((dirtyFlagsSnapshot & 0xC01L) != 0) {
            // saveEnabled switches the toolbar's right button on or off.
            toolBar.setRightButtonEnable(showSaveVal);
        }
        if ((dirtyFlagsSnapshot & 0xC80L) != 0) {
            TextViewBindingAdapter.setText(labelTwo, dataTimeVal);
        }
        if ((dirtyFlagsSnapshot & 0xC04L) != 0) {
            TextViewBindingAdapter.setText(labelThree, firmwareVersionVal);
        }
        if ((dirtyFlagsSnapshot & 0xC40L) != 0) {
            dividerView.setVisibility(dividerVisibility);
        }
    }

    // Listeners
    static public final class AutoCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        /**
         * Holds the current page handler, which is replaced on each rebind that carries the
         * handler bit.
         */
        GeneralSettingActivity.SettingHandler handler;
        @Override
        public final void onCheckedChanged(CompoundButton switchButton, boolean isChecked) {
            // Forwards the switchOne toggle to the handler's onDstChanged.
            handler.onDstChanged(switchButton, isChecked);
        }
    }

    static public final class TestClickListener implements View.OnClickListener {
        GeneralSettingActivity.SettingHandler handler;
        @Override
        public final void onClick(View view) {
            // Called from iconLeft and timezoneText, and opens the handler's camera name dialog.
            handler.showCameraNameDialog();
        }
    }

    static public final class DefaultParamClickListener implements View.OnClickListener {
        GeneralSettingActivity.SettingHandler handler;
        @Override
        public final void onClick(View view) {
            // Uses the handler's activity to resolve the default-parameter message and the OK and
            // Cancel labels, then shows a DialogFactory dialog whose listener is given the same
            // handler.
            GeneralSettingActivity.SettingHandler h = handler;
            DialogFactory.showDialog(h.activity,
                h.activity.getString(R.string.IDS_REMOTE_SETTING_DEFAULT_PARAM_MESSAGE),
                h.activity.getString(R.string.IDS_DIALOG_BTN_OK),
                h.activity.getString(R.string.IDS_DIALOG_BTN_CANCEL), true,
                new DefaultParamDialogListener(h));
        }
    }

    static public final class CancelClickListener implements View.OnClickListener {
        GeneralSettingActivity.SettingHandler handler;
        @Override
        public final void onClick(View view) {
            // Attached to rowFive through ViewBindingAdapter.setOnClick, and opens the handler's
            // firmware update.
            handler.openFirmwareUpdate();
        }
    }

    static public final class SaveClickListener implements View.OnClickListener {
        GeneralSettingActivity.SettingHandler handler;
        @Override
        public final void onClick(View view) {
            // Attached to rowEight, and shows the handler's time zone dialog.
            handler.showTimeZoneDialog();
        }
    }

    static public final class RemoteCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        GeneralSettingActivity.SettingHandler handler;
        @Override
        public final void onCheckedChanged(CompoundButton switchButton, boolean isChecked) {
            // Forwards the switchTwo toggle to the handler's onLedChanged.
            handler.onLedChanged(switchButton, isChecked);
        }
    }

    static public final class RebootClickListener implements View.OnClickListener {
        GeneralSettingActivity.SettingHandler handler;
        @Override
        public final void onClick(View view) {
            // Attached to rowThree, and shows the handler's password dialog.
            handler.showPasswordDialog();
        }
    }

    static public final class DeleteCameraClickListener implements View.OnClickListener {
        GeneralSettingActivity.SettingHandler handler;
        @Override
        public final void onClick(View view) {
            GeneralSettingActivity.SettingHandler h = handler;
            // Same dialog pattern as DefaultParamClickListener, but with the delete-camera message
            // and a DeleteCameraDialogListener given the handler; it is attached to actionButton.
            DialogFactory.showDialog(h.activity,
                h.activity.getString(R.string.IDS_REMOTE_SETTING_DELETE_CAMERA_MESSAGE),
                h.activity.getString(R.string.IDS_DIALOG_BTN_OK),
                h.activity.getString(R.string.IDS_DIALOG_BTN_CANCEL), true,
                new DeleteCameraDialogListener(h));
        }
    }
}
