/*
 * Turns one stored alarm record into observable text fields for a data-bound notification row. The
 * constructor fills the title, subtitle, time and read state from the record through
 * AlarmNotifier. For face and human/vehicle alarms it also shows a detail line.
 */
package com.dallatia.smartcam.model.data;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.db.entity.AlarmRecord;
import com.dallatia.smartcam.functions.AiDefines;
import com.dallatia.smartcam.ui.remotesetting.notification.helper.AlarmNotifier;

import java.io.Serializable;

public final class NotificationItem implements Serializable{
    private static final long serialVersionUID = -4452420798211827407L;
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> subtitle = new ObservableField<>();
    public ObservableField<String> detail = new ObservableField<>();
    /**
     * Starts hidden; only the face and human/vehicle alarm types make the detail line visible.
     */
    public final ObservableField<Integer> visibility = new ObservableField<>(View.GONE);
    public ObservableField<String> time = new ObservableField<>();
    public ObservableField<Boolean> read = new ObservableField<>(false);
    public AlarmRecord alarmRecord;

    public NotificationItem(AlarmRecord alarmRecord){
        this.alarmRecord = alarmRecord;
        if (this.alarmRecord != null) {
            // Face and human/vehicle records read detailInfo, so detailInfo must be non-null for
            // these two types.
            if (DeviceEnums.AlarmType.INTF_FACE_ALARM_E.alarmCode == this.alarmRecord.alarmType) {
                visibility.set(View.VISIBLE);
                // With a description, the detail reads "name - description", for example "Guest -
                // front door"; otherwise it is just the name.
                if(!TextUtils.isEmpty(this.alarmRecord.detailInfo.description)){
                    detail.set(this.alarmRecord.detailInfo.name + " - " + this.alarmRecord.detailInfo.description);
                }else{
                    detail.set(this.alarmRecord.detailInfo.name);
                }
            } else if (DeviceEnums.AlarmType.INTF_HUMANVEHICLE_ALARM_E.alarmCode == this.alarmRecord.alarmType) {
                visibility.set(View.VISIBLE);
                int type = this.alarmRecord.detailInfo.targetType;
                // Any target type other than human body is shown with the vehicle text.
                detail.set(AiDefines.TargetType.ACPT_HumanBody.value == type ?
                        DallaTiaApplication.getInstance().getString(R.string.IDS_NOTIFICATIONS_PUSH_HUMANTYPE)
                        : DallaTiaApplication.getInstance().getString(R.string.IDS_NOTIFICATIONS_PUSH_VEHICLETYPE));
            } else {
                visibility.set(View.GONE);
            }
        }

        // A null record leaves title, subtitle and time null, visibility gone and read false.
        if (this.alarmRecord == null)
            return;

        title.set(AlarmNotifier.describeType(this.alarmRecord.alarmType, this.alarmRecord.hddType));
        // The empty third argument is passed as is to the content builder.
        subtitle.set(AlarmNotifier.buildContent(this.alarmRecord.pushId, this.alarmRecord.channelName, ""));
        // The record's push type decides how its time text is formatted.
        time.set(AlarmNotifier.formatTime(this.alarmRecord.pushType, this.alarmRecord.time));
        read.set(this.alarmRecord.isRead);
    }
}
