/*
 * Drives MainActivity's home device list against the account cloud (Cloud, AccountCloud) and the
 * devices that JniHandler answers for. Before each test, setUp swaps in a new default EventBus,
 * binds the Porch camera to a new user, and leaves signing in to start(), which adds the camera to
 * JniHandler, signs in, waits for an optional condition, then shows the main screen and lays out
 * its list. The tests find rows through the adapter's data (porch() is the last row) and click
 * views in laid-out view holders. Their results come from the main looper, the database, the
 * requests the cloud logged, and the calls each device received.
 */
package com.dallatia.smartcam.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dallatia.account.Cloud;
import com.dallatia.account.LoginActivity;
import com.dallatia.cloud.AccountCloud;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.HomeDeviceItemAdapter;
import com.dallatia.smartcam.adapter.entity.HomeChannelItem;
import com.dallatia.smartcam.adapter.entity.HomeDeviceItem;
import com.dallatia.smartcam.adapter.entity.HomeDeviceNvrItem;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.databinding.BaseCoverBinding;
import com.dallatia.smartcam.db.entity.EventEntity;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.ui.MainActivity;
import com.dallatia.smartcam.ui.devices.AddCardCameraActivity;
import com.dallatia.smartcam.ui.devices.PairingCameraActivity;
import com.dallatia.smartcam.ui.live.LiveActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

