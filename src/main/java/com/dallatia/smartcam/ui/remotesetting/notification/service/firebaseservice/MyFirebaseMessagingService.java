/*
 * Handles incoming Firebase Cloud Messaging data messages for device alarms. The string payload
 * becomes a JSONObject. When a notification block is present, a device serial is cut from its body
 * localization arguments. Processing then moves to the Android main thread, where the JSON is
 * parsed into a message bean, turned into an AlarmRecord, inserted into the database and read
 * back. Only a record that reads back, with the push switch on, raises a notification, and its
 * request code comes from a static counter that wraps.
 */
package com.dallatia.smartcam.ui.remotesetting.notification.service.firebaseservice;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.MapUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonSyntaxException;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.db.entity.AlarmRecord;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.NotificationItem;
import com.dallatia.smartcam.ui.remotesetting.notification.helper.AlarmNotifier;
import com.dallatia.smartcam.ui.remotesetting.notification.gsonbean.raysharppush.DallatiaMessageBean;
import com.dallatia.smartcam.ui.remotesetting.notification.service.PNotificationService;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

  /**
   * Shared by every instance and advanced after each shown notification, so successive
   * notifications get different request codes.
   */
  private static int notificationId = 0;

  /**
   * Called when message is received.
   *
   * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
   */
  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    Logger.verbose("MyFirebaseMessagingService", "From: " + remoteMessage.getFrom());
    Logger.verbose("MyFirebaseMessagingService", "==============>>>>>>>>>>>>>>>>>>>>>> onMessageReceived");
    // Check if message contains a data payload.
    if (!MapUtils.isEmpty(remoteMessage.getData())) {
      Logger.info("MyFirebaseMessagingService", "Message data payload: " + remoteMessage.getData());
      Map<String, String> map = remoteMessage.getData();
      // Every value here is a string, so numeric fields arrive as text.
      JSONObject jsonObject = new JSONObject(map);
      Logger.verbose("MyFirebaseMessagingService", "=========>> object: " + jsonObject);
      String devSerialId = "";
      if (remoteMessage.getNotification() != null) {

        String[] loc_args = (String[]) remoteMessage.getNotification().getBodyLocalizationArgs();
        String alarm_time = "";

        try {
          if (!jsonObject.isNull("alarmTime")) {
            alarm_time = jsonObject.getString("alarmTime");
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        // An empty alarm time matches every string through contains, so without an alarmTime key
        // no serial is taken; with "Gate - A1B2" and a different time, the split gives "A1B2".
        if (loc_args != null && loc_args[0] != null && !loc_args[0].contains(alarm_time)) {
          String[] tempArray = loc_args[0].split(" - ");
          if (tempArray != null && tempArray.length > 1) {
            devSerialId = tempArray[1].substring(0, tempArray[1].length());
          }
        }
        // Runs after the first check, so a qualifying second argument overrides the serial taken
        // from the first.
        if (loc_args != null && loc_args.length > 1 && loc_args[1] != null && !loc_args[1].contains(alarm_time)) {
          String[] tempArray = loc_args[1].split(" - ");
          if (tempArray != null && tempArray.length > 1) {
            devSerialId = tempArray[1].substring(0, tempArray[1].length());
          }
        }
      }
      String finalDevSerialId = devSerialId;
      // Emits one value that is observed on the Android main thread, so parsing, database work and
      // the notification all run there rather than on the messaging callback thread.
      Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe((integer) -> processDallatiaMessage(jsonObject, finalDevSerialId, integer));
    }

  }

  private void processDallatiaMessage(JSONObject jsonObject, String devSerialId, Integer integer) {
    if (!jsonObject.isNull("Type")) {
      Logger.debug("MyFirebaseMessagingService", "processDallatiaMessage");
      try {
        DallatiaMessageBean bean = GsonUtils.fromJson(jsonObject.toString(), DallatiaMessageBean.class);

        int alarmTypeCode = AlarmNotifier.typeCode(bean.getType());
        // Face alarms are dropped before anything is stored or shown.
        if (DeviceEnums.AlarmType.INTF_FACE_ALARM_E.alarmCode == alarmTypeCode) {
          return;
        }
        AlarmRecord info = AlarmNotifier.toMessage(bean, DeviceEnums.PushType.DallaTiaPush.pushCode);

        // only notify for alarm info that is already stored in the db
        AlarmRecord queryInfo = null;
        if (info != null) {
          // The insert's returned row id becomes uniqueId and is used to read the row back; a read
          // that finds nothing leaves queryInfo null and suppresses the notification.
          info.uniqueId = DallaTiaDatabaseProvider.getDatabase().alarmDao().insert(info);
          queryInfo = DallaTiaDatabaseProvider.getDatabase().alarmDao().getAlarmInfoByAlarmId(info.uniqueId);
        }
        if (info != null && queryInfo != null) {
          NotificationItem notificationItem = new NotificationItem(info);

          // notification switch
          boolean isOpenNotification = PreferenceHelper.getBoolean(getBaseContext(), "push_notification_switch", true);
          // The push switch defaults to on when the preference has never been saved.
          if (isOpenNotification) {

            Context context = getBaseContext();
            int id = notificationId;
            Bundle bundle = new Bundle();
            bundle.putSerializable("RSAlarmInfo", notificationItem);
            Intent intent = new Intent(context, PNotificationService.class);
            intent.setAction(DeviceEnums.ActionType.ProcessPlayAlarmVideo.actionName);
            intent.putExtras(bundle);
            // Fixed offset plus the counter; with id 3 the request code is 2131558404.
            int requestCode = id + 2131558401;
            AlarmNotifier.showNotification(context, intent, requestCode, info);

            // The counter wraps at 24 from Android Q and at 49 below it, so ids run 0 to 23 or 0
            // to 48; on Q, 23 steps to 24 and resets to 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
              notificationId++;
              if (notificationId >= 24) {
                notificationId = 0;
              }
            } else {
              notificationId++;
              if (notificationId >= 49) {
                notificationId = 0;
              }
            }
          }

          Logger.debug("MyFirebaseMessagingService", "insertRSAlarmInfo");
        }

      } catch (JsonSyntaxException e) {
        // Only Gson syntax errors are caught here; the message is logged and then dropped.
        Logger.error("MyFirebaseMessagingService", e, "message: %s", e.getMessage());
      }
    }
  }

}
