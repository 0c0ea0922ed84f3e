/*
 * Tests that an alarm push is turned into an alarm record, stored through the alarm DAO, read
 * back, and posted by AlarmNotifier as a notification whose title, text and content intent match
 * the alarm. Each test runs against a signed-in app with one device loaded, whose address is set
 * to the push id and whose name is "Door"; tearDown removes the devices again. The notify helper
 * builds the push from JSON and returns whatever the shadow notification manager holds under the
 * push id as tag. One test instead drives the Firebase messaging service from a raw push intent,
 * and one checks the content text when the device is unknown.
 */
package com.dallatia.smartcam.ui.remotesetting.notification.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.GsonUtils;
import com.dallatia.smartcam.DallaTiaApplicationTest;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.db.dao.AlarmDao;
import com.dallatia.smartcam.db.entity.AlarmRecord;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.model.data.NotificationItem;
import com.dallatia.smartcam.ui.remotesetting.notification.gsonbean.raysharppush.DallatiaMessageBean;
import com.dallatia.smartcam.ui.remotesetting.notification.service.firebaseservice.MyFirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A received alarm push, stored, posted as the alarm notification. */
@RunWith(RobolectricTestRunner.class)
public class AlarmNotifierTest {

    /**
     * Used twice: as the device's ddnsAddress in setUp and as the tag under which notify looks the
     * notification up.
     */
    static final String PUSH_ID = "00:11:22:33:44:55";
    /**
     * The content intent's component is expected to name exactly this class, so the string must
     * match it character for character.
     */
    static final String SERVICE = "com.dallatia.smartcam.ui.remotesetting.notification.service.PNotificationService";
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        DallaTiaApplicationTest.setUpSignedIn();
        // a camera of the push type DallaTia, known by its push id
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice("camera.home.example");
        // The address and devName set here are what the first test expects back in the
        // notification text, "Door - Cam1", with "Cam1" coming from the push's ChannelName.
        device.dbDevice.ddnsAddress = PUSH_ID;
        device.dbDevice.devName = "Door";
    }

    @After
    public void tearDown() {
        DallaTiaApplicationTest.tearDownDevices();
    }

    /** Stores the push's alarm and posts its notification, as the messaging service does. */
    Notification notify(String type) {
        // The JSON keys must match the bean's Gson field names or the fields stay unset; only Type
        // varies between tests, and Channel "0" is what later shows up as the record's channelIds.
        DallatiaMessageBean bean = GsonUtils.fromJson("{\"PushID\":\"" + PUSH_ID + "\",\"Type\":\"" + type
                + "\",\"Channel\":\"0\",\"ChannelName\":\"Cam1\",\"Time\":\"2024-05-01 10:00:00\",\"TimeDiff\":\"0\"}",
                DallatiaMessageBean.class);
        AlarmRecord info = AlarmNotifier.toMessage(bean, DeviceEnums.PushType.DallaTiaPush.pushCode);
        AlarmDao alarms = DallaTiaDatabaseProvider.getDatabase().alarmDao();
        // insert returns the new row id, which becomes uniqueId so the same row can be read back;
        // the notification is then built from that stored copy rather than the in-memory one.
        info.uniqueId = alarms.insert(info);
        AlarmRecord stored = alarms.getAlarmInfoByAlarmId(info.uniqueId);
        // The record travels wrapped in a NotificationItem under the "RSAlarmInfo" extra; the
        // first test reads the same extra back out of the notification's content intent.
        Intent intent = new Intent().setClassName(app, SERVICE).setAction(DeviceEnums.ActionType.ProcessPlayAlarmVideo.actionName);
        intent.putExtra("RSAlarmInfo", new NotificationItem(stored));
        AlarmNotifier.showNotification(app, intent, 2131558401, stored);
        // Lookup is by tag and id together, so the id must equal the one passed to
        // showNotification above; if nothing was posted under that pair the callers' assertions
        // fail on a null notification.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(PUSH_ID, 2131558401);
    }

    @Test
    public void storedAlarmIsPostedAsANotificationThatOpensIt() {
        Notification notification = notify("Motion");

        assertEquals("Motion detection", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Door - Cam1", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent yields the intent the PendingIntent was created from, which is what
        // tapping the notification would start.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SERVICE, opens.getComponent().getClassName());
        AlarmRecord record = ((NotificationItem) opens.getSerializableExtra("RSAlarmInfo")).alarmRecord;
        assertEquals("0", record.channelIds);
        assertEquals(DeviceEnums.AlarmType.INTF_MOTION_ALARM_E.alarmCode, record.alarmType);
    }

    @Test
    public void storageLimitAlarmIsTitledByTheStorageStateAndExplained() {
        Notification notification = notify("StorageLimit");

        // For this type the title carries the storage state in parentheses, and the explanation is
        // appended to the big text after a newline rather than placed in the title.
        assertEquals("Storage(storage limit reached)", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString()
                .endsWith("\nThe storage space set for recordings is used up."));
    }

    @Test
    public void pushWithASingleBodyArgumentIsStillNotified() {
        // The push fields arrive as extras of a messaging-event intent, and the body argument
        // array holds a single entry instead of separate device and channel names.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("PushID", PUSH_ID).putExtra("Type", "Motion")
                .putExtra("Channel", "0").putExtra("ChannelName", "Cam1").putExtra("Time", "2024-05-01 10:00:00")
                .putExtra("TimeDiff", "0").putExtra("gcm.n.body_loc_args", "[\"Door - Cam1\"]");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        // Idling the main looper lets any work the service posted there finish before the
        // notifications are counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void alarmOfNoKnownDeviceNamesOnlyTheChannel() {
        // With an unknown device and an empty device name the separator is kept, so the text
        // starts with "- " before the channel name.
        assertEquals("- Cam1", AlarmNotifier.buildContent("unknown", "", "Cam1"));
    }
}
