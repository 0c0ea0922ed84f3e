/*
 * Declares the views of a remote settings screen (four text inputs, a password field, two
 * containers, a toggle and a toolbar) along with a bindable EmailSetupViewModel. A subclass
 * resolves the views, passes them to the constructor and implements setViewModel.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.rsuisdk.widget.PasswordEditText;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.EmailSetupViewModel;

/**
 * The class is abstract: a subclass supplies the views and the binding logic, and callers use the
 * public final view fields directly.
 */
public abstract class RemoteSettingBinding extends ViewDataBinding {
    @NonNull
    public final EditText ipAddressEdit;
    @NonNull
    public final EditText portEdit;
    @NonNull
    public final EditText userNameEdit;
    @NonNull
    public final EditText deviceNameEdit;
    @NonNull
    public final PasswordEditText passwordEdit;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final ToggleButton toggleButton;
    @NonNull
    public final RSToolBar toolBar;
    @Bindable
    protected EmailSetupViewModel viewModel;

    protected RemoteSettingBinding(DataBindingComponent _bindingComponent, View _root
                                   , EditText ipAddressEdit
                                   , EditText portEdit
                                   , EditText userNameEdit
                                   , EditText deviceNameEdit
                                   , PasswordEditText passwordEdit
                                   , LinearLayout contentLayout
                                   , RelativeLayout containerLayout
                                   , ToggleButton toggleButton
                                   , RSToolBar toolBar
    ) {
        // The 8 reserves that many observable slots for the subclass to register through
        // updateRegistration.
        super(_bindingComponent, _root, 8);
        this.ipAddressEdit = ipAddressEdit;
        this.portEdit = portEdit;
        this.userNameEdit = userNameEdit;
        this.deviceNameEdit = deviceNameEdit;
        this.passwordEdit = passwordEdit;
        this.contentLayout = contentLayout;
        this.containerLayout = containerLayout;
        this.toggleButton = toggleButton;
        this.toolBar = toolBar;
    }

    /**
     * The subclass stores the model and decides which views to refresh when it changes.
     */
    public abstract void setViewModel(@Nullable EmailSetupViewModel ViewModel);
}
