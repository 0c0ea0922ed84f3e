/*
 * Edits the email alert settings of a device: four text fields, a password field with a show/hide
 * toggle, and a save button. Each text change is pushed into the view model as it happens, the
 * four plain fields through one shared watcher that passes the field itself, the password through
 * its own watcher. Whether the form is editable comes from device.isNewEmailSupported, and
 * messages raised by the view model are shown through showMessage.
 */
package com.dallatia.smartcam.ui.remotesetting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.databinding.RemoteSettingBinding;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.EmailSetupViewModel;

public class SetupEmailActivity extends BaseSettingActivity<RemoteSettingBinding, EmailSetupViewModel> {

    @Override
    public final int getLayoutId() {
        return R.layout.remotesetting_email_setup_activity;
    }

    @Override
    protected final void initBinding() {
        binding.setViewModel(viewModel);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is set up here, and its right button saves through saveSettings(false).
        initToolbar();

        // On devices without new email support the form stays disabled.
        viewModel.formEnabled.set(device.isNewEmailSupported());

        // The four fields share one watcher that passes the EditText itself, so onEmailTextChanged
        // can tell which field changed.
        bindTextWatcher(binding.deviceNameEdit);
        bindTextWatcher(binding.ipAddressEdit);
        bindTextWatcher(binding.portEdit);
        bindTextWatcher(binding.userNameEdit);

        binding.passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The password is stored before onPasswordChanged is called, so the view model
                // reads the new text when it reacts.
                viewModel.sendEmailPassword.set(s.toString());
                viewModel.onPasswordChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The toggle only changes whether the password is shown, not its value.
                binding.passwordEdit.setPasswordVisible(isChecked);
            }
        });
    }

    @Override
    protected final void observeViewModel() {
        super.observeViewModel();

        viewModel.getMessageId().observe(this, messageResId -> {
            // A null message id is skipped, so clearing the LiveData shows nothing.
            if (messageResId != null) {
                showMessage(messageResId);
            }
        });
    }

    @Override
    public final void initToolbar() {
        super.initToolbar();
        setSupportActionBar(binding.toolBar);
        binding.toolBar.setRightClickListener(this::onRightClick);
        binding.toolBar.setLeftLayoutClickListener(this::onLeftClick);
    }

    private void onRightClick(View view) {
        viewModel.saveSettings(false);
    }

    private void onLeftClick(View view) {
        onBackPressed();
    }

    private void bindTextWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                viewModel.onEmailTextChanged(editText, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
