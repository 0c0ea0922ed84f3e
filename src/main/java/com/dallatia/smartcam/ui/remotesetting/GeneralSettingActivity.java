/*
 * Screen for a camera's general settings, backed by a view model that holds both the editable
 * fields and the loaded data they are compared against. The inner handler is set on the data
 * binding. It opens dialogs for time zone, camera name and account password, and reacts to the DST
 * and LED switches. Each edit writes the new value into the view model and calls setChannelEnabled
 * with a fixed index (0 name, 1 time zone, 2 DST, 3 LED) and whether the value now differs from
 * the loaded data. The toolbar's right button saves through saveSettings(false).
 */
package com.dallatia.smartcam.ui.remotesetting;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.databinding.GeneralSettingBinding;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.GeneralSettingViewModel;
import com.dallatia.smartcam.util.Utf8LengthFilter;
import com.dallatia.smartcam.widget.dialog.InputDialog;
import com.dallatia.smartcam.widget.dialog.PasswordDialogs;
import com.dallatia.smartcam.widget.dialog.select.ListDialogItem;
import com.dallatia.smartcam.widget.dialog.select.SelectListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 常规设置
 */
public class GeneralSettingActivity extends BaseSettingActivity<GeneralSettingBinding, GeneralSettingViewModel> {

    private final static String TAG = "GeneralSettingActivity";

    @Override
    public final int getLayoutId() {
        return R.layout.remotesetting_general_activity;
    }

    @Override
    protected final void initBinding() {
        // The view model must be bound before the layout expressions that read it are evaluated.
        binding.setViewModel(viewModel);
        // Layout events call the methods of this handler instance.
        binding.setPageHandler(new SettingHandler());
    }

    @Override
    public final void initToolbar() {
        super.initToolbar();
        setSupportActionBar(binding.toolBar);
        // The left toolbar area leaves the screen through the normal back handling.
        binding.toolBar.setLeftLayoutClickListener(view -> onBackPressed());
        // The right toolbar button saves all current edits. The flag passed is false; its meaning
        // lives in the view model.
        binding.toolBar.setRightClickListener(view -> viewModel.saveSettings(false));
    }

    public final class SettingHandler {

        /**
         * Exposes the enclosing activity so dialog listeners built from a handler can reach its
         * view model and device.
         */
        public final GeneralSettingActivity activity = GeneralSettingActivity.this;

        public final void showTimeZoneDialog() {
            List<ListDialogItem> list = new ArrayList<>();
            // Each item uses its list index as its id, so the position chosen in the dialog is
            // also an index into getTimeZoneRange().
            for (int i = 0; i < viewModel.getData().getTimeZoneRange().size(); i++) {
                list.add(new ListDialogItem(i, viewModel.getData().getTimeZoneRange().get(i)));
            }
            SelectListDialog.Builder builder = new SelectListDialog.Builder(activity)
                    .setTitleText(R.string.IDS_REMOTE_SETTING_SELECT_TIME_ZONE)
                    .setCancelText()
                    .setOkText()
                    .setItems(list)
                    .setSelectedPosition(viewModel.selectedTimeZone.get());
            // Stores the picked index and its text, then enables channel 1 only if the index
            // differs from the loaded one. For example, loaded 8 and picked 9 gives true; picking
            // 8 again gives false.
            builder.itemListener = (dialog, position) -> {
                viewModel.selectedTimeZone.set(position);
                viewModel.timeZoneRange.set(viewModel.getData().getTimeZoneRange().get(position));
                boolean selectedChanged = viewModel.selectedTimeZone.get() != (viewModel.getData().getSelectTimeZone());
                viewModel.setChannelEnabled(1, selectedChanged);
            };
            // The shown dialog is kept in the activity's dialog field.
            dialog = builder.show();
        }

