/*
 * Tests the push-registration services against a fake push server, a fake JNI device layer and a
 * push database recreated for each test. setUp starts and resets the push server, signs in, drops
 * the push database singleton and subscribes to EventBus status posts; tearDown unsubscribes,
 * resets the Rx scheduler hooks and tears down the cloud. Most tests either take the service
 * intent the app itself started (started) or build one (intent), run it synchronously through
 * handle, then assert on the commands the fake camera logged, the push server's registrations and
 * request log, and the AccountEntity rows in the push database. The last tests cover the Firebase
 * token-refresh service and the job service through their log output.
 */
package com.dallatia.smartcam.ui.remotesetting.notification.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dallatia.account.Cloud;
import com.dallatia.account.LoginActivity;
import com.dallatia.cloud.AccountCloud;
import com.dallatia.cloud.PushServer;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.DallaTiaApplicationTest;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.db.PushDatabase;
import com.dallatia.smartcam.db.PushDatabaseProvider;
import com.dallatia.smartcam.db.dao.DeviceDao;
import com.dallatia.smartcam.db.dao.PushDeviceDao;
import com.dallatia.smartcam.db.entity.AccountEntity;
import com.dallatia.smartcam.db.entity.DeviceModel;
import com.dallatia.smartcam.model.data.DeviceEnums.ActionType;
import com.dallatia.smartcam.model.data.DeviceEnums.PushType;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.ui.remotesetting.ParamHolder;
import com.dallatia.smartcam.ui.remotesetting.notification.service.firebaseservice.MyFirebaseInstanceIDService;
import com.dallatia.smartcam.ui.remotesetting.notification.service.firebaseservice.MyJobService;
import com.dallatia.smartcam.util.TimeUtils;
import com.google.firebase.iid.FirebaseInstanceId;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Credentials;

/** Push subscriptions of devices, the push server's registrations, token refresh and the job. */
@RunWith(RobolectricTestRunner.class)
public class PushServicesTest {

