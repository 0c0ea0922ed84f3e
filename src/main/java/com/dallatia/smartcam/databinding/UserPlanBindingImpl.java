/*
 * Binds the user-plan screen's switch to a UserPlanViewModel. The view model's observable boolean
 * drives the switch's checked state. A reusable PrivacySwitchListener on the switch turns user
 * toggles into a stored preference and, when switched on, starts PrivacyActivity. Dirty bits
 * record whether the observed boolean, the view model or everything changed. executeBindings
 * clears them under the lock, sets the checked state before attaching the listener, and
 * re-attaches the listener only when the view model or the whole binding changed.
 */
package com.dallatia.smartcam.databinding;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.ui.about.subpage.PrivacyActivity;
import com.dallatia.smartcam.ui.about.subpage.UserPlanViewModel;

public final class UserPlanBindingImpl extends UserPlanBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created on the first bind that has a view model, then reused; its view model field is
     * updated each time the view model or the whole binding changes.
     */
    private PrivacySwitchListener listener;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.about_user_plan_toolbar, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.about_user_plan_join_text, 4);
        sViewsWithIds.put(R.id.about_user_plan_shape_line, 5);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Dirty bits: 0x1 observed boolean changed, 0x2 view model replaced, 0x4 full invalidate.
     */
    private long dirtyFlags = -1L;

    public UserPlanBindingImpl(@Nullable DataBindingComponent bindingComponent,
                               @NonNull View root) {
        // Six slots: 0 is the root, 1 is the switch found by its binding tag, and 2 to 5 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes,
                sViewsWithIds));
    }

    private UserPlanBindingImpl(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        super(bindingComponent, root, (SwitchCompat) bindings[1],
                (TextView) bindings[4],
                (View) bindings[5],
                (RSToolBar) bindings[2],
                (View) bindings[3]);
        this.enableSwitch.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies in both the 0x7 and 0x6 masks, so a full invalidate both sets the checked
            // state and attaches the listener.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 13 is accepted; other ids return false.
        if (13 == variableId) {
            setViewModel((UserPlanViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable UserPlanViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Local field 0 is the boolean registered in executeBindings; any other id returns
                // false.
                return onSwitchChanged(fieldId);
            }
        }
        return false;
    }

    private boolean onSwitchChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean switchGet = false;
        UserPlanViewModel viewModel = this.viewModel;
        PrivacySwitchListener viewModelOnSwitchCheckedAndro = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // Observing the boolean in slot 0 means a change to it sets bit 0x1, which re-checks
            // the switch without replacing the listener.
            ObservableBoolean buglyEnabled = viewModel != null ? viewModel.buglyEnabled : null;
            updateRegistration(0, buglyEnabled);
            if (buglyEnabled != null) {
                switchGet = buglyEnabled.get();
            }
        }
        // With a null view model no listener is built, so viewModelOnSwitchCheckedAndro stays null
        // and setListeners below detaches any earlier one.
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
            if (listener == null) {
                listener = new PrivacySwitchListener();
            }
            listener.viewModel = viewModel;
            viewModelOnSwitchCheckedAndro = listener;
            if (viewModel == null) {
                viewModelOnSwitchCheckedAndro = null;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // On the first bind this runs before setListeners, so the initial checked state is
            // applied while no listener from this binding is attached. On a later pass with only
            // bit 0x1 set, the listener stays attached, so a changed value reaches
            // onCheckedChanged.
            CompoundButtonBindingAdapter.setChecked(this.enableSwitch, switchGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The null third argument registers no inverse-binding listener, so toggling the
            // switch does not write back to the observable boolean; the listener stores the
            // preference instead.
            CompoundButtonBindingAdapter.setListeners(this.enableSwitch,
                    (viewModelOnSwitchCheckedAndro),
                    null);
        }
    }

    /**
     * Static, so it holds no reference to the binding; executeBindings assigns its viewModel field
     * before attaching it.
     */
    public static final class PrivacySwitchListener implements CompoundButton.OnCheckedChangeListener {
        UserPlanViewModel viewModel;

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            UserPlanViewModel viewModel = this.viewModel;
            // Needs a non-null viewModel; executeBindings attaches this listener only after
            // assigning one.
            if (isChecked) {
                // joining the plan stores the choice and opens the privacy page
                PreferenceHelper.putBoolean(viewModel.context, "enableBugly", true);
                Intent intent = new Intent(viewModel.context, PrivacyActivity.class);
                intent.putExtra("isFromUserPlan", true);
                // The view model's context must be an Activity, or this cast throws
                // ClassCastException; the activity is needed to start PrivacyActivity for a result
                // with request code 0.
                Activity activity = (Activity) viewModel.context;
                if (activity == null) {
                    throw new NullPointerException("Argument 'activity' of type Activity (#0 out of 3, zero-based) is marked by @android.support.annotation.NonNull but got null for it");
                }
                com.blankj.utilcode.util.ActivityUtils.startActivityForResult(activity, intent, 0);
                return;
            }
            // Switching off only stores false under the same key and starts no activity.
            PreferenceHelper.putBoolean(viewModel.context, "enableBugly", false);
        }
    }
}
