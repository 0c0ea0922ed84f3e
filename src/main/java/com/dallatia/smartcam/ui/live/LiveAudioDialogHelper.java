/*
 * Rename and delete flows for one custom alarm audio entry on a device, built from dialog
 * listeners that share one helper. A confirmed action shows a progress dialog and sends an
 * AlarmAudio request on the io scheduler with action "changename" or "delete". The Boolean result
 * is delivered on the main thread to SaveResultConsumer, which hides the progress and reports
 * failure. Devices whose info reports isCustomAlarmLongLink use setUserSoundRecord, and others use
 * setUserAudio. The dismiss listeners null the helper's dialog fields.
 */
package com.dallatia.smartcam.ui.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.functions.AlarmAudio;
import com.dallatia.smartcam.model.bean.AlarmAudioInfoBean;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.ui.live.widget.LiveRecordDialogs;
import com.dallatia.smartcam.widget.dialog.Dialogs;
import com.dallatia.smartcam.widget.dialog.InputDialog;
import com.dallatia.smartcam.widget.dialog.ProgressDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class LiveAudioDialogHelper {
    /**
     * Of the four dialog fields, audioMenu and menuDialog are nulled by MenuDismissListener, and
     * inputDialog and confirmDialog by InputDismissListener.
     */
    LiveRecordDialogs.AddRecordDialog audioMenu;
    InputDialog.InputDialogBuilder inputDialog;
    Dialog confirmDialog;
    Dialog menuDialog;

    // renames the audio on the device, using the long link request where the device supports it
    static void renameAudio(LiveAudioDialogHelper helper, DeviceViewModel device, String name, int id) {
        (device.deviceInfo.isCustomAlarmLongLink() ? AlarmAudio.setUserSoundRecord(device, name, id, "changename") : AlarmAudio.setUserAudio(device, name, id, "changename"))
                .subscribeOn(Schedulers.io())
                .onErrorReturnItem(false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SaveResultConsumer(helper));
    }

    /**
     * Handles the rename input dialog for one audio entry, with its device and activity captured
     * at construction.
     */
    static final class RenameListener implements InputDialog.InputDialogListener {

        final FragmentActivity activity;
        final DeviceViewModel device;
        final AlarmAudioInfoBean.AudioListInfo audioInfo;
        final LiveAudioDialogHelper helper;

        RenameListener(LiveAudioDialogHelper helper, FragmentActivity fragmentActivity, DeviceViewModel deviceViewModel, AlarmAudioInfoBean.AudioListInfo audioListInfo) {
            this.helper = helper;
            this.activity = fragmentActivity;
            this.device = deviceViewModel;
            this.audioInfo = audioListInfo;
        }

        @Override
        public void onConfirm(Dialog dialog, String content) {
            // Null or empty text returns before dismiss, so the dialog stays open with the toast
            // and nothing is sent.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort(R.string.IDS_LIVE_AUDIO_NAME_EMPTY);
                return;
            }

            // The progress shown here is dismissed by SaveResultConsumer when the result arrives.
            ProgressDialog.showProgress(activity);
            // The request only starts here, and dismiss follows at once, before any result.
            LiveAudioDialogHelper.renameAudio(helper, device, content, audioInfo.getId());

            dialog.dismiss();
        }

        /**
         * The password argument is not read; this overload behaves like the one above.
         */
        @Override
        public void onConfirm(Dialog dialog, String password, String content) {
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort(R.string.IDS_LIVE_AUDIO_NAME_EMPTY);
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

    /**
     * Drops the helper's references to the input and confirm dialogs once the dialog it is
     * attached to closes, so later code sees null rather than a closed dialog.
     */
    static final class InputDismissListener implements DialogInterface.OnDismissListener {

        final LiveAudioDialogHelper helper;

        InputDismissListener(LiveAudioDialogHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            helper.inputDialog = null;
            helper.confirmDialog = null;
        }
    }

    /**
     * Handles the rename or delete result. Progress is hidden whatever the outcome.
     */
    static final class SaveResultConsumer implements Consumer {

        final LiveAudioDialogHelper helper;

        SaveResultConsumer(LiveAudioDialogHelper helper) {
            this.helper = helper;
        }

        @Override
        public void accept(Object value) {
            // The value is the request's Boolean, or false put in by onErrorReturnItem when the
            // request errors, so an error shows the same save-failed toast as a false result.
            Boolean result = (Boolean) value;
            ProgressDialog.dismissProgress();

            if (!result) {
                ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
            }
        }

    }

    /**
     * Handles the delete confirmation for one audio entry; only the positive button sends a
     * request.
     */
    static final class DeleteListener implements Dialogs.ButtonClickListener {

        final FragmentActivity activity;
        final DeviceViewModel device;
        final AlarmAudioInfoBean.AudioListInfo audioInfo;
        final LiveAudioDialogHelper helper;

        DeleteListener(LiveAudioDialogHelper helper, FragmentActivity fragmentActivity, DeviceViewModel deviceViewModel, AlarmAudioInfoBean.AudioListInfo audioListInfo) {
            this.helper = helper;
            this.activity = fragmentActivity;
            this.device = deviceViewModel;
            this.audioInfo = audioListInfo;
        }

        @Override
        public void onPositive(Dialog dialog) {
            ProgressDialog.showProgress(activity);

            // Delete sends the entry's current name with its id, in the same call shape as rename.
            String name = audioInfo.getName();
            int id = audioInfo.getId();
            (device.deviceInfo.isCustomAlarmLongLink() ? AlarmAudio.setUserSoundRecord(device, name, id, "delete") : AlarmAudio.setUserAudio(device, name, id, "delete"))
                    .subscribeOn(Schedulers.io())
                    .onErrorReturnItem(false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SaveResultConsumer(helper));

            // The dialog closes at once. The outcome is reported by SaveResultConsumer.
            dialog.dismiss();
        }

        /**
         * The negative button does nothing here, not even dismiss the dialog.
         */
        @Override
        public void onNegative(Dialog dialog) {
        }

    }

    /**
     * Pairs with InputDismissListener: this one resets the menu pair of fields whenever the dialog
     * it is attached to closes.
     */
    static final class MenuDismissListener implements DialogInterface.OnDismissListener {

        final LiveAudioDialogHelper helper;

        MenuDismissListener(LiveAudioDialogHelper helper) {
            this.helper = helper;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            helper.audioMenu = null;
            helper.menuDialog = null;
        }
    }
}
