/*
 * Edits a device's recording settings: resolution, the overwrite switch, the recording schedule
 * and formatting the hard disk. Each user change is compared with the values loaded into the view
 * model and reported through setChannelEnabled, and the toolbar's right button saves through
 * saveSettings(false). Formatting is offered in two ways: automatically when the view model's
 * formatRequired becomes true, and on demand through showHddMessageDialog; both end in formatHdd2
 * on the positive button. The schedule button opens ScheduleSettingActivity for the record type,
 * unless no channel is paired.
 */
package com.dallatia.smartcam.ui.remotesetting;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.databinding.RecSettingBinding;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.RecSettingViewModel;
import com.dallatia.smartcam.widget.dialog.DialogFactory;
import com.dallatia.smartcam.widget.dialog.Dialogs;
import com.dallatia.smartcam.widget.dialog.select.ListDialogItem;
import com.dallatia.smartcam.widget.dialog.select.SelectListDialog;

import java.util.ArrayList;
import java.util.List;

public class RECSettingActivity extends BaseSettingActivity<RecSettingBinding, RecSettingViewModel> {

    @Override
    public final int getLayoutId() {
        return R.layout.remotesetting_rec_activity;
    }

    @Override
    protected final void initBinding() {
        binding.setViewModel(viewModel);
        binding.setPresenter(new RecSettingHandler());
    }

    @Override
    protected final void observeViewModel() {
        super.observeViewModel();
        // Null or false values are ignored, so the format prompt appears only when the view model
        // sets formatRequired to true; cancelling does nothing.
        viewModel.formatRequired.observe(this, value -> {
            if (value == null || !value) {
                return;
            }
            // The message here is the "initialise disk" text, unlike the one in
            // showHddMessageDialog, though both buttons lead to the same formatHdd2 call.
            DialogFactory.showDialog(this, getString(R.string.IDS_REMOTE_SETTING_HDD_INIT_MESSAGE), getString(R.string.IDS_REMOTE_SETTING_FORMAT), getString(R.string.IDS_DIALOG_BTN_CANCEL), true, new Dialogs.ButtonClickListener() {
                @Override
                public void onPositive(Dialog dialog) {
                    viewModel.formatHdd2();
                }

                @Override
                public void onNegative(Dialog dialog) {
                }
            });
        });
    }

    @Override
    public final void initToolbar() {
        super.initToolbar();
        setSupportActionBar(binding.toolBar);
        binding.toolBar.setLeftLayoutClickListener(this::onLeftClick);
        binding.toolBar.setRightClickListener(this::onRightClick);
    }

    private void onLeftClick(View view) {
        onBackPressed();
    }

    /**
     * Right toolbar button saves the edited settings to the device; the left one goes back.
     */
    private void onRightClick(View view) {
        viewModel.saveSettings(false);
    }

    public final class RecSettingHandler {

        /**
         * Marks the overwrite switch option as changed when the pressed state differs from the stored value.
         */
        public final void onOverWriteChanged(CompoundButton button, boolean isChecked) {
            // isPressed is true only while the user is touching the switch, so checked-state
            // changes made by data binding or code are not counted as edits.
            if (button.isPressed()) {
                // The switch is compared as 1 or 0 with the stored value: checking it when the
                // stored value is 0 gives 1 != 0, so changed is true; unchecking it back gives 0
                // != 0, false.
                boolean changed = (isChecked ? 1 : 0) != viewModel.getData().getOverWriteSwitch();
                viewModel.setChannelEnabled(1, changed);
            }
        }

        public final void showResolutionDialog() {
            List<ListDialogItem> itemList = new ArrayList<>();
            // Each list item's id is its index in the resolution range, so the index reported by
            // the dialog can be used straight back on that range.
            for (int i = 0; i < viewModel.getData().getResolution().getRange().size(); i++) {
                itemList.add(new ListDialogItem(i, (String) viewModel.getData().getResolution().getRange().get(i)));
            }

            SelectListDialog.Builder builder = new SelectListDialog.Builder(RECSettingActivity.this)
                    .setTitleText(R.string.IDS_REMOTE_SETTING_SELECT_RESOLUTION)
                    .setCancelText()
                    .setOkText()
                    .setItems(itemList)
                    .setSelectedPosition(viewModel.selectedResolution.get());
            // Picking a row stores its index and label, then compares the index with the one the
            // device reported: with a stored index of 2, choosing 2 gives changed false and
            // choosing 0 gives true.
            builder.itemListener = (dialog, which) -> {
                viewModel.selectedResolution.set(which);
                viewModel.resolutionText.set(viewModel.getData().getResolution().getRange().get(which));
                boolean changed = viewModel.selectedResolution.get() != viewModel.getData().getResolution().getSelected();
                viewModel.setChannelEnabled(0, changed);
            };
            builder.show();
        }

        public final void openSchedule() {
            // With no paired channel there is no schedule to edit, so a toast is shown and the
            // screen is not opened.
            if (device.allChannelsUnpaired()) {
                ToastUtils.showLong(R.string.IDS_DEVICE_CHANNEL_NOT_PAIR);
                return;
            }
            Intent settingIntent = new Intent(RECSettingActivity.this, ScheduleSettingActivity.class);
            // The enum constant's name is sent because ScheduleSettingActivity rebuilds the type
            // with ScheduleType.valueOf on that string.
            settingIntent.putExtra("scheduleType", ScheduleSettingActivity.ScheduleType.RecordType.name());
            settingIntent.putExtra("device_key", device.dbDevice.id);
            ActivityUtils.startActivity(settingIntent);
        }

        public final void showHddMessageDialog() {
            RECSettingActivity.showHddMessageDialog(RECSettingActivity.this);
        }
    }

    /**
     * Static form of the on-demand format prompt, taking the activity so it can reach its strings
     * and view model; confirming formats through formatHdd2, cancelling does nothing.
     */
    public static void showHddMessageDialog(RECSettingActivity activity) {
        DialogFactory.showDialog(activity, activity.getString(R.string.IDS_REMOTE_SETTING_HDD_MESSAGE), activity.getString(R.string.IDS_REMOTE_SETTING_FORMAT), activity.getString(R.string.IDS_DIALOG_BTN_CANCEL), true, new Dialogs.ButtonClickListener() {
            @Override
            public void onPositive(Dialog dialog) {
                activity.viewModel.formatHdd2();
            }

            @Override
            public void onNegative(Dialog dialog) {
            }
        });
    }
}
