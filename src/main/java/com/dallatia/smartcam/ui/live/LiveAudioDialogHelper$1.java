package com.dallatia.smartcam.ui.live;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.model.bean.AlarmAudioInfoBean;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.widget.dialog.InputDialog;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

/**
 * Input listener for renaming an audio clip on the device.
 */
final class LiveAudioDialogHelper$1 implements InputDialog.InputDialogListener {

    final FragmentActivity activity;
    final DeviceViewModel device;
    final AlarmAudioInfoBean.AudioListInfo audioInfo;
    final LiveAudioDialogHelper helper;

    LiveAudioDialogHelper$1(LiveAudioDialogHelper helper, FragmentActivity fragmentActivity, DeviceViewModel deviceViewModel, AlarmAudioInfoBean.AudioListInfo audioListInfo) {
        this.helper = helper;
        this.activity = fragmentActivity;
        this.device = deviceViewModel;
        this.audioInfo = audioListInfo;
    }

    @Override
    public void onConfirm(Dialog dialog, String content) {
        // On an empty name a toast is shown and the dialog stays open, so the name can be entered
        // again.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.a(R.string.IDS_LIVE_AUDIO_NAME_EMPTY);
            return;
        }

        // The progress shown here is dismissed by LiveAudioDialogHelper$3 when the result arrives.
        ProgressDialog.showProgress(activity);
        LiveAudioDialogHelper.renameAudio(helper, device, content, audioInfo.getId());

        // The dialog closes at once, without waiting for the device's reply.
        dialog.dismiss();
    }

    @Override
    public void onConfirm(Dialog dialog, String password, String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.a(R.string.IDS_LIVE_AUDIO_NAME_EMPTY);
            return;
        }

        ProgressDialog.showProgress(activity);
        LiveAudioDialogHelper.renameAudio(helper, device, content, audioInfo.getId());

        dialog.dismiss();
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

}
