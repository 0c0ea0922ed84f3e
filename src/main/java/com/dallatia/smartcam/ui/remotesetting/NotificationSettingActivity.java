/*
 * A notification settings screen that binds its view model and a click handler, then opens the
 * schedule or email setup screen for the current device. While started it is registered on the
 * default EventBus. There it receives push-switch results, closes the progress dialog and shows a
 * success or failure message.
 */
package com.dallatia.smartcam.ui.remotesetting;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.databinding.NotificationSettingBinding;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.NotificationSettingViewModel;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationSettingActivity extends BaseSettingActivity<NotificationSettingBinding, NotificationSettingViewModel> {

    @Override
    public final int getLayoutId() {
        return R.layout.remotesetting_notification_activity;
    }

    @Override
    protected final void initBinding() {
        binding.setViewModel(viewModel);
        binding.setPresenter(new NotificationClickHandler());

    }

    @Override
    public final void initToolbar() {
        super.initToolbar();
        setSupportActionBar(binding.toolBar);
        binding.toolBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so results posted while the screen is
        // stopped are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Index 1 means success and index 2 means failure; value 1 means push
     * was being turned on and any other value means off. Any other index is ignored, and the
     * progress dialog is left showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushSwitch(ParamHolder<Integer> paramHolder) {
        if (paramHolder.index == 1) {
            int state = paramHolder.value;
            ProgressDialog.dismissProgress();
            ToastUtils.showLong(state == 1 ?R.string.IDS_NOTIFICATIONS_OPEN_PUSH_SUCCEED:R.string.IDS_NOTIFICATIONS_CLOSE_PUSH_SUCCEED);
        } else if (paramHolder.index == 2) {
            int state = paramHolder.value;
            ProgressDialog.dismissProgress();
            ToastUtils.showLong(state == 1 ?R.string.IDS_NOTIFICATIONS_OPEN_PUSH_FAILED:R.string.IDS_NOTIFICATIONS_CLOSE_PUSH_FAILED);
        }
    }

    public final class NotificationClickHandler {

        public final void openScheduleSetup() {
            // Schedule setup is blocked with a message when none of the device's channels is
            // paired.
            if (device.allChannelsUnpaired()) {
                ToastUtils.showLong(R.string.IDS_DEVICE_CHANNEL_NOT_PAIR);
                return;
            }
            Intent intent = new Intent(NotificationSettingActivity.this, ScheduleSettingActivity.class);
            // The target screen receives the device id and the schedule type as an enum name
            // string.
            intent.putExtra("device_key", device.dbDevice.id);
            intent.putExtra("scheduleType", ScheduleSettingActivity.ScheduleType.ReportedType.name());
            ActivityUtils.startActivity(intent);
        }

        public final void openEmailSetup() {
            Intent intent = new Intent(NotificationSettingActivity.this, SetupEmailActivity.class);
            intent.putExtra("device_key", device.dbDevice.id);
            ActivityUtils.startActivity(intent);
        }

    }
}