/**
 * The home device list of MainActivity: the channel tap, refresh, reordering and the grid, delete,
 * credentials, a weak password, pairing, a recorder's split view.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static final String HOST = "camera.home.example";
    private static final String RECORDER = "recorder.home.example";

    /**
     * The account that every device binding in these tests belongs to.
     */
    private AccountCloud.User user;
    /**
     * Kept so that tearDown can take the main screen through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Cloud.setUp();
        // The event bus as a new process has it: a main screen an earlier test left open would still
        // take the tap's preview event, and BaseActivity's shared double-start guard drop this one's.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Clearing the static singleton makes the next EventBus.getDefault() create a fresh bus
        // with no subscribers.
        bus.set(null, null);
        Cloud.initWorkManager();
        user = AccountCloud.addUser(Cloud.EMAIL, Cloud.PASSWORD);
        // Porch is bound with port 9000 and type 4, as given; its name shows up as the credentials
        // dialog's title.
        AccountCloud.bindDevice(user, "uuid-porch", "Porch", HOST, 9000, 4);
    }

    @After
    public void tearDown() {
        // Null when a test failed before start() built the screen.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Cloud.tearDown();
    }

    /** Signs in and shows the main screen with the account's camera, which takes the given password. */
    private void start(String cameraPassword) throws Exception {
        start(cameraPassword, () -> true);
    }

    /** The same, the main screen shown once ready holds: the devices log in at the sign-in. */
    private void start(String cameraPassword, Callable<Boolean> ready) throws Exception {
        // A device is added only if none exists for HOST, so a test that added one beforehand,
        // such as the offline camera, keeps it as it set it up.
        if (JniHandler.find(HOST) == null) {
            JniHandler.addDevice(HOST, "admin", cameraPassword, 1);
        }
        LoginActivity signIn = Cloud.signIn(Cloud.EMAIL, Cloud.PASSWORD);
        Cloud.await(signIn::isFinishing);
        // The condition is awaited before the main screen exists, so tests that wait for a
        // connected recorder see it connected while the list is first built.
        Cloud.await(ready);
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        main = controller.get();
        list = main.findViewById(R.id.channel_rv);
        // Waits until the list has at least one row after the first.
        Cloud.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        layout();
    }

    private void layout() {
        // Exact 1080×1920 specs; it is called again after each change so that the rows bind view
        // holders at their current positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private HomeDeviceItem porch() {
        // The last row; with Porch alone it is Porch, but after the pulled refresh it is Garage.
        return (HomeDeviceItem) ((HomeDeviceItemAdapter) list.getAdapter()).getItem(list.getAdapter().getItemCount() - 1);
    }

    private View porchRow() {
        return list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
    }

    @Test
    public void aChannelTapOpensTheLiveViewOfThatCamerasChannel() throws Exception {
        start("admin");
        HomeDeviceItem porch = porch();
        // a camera whose weak default password the user has changed before
        porch.device.dbDevice.password = "Admin1234";
        porchRow().findViewById(R.id.layout_offline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        // The live view gets the device's database id and the channel's type as its channel
        // number.
        assertEquals((long) porch.device.dbDevice.id, live.getLongExtra("DevicePrimaryKey", -1));
        assertEquals(porch.channel.channelRecord.type, live.getIntExtra("ChannelNo", -1));
        assertTrue(live.getBooleanExtra("isSplit1", false));
    }

    @Test
    public void aWeakCameraPasswordIsChangedOnTheCameraBeforeTheLiveView() throws Exception {
        // Porch uses the weak default "admin", so the tap first asks to change it.
        start("admin");
        porchRow().findViewById(R.id.layout_offline).performClick();
        assertEquals(main.getString(R.string.IDS_DEVICE_PASSWORD_WEAK), text(ShadowDialog.getLatestDialog(), R.id.txt_msg));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        ((EditText) change.findViewById(R.id.et_new_pwd)).setText("Strong123");
        ((EditText) change.findViewById(R.id.et_confirm_password)).setText("Strong123");
        change.findViewById(R.id.btn_pos).performClick();
        // Waits until the camera in JniHandler holds the new password and the device has logged in
        // again; the new password is then in the database, a success toast is shown, and no live
        // view was started.
        Cloud.await(() -> "Strong123".equals(JniHandler.find(HOST).password) && porch().device.connected.get());
        assertEquals("Strong123", DallaTiaDatabaseProvider.getDatabase().deviceDao().findByUuid("uuid-porch").password);
        assertEquals(main.getString(R.string.IDS_SUCCESS), Cloud.toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pullingTheListFetchesTheCloudsDevicesAddingAndRemovingRows() throws Exception {
        start("admin");
        // The cloud now lists Garage in place of Porch, so the pulled refresh must drop one row
        // and add the other.
        AccountCloud.bindings.get(user.userId).remove("uuid-porch");
        AccountCloud.bindDevice(user, "uuid-garage", "Garage", "garage.home.example", 9000, 4);
        JniHandler.addDevice("garage.home.example", "admin", "admin", 1);
        // The count before the pull, so that exactly one device list fetch can be checked for.
        int fetches = AccountCloud.requests("/common/api/User/GetDevList").size();

        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeLayout);
        // Set first, so that waiting for it to turn false waits for this refresh to finish.
        swipe.setRefreshing(true);
        refreshListenerOf(swipe).onRefresh();
        Cloud.await(() -> !swipe.isRefreshing());
        assertEquals(fetches + 1, AccountCloud.requests("/common/api/User/GetDevList").size());
        assertEquals("uuid-garage", porch().device.dbDevice.uuid);
        // The first row plus Garage's row; Porch is also gone from the database.
        assertEquals(2, list.getAdapter().getItemCount());
        assertNull(DallaTiaDatabaseProvider.getDatabase().deviceDao().findByUuid("uuid-porch"));
        Cloud.await(() -> JniHandler.find("garage.home.example").loggedIn());
    }

    /** What SwipeRefreshLayout calls when the list is pulled down. */
    public static SwipeRefreshLayout.OnRefreshListener refreshListenerOf(SwipeRefreshLayout swipe) throws Exception {
        // SwipeRefreshLayout keeps its listener in a private field with no getter, so reflection
        // reads it and the test calls onRefresh directly instead of acting out a pull.
        java.lang.reflect.Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) field.get(swipe);
    }

    @Test
    public void aCameraRefusingThePasswordShowsSoAndTakesNewCredentialsForANewLogin() throws Exception {
        // The camera expects Other1234 while the account's stored password is "admin", so the
        // first login is refused.
        start("Other1234");
        HomeDeviceItem porch = porch();
        assertEquals("Password error", porch.device.statusText.get());
        assertEquals(main.getString(R.string.IDS_HOMEPAGE_DEVICE_CONNECT_USER_ERROR), text(porchRow(), R.id.tv_status));
        assertEquals(View.VISIBLE, porchRow().findViewById(R.id.tv_status).getVisibility());

        Dialog credentials = credentialsDialog();
        ((EditText) credentials.findViewById(R.id.et_dialog_password)).setText("Other1234");
        credentials.findViewById(R.id.btn_pos).performClick();
        Cloud.await(() -> porch.device.connected.get());
        // The second login call, the one after the dialog, carries the password entered.
        assertTrue(JniHandler.find(HOST).received("rs_device_login").get(1).contains("Other1234"));
        assertEquals("Other1234", DallaTiaDatabaseProvider.getDatabase().deviceDao().findByUuid("uuid-porch").password);
    }

    @Test
    public void anEmptyCredentialsFieldTakesNothing() throws Exception {
        start("Other1234");
        Dialog credentials = credentialsDialog();
        ((EditText) credentials.findViewById(R.id.et_dialog_password)).setText("Other1234");
        ((EditText) credentials.findViewById(R.id.et_dialog_password)).setText("");
        assertFalse(credentials.findViewById(R.id.btn_pos).isEnabled());
        credentials.findViewById(R.id.btn_pos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Still only the refused first login: the disabled button logs in no further, and the
        // stored password stays "admin".
        assertEquals(1, JniHandler.find(HOST).received("rs_device_login").size());
        assertEquals("admin", DallaTiaDatabaseProvider.getDatabase().deviceDao().findByUuid("uuid-porch").password);
        assertTrue(porch().device.loginFailed.get());
    }

    private Dialog credentialsDialog() {
        porchRow().findViewById(R.id.layout_offline).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Porch", text(dialog, R.id.tv_dialog_input_title));
        return dialog;
    }

    @Test
    public void anOfflineCameraShowsTheHintAndOffersToSetItUpAgain() throws Exception {
        // Added offline before start(), whose guard then leaves this device as it is.
        JniHandler.addDevice(HOST, "admin", "admin", 1).online = false;
        start("admin");
        // Moves the clock 31 s so that everything the app scheduled within that time runs; the
        // laid-out row then shows the offline hint.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        layout();
        assertEquals("Offline", porch().device.statusText.get());
        assertEquals(main.getString(R.string.IDS_DEVICE_CONNECT_CHECK_POWER_AND_NET), text(porchRow(), R.id.tv_status));

        porchRow().findViewById(R.id.layout_offline).performClick();
        Intent setup = shadowOf(main).getNextStartedActivity();
        assertEquals(AddCardCameraActivity.class.getName(), setup.getComponent().getClassName());
        assertEquals(HOST, setup.getStringExtra("p2pId"));
        // The offline camera opens setup again for its p2pId, with check_p2p false.
        assertFalse(setup.getBooleanExtra("check_p2p", true));
    }

    /** Another device of the account, bound before the main screen starts. */
    private void bind(String uuid, String host, int type, int channels) {
        // The uuid also serves as the device's name, which is why the recorder's credentials
        // dialog shows "uuid-shop" as its title.
        AccountCloud.bindDevice(user, uuid, uuid, host, 9000, type);
        JniHandler.addDevice(host, "admin", "admin", channels);
    }

    private List<Object> rows() {
        return new ArrayList<>(((HomeDeviceItemAdapter) list.getAdapter()).getData());
    }

    private void touch(int action, float y, long downTime) {
        // All events share one down time, while the event time is the current looper time.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 540, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        // Each event is followed by 16 ms on the clock and a fresh layout, so the long-press timer
        // and the drag see rows where they now are.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        layout();
    }

    @Test
    public void aCameraDraggedInEditModeKeepsItsNewPlaceInRoom() throws Exception {
        bind("uuid-garage", "garage.home.example", 4, 1);
        start("admin");
        HomeDeviceItem last = porch();
        View row = porchRow();
        // The gesture starts mid-row and ends one and a half rows higher, above the other camera.
        float from = row.getTop() + row.getHeight() / 2f, to = from - row.getHeight() * 1.5f;
        main.findViewById(R.id.edit_devices).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layout();

        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, from, down);
        // held for a long press, which picks the row up; then dragged above the other camera
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int step = 1; step <= 10; step++) {
            // Ten even steps; for example, step 5 is at from minus 0.75 row heights.
            touch(MotionEvent.ACTION_MOVE, from + (to - from) * step / 10, down);
        }
        touch(MotionEvent.ACTION_UP, to, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The moved camera is now at index 1 and stores 0 as its order in channelCount; the other
        // camera, at index 2, stores 1.
        assertEquals(1, rows().indexOf(last));
        assertEquals(0, (int) DallaTiaDatabaseProvider.getDatabase().deviceDao().findByUuid(last.device.dbDevice.uuid).channelCount);
        HomeDeviceItem other = (HomeDeviceItem) rows().get(2);
        assertEquals(1, (int) DallaTiaDatabaseProvider.getDatabase().deviceDao().findByUuid(other.device.dbDevice.uuid).channelCount);
    }

    @Test
    public void theLayoutButtonSwitchesBetweenTheListAndATwoColumnGrid() throws Exception {
        start("admin");
        // The same GridLayoutManager is kept, and only its span count changes.
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        main.findViewById(R.id.layout_devices).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layout();
        assertEquals(2, grid.getSpanCount());
        // In the grid, row 0 spans both columns while a device row takes one; the Porch row starts
        // playing in the grid and stops in the list.
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
        assertTrue(porch().playing.get());

        main.findViewById(R.id.layout_devices).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layout();
        assertEquals(1, grid.getSpanCount());
        assertFalse(porch().playing.get());
    }

    @Test
    public void aGroupMovedToTheTopComesFirstAndKeepsItsPlaceInRoom() throws Exception {
        bind("uuid-shop", "recorder.home.example", 3, 4);
        start("admin");
        HomeDeviceNvrItem recorder = recorder();
        // iv_top moves the recorder's group to the top of the list.
        tap(recorder, R.id.iv_top);

        assertEquals(recorder, rows().get(0));
        List<Long> stored = new ArrayList<>();
        for (EventEntity group : DallaTiaDatabaseProvider.getDatabase().deviceGroupDao().getAllGroups()) {
            stored.add(group.time);
        }
        // The groups are stored in the new order: the recorder's entity time first, then the IPC
        // group's id, cast to long.
        assertEquals(List.of(recorder.deviceData.entity.time, (long) DeviceEnums.IpcGroup.IPCGroup.groupId), stored);
    }

    private static DeviceViewModel device(String host) {
        // Finds a device by address with a linear search over the repository, or returns null when
        // none has that address.
        return DeviceRepository.INSTANCE.devices.stream().filter(device -> host.equals(device.dbDevice.address)).findFirst().orElse(null);
    }

    private static boolean connected(String host) {
        return device(host) != null && device(host).connected.get();
    }

    private HomeDeviceNvrItem recorder() {
        // Throws if no recorder row is listed.
        return (HomeDeviceNvrItem) rows().stream().filter(row -> row instanceof HomeDeviceNvrItem).findFirst().get();
    }

    private List<HomeChannelItem> channels() {
        return rows().stream().filter(row -> row instanceof HomeChannelItem).map(row -> (HomeChannelItem) row).collect(Collectors.toList());
    }

    /** A click on a view of an item's row, which is shown. */
    private void tap(Object item, int id) {
        layout();
        // Laid out first, so the view holder exists; the visibility check matters because
        // performClick would also click a hidden view.
        View view = list.findViewHolderForAdapterPosition(rows().indexOf(item)).itemView.findViewById(id);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRecorderConnectedBeforeTheListIsBuiltListsItsChannelsAndOneOpensAlone() throws Exception {
        bind("uuid-shop", RECORDER, 3, 4);
        start("admin", () -> connected(RECORDER));
        assertEquals(4, channels().size());
        // Channel row 1 opens the live view with ChannelNo 1 and shows that channel alone.
        tap(channels().get(1), R.id.layout_offline);
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals((long) device(RECORDER).dbDevice.id, live.getLongExtra("DevicePrimaryKey", -1));
        assertEquals(1, live.getIntExtra("ChannelNo", -1));
        assertTrue(live.getBooleanExtra("isSplit1", false));
    }

    @Test
    public void aConnectedRecorderKeepsItsChannelsUnderItWhenThePulledListIsRebuilt() throws Exception {
        bind("uuid-shop", RECORDER, 3, 4);
        start("admin", () -> connected(RECORDER));
        AccountCloud.bindDevice(user, "uuid-garage", "Garage", "garage.home.example", 9000, 4);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeLayout);
        swipe.setRefreshing(true);
        refreshListenerOf(swipe).onRefresh();
        Cloud.await(() -> !swipe.isRefreshing());
        assertEquals(2, rows().stream().filter(row -> row instanceof HomeDeviceItem).count());
        int at = rows().indexOf(recorder());
        assertEquals(4, channels().size());
        // The recorder's four channel rows follow right after its row, in the same order.
        assertEquals(channels(), rows().subList(at + 1, at + 5));
    }

    @Test
    public void thePulledListLeavesNoOldRowsListeningToTheDevices() throws Exception {
        bind("uuid-shop", RECORDER, 3, 4);
        start("admin", () -> connected(RECORDER) && connected(HOST));
        // the callbacks each device field holds, live
        java.lang.reflect.Field callbacks = BaseObservable.class.getDeclaredField("callbacks");
        callbacks.setAccessible(true);
        List<List<?>> registered = new ArrayList<>();
        // The three observables' callback lists are read once and kept by reference, so their
        // sizes after the refresh show what the rebuilt rows added or removed.
        for (BaseObservable field : List.of(device(HOST).statusText, device(RECORDER).connected, device(RECORDER).channels.get(0).playing)) {
            registered.add((List<?>) callbacks.get(field));
        }
        List<Integer> before = registered.stream().map(List::size).collect(Collectors.toList());
        AccountCloud.bindDevice(user, "uuid-garage", "Garage", "garage.home.example", 9000, 4);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeLayout);
        swipe.setRefreshing(true);
        refreshListenerOf(swipe).onRefresh();
        Cloud.await(() -> !swipe.isRefreshing());
        // Equal sizes mean that the rows dropped by the rebuild unregistered all they had added.
        assertEquals(before, registered.stream().map(List::size).collect(Collectors.toList()));
    }

    @Test
    public void theRecordersPlayButtonOpensItsSplitView() throws Exception {
        bind("uuid-shop", RECORDER, 3, 4);
        start("admin", () -> connected(RECORDER));
        tap(recorder(), R.id.iv_play);
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals((long) device(RECORDER).dbDevice.id, live.getLongExtra("DevicePrimaryKey", -1));
        assertFalse(live.getBooleanExtra("isSplit1", true));
    }

    @Test
    public void aRecorderRefusingThePasswordTakesNewCredentialsFromItsRow() throws Exception {
        bind("uuid-shop", RECORDER, 3, 4);
        // Set before the start, so the recorder refuses the stored "admin".
        JniHandler.find(RECORDER).password = "Other1234";
        // Waits until the recorder's status reads "Password error", before the list is built.
        start("admin", () -> device(RECORDER) != null && "Password error".equals(device(RECORDER).statusText.get()));
        tap(recorder(), R.id.layout_offline);
        Dialog credentials = ShadowDialog.getLatestDialog();
        assertEquals("uuid-shop", text(credentials, R.id.tv_dialog_input_title));
        ((EditText) credentials.findViewById(R.id.et_dialog_password)).setText("Other1234");
        credentials.findViewById(R.id.btn_pos).performClick();
        Cloud.await(() -> connected(RECORDER));
        assertEquals("Other1234", DallaTiaDatabaseProvider.getDatabase().deviceDao().findByUuid("uuid-shop").password);
    }

    @Test
    public void aConnectedRecorderIsDeletedFromItsRowInEditMode() throws Exception {
        bind("uuid-shop", RECORDER, 3, 4);
        start("admin", () -> connected(RECORDER));
        main.findViewById(R.id.edit_devices).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In edit mode, the recorder's row shows the delete icon.
        tap(recorder(), R.id.edit_iv);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.IDS_DEVICE_DELETE_DIALOG_CONTENT), text(confirm, R.id.txt_msg));
        confirm.findViewById(R.id.btn_pos).performClick();
        Cloud.await(() -> device(RECORDER) == null);
        // Deleting the device sends exactly one unbind request to the cloud.
        assertEquals(1, AccountCloud.requests("/common/api/User/UnBind").size());
    }

    @Test
    public void aCamerasIconOutsideEditModeDoesNotAskToDelete() throws Exception {
        start("admin", () -> connected(HOST));
        layout();
        View row = porchRow();
        assertEquals(View.GONE, row.findViewById(R.id.edit_iv).getVisibility());
        // Read through the row's data binding; the icon is visible while the delete icon is gone.
        View icon = ((BaseCoverBinding) DataBindingUtil.getBinding(row)).imageBottom;
        assertEquals(View.VISIBLE, icon.getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No new dialog: the latest dialog is the same object as before the click.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anUnpairedChannelOfARecorderOpensThePairingThatPairsIt() throws Exception {
        bind("uuid-shop", RECORDER, 3, 4);
        // a wireless recorder (bit 3 of control word 2) with no camera paired to its first channel
        JniHandler.find(RECORDER).loginInfo.put("ControlBit2", 1 << 3);
        // Channel 0 is marked as having no paired camera.
        JniHandler.find(RECORDER).unpaired.add(0);
        start("admin", () -> connected(RECORDER));
        // The unpaired channel turns unclickable once the recorder reports it.
        Cloud.await(() -> !channels().get(0).clickable.get());
        tap(channels().get(0), R.id.layout_offline);
        Intent pairing = shadowOf(main).getNextStartedActivity();
        assertEquals(PairingCameraActivity.class.getName(), pairing.getComponent().getClassName());
        assertEquals("uuid-shop", pairing.getStringExtra("device_uuid"));
        assertEquals(0, pairing.getIntExtra("channel_no", -1));

        PairingCameraActivity screen = Robolectric.buildActivity(PairingCameraActivity.class, pairing).setup().get();
        View pair = screen.findViewById(R.id.btn_pair);
        assertTrue(pair.isShown() && pair.isEnabled());
        pair.performClick();
        Cloud.await(() -> channels().get(0).clickable.get());
        // The pairing sent the remote test command for channel 0, and channel 0 became clickable
        // again.
        assertTrue(JniHandler.find(RECORDER).log.contains("rs_remote_test 422 {\"channel\":0}"));
        assertEquals(screen.getString(R.string.IDS_SUCCESS), Cloud.toast());
        assertTrue(screen.isFinishing());
        assertFalse(device(RECORDER).channels.get(0).isLongPowerSupplyAvailable());
    }

    /**
     * Overloads that read a TextView's text from a dialog or from a row.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
