/*
 * Shows a device's current and available firmware versions, lets the user start an upgrade, and
 * follows that upgrade until it succeeds or fails. onCreate finds the device from the key passed
 * in the intent, fills in the version labels and picks the starting panel from the device's
 * current upgrade status. It then registers one shared callback on the device's upgradeStatus,
 * upgradeProgress and upgradeFinished observables. That callback switches between the idle and
 * in-progress panels, moves the progress bar and opens dialogs whose OK button posts a sticky
 * event and returns to MainActivity. onDestroy removes the callback from all three observables.
 */
package com.dallatia.smartcam.ui.remotesetting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Observable;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseToolBarSupportActivity;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.model.event.IndexedValue;
import com.dallatia.smartcam.widget.dialog.Dialogs;

import org.greenrobot.eventbus.EventBus;

public class FirmWareUpdateActivity extends BaseToolBarSupportActivity {

    /**
     * Set once in onCreate and read by the click handler, the property callback and both dialog
     * listeners.
     */
    DeviceViewModel device;
    private TextView oldVersionText;
    private TextView newVersionText;
    private Button upgradeButton;
    private Group updateGroup;
    /**
     * updateGroup and updatingGroup are meant to be shown one at a time; setUpdatingVisible keeps
     * them that way.
     */
    Group updatingGroup;
    ProgressBar progressBar;
    TextView updatingText;
    /**
     * Kept in a field so onDestroy can remove the same instance from all three observables it was
     * added to.
     */
    private Observable.OnPropertyChangedCallback propertyCallback;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value of -1 means the extra is missing, so the activity finishes before setContentView
        // and touches no views or observables.
        long deviceKey = getIntent().getLongExtra("device_key", -1L);
        if (deviceKey == -1L) {
            finish();
            return;
        }
        device = DeviceRepository.INSTANCE.getDeviceById(deviceKey);
        setContentView(R.layout.remotesetting_firmware_update_aty);
        initToolBar();
        updateGroup = findViewById(R.id.group_update);
        updatingGroup = findViewById(R.id.group_updating);
        oldVersionText = findViewById(R.id.tv_old_version_code);
        newVersionText = findViewById(R.id.tv_new_version_code);
        updatingText = findViewById(R.id.tv_updating);
        progressBar = findViewById(R.id.pb_updating);
        upgradeButton = findViewById(R.id.btn_upgrade);
        // A non-success result shows a toast and leaves the idle panel in place. On success the
        // panels swap at once, and later progress arrives through the property callback.
        upgradeButton.setOnClickListener(v -> {
            if (device != null) {
                DeviceViewModel target = device;
                Logger.i("HttpUpgradeUtil", "httpUpgrade id: %s", target.dbDevice.uuid);
                // command 361 asks the device to start the firmware upgrade
                if (DeviceEnums.ResultCode.fromCode(JniHandler.rs_send_simple_command(target.loginSession.sessionId, 361, 0, ""))
                        != DeviceEnums.ResultCode.rs_success) {
                    ToastUtils.showShort(R.string.IDS_REMOTE_SETTING_FIRMWARE_FAILED);
                    return;
                }
                updateGroup.setVisibility(View.GONE);
                updatingGroup.setVisibility(View.VISIBLE);
            }
        });
        // The Ex strings are preferred, but if either one is empty, both labels fall back to the
        // plain fields together. For example, an empty remoteFirmwareVersionEx with a non-empty
        // currentFirmwareVersionEx still shows both plain versions.
        String remoteVersion = device.remoteFirmwareVersionEx;
        String currentVersion = device.currentFirmwareVersionEx;
        if ("".equals(remoteVersion) || "".equals(currentVersion)) {
            remoteVersion = device.remoteFirmwareVersion;
            currentVersion = device.currentFirmwareVersion;
        }
        newVersionText.setText(remoteVersion);
        oldVersionText.setText(currentVersion);
        // Reads the status the device already holds, so opening this screen mid-upgrade shows the
        // right panel. Statuses 1 and 2 show the progress panel with the saved progress, and 2
        // also shows the restarting text. Status 255 opens the download-failed dialog, and 0 shows
        // the idle panel. Any other value keeps the layout's default visibility.
        switch (device.upgradeStatus.get()) {
            case 1:
                setUpdatingVisible(true);
                progressBar.setProgress(device.upgradeProgress.get());
                break;
            case 2:
                setUpdatingVisible(true);
                progressBar.setProgress(device.upgradeProgress.get());
                updatingText.setText(R.string.IDS_REMOTE_SETTING_FIRMWARE_RESTARTING);
                break;
            case 255:
                showMessageDialog(R.string.IDS_REMOTE_SETTING_FIRMWARE_DOWNLOAD_FAILED);
                setUpdatingVisible(false);
                break;
            case 0:
                setUpdatingVisible(false);
                break;
        }
        // Dispatches by comparing the changed observable's reference with each of the device's
        // three fields; the property id argument is not used.
        propertyCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (observable == device.upgradeStatus) {
                    int status = device.upgradeStatus.get();
                    switch (status) {
                        // Unlike the initial switch, status 0 leaves the panels as they are.
                        case 0:
                            break;
                        case 1:
                            setUpdatingVisible(true);
                            progressBar.setProgress(device.upgradeProgress.get());
                            break;
                        case 2:
                            setUpdatingVisible(true);
                            // Only the live transition to status 2 shows the download-success
                            // toast; opening the screen already at status 2 does not.
                            ToastUtils.showLong(R.string.IDS_REMOTE_SETTING_FIRMWARE_DOWNLOAD_SUCCESS);
                            progressBar.setProgress(device.upgradeProgress.get());
                            updatingText.setText(R.string.IDS_REMOTE_SETTING_FIRMWARE_RESTARTING);
                            break;
                        case 255:
                            showMessageDialog(R.string.IDS_REMOTE_SETTING_FIRMWARE_DOWNLOAD_FAILED);
                            setUpdatingVisible(false);
                        default:
                            break;
                    }
                } else if (observable == device.upgradeProgress) {
                    // Progress is applied only while the progress panel is visible and the status
                    // is 1, so during status 2 the bar keeps its last value.
                    if (updatingGroup.getVisibility() == View.VISIBLE && device.upgradeStatus.get() == 1) {
                        progressBar.setProgress(device.upgradeProgress.get());
                    }
                } else if (observable == device.upgradeFinished) {
                    // Captured so the anonymous listener below can reach the activity's fields
                    // without relying on an inner "this".
                    FirmWareUpdateActivity activity = FirmWareUpdateActivity.this;
                    // When the flag is true, the bar jumps to 100 if it is visible and a
                    // non-cancelable success dialog opens. When it is false, a failure dialog
                    // appears only if the status is 1 or 2.
                    if (device.upgradeFinished.get()) {
                        if (updatingGroup.getVisibility() == View.VISIBLE) {
                            progressBar.setProgress(100);
                        }
                        Dialogs.AlertDialogBuilder builder = new Dialogs
                                .AlertDialogBuilder(FirmWareUpdateActivity.this)
                                .setMessageRes(R.string.IDS_REMOTE_SETTING_FIRMWARE_UPDATE_SUCCESS)
                                .setButtonSelected(DialogInterface.BUTTON_POSITIVE)
                                .setPositiveRes(R.string.IDS_DIALOG_BTN_OK)
                                .setCancelable(false);
                        builder.listener = new Dialogs.ButtonClickListener() {
                            @Override
                            public void onPositive(Dialog dialog) {
                                // Clears the finished flag, then posts a sticky IndexedValue(8)
                                // tagged with the device's database id. Because it is sticky,
                                // subscribers registered later still receive it. Finally it opens
                                // MainActivity by class name with "constant" set to true and
                                // closes this screen.
                                activity.device.upgradeFinished.set(false);
                                IndexedValue event = new IndexedValue(8);
                                event.tag = activity.device.dbDevice.id;
                                EventBus.getDefault().postSticky(event);
                                Intent intent = new Intent();
                                intent.putExtra("constant", true);
                                intent.setClassName(activity, "com.dallatia.smartcam.ui.MainActivity");
                                activity.startActivity(intent);
                                activity.finish();
                            }

                            @Override
                            public void onNegative(Dialog dialog) {
                            }
                        };
                        builder.show();
                    } else {
                        if (activity.device.upgradeStatus.get() == 2 || activity.device.upgradeStatus.get() == 1) {
                            showMessageDialog(R.string.IDS_REMOTE_SETTING_FIRMWARE_FAILED);
                        }
                    }
                }
            }
        };
        // Registration comes after the initial switch, which already handled the values present at
        // this point.
        device.upgradeStatus.addOnPropertyChangedCallback(propertyCallback);
        device.upgradeProgress.addOnPropertyChangedCallback(propertyCallback);
        device.upgradeFinished.addOnPropertyChangedCallback(propertyCallback);
    }

    @Override
    public final void initToolBar() {
        super.initToolBar();
        RSToolBar toolBar =  findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);
        // The toolbar's left area acts as back and only finishes the activity.
        toolBar.setLeftLayoutClickListener(v -> FirmWareUpdateActivity.this.onBackClick(v));
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Always leaves exactly one of the two groups visible, so callers never set them separately.
     */
    private void setUpdatingVisible(boolean visible) {
        if (visible) {
            updateGroup.setVisibility(View.GONE);
            updatingGroup.setVisibility(View.VISIBLE);
        } else {
            updateGroup.setVisibility(View.VISIBLE);
            updatingGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Used for the download-failed and upgrade-failed messages. Because the dialog cannot be
     * cancelled, OK is the only way out. OK runs the same steps as the success dialog, so every
     * message ends by returning to MainActivity. onNegative does nothing.
     */
    private void showMessageDialog(@StringRes int stringId) {
        Dialogs.AlertDialogBuilder builder = new Dialogs
                .AlertDialogBuilder(FirmWareUpdateActivity.this)
                .setMessageRes(stringId)
                .setButtonSelected(DialogInterface.BUTTON_POSITIVE)
                .setPositiveRes(R.string.IDS_DIALOG_BTN_OK)
                .setCancelable(false);
        builder.listener = new Dialogs.ButtonClickListener() {
            @Override
            public void onPositive(Dialog dialog) {
                device.upgradeFinished.set(false);
                IndexedValue event = new IndexedValue(8);
                event.tag = device.dbDevice.id;
                EventBus.getDefault().postSticky(event);
                Intent intent = new Intent();
                intent.putExtra("constant", true);
                intent.setClassName(FirmWareUpdateActivity.this, "com.dallatia.smartcam.ui.MainActivity");
                FirmWareUpdateActivity.this.startActivity(intent);
                finish();
            }

            @Override
            public void onNegative(Dialog dialog) {
            }
        };
        builder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields stay null when onCreate finished early on a missing device key, so removal
        // is skipped in that case.
        if (device != null && propertyCallback != null) {
            device.upgradeStatus.removeOnPropertyChangedCallback(propertyCallback);
            device.upgradeProgress.removeOnPropertyChangedCallback(propertyCallback);
            device.upgradeFinished.removeOnPropertyChangedCallback(propertyCallback);
        }
    }
}
