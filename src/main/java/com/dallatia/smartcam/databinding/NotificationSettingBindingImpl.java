/*
 * Keeps the notification settings views in step with a NotificationSettingViewModel and a click
 * handler. Setters and observable callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and updates only the
 * views whose inputs changed. The email and schedule rows forward clicks to the handler. The
 * switch shows pushEnabled and reports user changes to onSwitchChanged. Listener objects are
 * created once and reused, with their value field pointed at the current handler or view model on
 * each pass.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.ui.remotesetting.NotificationSettingActivity;

public final class NotificationSettingBindingImpl extends NotificationSettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views located by resource id fill slots 4 to 7 of the bindings array. They follow the
        // root at slot 0 and the three views that carry expressions at slots 1 to 3.
        sViewsWithIds.put(R.id.tool_bar, 4);
        sViewsWithIds.put(R.id.rl_notification_switch, 5);
        sViewsWithIds.put(R.id.iv_email_notification, 6);
        sViewsWithIds.put(R.id.iv_notification_schedule, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private OnFirstClickedAndroidViewViewOnClickListenerImpl mPresenterOnFirstClickedAndroidViewViewOnClickListenerImpl;
    private OnSecondClickedAndroidViewViewOnClickListenerImpl mPresenterOnSecondClickedAndroidViewViewOnClickListenerImpl1;
    private OnSwitchChangedAndroidWidgetCompoundButtonOnCheckedChangeListenerImpl mViewViewModelOnSwitchChangedAndroidWidgetCompoundButtonOnCheckedChangeListenerImpl2;
    // dirty bits: 0x1 enabled, 0x2 presenter, 0x4 viewModel, 0x8 invalidate all
    private long mDirtyFlags = -1L;

    public NotificationSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array: slot 0 for the root, 1 for the switch, 2 and 3 for
        // the email and schedule rows, and 4 to 7 for the id-mapped views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private NotificationSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (com.dallatia.rsuisdk.toolbar.RSToolBar) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the lookup tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.emailLayout.setTag(null);
        this.scheduleLayout.setTag(null);
        this.enableSwitch.setTag(null);
        setRootTag(root);
        // Forces a first pass before any variable is set. With flags 0x8, every mask in
        // executeBindings matches and both variables are null, so the row click listeners are
        // removed, the switch is set unchecked and its check listener is cleared.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone matches each mask executeBindings
                // tests.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set by a field change that arrived
            // after the last pass. There are no included bindings to ask as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id not handled here returns false, so the caller knows this layout has no such
        // variable.
        if (8 == variableId) {
            setPresenter((com.dallatia.smartcam.ui.remotesetting.NotificationSettingActivity.NotificationClickHandler) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.dallatia.smartcam.ui.remotesetting.viewmodel.NotificationSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setPresenter(@Nullable com.dallatia.smartcam.ui.remotesetting.NotificationSettingActivity.NotificationClickHandler Presenter) {
        // executeBindings reads mPresenter only when the pass runs, so several setter calls before
        // it coalesce into one update.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public final void setViewModel(@Nullable com.dallatia.smartcam.ui.remotesetting.viewmodel.NotificationSettingViewModel ViewModel) {
        // Bit 0x4 makes the next pass re-read pushEnabled, move the slot-0 registration and
        // rebuild the switch listener.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot this binding registers, through updateRegistration in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled(fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole observable
    private boolean onChangeViewModelEnabled(int fieldId) {
        // Returning true tells ViewDataBinding the change matters, so it schedules a rebind that
        // picks up bit 0x1.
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
            // Copying and zeroing under the lock keeps bits set by another thread during this pass
            // for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelEnabledGet = false;
        com.dallatia.smartcam.ui.remotesetting.NotificationSettingActivity.NotificationClickHandler presenter = mPresenter;
        com.dallatia.smartcam.ui.remotesetting.viewmodel.NotificationSettingViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelEnabled = null;
        OnFirstClickedAndroidViewViewOnClickListenerImpl presenterOnFirstClicked = null;
        OnSecondClickedAndroidViewViewOnClickListenerImpl presenterOnSecondClicked = null;
        OnSwitchChangedAndroidWidgetCompoundButtonOnCheckedChangeListenerImpl viewModelOnSwitchChanged = null;

        // 0xa is presenter (0x2) or invalidate all (0x8). With a null presenter both listener
        // locals stay null, so the row click listeners are removed further down.
        if ((dirtyFlags & 0xaL) != 0 && presenter != null) {
            presenterOnFirstClicked = mPresenterOnFirstClickedAndroidViewViewOnClickListenerImpl;
            if (presenterOnFirstClicked == null) {
                presenterOnFirstClicked = new OnFirstClickedAndroidViewViewOnClickListenerImpl();
                mPresenterOnFirstClickedAndroidViewViewOnClickListenerImpl = presenterOnFirstClicked;
            }
            presenterOnFirstClicked.value = presenter;
            if (presenter == null) {
                presenterOnFirstClicked = null;
            }
            presenterOnSecondClicked = mPresenterOnSecondClickedAndroidViewViewOnClickListenerImpl1;
            if (presenterOnSecondClicked == null) {
                presenterOnSecondClicked = new OnSecondClickedAndroidViewViewOnClickListenerImpl();
                mPresenterOnSecondClickedAndroidViewViewOnClickListenerImpl1 = presenterOnSecondClicked;
            }
            presenterOnSecondClicked.value = presenter;
            if (presenter == null) {
                presenterOnSecondClicked = null;
            }
        }
        // 0xd is a pushEnabled change (0x1), a new view model (0x4) or invalidate all (0x8). For
        // example, pushEnabled.set(true) sets only 0x1: 0x1 & 0xd is non-zero, so the value is
        // re-read and the switch checked. 0x1 & 0xc is 0, so the switch listener is left as it is.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.pushEnabled;
                }
                // Moves the slot-0 observer to the current pushEnabled object. When the view model
                // is null it passes null and drops any earlier registration.
                updateRegistration(0, viewModelEnabled);
                if (viewModelEnabled != null) {
                    // read viewModel.enabled.get()
                    viewModelEnabledGet = viewModelEnabled.get();
                }
                // The listener is rebuilt only for a new view model or invalidate all. The cached
                // object is reused with its value redirected to the current view model.
                if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                    viewModelOnSwitchChanged = mViewViewModelOnSwitchChangedAndroidWidgetCompoundButtonOnCheckedChangeListenerImpl2;
                    if (viewModelOnSwitchChanged == null) {
                        viewModelOnSwitchChanged = new OnSwitchChangedAndroidWidgetCompoundButtonOnCheckedChangeListenerImpl();
                        mViewViewModelOnSwitchChangedAndroidWidgetCompoundButtonOnCheckedChangeListenerImpl2 = viewModelOnSwitchChanged;
                    }
                    viewModelOnSwitchChanged.value = viewModel;
                    if (viewModel == null) {
                        viewModelOnSwitchChanged = null;
                    }
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.emailLayout.setOnClickListener(presenterOnFirstClicked);
            this.scheduleLayout.setOnClickListener(presenterOnSecondClicked);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // CompoundButton fires its check listener only when the state actually changes. A
            // listener installed by an earlier pass is still attached at this point, so pushing a
            // new pushEnabled value also reaches viewModel.onSwitchChanged.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.enableSwitch, viewModelEnabledGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Passing a null inverse listener installs viewModelOnSwitchChanged directly as the
            // check listener. A null view model leaves it null, which removes the listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.enableSwitch, viewModelOnSwitchChanged, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // Listener Stub Implementations
    public static final class OnSwitchChangedAndroidWidgetCompoundButtonOnCheckedChangeListenerImpl implements android.widget.CompoundButton.OnCheckedChangeListener{
        com.dallatia.smartcam.ui.remotesetting.viewmodel.NotificationSettingViewModel value;
        @Override
        public final void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            // value is only ever assigned a non-null view model, before the listener is handed to
            // the switch.
            this.value.onSwitchChanged(arg0, arg1); 
        }
    }

    public static final class OnSecondClickedAndroidViewViewOnClickListenerImpl implements View.OnClickListener {
        NotificationSettingActivity.NotificationClickHandler value;

        @Override
        public final void onClick(View arg0) {
            // Attached to the schedule row. The email row uses the listener below, which calls
            // openEmailSetup.
            this.value.openScheduleSetup();
        }
    }

    public static final class OnFirstClickedAndroidViewViewOnClickListenerImpl implements View.OnClickListener {
        NotificationSettingActivity.NotificationClickHandler value;

        @Override
        public final void onClick(View arg0) {
            this.value.openEmailSetup();
        }
    }
}
