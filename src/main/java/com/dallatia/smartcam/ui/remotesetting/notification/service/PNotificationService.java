/*
 * Started service that turns an alarm notification into an activity launch. onStartCommand only
 * acts on the ProcessPlayAlarmVideo action. It reads the serialized NotificationItem under
 * "RSAlarmInfo" and picks live view or remote playback from the alarm's age. It then forwards both
 * in a new Bundle to an activity chosen from which activities are alive and on the stack. Every
 * path returns START_NOT_STICKY.
 */
package com.dallatia.smartcam.ui.remotesetting.notification.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.dallatia.account.LoginActivity;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.db.entity.AlarmRecord;
import com.dallatia.smartcam.model.data.DeviceEnums.ActionType;
import com.dallatia.smartcam.model.data.NotificationItem;
import com.dallatia.smartcam.ui.MainActivity;
import com.dallatia.smartcam.ui.StartupActivity;
import com.dallatia.smartcam.ui.guide.GuidePagerActivity;
import com.dallatia.smartcam.util.TimeUtils;
import com.tencent.bugly.crashreport.BuglyLog;

@SuppressLint("InlinedApi")
public class PNotificationService extends Service {
    private final String TAG = "PNotificationService";


    @Override
    public void onCreate() {
        BuglyLog.e(TAG, "==============>>onCreate:  ");

        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // We don't provide binding, so return null
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d(TAG, "==============>>onStartCommand:  ");
        if (intent != null) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            Logger.d(TAG, "==============>>action:  " + action);
            if (ActionType.ProcessPlayAlarmVideo.actionName.equals(action)) {
                if (bundle != null && !bundle.isEmpty()) {
                    // A missing or empty extras bundle skips the whole branch, and a missing item
                    // returns at once, so nothing is launched.
                    NotificationItem notificationItem = (NotificationItem) bundle.getSerializable("RSAlarmInfo");
                    if (notificationItem == null) return START_NOT_STICKY;
                    AlarmRecord alarmRecord = notificationItem.alarmRecord;
                    Bundle data = new Bundle();
                    long time;
                    // When the record carries a timeDiff, alarmTime is passed through
                    // TimeUtils.shiftTimestamp before the age check; otherwise the raw alarmTime
                    // is compared.
                    if (alarmRecord .timeDiff != null)
                        time = TimeUtils.shiftTimestamp(alarmRecord.alarmTime,alarmRecord .timeDiff);
                     else
                        time = alarmRecord.alarmTime;
                    // Alarms under 60 000 ms old open in "Live" mode. For example, an alarm 45 s
                    // ago gives "Live", and one 2 minutes ago gives "remote_playback".
                    if (System.currentTimeMillis() - time < 60 * 1000) {
                        data.putString("playModel", "Live");
                    } else {
                        data.putString("playModel", "remote_playback");
                    }
                    data.putSerializable("RSAlarmInfo", notificationItem);
                    // The flag is read from the incoming extras but is not copied into the
                    // forwarded data.
                    boolean isFromMainActivity = bundle.getBoolean("isFromMainActivity", false);
                    Logger.d(TAG, "===============>>isAppForeground: %b, isFromMainActivity: %b", AppUtils.isAppForeground(), isFromMainActivity);
                    // A non-empty activity list means the app already has live activities; with
                    // none, the launch goes through StartupActivity instead.
                    if (ActivityUtils.getActivityList().size() > 0) {
                        // Unless the request came from MainActivity, a LoginActivity on the stack
                        // is checked first and then a GuidePagerActivity. The first one found
                        // receives the alarm data and action instead of MainActivity.
                        if (!isFromMainActivity && ActivityUtils.isActivityExistsInStack(LoginActivity.class)) {
                            Logger.i(TAG, "goto LoginActivity from PNotificationService # progressPlayAlarmVideo");
                            Intent mIntent = new Intent(getApplicationContext(), LoginActivity.class);
                            // NEW_TASK is needed because the activity is started from a Service
                            // context; CLEAR_TOP brings an existing instance forward and removes
                            // the activities above it.
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mIntent.putExtras(data);
                            mIntent.setAction(ActionType.ProcessPlayAlarmVideo.actionName);
                            startActivity(mIntent);
                        } else if (!isFromMainActivity && ActivityUtils.isActivityExistsInStack(GuidePagerActivity.class)) {
                            Logger.i(TAG, "goto GuidePagerActivity from PNotificationService # progressPlayAlarmVideo");
                            Intent mIntent = new Intent(getApplicationContext(), GuidePagerActivity.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mIntent.putExtras(data);
                            mIntent.setAction(ActionType.ProcessPlayAlarmVideo.actionName);
                            startActivity(mIntent);
                        } else {
                            // Reached when isFromMainActivity is true or neither login nor guide
                            // screen is on the stack.
                            Intent mIntent = new Intent(getApplicationContext(), MainActivity.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mIntent.putExtras(data);
                            mIntent.setAction(ActionType.ProcessPlayAlarmVideo.actionName);
                            startActivity(mIntent);
                        }
                    } else {
                        // With no live activity, StartupActivity gets the alarm data plus an
                        // isFromPNotificationService marker. Unlike the other three paths, no
                        // action is set on this intent.
                        Intent mIntent = new Intent(getApplicationContext(), StartupActivity.class);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mIntent.putExtra("isFromPNotificationService",true);
                        mIntent.putExtras(data);
                        startActivity(mIntent);
                    }
                }

            }
        }
        // Do not restart the service if it gets killed
        return START_NOT_STICKY;
    }
}
