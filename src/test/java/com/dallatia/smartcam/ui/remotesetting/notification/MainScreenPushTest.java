/*
 * Robolectric tests of alarm push on the signed-in main screen, run against the Cloud,
 * AccountCloud, PushServer and JniHandler test helpers. setUp binds one recorder to a new account,
 * signs in through LoginActivity and opens MainActivity. It then waits for the recorder to connect
 * and keeps the service intent that the connection started. Robolectric only records started
 * services and activities, so the tests pass those intents on by hand to
 * PushRegisterIntentService, PNotificationService or the running MainActivity. The alarm tests
 * post a Firebase message, tap the newest notification and follow the intents to the screen that
 * finally opens.
 */
package com.dallatia.smartcam.ui.remotesetting.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dallatia.account.Cloud;
import com.dallatia.account.LoginActivity;
import com.dallatia.cloud.AccountCloud;
import com.dallatia.cloud.PushServer;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.db.PushDatabaseProvider;
import com.dallatia.smartcam.db.entity.AccountEntity;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums.ActionType;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.ui.MainActivity;
import com.dallatia.smartcam.ui.StartupActivity;
import com.dallatia.smartcam.ui.guide.GuidePagerActivity;
import com.dallatia.smartcam.ui.home.HomeFragmentTest;
import com.dallatia.smartcam.ui.live.LiveActivity;
import com.dallatia.smartcam.ui.remoteplayback.RemotePlayActivity;
import com.dallatia.smartcam.ui.remoteplayback.ValueHolder;
import com.dallatia.smartcam.ui.remotesetting.notification.service.PNotificationService;
import com.dallatia.smartcam.ui.remotesetting.notification.service.PushRegisterIntentService;
import com.dallatia.smartcam.ui.remotesetting.notification.service.PushServicesTest;
import com.dallatia.smartcam.ui.remotesetting.notification.service.firebaseservice.MyFirebaseMessagingService;
import com.google.firebase.iid.FirebaseInstanceId;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/**
 * A device subscribed to alarm push when it connects, its registration deleted when the account drops it,
 * the drawer's push switch and opening an alarm from its notification, on the signed-in main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenPushTest {

    /**
     * The same address is bound to the account and given to JniHandler.addDevice, which ties the
     * cloud entry to the device the app connects to.
     */
    static final String RECORDER = "recorder.home.example";
    final Application app = RuntimeEnvironment.getApplication();
    AccountCloud.User user;
    ActivityController<MainActivity> main;
    DeviceViewModel recorder;
    JniHandler.Device device;
    /**
     * Kept in a field because setUp empties the started-service queue right after reading it.
     */
    Intent connectedPush;

    @Before
    public void setUp() throws Exception {
        Cloud.setUp();
        Cloud.initWorkManager();
        Cloud.initProcessLifecycle();
        PushServer.start();
        // Resetting after start lets the later DeleteDevice request count and registration checks
        // see only this test's traffic.
        PushServer.reset();
        // A new push database, so each findByUuid result comes from records this test wrote.
        PushServicesTest.newPushDatabase();
        user = AccountCloud.addUser(Cloud.EMAIL, Cloud.PASSWORD);
        AccountCloud.bindDevice(user, "uuid-recorder", "Shop", RECORDER, 9000, 3);
        device = JniHandler.addDevice(RECORDER, "admin", "admin", 4);
        // a recorder that takes alarm push: it answers the app's token request and query
        device.params.put("PushService.GetAccessToken", "{\"AccessToken\":\"key-1\"}");
        device.params.put("PushService.Query", "{\"Default\":{\"Motion\":true}}");
        // signed in as StartupActivity asks for it; Android then destroys the finished sign-in screen
        ActivityController<LoginActivity> signIn = Robolectric.buildActivity(LoginActivity.class, Cloud.addAccountIntent()).setup();
        ((EditText) signIn.get().findViewById(R.id.et_email)).setText(Cloud.EMAIL);
        ((EditText) signIn.get().findViewById(R.id.et_password)).setText(Cloud.PASSWORD);
        signIn.get().findViewById(R.id.btn_login).performClick();
        // The click starts sign-in without finishing it at once; waiting for isFinishing keeps
        // MainActivity from starting before sign-in is done.
        Cloud.await(signIn.get()::isFinishing);
        signIn.pause().stop().destroy();
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // The isEmpty check comes first and short-circuits, so get(0) is never called on a list
        // that is still empty.
        Cloud.await(() -> !DeviceRepository.INSTANCE.devices.isEmpty() && DeviceRepository.INSTANCE.devices.get(0).connected.get());
        recorder = DeviceRepository.INSTANCE.devices.get(0);
        // The first started service is taken as the one the recorder's connection caused. Clearing
        // the queue afterwards means each test's getNextStartedService sees only intents that the
        // test itself triggered.
        connectedPush = shadowOf(app).getNextStartedService();
        shadowOf(app).clearStartedServices();
    }

    @After
    public void tearDown() {
        // EventBus.getDefault() lives for the whole process, so sticky events such as the playback
        // ValueHolder would otherwise leak into later tests.
        EventBus.getDefault().removeAllStickyEvents();
        // Some tests destroy the main screen and may not rebuild it; this check keeps an already
        // destroyed activity from being driven through destroy again.
        if (!main.get().isDestroyed()) {
            main.pause().stop().destroy();
        }
        Cloud.tearDown();
    }

    boolean pushSwitch() {
        // The default of true makes a missing preference count as on, which is why the toggle
        // starts checked.
        return PreferenceHelper.get(app, "push_notification_switch", true);
    }

    @Test
    public void drawerSwitchOffDeletesTheTokenAndOnSubscribesTheConnectedDevices() throws Exception {
        String sender = app.getString(R.string.gcm_defaultSenderId);
        // Read before toggling; after switch-off a different token shows the old one was deleted.
        String token = FirebaseInstanceId.getInstance().getToken(sender, "FCM");
        ToggleButton toggle = main.get().findViewById(R.id.tbtn_pushon);
        assertTrue(toggle.isChecked());

        toggle.performClick();
        Cloud.await(() -> !pushSwitch());
        assertEquals("Notifications off", Cloud.toast());
        assertNotEquals(token, FirebaseInstanceId.getInstance().getToken(sender, "FCM"));
        // Switching off starts no service, so no subscribe or unsubscribe work is queued.
        assertNull(shadowOf(app).getNextStartedService());

        toggle.performClick();
        Cloud.await(this::pushSwitch);
        assertEquals("Notifications on", Cloud.toast());
        // Switching on starts the same action as a device connection, and the test runs it by hand
        // in the next line.
        Intent open = shadowOf(app).getNextStartedService();
        assertEquals(ActionType.ProcessDeviceConnectedOpenDevicePush.actionName, open.getAction());
        ServiceController<PushRegisterIntentService> service = Robolectric.buildService(PushRegisterIntentService.class, open).create().startCommand(0, 1);
        // The search text carries backslash-escaped quotes, so it matches Subscribe as a quoted
        // name inside a JSON string that is itself escaped in the log.
        Cloud.await(() -> device.log.toString().contains("\\\"Subscribe\\\""));
        // key-1 is the AccessToken the device answered in setUp, so finding it shows that the
        // subscription used the device's own token.
        assertTrue(device.log.toString().contains("key-1"));
        service.destroy();
    }

    /** PushRegisterIntentService handles the intent until the condition holds. */
    static void handle(Intent intent, Callable<Boolean> done) throws Exception {
        // Flags 0 and start id 1 deliver the intent once, as a single start would.
        ServiceController<PushRegisterIntentService> service = Robolectric.buildService(PushRegisterIntentService.class, intent).create().startCommand(0, 1);
        Cloud.await(done);
        // Destroying only after the condition holds keeps the service alive until its work is
        // observed.
        service.destroy();
    }

    @Test
    public void deviceConnectingInTheForegroundIsSubscribedAndUnregisteredWhenTheAccountDropsIt() throws Exception {
        // the recorder connected in setUp while the main screen showed
        assertEquals(ActionType.ProcessDeviceConnectedOpenDevicePush.actionName, connectedPush.getAction());
        // Completion is judged from the device row in the app database; the push database record
        // is checked separately afterwards.
        handle(connectedPush, () -> DallaTiaDatabaseProvider.getDatabase().deviceDao().findByUuid("uuid-recorder").status == 1);
        assertTrue(device.log.toString().contains("\\\"Subscribe\\\""));
        AccountEntity record = PushDatabaseProvider.getDatabase().getDeviceDao().findByUuid("uuid-recorder");
        assertEquals("key-1", record.key);
        assertEquals(1, record.kind);

        // the device registered itself at the push server; the cloud drops it and the list is pulled
        PushServer.register("key-1", "uuid-recorder");
        // With the binding gone, the next device-list pull from the cloud no longer includes the
        // recorder.
        AccountCloud.bindings.get(user.userId).remove("uuid-recorder");
        SwipeRefreshLayout swipe = main.get().findViewById(R.id.swipeLayout);
        swipe.setRefreshing(true);
        // The refresh listener is called directly instead of simulating a swipe gesture;
        // setRefreshing(true) first makes the later wait on !isRefreshing a sign that the pull
        // finished.
        HomeFragmentTest.refreshListenerOf(swipe).onRefresh();
        Cloud.await(() -> !swipe.isRefreshing());
        Intent close = shadowOf(app).getNextStartedService();
        assertEquals(ActionType.ProcessSyncDeviceCloseDevicePush.actionName, close.getAction());
        // Waits until the local push record is gone; exactly one DeleteDevice request must have
        // reached the server by then.
        handle(close, () -> PushDatabaseProvider.getDatabase().getDeviceDao().findByUuid("uuid-recorder") == null);
        assertEquals(1, PushServer.requests("/api/Mobile/DeleteDevice").size());
        assertFalse(PushServer.registrations.containsKey("key-1"));
    }

    @Test
    public void switchingOnWhileNotificationsAreBlockedOnlyOpensTheirSettings() {
        PreferenceHelper.put(app, "push_notification_switch", false);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        // Pausing and resuming brings the screen back to the foreground with the stored off switch
        // and the blocked notifications already in place.
        main.pause().resume();
        main.get().findViewById(R.id.tbtn_pushon).performClick();
        // Runs the work the click posted to the main thread before the results are checked.
        shadowOf(Looper.getMainLooper()).idle();

        Intent settings = shadowOf(app).getNextStartedActivity();
        // These are the values of Settings.ACTION_APP_NOTIFICATION_SETTINGS and
        // Settings.EXTRA_APP_PACKAGE.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        // Opening the settings leaves the stored switch off and starts no push service.
        assertFalse(pushSwitch());
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** The device's local time of an alarm at this instant, as a device in UTC (TimeDiff 0) sends it. */
    static String deviceTime(long time) {
        // Locale.ENGLISH keeps the digits ASCII whatever the default locale is; with UTC, an
        // instant of 0 formats as 1970-01-01 00:00:00.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utc.format(time);
    }

    /** An alarm push of the device and channel arrives and its notification is tapped; the screen the tap starts. */
    Intent tapAlarm(String pushId, String channel, long time) throws Exception {
        // The action is the one under which Firebase delivers messages, and the extras are the
        // message's data. PushID carries the address that identifies the device; the tests pass
        // the recorder's ddnsAddress, or an address no bound device has.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender")
                .putExtra("PushID", pushId).putExtra("Type", "Motion").putExtra("Channel", channel)
                .putExtra("ChannelName", "Cam3").putExtra("Time", deviceTime(time)).putExtra("TimeDiff", "0");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        // Lets the message handling finish posting its notification before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // The newest notification is last in the list. send() fires its PendingIntent, which
        // Robolectric records as a started service instead of running it.
        posted.get(posted.size() - 1).contentIntent.send();
        return routed(shadowOf(app).getNextStartedService());
    }

    /** PNotificationService started with the intent, which Android hands on in a parcel; the screen it starts. */
    Intent routed(Intent service) {
        assertEquals(PNotificationService.class.getName(), service.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        service.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start of what was just written.
        parcel.setDataPosition(0);
        service = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The whole service lifecycle runs at once, and the next line expects the screen to have
        // been started by then.
        Robolectric.buildService(PNotificationService.class, service).create().startCommand(0, 1).destroy();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The running main screen (singleTask) gets the intent; the screen it starts. */
    Intent onMain(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Mirrors Android pausing a singleTask activity around onNewIntent and resuming it
        // afterwards.
        main.pause().newIntent(intent).resume();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void freshAlarmOpensLiveViewOfItsChannel() throws Exception {
        // An alarm stamped with the current time takes the live-view path.
        Intent live = onMain(tapAlarm(recorder.dbDevice.ddnsAddress, "2", System.currentTimeMillis()));

        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        // The cast makes both arguments long, so assertEquals compares them as numbers and not as
        // boxed Integer and Long.
        assertEquals((long) recorder.dbDevice.id, live.getLongExtra("DevicePrimaryKey", -1));
        assertEquals(2, live.getIntExtra("ChannelNo", -1));
        assertTrue(live.getBooleanExtra("isSplit1", false));
    }

    @Test
    public void olderAlarmOpensPlaybackOfItsChannelAtTheAlarmTime() throws Exception {
        // One hour earlier (3,600,000 ms), which the following assertions show takes the playback
        // path instead of live view.
        long time = System.currentTimeMillis() - 3600_000L;
        Intent playback = onMain(tapAlarm(recorder.dbDevice.ddnsAddress, "2", time));

        assertEquals(RemotePlayActivity.class.getName(), playback.getComponent().getClassName());
        // The playback screen gets its channels from a sticky EventBus event and not from intent
        // extras. The label is compared with the same device-time string the push carried.
        ValueHolder<List<ChannelViewModel>> event = EventBus.getDefault().getStickyEvent(ValueHolder.class);
        assertEquals(1, event.value.size());
        assertEquals(recorder.findChannelByNo(2), event.value.get(0));
        assertEquals(deviceTime(time), event.label);
    }

    @Test
    public void alarmTappedWithNoScreenOpenGoesThroughTheLauncherToLiveView() throws Exception {
        // With no screen open, the tap's routing starts StartupActivity instead of MainActivity.
        main.pause().stop().destroy();
        Intent startup = tapAlarm(recorder.dbDevice.ddnsAddress, "2", System.currentTimeMillis());
        assertEquals(StartupActivity.class.getName(), startup.getComponent().getClassName());

        ActivityController<StartupActivity> launcher = Robolectric.buildActivity(StartupActivity.class, startup).create();
        // The launcher finishes inside onCreate after starting the main screen. The main screen is
        // built from that started activity intent, and the routing service is then run again.
        assertTrue(launcher.get().isFinishing());
        launcher.destroy();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent live = onMain(routed(shadowOf(app).getNextStartedService()));
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(2, live.getIntExtra("ChannelNo", -1));
    }

    @Test
    public void alarmTappedWhileTheGuideShowsOpensLiveViewWhenItIsSkipped() throws Exception {
        main.pause().stop().destroy();
        // The guide is the only open screen, so the routed tap intent is addressed to
        // GuidePagerActivity.
        ActivityController<GuidePagerActivity> guide = Robolectric.buildActivity(GuidePagerActivity.class).setup();
        Intent again = tapAlarm(recorder.dbDevice.ddnsAddress, "2", System.currentTimeMillis());
        assertEquals(GuidePagerActivity.class.getName(), again.getComponent().getClassName());

        // CLEAR_TOP on the standard guide: Android closes it and starts it anew with the intent
        guide.pause().stop().destroy();
        guide = Robolectric.buildActivity(GuidePagerActivity.class, again).setup();
        guide.get().findViewById(R.id.btn_skip).performClick();
        // Skipping the guide starts MainActivity carrying the alarm. The looper is idled so the
        // main screen acts on it, and the live view is the next activity started.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        guide.pause().stop().destroy();
        Intent live = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(2, live.getIntExtra("ChannelNo", -1));
    }

    @Test
    public void alarmOfAChannelTheRecorderDoesNotShowIsRefusedInADialog() throws Exception {
        // The recorder has no channel 9, so no screen starts and a refusal dialog appears instead.
        assertNull(onMain(tapAlarm(recorder.dbDevice.ddnsAddress, "9", System.currentTimeMillis())));

        assertEquals(app.getString(R.string.IDS_DIALOG_NOTIFICATION_NOT_BELONG_THIS_ACCOUNT),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString());
    }

    @Test
    public void alarmOfAnotherAccountsDeviceIsRefusedInADialog() throws Exception {
        // An address bound to no device of this account is refused the same way; pressing the
        // positive button closes the dialog.
        assertNull(onMain(tapAlarm("02:00:00:00:00:99", "0", System.currentTimeMillis())));

        assertEquals(app.getString(R.string.IDS_DIALOG_NOTIFICATION_NOT_BELONG_THIS_ACCOUNT),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