    /**
     * Serves both as the address loadDevice registers and as the key under which pushCapable finds
     * the fake camera, so the two must agree.
     */
    static final String HOST = "camera.home.example";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by onStatus in posting order; the per-device switch test expects one entry per
     * handled intent.
     */
    final List<ParamHolder<?>> statuses = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Reset right after start so registrations and the request log from earlier tests cannot
        // be counted in this one.
        PushServer.start();
        PushServer.reset();
        DallaTiaApplicationTest.setUpSignedIn();
        newPushDatabase();
        // Paired with unregister in tearDown, so this test instance stops collecting status posts
        // once its test ends.
        EventBus.getDefault().register(this);
    }

    /** A push database of this test's own. */
    public static void newPushDatabase() throws ReflectiveOperationException {
        // The provider keeps its database in a private static field; closing it, nulling the field
        // and deleting the file makes the next getDatabase open a new, empty push.db. The close
        // has to come before the delete.
        Field instance = PushDatabaseProvider.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((PushDatabase) instance.get(null)).close();
        }
        instance.set(null, null);
        RuntimeEnvironment.getApplication().deleteDatabase("push.db");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Undoes the trampoline io-scheduler handler that handle installs, so later tests get the
        // normal scheduler.
        RxJavaPlugins.reset();
        Cloud.tearDown();
    }

    @Subscribe
    public void onStatus(ParamHolder<?> holder) {
        // EventBus's default thread mode delivers on the posting thread, so posts made while
        // handle runs are already recorded when it returns.
        statuses.add(holder);
    }

    static PushDeviceDao pushDao() {
        return PushDatabaseProvider.getDatabase().getDeviceDao();
    }

    /** The next service intent the app started with this action, or null. */
    Intent started(ActionType action) {
        // getNextStartedService takes each started intent off the queue, so intents with other
        // actions are discarded while searching and a second call will not see them again.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (action.actionName.equals(intent.getAction())) {
                return intent;
            }
        }
        // A null result means the app started no service with that action; the push-switch-off
        // test relies on this.
        return null;
    }

    /** The intent service handling the intent, with the push server's requests run in line. */
    static void handle(Intent intent) {
        // Trampoline makes work scheduled on Schedulers.io() run on the calling thread, so
        // push-server requests finish before onHandleIntent returns; the idle that follows then
        // runs anything posted to the main thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ServiceController<PushRegisterIntentService> service = Robolectric.buildService(PushRegisterIntentService.class, intent).create();
        // Calling onHandleIntent directly runs the work on the test thread instead of the
        // service's worker thread, so it finishes before the assertions.
        service.get().onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        // destroyed, so its worker thread doesn't outlive the test
        service.destroy();
    }

    Intent intent(ActionType action) {
        return new Intent(app, PushRegisterIntentService.class).setAction(action.actionName);
    }

    /** The device answers the app's push token request and query as a camera not subscribed yet. */
    static JniHandler.Device pushCapable(String address, String key) {
        // params maps a command name to the canned reply the fake camera returns: the access token
        // becomes the subscription key, and the query reply lists Motion as the alarm type to
        // subscribe.
        JniHandler.Device camera = JniHandler.find(address);
        camera.params.put("PushService.GetAccessToken", "{\"AccessToken\":\"" + key + "\"}");
        camera.params.put("PushService.Query", "{\"Default\":{\"Motion\":true}}");
        return camera;
    }

    static String sent(JniHandler.Device camera, String subType) {
        // The sub-type sits inside JSON that is itself embedded as an escaped string, hence the
        // backslash-quote match; the first matching command wins, and null means none was sent.
        for (String command : camera.log) {
            if (command.contains("\\\"" + subType + "\\\"")) {
                return command;
            }
        }
        return null;
    }

    @Test
    public void connectedDeviceIsSubscribedToAlarmPush() throws Exception {
        DallaTiaApplicationTest.foreground();
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice(HOST);
        JniHandler.Device camera = pushCapable(HOST, "key-1");
        // Going to the foreground and loading the device makes the app start the connected-device
        // intent itself; handle then runs it.
        handle(started(ActionType.ProcessDeviceConnectedOpenDevicePush));

        String subscribe = sent(camera, "Subscribe");
        // The command itself is the failure message, so a mismatch shows exactly what was sent;
        // Motion is subscribed on channel 0 with the key from GetAccessToken.
        assertTrue(subscribe, subscribe.contains("key-1") && subscribe.contains("\\\"Motion\\\":{\\\"Channel\\\":[0]}"));
        AccountEntity record = pushDao().findByUuid(device.dbDevice.uuid);
        assertEquals("key-1", record.key);
        assertEquals("user-1", record.name);
        // kind 1 marks an active subscription; the switch test shows it dropping to 0 after an
        // unsubscribe.
        assertEquals(1, record.kind);
    }

    @Test
    public void pushSwitchOffLeavesConnectedDevicesUnsubscribed() throws Exception {
        // With the global switch off, connecting a device starts no open-push intent at all.
        PreferenceHelper.put(app, "push_notification_switch", false);
        DallaTiaApplicationTest.foreground();
        DallaTiaApplicationTest.loadDevice(HOST);
        assertNull(started(ActionType.ProcessDeviceConnectedOpenDevicePush));
    }

    @Test
    public void deviceDroppedFromTheAccountHasItsPushRegistrationDeleted() throws Exception {
        Cloud.setUp();
        AccountCloud.User user = AccountCloud.addUser(Cloud.EMAIL, Cloud.PASSWORD);
        AccountCloud.bindDevice(user, "uuid-b", "B", "b.home.example", 9000, 4);
        JniHandler.addDevice("b.home.example", "admin", "admin", 1);
        Cloud.await(Cloud.signIn(Cloud.EMAIL, Cloud.PASSWORD)::isFinishing);
        DeviceDao devices = DallaTiaDatabaseProvider.getDatabase().deviceDao();
        DeviceModel b = devices.findByUuid("uuid-b");
        // B is given status 1 and, below, both a local push row and a server registration, so the
        // sync has a live subscription to remove.
        b.status = 1;
        devices.updateDevice(b);
        pushDao().insert(new AccountEntity(null, user.userId, "uuid-b", 1, "key-b", null));
        PushServer.register("key-b", "uuid-b");

        // the cloud dropped B; the next sign-in syncs the list
        AccountCloud.bindings.get(user.userId).remove("uuid-b");
        // The last-sync time is set two days back, 2 * 24 * 3600_000 ms = 172,800,000 ms before
        // now, ahead of the cached-token sign-in that syncs the device list.
        PreferenceHelper.put(app, "SyncDevList_timestamp_" + user.userId,
                TimeUtils.formatTimestamp(System.currentTimeMillis() - 2 * 24 * 3600_000L));
        // Signs in from cached basic credentials; the resulting sync is what starts the close-push
        // intent taken below.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                Cloud.cachedTokenIntent(Credentials.basic(Cloud.EMAIL, Cloud.PASSWORD))).setup().get();
        Cloud.await(login::isFinishing);
        handle(started(ActionType.ProcessSyncDeviceCloseDevicePush));

        assertFalse(PushServer.registrations.containsKey("key-b"));
        // The token comes from one host and the delete goes to another, so both requests are
        // checked separately.
        assertEquals("devauth.pushservice.example", PushServer.requests("/api/Mobile/GetAccessToken").get(0).host);
        assertEquals("ps.pushservice.example", PushServer.requests("/api/Mobile/DeleteDevice").get(0).host);
        // The local row is removed only after the server delete, unlike the refused case below
        // where the row stays.
        assertNull(pushDao().findByUuid("uuid-b"));
    }

    @Test
    public void registrationThePushServerRefusesIsKept() {
        // The push server does not know this key, so it refuses the registration.
        pushDao().insert(new AccountEntity(null, "user-1", "uuid-x", 1, "key-unknown", null));
        handle(intent(ActionType.ProcessSyncDeviceCloseDevicePush).putExtra("uuid", "uuid-x"));

        // A token is still fetched once, but without it no DeleteDevice follows and the row keeps
        // kind 1.
        assertEquals(1, PushServer.requests("/api/Mobile/GetAccessToken").size());
        assertTrue(PushServer.requests("/api/Mobile/DeleteDevice").isEmpty());
        assertEquals(1, pushDao().findByUuid("uuid-x").kind);
    }

    @Test
    public void perDeviceSwitchSubscribesAndUnsubscribesAndReportsTheStatus() {
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice(HOST);
        JniHandler.Device camera = pushCapable(HOST, "key-1");
        // The cast makes putExtra store a long, because Java picks the overload by static type and
        // id would otherwise go in as an int.
        Intent open = intent(ActionType.ProcessDevicePush).putExtra("PrimaryKey", (long) device.dbDevice.id)
                .putExtra("PushType", PushType.DallaTiaPush.pushCode).putExtra("open", 1);
        handle(open);
        // Turning the switch on sets three things together: the view model's active flag, the
        // device row's status and the push row's kind, all to on or 1.
        assertTrue(device.active.get());
        assertEquals(1, DallaTiaDatabaseProvider.getDatabase().deviceDao().findByUuid(device.dbDevice.uuid).status);
        assertEquals(1, pushDao().findByUuid(device.dbDevice.uuid).kind);

        // A copy of the same intent with open set to 0, so the device and push type stay
        // identical.
        handle(new Intent(open).putExtra("open", 0));
        assertTrue(sent(camera, "Unsubscribe").contains("key-1"));
        assertFalse(device.active.get());
        assertEquals(0, DallaTiaDatabaseProvider.getDatabase().deviceDao().findByUuid(device.dbDevice.uuid).status);
        assertEquals(0, pushDao().findByUuid(device.dbDevice.uuid).kind);
        // One status is posted per handled intent; the second carries 0, the off state.
        assertEquals(2, statuses.size());
        assertEquals(0, statuses.get(1).value);
    }

    @Test
    public void loginDeletesOnlyOtherAccountsRegistrations() {
        // setUpSignedIn signs in as user-1 (the name recorded in the first test), so only the
        // user-2 row counts as another account.
        pushDao().insert(new AccountEntity(null, "user-2", "uuid-other", 1, "key-other", null),
                new AccountEntity(null, "user-1", "uuid-mine", 1, "key-mine", null));
        PushServer.register("key-other", "uuid-other");
        PushServer.register("key-mine", "uuid-mine");
        handle(intent(ActionType.ProcessLoginCloseDevicePush));

        assertFalse(PushServer.registrations.containsKey("key-other"));
        // Another account's row is kept with kind 0 rather than deleted, while its server
        // registration is gone.
        assertEquals(0, pushDao().findByUuid("uuid-other").kind);
        assertTrue(PushServer.registrations.containsKey("key-mine"));
        assertEquals(1, pushDao().findByUuid("uuid-mine").kind);
    }

    @Test
    public void logoutDeletesTheFirebaseToken() throws Exception {
        // The token is fetched before logout so it can be compared with the one returned
        // afterwards.
        String sender = app.getString(R.string.gcm_defaultSenderId);
        String token = FirebaseInstanceId.getInstance().getToken(sender, "FCM");
        handle(intent(ActionType.ProcessLogoutCloseDevicePush));
        assertNotEquals(token, FirebaseInstanceId.getInstance().getToken(sender, "FCM"));
    }

    @Test
    public void tokenRefreshFetchesTheNewToken() {
        // The INSTANCE_ID_EVENT intent drives the service's token-refresh path; the first log line
        // under its tag is the one checked.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sendRegistrationToServer", ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg);
    }

    @Test
    public void scheduledJobOnlyLogs() {
        // onStartJob is called with null parameters and returns false, meaning no work is left
        // running.
        assertFalse(Robolectric.buildService(MyJobService.class).create().get().onStartJob(null));
        assertEquals("Performing long running task in scheduled job", ShadowLog.getLogsForTag("MyJobService").get(0).msg);
    }
}
