package com.dallatia.smartcam.ui.live;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.dallatia.smartcam.functions.AlarmAudio;
import com.dallatia.smartcam.model.bean.AlarmAudioInfoBean;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.widget.dialog.Dialogs;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

/**
 * Confirm listener for deleting an audio clip on the device.
 */
final class LiveAudioDialogHelper$4 implements Dialogs.ButtonClickListener {

    final FragmentActivity activity;
    final DeviceViewModel device;
    final AlarmAudioInfoBean.AudioListInfo audioInfo;
    final LiveAudioDialogHelper helper;

    LiveAudioDialogHelper$4(LiveAudioDialogHelper helper, FragmentActivity fragmentActivity, DeviceViewModel deviceViewModel, AlarmAudioInfoBean.AudioListInfo audioListInfo) {
        this.helper = helper;
        this.activity = fragmentActivity;
        this.device = deviceViewModel;
        this.audioInfo = audioListInfo;
    }

    @Override
    public void onPositive(Dialog dialog) {
        ProgressDialog.showProgress(activity);

        // Long-link devices use setUserSoundRecord and others setUserAudio, both with the "delete"
        // action.
        String name = audioInfo.getName();
        int id = audioInfo.getId();
        (device.deviceInfo.isCustomAlarmLongLink() ? AlarmAudio.setUserSoundRecord(device, name, id, "delete") : AlarmAudio.setUserAudio(device, name, id, "delete"))
                .b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a())
                .c(new LiveAudioDialogHelper$5(helper));

        // The dialog closes at once. The outcome is reported by LiveAudioDialogHelper$5.
        dialog.dismiss();
    }

    /**
     * Cancelling does nothing here.
     */
    @Override
    public void onNegative(Dialog dialog) {
    }

}