        public final void showCameraNameDialog() {
            InputDialog.InputDialogBuilder builder = new InputDialog.InputDialogBuilder(GeneralSettingActivity.this)
                    .setTitle(R.string.IDS_REMOTE_SETTING_MODIFY_CAMERA_NAME)
                    .setNegativeText()
                    .setPositiveText(R.string.IDS_DIALOG_BTN_OK)
                    .setPasswordHint(R.string.IDS_REMOTE_SETTING_CAMERA_NAME)
                    .setPasswordTextInput()
                    .setSelectedButton(-1)
                    .setPassword(viewModel.deviceName.get());
            // The builder's password-style input is reused for the camera name, with its
            // visibility toggle turned off.
            builder.setPasswordToggleVisible(false);
            builder = builder.setCancelable(false)
                    .setPasswordFilters(new InputFilter[]{new Utf8LengthFilter()});
            builder.listener = new InputDialog.InputDialogListener() {
                @Override
                public void onConfirm(final Dialog dialog, String password1, String password2) {
                    if (TextUtils.isEmpty(password2)) {
                        ToastUtils.showShort(R.string.IDS_REMOTE_SETTING_CAMERA_NAME_EMPTY);
                        return;
                    }
                    viewModel.deviceName.set(password2);
                    // Channel 0 is enabled only when the typed name differs from the loaded name.
                    // For example, loaded "Cam1" and typed "Cam1" gives false.
                    boolean nameChanged = !viewModel.getData().getDeviceName().equals(password2);
                    viewModel.setChannelEnabled(0, nameChanged);
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(Dialog dialog, final String username) {
                    if (TextUtils.isEmpty(username)) {
                        ToastUtils.showShort(R.string.IDS_REMOTE_SETTING_CAMERA_NAME_EMPTY);
                        return;
                    }
                    viewModel.deviceName.set(username);
                    boolean nameChanged = !viewModel.getData().getDeviceName().equals(username);
                    viewModel.setChannelEnabled(0, nameChanged);
                    dialog.dismiss();
                }

                @Override
                public void onCancel(final Dialog dialog) {
                    dialog.dismiss();
                }
            };
            // The builder is kept as the current dialog listener before it is shown, and the
            // resulting dialog is kept in dialog.
            dialogListener = builder;
            dialog = dialogListener.show();
        }

        public final void showPasswordDialog() {
            PasswordDialogs.ChangePasswordBuilder builder = new PasswordDialogs.ChangePasswordBuilder(activity)
                    .setOkText()
                    .setCancelText();
            // Prefills the dialog with the user and password stored in the device record.
            builder.defaultUsername = device.dbDevice.user;
            builder.currentPassword = device.dbDevice.password;
            builder.resultListener = new PasswordDialogs.ChangePasswordBuilder.PasswordResultListener() {
                // 修改登录密码
                @Override
                public void onResultWithExtra(final Dialog dialog, int code, String oldPsd, String newPsd) {
                    // Only SUCCESS calls changePassword and closes the dialog. Each listed error
                    // code shows a toast and leaves the dialog open for correction, and any code
                    // not listed does nothing.
                    switch (code) {
                        case PasswordDialogs.PasswordResultCode.SUCCESS:
                            viewModel.changePassword(oldPsd, newPsd);
                            dialog.dismiss();
                            break;
                        case PasswordDialogs.PasswordResultCode.OLD_PASSWORD_WRONG:
                            ToastUtils.showShort(R.string.IDS_REMOTE_SETTING_ORIGINAL_PSW_ERROR);
                            break;
                        case PasswordDialogs.PasswordResultCode.NEW_PASSWORD_EMPTY:
                            ToastUtils.showShort(R.string.IDS_REMOTE_SETTING_NEW_PSW_ILLEGAL);
                            break;
                        case PasswordDialogs.PasswordResultCode.SAME_AS_OLD:
                            ToastUtils.showShort(R.string.IDS_REMOTE_SETTING_NEW_PSW_NO_CHANGE);
                            break;
                        case PasswordDialogs.PasswordResultCode.CONFIRM_MISMATCH:
                            ToastUtils.showShort(R.string.IDS_REMOTE_SETTING_CONFIRM_PSW_ERROR);
                            break;
                        case PasswordDialogs.PasswordResultCode.FORMAT_INVALID:
                            ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_PASSWORD_WEAK);
                            break;
                    }
                }

                // 修改用户名
                @Override
                public void onResult(final Dialog dialog, int code, String username) {
                    // Uses the same code-to-toast mapping as the password path, but SUCCESS calls
                    // changeName with the new user name.
                    switch (code) {
                        case PasswordDialogs.PasswordResultCode.SUCCESS:
                            viewModel.changeName(username);
                            dialog.dismiss();
                            break;
                        case PasswordDialogs.PasswordResultCode.OLD_PASSWORD_WRONG:
                            ToastUtils.showShort(R.string.IDS_REMOTE_SETTING_ORIGINAL_PSW_ERROR);
                            break;
                        case PasswordDialogs.PasswordResultCode.NEW_PASSWORD_EMPTY:
                            ToastUtils.showShort(R.string.IDS_REMOTE_SETTING_NEW_PSW_ILLEGAL);
                            break;
                        case PasswordDialogs.PasswordResultCode.SAME_AS_OLD:
                            ToastUtils.showShort(R.string.IDS_REMOTE_SETTING_NEW_PSW_NO_CHANGE);
                            break;
                        case PasswordDialogs.PasswordResultCode.CONFIRM_MISMATCH:
                            ToastUtils.showShort(R.string.IDS_REMOTE_SETTING_CONFIRM_PSW_ERROR);
                            break;
                        case PasswordDialogs.PasswordResultCode.FORMAT_INVALID:
                            ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_PASSWORD_WEAK);
                            break;
                    }
                }
            };
            dialogListener = builder;
            dialog = dialogListener.show();
        }


        public final void onDstChanged(CompoundButton buttonView, boolean isChecked) {
            Logger.debug(TAG, "dstSwitch isChecked: " + isChecked);
            // The change is logged on every call, but only presses count as edits. A programmatic
            // setChecked, for example from binding, leaves the button unpressed and returns here.
            if (!buttonView.isPressed()) {
                return;
            }
            // The switch state is mapped to 0 or 1 and compared with the loaded DST value. For
            // example, loaded 0 and checked gives 1 != 0, so channel 2 is enabled; unchecking
            // again disables it.
            boolean dstChanged = (isChecked ? 1 : 0) != viewModel.getData().getDST();
            viewModel.setChannelEnabled(2, dstChanged);
        }

        public final void onLedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!buttonView.isPressed()) {
                return;
            }
            // Same rule as DST, applied to the loaded LED status and channel 3.
            boolean ledChanged = (isChecked ? 1 : 0) != viewModel.getData().getLEDStatus();
            viewModel.setChannelEnabled(3, ledChanged);
        }

        /**
         * 进入OTA升级界面
         */
        public final void openFirmwareUpdate() {
            Intent intent = new Intent(GeneralSettingActivity.this, FirmWareUpdateActivity.class);
            // The firmware screen receives the device record id under "device_key".
            intent.putExtra("device_key", device.dbDevice.id);
            ActivityUtils.startActivity(intent);
        }
    }
}
