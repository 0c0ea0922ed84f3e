package com.dallatia.smartcam.ui.live;

import android.app.Dialog;

import com.dallatia.smartcam.functions.AlarmAudio;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.ui.live.widget.LiveRecordDialogs;
import com.dallatia.smartcam.widget.dialog.InputDialog;

/**
 * Holds the currently open audio dialogs. The dismiss listeners set these fields back to null.
 */
public final class LiveAudioDialogHelper {
    LiveRecordDialogs.AddRecordDialog audioMenu;
    InputDialog.InputDialogBuilder inputDialog;
    Dialog confirmDialog;
    Dialog menuDialog;

    // renames the audio on the device, using the long link request where the device supports it
    static void renameAudio(LiveAudioDialogHelper helper, DeviceViewModel device, String name, int id) {
        (device.deviceInfo.isCustomAlarmLongLink() ? AlarmAudio.setUserSoundRecord(device, name, id, "changename") : AlarmAudio.setUserAudio(device, name, id, "changename"))
                .b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a())
                .c(new LiveAudioDialogHelper$3(helper));
    }
}
