/*
 * Drives the app's remote settings screens under Robolectric. Each test stores a camera, seeds the
 * JSON the device holds under a page or command key, works the screen's views as a user would,
 * then reads back what the device and the app's database now hold. Device requests are forced onto
 * the calling thread in setUp, but their results still arrive through the main looper, so nearly
 * every action is followed by idle() before an assertion. Helpers open a screen either directly
 * with the device key or through the settings menu dialog, and chain screens by building the next
 * activity from the intent the previous one started. A recorder variant sets three channels and
 * logs the device in again, so channel spinners and per-channel saves can be checked against
 * neighbouring channels left untouched.
 */
package com.dallatia.smartcam.ui.remotesetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dallatia.account.Cloud;
import com.dallatia.account.LoginActivity;
import com.dallatia.cloud.AccountCloud;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.model.DeviceRepository;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.dallatia.rsuisdk.indicatorSeekBar.IndicatorSeekBar;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.DallaTiaApplicationTest;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.databinding.GeneralSettingBinding;
import com.dallatia.smartcam.databinding.LiveVideoSettingBinding;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.util.FileUtil;
import com.dallatia.smartcam.widget.dialog.settingmenu.SettingMenuManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The device settings menu and the screens it opens, against the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {

    /**
     * Host of the device under test: loadDevice stores a camera for it and JniHandler.find looks
     * the device up by it, so every test and helper must use this same value.
     */
    static final String CAMERA = "camera.home.example";
    /**
     * Page the general settings screen reads. TimeZoneRange has three entries, so index 2 is its
     * last. selectTimeZone 1, DST 0 and LEDStatus 1 are the starting values the save test changes,
     * and DeviceName must survive saves that do not touch it.
     */
    static final String BASIC_INFO = "{\"DeviceName\":\"Porch\",\"selectTimeZone\":1,\"DST\":0,\"LEDStatus\":1,"
            + "\"FirmwareVersion\":\"V1.0.0\",\"DataTime\":\"2024-05-01 10:00:00\","
            + "\"TimeZoneRange\":[\"GMT-01:00\",\"GMT\",\"GMT+01:00\"]}";

    /**
     * Runs before each test, so every test starts signed in, with an empty database directory and
     * with the io scheduler replaced.
     */
    @Before
    public void setUp() {
        DallaTiaApplicationTest.setUpSignedIn();
        // Each test stores its camera anew: the database file outlives the test that wrote it.
        FileUtils.deleteAllInDir(FileUtil.getRoomDir("user-1"));
        // Device requests run where they are subscribed; their results still come through the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Undoes the io scheduler override so the trampoline does not carry over into other test
        // classes run in the same JVM.
        RxJavaPlugins.reset();
        DallaTiaApplicationTest.tearDownDevices();
    }

    static void idle() {
        // Runs every task queued on the main looper, including device results and posted dialog or
        // view work; callers use it after any action whose effect is asynchronous.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app started, or fails. */
    static Intent started() {
        // Robolectric keeps started intents in a queue and this call removes the head, so
        // successive calls return successive screens; it is null when the action started nothing.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen started");
        }
        return intent;
    }

    /** Starts a settings screen as the settings menu does: its class and the device's key. */
    static <A extends Activity> A open(Class<A> screen, DeviceViewModel device) {
        // The key is the stored device's database id; screens read it as device_key, the same
        // extra the menu test checks on each menu intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("device_key", device.dbDevice.id);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views are laid out and its first requests are sent.
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Lets the device's answers to those first requests reach the screen before the caller
        // inspects it.
        idle();
        return activity;
    }

    /** The JSON the device holds for a page or command. */
    static JSONObject held(String key) throws Exception {
        // params maps a page or command name, such as BasicInfo or 521, to the JSON text the
        // device holds; tests seed it before opening a screen and read it after a save to see what
        // the app sent.
        return new JSONObject(JniHandler.find(CAMERA).params.get(key));
    }

    /** Taps a switch as a finger does: the screens act only on pressed changes. */
    static void press(View view) {
        // The pressed state makes performClick look like a user's tap; it is cleared again so
        // later programmatic changes to the same view are not taken as one.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        // Lets the request sent by the change be answered before the caller asserts.
        idle();
    }

    static Dialog dialog() {
        // Dialogs are often shown from posted work, so the looper is drained before the latest one
        // is fetched; each call therefore also settles pending results.
        idle();
        // Returns the most recently shown dialog, so a step that opens no new dialog gets the
        // previous one back.
        return ShadowDialog.getLatestDialog();
    }

    /** The camera logs in again, as after its own restart, so its login response is read anew. */
    static void restart(JniHandler.Device camera) {
        // Going offline and back online makes the device log in again, so fields changed on it
        // just before, such as channels, firmware or login flags, reach the app's device model.
        camera.setOnline(false);
        camera.setOnline(true);
        // Drains the looper so the effects of the new login are in place before the caller
        // continues.
        idle();
    }

    /** A three-channel recorder at CAMERA's address, stored and loaded as the app does. */
    static DeviceViewModel recorder() {
        // Stores the camera first; the device found next is the one that answers for it.
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice(CAMERA);
        JniHandler.Device recorder = JniHandler.find(CAMERA);
        // Three channels make the channel spinners show and give the per-channel pages three
        // slots; deviceType is set alongside, as the recorder tests need.
        recorder.channels = 3;
        recorder.deviceType = 3;
        // Without this login the app would still see the single-channel camera it loaded.
        restart(recorder);
        return device;
    }

    /** A finger's tap: down and up on the view's centre. */
    static void touch(View view) {
        // Centre of the view in its own coordinates, which is what dispatchTouchEvent expects.
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    static void tap(View view, float x, float y) {
        // Both events share one down time and the up event is stamped 50 ms later, well under the
        // long-press timeout, so the pair counts as a tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A finger's tap on the seek bar where it stands for the value. */
    static void seek(IndicatorSeekBar bar, int value) {
        // A hidden or disabled bar would ignore the touch, so the helper fails at once instead of
        // silently leaving the value unchanged.
        assertTrue(bar.isShown() && bar.isEnabled());
        // Only the track between the two paddings maps to values.
        int width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        // The tap's x is the left padding plus the value's share of the track: a 200 px bar with
        // 10 px padding on each side and max 5 gives, for value 4, 10 + 180 × 4 / 5 = 154.
        // Dividing by a float keeps the fraction, so the tap does not land a step low through
        // integer division.
        tap(bar, bar.getPaddingLeft() + width * value / (float) bar.getMax(), bar.getHeight() / 2f);
    }

    /** The first view of the type under a row of a list. */
    static <V extends View> V find(View row, Class<V> type) {
        // Depth-first search in child order that checks the view itself first, so a row that is
        // already of the type is returned and the first match in layout order wins.
        if (type.isInstance(row)) {
            return type.cast(row);
        }
        if (row instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) row;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing under the row matches; callers that use the result at once then fail
        // with a NullPointerException.
        return null;
    }

    /** The row of a settings list that shows the title, scrolled into view. */
    static View row(RecyclerView list, String title) {
        // Walks adapter positions rather than attached children, because a RecyclerView binds only
        // the rows near its visible area.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // Scrolling and idling lay the row out so it has a view holder; an off-screen position
            // would otherwise give null.
            list.scrollToPosition(position);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            // Only the first TextView under the row is compared, so the title must come before any
            // other text in the row's layout.
            TextView text = holder == null ? null : find(holder.itemView, TextView.class);
            if (text != null && title.equals(text.getText().toString())) {
                return holder.itemView;
            }
        }
        // Raised when no row's first text equals the title, which includes an empty list.
        throw new AssertionError("no row " + title);
    }

    static GeneralSettingActivity generalSettings(DeviceViewModel device) {
        // Seeded before the screen opens, because the screen reads the page on start; any
        // BasicInfo stored earlier is replaced.
        JniHandler.find(CAMERA).params.put("BasicInfo", BASIC_INFO);
        return open(GeneralSettingActivity.class, device);
    }

    /** The settings menu as the home row's settings icon shows it. */
    static RecyclerView menu(DeviceViewModel device) {
        // SettingMenuManager.show needs an activity to host its dialog; a bare FragmentActivity
        // serves here.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new SettingMenuManager().show(host, device);
        idle();
        // The menu entries live in this list inside the dialog just shown.
        return ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_menu_list);
    }

    @Test
    public void settingsMenuOpensEachScreenWithTheDeviceKey() {
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice(CAMERA);
        RecyclerView menu = menu(device);
        Class<?>[] screens = {GeneralSettingActivity.class, LiveVideoSettingActivity.class, EventSettingActivity.class,
                WifiManagerActivity.class, RECSettingActivity.class, NotificationSettingActivity.class};
        // getChildCount counts laid-out rows, so all six entries must fit on screen for this count
        // and for getChildAt below.
        assertEquals(screens.length, menu.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            // Each click must start exactly the screen at its index; started() consumes that
            // intent, so each loop pass sees only its own.
            menu.getChildAt(i).performClick();
            Intent intent = started();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The -1 default tells a missing extra apart from any stored id.
            assertEquals((long) device.dbDevice.id, intent.getLongExtra("device_key", -1));
        }
    }

    @Test
    public void recorderMenuHasNoWifiEntryAndStillOpensRecordingSettings() {
        DeviceViewModel device = recorder();
        RecyclerView menu = menu(device);
        // One entry fewer than the camera's six: the Wi-Fi entry is gone, which moves recording
        // settings from index 4 to index 3.
        assertEquals(5, menu.getChildCount());
        menu.getChildAt(3).performClick();
        assertEquals(RECSettingActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void generalSettingsSaveTimeZoneDstAndLedOnTheDevice() throws Exception {
        GeneralSettingActivity screen = generalSettings(DallaTiaApplicationTest.loadDevice(CAMERA));
        GeneralSettingBinding page = screen.binding;
        // labelTwo shows BASIC_INFO's DataTime value, and save stays disabled until something on
        // the page changes.
        assertEquals("2024-05-01 10:00:00", page.labelTwo.getText().toString());
        assertFalse(page.toolBar.getRightButton().isEnabled());

        // rowEight opens the time zone picker; its list holds TimeZoneRange, so child 2 is its
        // last entry.
        page.rowEight.performClick();
        RecyclerView zones = dialog().findViewById(R.id.select_rv);
        zones.getChildAt(2).performClick();
        // The picker's confirm button applies the choice; dialog() fetches it again after the pick
        // has settled.
        dialog().findViewById(R.id.btn_pos).performClick();
        // switchOne and switchTwo turn DST from 0 to 1 and the LED from 1 to 0, as the assertions
        // below check.
        press(page.switchOne);
        press(page.switchTwo);
        assertTrue(page.toolBar.getRightButton().isEnabled());
        // One save sends the whole page: the three changes arrive together and the untouched name
        // is sent back as held.
        page.toolBar.getRightButton().performClick();
        idle();

        JSONObject basic = held("BasicInfo");
        assertEquals(2, basic.getInt("selectTimeZone"));
        assertEquals(1, basic.getInt("DST"));
        assertEquals(0, basic.getInt("LEDStatus"));
        assertEquals("Porch", basic.getString("DeviceName"));
        // The view model shows the chosen entry's text, the third of the range.
        assertEquals("GMT+01:00", screen.viewModel.timeZoneRange.get());
        // Saving clears the changed state, so save is disabled again.
        assertFalse(page.toolBar.getRightButton().isEnabled());
    }

    /** The text of the last toast (the app's toasts carry their own text view). */
    static String toast() {
        return find(ShadowToast.getLatestToast().getView(), TextView.class).getText().toString();
    }

    /** The message of the dialog the screen shows last. */
    static String message() {
        return ((TextView) dialog().findViewById(R.id.txt_msg)).getText().toString();
    }

    @Test
    public void renameIsSavedOnTheDeviceBeforeTheCloudIsAsked() throws Exception {
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice(CAMERA);
        GeneralSettingActivity screen = generalSettings(device);
        // iconLeft opens a text input dialog; typing and confirming only stage the name, and the
        // toolbar save sends it.
        screen.binding.iconLeft.performClick();
        Dialog input = dialog();
        ((EditText) input.findViewById(R.id.et_dialog_password)).setText("Garage");
        input.findViewById(R.id.btn_pos).performClick();
        screen.binding.toolBar.getRightButton().performClick();
        idle();

        // The device and the local database both take the new name even though the cloud step then
        // fails.
        assertEquals("Garage", held("BasicInfo").getString("DeviceName"));
        assertEquals("Garage", device.dbDevice.devName);
        // The cloud half needs a signed-in account; without one the save is reported as failed.
        assertEquals(screen.getString(R.string.IDS_SAVE_FAILED), message());
    }

    @Test
    public void renameOfASignedInAccountsCameraReachesTheAccountCloud() throws Exception {
        // Starts the account cloud, adds a user and signs in through the login screen, waiting
        // until that screen finishes.
        Cloud.setUp();
        AccountCloud.User user = AccountCloud.addUser(Cloud.EMAIL, Cloud.PASSWORD);
        LoginActivity login = Cloud.signIn(Cloud.EMAIL, Cloud.PASSWORD);
        Cloud.await(login::isFinishing);
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice(CAMERA);
        // Binds the camera by its uuid to the user, so the rename has a cloud record to change.
        AccountCloud.bindDevice(user, device.dbDevice.uuid, "Cam", CAMERA, 9000, 4);
        GeneralSettingActivity screen = generalSettings(device);
        screen.binding.iconLeft.performClick();
        Dialog input = dialog();
        ((EditText) input.findViewById(R.id.et_dialog_password)).setText("Garage");
        input.findViewById(R.id.btn_pos).performClick();
        screen.binding.toolBar.getRightButton().performClick();
        // The cloud request is asynchronous, so the test waits until a ModifyDevice request has
        // been recorded before checking the binding.
        Cloud.await(() -> !AccountCloud.requests("/common/api/User/ModifyDevice").isEmpty());

        assertEquals("Garage", held("BasicInfo").getString("DeviceName"));
        assertEquals("Garage", AccountCloud.bindings.get(user.userId).get(device.dbDevice.uuid).get("devName").getAsString());
        Cloud.tearDown();
    }

    @Test
    public void deletingTheCameraUnbindsItInTheAccountCloudAndDropsIt() throws Exception {
        Cloud.setUp();
        AccountCloud.User user = AccountCloud.addUser(Cloud.EMAIL, Cloud.PASSWORD);
        LoginActivity login = Cloud.signIn(Cloud.EMAIL, Cloud.PASSWORD);
        Cloud.await(login::isFinishing);
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice(CAMERA);
        AccountCloud.bindDevice(user, device.dbDevice.uuid, "Cam", CAMERA, 9000, 4);
        GeneralSettingActivity screen = generalSettings(device);
        // actionButton asks for confirmation; its positive button starts the delete.
        screen.binding.actionButton.performClick();
        dialog().findViewById(R.id.btn_pos).performClick();
        // Waits first for the unbind request and then for the repository's list to empty, since
        // both happen asynchronously.
        Cloud.await(() -> !AccountCloud.requests("/common/api/User/UnBind").isEmpty());
        Cloud.await(() -> DeviceRepository.INSTANCE.devices.isEmpty());

        assertFalse(AccountCloud.bindings.get(user.userId).containsKey(device.dbDevice.uuid));
        // The stored row is gone as well, not only the in-memory list.
        assertTrue(DallaTiaDatabaseProvider.getDatabase().deviceDao().getAll().isEmpty());
        Cloud.tearDown();
    }

    /**
     * Changes the stored camera's password from secret to Garden2024 in its general settings,
     * typing the user name too unless it is null; the camera.
     */
    private static DeviceViewModel changePassword(String username) {
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice(CAMERA);
        GeneralSettingActivity screen = generalSettings(device);
        // rowThree opens the credentials form with its user name, old, new and confirm fields.
        screen.binding.rowThree.performClick();
        Dialog form = dialog();
        // With null, the user name field keeps what the form shows, so only the password changes.
        if (username != null) {
            ((EditText) form.findViewById(R.id.et_username)).setText(username);
        }
        ((EditText) form.findViewById(R.id.et_old_pwd)).setText("secret");
        ((EditText) form.findViewById(R.id.et_new_pwd)).setText("Garden2024");
        ((EditText) form.findViewById(R.id.et_confirm_password)).setText("Garden2024");
        // Confirming sends the change; idle lets the device's answer and any reconnection settle
        // before the caller checks.
        form.findViewById(R.id.btn_pos).performClick();
        idle();
        return device;
    }

    @Test
    public void devicePasswordChangeIsSetOnTheDeviceAndKeptForTheNextLogin() {
        DeviceViewModel device = changePassword(null);

        // The device expects the new password, the database keeps it for the next login, and
        // connected still being true shows the session outlived the change.
        assertEquals("Garden2024", JniHandler.find(CAMERA).password);
        assertEquals("Garden2024", device.dbDevice.password);
        assertTrue(device.connected.get());
    }

    @Test
    public void aNewUserNameIsSetOnTheDeviceWithTheNewPassword() {
        DeviceViewModel device = changePassword("guard");

        // The device and the stored camera both take the new user name, and the password changes
        // with it.
        assertEquals("guard", JniHandler.find(CAMERA).user);
        assertEquals("Garden2024", JniHandler.find(CAMERA).password);
        assertEquals("guard", device.dbDevice.user);
    }

    @Test
    public void restoreDefaultsSendsTheCommandAndClosesTheScreen() throws Exception {
        GeneralSettingActivity screen = generalSettings(DallaTiaApplicationTest.loadDevice(CAMERA));
        // rowOne asks to restore defaults; confirming sends the command the device keeps under
        // 521.
        screen.binding.rowOne.performClick();
        dialog().findViewById(R.id.btn_pos).performClick();
        idle();

        // NetworkSet 0 is what the command carried, and the screen closes once the device has
        // accepted it.
        assertEquals(0, held("521").getInt("NetworkSet"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void firmwareUpgradeShowsItsProgressAndEndsOnTheNewVersion() throws Exception {
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice(CAMERA);
        JniHandler.Device camera = JniHandler.find(CAMERA);
        // The device reports 1100 as running and 1200 as available; restart makes the app read
        // both from a fresh login.
        camera.firmware = "1100";
        camera.newFirmware = "1200";
        restart(camera);
        GeneralSettingActivity general = generalSettings(device);
        // rowFive starts the upgrade screen, which is built here from the intent it started.
        general.binding.rowFive.performClick();
        FirmWareUpdateActivity screen = Robolectric.buildActivity(FirmWareUpdateActivity.class, started()).setup().get();
        assertEquals("1100", ((TextView) screen.findViewById(R.id.tv_old_version_code)).getText().toString());
        assertEquals("1200", ((TextView) screen.findViewById(R.id.tv_new_version_code)).getText().toString());

        // One tap on upgrade must send the upgrade command exactly once, as the count below
        // checks.
        screen.findViewById(R.id.btn_upgrade).performClick();
        idle();

        assertEquals(1, camera.received("rs_send_simple_command 361").size());
        // When the device finishes, the bar reads 100, the text says the device is restarting and
        // a dialog reports success.
        assertEquals(100, screen.progressBar.getProgress());
        assertEquals(screen.getString(R.string.IDS_REMOTE_SETTING_FIRMWARE_RESTARTING), screen.updatingText.getText().toString());
        assertEquals(screen.getString(R.string.IDS_REMOTE_SETTING_FIRMWARE_UPDATE_SUCCESS), message());
        // The app's model and the device's BasicInfo both carry the new version, so no further
        // upgrade is offered.
        assertEquals("1200", device.currentFirmwareVersion);
        assertEquals("1200", held("BasicInfo").getString("FirmwareVersion"));
        assertFalse(device.firmwareUpgradable.get());
        // Confirming the success dialog returns to the main screen.
        dialog().findViewById(R.id.btn_pos).performClick();
        assertEquals("com.dallatia.smartcam.ui.MainActivity", started().getComponent().getClassName());
    }

    static String videoChannel(int channel) {
        // One channel's video page: WDR and FlipAndRotate start at 0, brightness at 3 of a range
        // of 5, input volume at 2 and output volume at 4 of 5.
        return "{\"Channel\":" + channel + ",\"NightView\":0,\"ShowTime\":1,\"ShowCameraName\":1,"
                + "\"WDR\":0,\"Brightness\":{\"Range\":5,\"Bright\":3},\"FlipAndRotate\":0,"
                + "\"Audio\":{\"AiRange\":5,\"AiVolume\":2,\"AoRange\":5,\"AoVolume\":4}}";
    }

    /**
     * A single-channel VideoControl page holding channel 0 only.
     */
    static final String VIDEO_CONTROL = "{\"Channel\":[" + videoChannel(0) + "]}";

    /** The screen the settings menu opens for its entry, as the home row shows the menu. */
    static <A extends Activity> A fromMenu(DeviceViewModel device, int entry, Class<A> screen) {
        // getChildAt needs the entry laid out, and isShown checks it is visible before it is
        // clicked.
        View item = menu(device).getChildAt(entry);
        assertTrue(item.isShown());
        item.performClick();
        Intent intent = started();
        // Fails when the entry opens a different screen, which catches index shifts such as the
        // recorder's missing Wi-Fi entry.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void recorderVideoPageSavesAChangeOnChannelThreeForChannelThreeOnly() throws Exception {
        DeviceViewModel device = recorder();
        // Three channels are seeded so each can be compared after the save.
        JniHandler.find(CAMERA).params.put("VideoControl", "{\"Channel\":[" + videoChannel(0) + "," + videoChannel(1) + "," + videoChannel(2) + "]}");
        LiveVideoSettingActivity screen = fromMenu(device, 1, LiveVideoSettingActivity.class);
        assertTrue(screen.binding.toolBar.getSpinner().isShown());
        // Index 2 selects the third channel; the page must reload for it before the WDR button is
        // used.
        screen.binding.toolBar.getSpinner().setSelection(2);
        idle();
        assertTrue(screen.binding.imageButton10.isEnabled());
        // imageButton10 toggles WDR and saves at once, without the toolbar button.
        screen.binding.imageButton10.performClick();
        idle();

        JSONArray channels = held("VideoControl").getJSONArray("Channel");
        assertEquals(0, channels.getJSONObject(0).getInt("WDR"));
        assertEquals(0, channels.getJSONObject(1).getInt("WDR"));
        // Only the third channel's WDR moved from 0 to 1.
        assertEquals(1, channels.getJSONObject(2).getInt("WDR"));
    }

    @Test
    public void videoSettingsSaveWdrFlipAndPrivacyNextToTheLivePreview() throws Exception {
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice(CAMERA);
        JniHandler.Device camera = JniHandler.find(CAMERA);
        // A PTZ camera with privacy mode (bits 18 and 19 of the third control word).
        camera.loginInfo.put("ControlBitArray", new JSONArray("[0,0," + (3 << 18) + ",0,0,0,0,0]"));
        // The fresh login carries the changed ControlBitArray into the app before the page opens.
        restart(camera);
        camera.params.put("VideoControl", VIDEO_CONTROL);
        LiveVideoSettingActivity screen = open(LiveVideoSettingActivity.class, device);
        LiveVideoSettingBinding page = screen.binding;
        // Opening the page starts the live preview exactly once.
        assertEquals(1, camera.received("rs_start_preview").size());
        assertTrue(page.imageButton10.isEnabled());

        page.imageButton10.performClick();
        idle();
        // imageButton2 opens the flip and rotate picker; its child 1 is saved as FlipAndRotate 3.
        page.imageButton2.performClick();
        RecyclerView flips = dialog().findViewById(R.id.rv_flip);
        flips.getChildAt(1).performClick();
        idle();
        // iv_button1 in the toolbar turns privacy mode on, which the device keeps per channel on
        // its own PrivacyMode page.
        page.toolBar.findViewById(R.id.iv_button1).performClick();
        idle();
        // imageButton3 opens the brightness levels, whose first row must read the held level of 3.
        page.imageButton3.performClick();
        RecyclerView levels = find(dialog().getWindow().getDecorView(), RecyclerView.class);
        assertEquals("3", find(levels.getChildAt(0), TextView.class).getText().toString());

        JSONObject channel = held("VideoControl").getJSONArray("Channel").getJSONObject(0);
        assertEquals(1, channel.getInt("WDR"));
        assertEquals(3, channel.getInt("FlipAndRotate"));
        assertEquals(3, channel.getJSONObject("Brightness").getInt("Bright"));
        assertEquals("On", held("PrivacyMode").getJSONArray("channelInfo").getJSONObject(0).getString("PrivacyMode"));
    }

    /**
     * One channel's event page with the given motion switch and sensitivity; both sensitivity
     * ranges are 5, and the page ends with deterrence off, the key floodLight cuts at.
     */
    static String eventChannel(int channel, int motion, int sensitivity) {
        return "{\"Channel\":" + channel + ",\"AudioDetection\":0,\"AudioDetectionLinkAlarm\":0,\"AudioSensitivity\":2,"
                + "\"AudioSensitivityRange\":5,\"HumanDetection\":0,\"MotionDetection\":" + motion + ","
                + "\"MotionDetectionLink\":0,\"MotionSensitivity\":" + sensitivity + ",\"MotionSensitivityRange\":5,"
                + "\"WarningDeterrenceSwitch\":0}";
    }

    @Test
    public void eventSettingsAreSavedForTheChosenChannelOnly() throws Exception {
        DeviceViewModel device = recorder();
        // Two channels with motion off and sensitivity 3, so a change on channel 1 can be told
        // apart from channel 0.
        JniHandler.find(CAMERA).params.put("EventInfo", "{\"Channel\":[" + eventChannel(0, 0, 3) + "," + eventChannel(1, 0, 3) + "]}");
        EventSettingActivity screen = open(EventSettingActivity.class, device);
        screen.binding.spinnerToolBar.getSpinner().setSelection(1);
        idle();
        RecyclerView rows = screen.binding.recyclerView;
        // A SwitchCompat toggles on a real touch; row 0 holds the motion switch and row 1 the
        // sensitivity bar, moved here to 4.
        touch(find(rows.getChildAt(0), SwitchCompat.class));
        seek(find(rows.getChildAt(1), IndicatorSeekBar.class), 4);
        assertTrue(screen.binding.spinnerToolBar.getRightButton().isEnabled());
        screen.binding.spinnerToolBar.getRightButton().performClick();
        idle();

        JSONArray channels = held("EventInfo").getJSONArray("Channel");
        assertEquals(1, channels.getJSONObject(1).getInt("MotionDetection"));
        assertEquals(4, channels.getJSONObject(1).getInt("MotionSensitivity"));
        // The range is kept as held, and channel 0 keeps motion off and sensitivity 3.
        assertEquals(5, channels.getJSONObject(1).getInt("MotionSensitivityRange"));
        assertEquals(0, channels.getJSONObject(0).getInt("MotionDetection"));
        assertEquals(3, channels.getJSONObject(0).getInt("MotionSensitivity"));

        // Row 2 opens the recorder's motion grid for the selected channel, passed as channel_no.
        rows.getChildAt(2).performClick();
        Intent zone = started();
        assertEquals(NvrMotionZoneActivity.class.getName(), zone.getComponent().getClassName());
        assertEquals(1, zone.getIntExtra("channel_no", -1));
    }

    /**
     * Replaces eventChannel's tail from WarningDeterrenceSwitch on: deterrence and light on, siren
     * off, levels and sensitivity at 2 of 5, light duration 30 and siren duration 10, each between
     * 5 and 60. Its three closing braces end Duration, WarningDeterrence and the channel object.
     */
    static final String DETERRENCE = ",\"WarningDeterrenceSwitch\":1,\"WarningDeterrence\":{\"LightSwitch\":1,"
            + "\"LightColorImageSwitch\":0,\"LightDeterrenceMode\":0,\"SirenSwitch\":0,"
            + "\"LightLevel\":{\"Level\":2,\"LevelRange\":5},\"LightSensitivity\":{\"Sensitivity\":2,\"SensitivityRange\":5},"
            + "\"SirenLevel\":{\"Level\":2,\"SirenRange\":5},\"Duration\":{\"LightDuration\":30,\"LightDurationMaxRange\":60,"
            + "\"LightDurationMinRange\":5,\"SirenDuration\":10,\"SirenDurationMaxRange\":60,\"SirenDurationMinRange\":5}}}";
    /**
     * A 352 by 288 frame with one rectangle of 176 by 144 at the origin, half of each side, so a
     * cleared zone shows as a zero area.
     */
    static final String ZONE = "{\"Uwidth\":352,\"Uheight\":288,\"Channel\":[{\"Channel\":0,\"Mode\":0,\"MaxRegionNum\":4,"
            + "\"RectRegion\":[{\"x\":0,\"y\":0,\"w\":176,\"h\":144}]}]}";

    /** Clears the drawn zone of the screen the intent opens and saves it; returns the page's regions. */
    static JSONArray clearZone(Intent intent, String page) throws Exception {
        // Built from the intent the event page started, so it carries the page_type and device key
        // chosen there.
        ZoneSettingActivity zone = Robolectric.buildActivity(ZoneSettingActivity.class, intent).setup().get();
        idle();
        zone.binding.leftLayout.performClick();
        zone.binding.rightLayout.performClick();
        idle();
        // Only the first channel's regions are returned, the only channel ZONE holds.
        return held(page).getJSONArray("Channel").getJSONObject(0).getJSONArray("RectRegion");
    }

    /** A channel's event settings with the flood light's deterrence on. */
    static String floodLight(int channel, int motion) {
        // For channel 2 with motion 1, eventChannel ends in "WarningDeterrenceSwitch":0}; indexOf
        // finds the start of that tail and DETERRENCE takes its place.
        String settings = eventChannel(channel, motion, 3);
        return settings.substring(0, settings.indexOf(",\"WarningDeterrenceSwitch")) + DETERRENCE;
    }

    @Test
    public void eventPageSavesTheChangedLightDurationAndWhatTheDeviceHeldElsewhere() throws Exception {
        DeviceViewModel device = recorder();
        JniHandler.Device recorder = JniHandler.find(CAMERA);
        // A flood-light recorder (bit 27 of page control 2) whose channels report the white light (ability 26).
        recorder.loginInfo.put("PageControl2", 1 << 27);
        restart(recorder);
        // Each channel status carries only ability bit 26, and three of them match the recorder's
        // three channels.
        String light = "{\"CurChnState\":6,\"VLossState\":0,\"Abilities\":" + (1 << 26) + "}";
        // The status comes as a message pushed by the device, not as a held page.
        recorder.alarm("MsgRemoteCHStatusReq", "[" + light + "," + light + "," + light + "]");
        // Only two channels have event settings: channel 0 with motion on and channel 1 with it
        // off.
        recorder.params.put("EventInfo", "{\"Channel\":[" + floodLight(0, 1) + "," + floodLight(1, 0) + "]}");
        // Entry 2 of the recorder's five-entry menu is the event page.
        EventSettingActivity screen = fromMenu(device, 2, EventSettingActivity.class);
        RecyclerView rows = screen.binding.recyclerView;
        // The next channel, without motion detection, shows its rows higher up.
        row(rows, screen.getString(R.string.IDS_REMOTE_SETTING_FLOOD_LIGHT_SIREN_DURATION));
        // Switching to channel 1 with nothing edited must leave save disabled.
        screen.binding.spinnerToolBar.getSpinner().setSelection(1);
        idle();
        View save = screen.binding.spinnerToolBar.getRightButton();
        assertFalse(save.isEnabled());

        EditText duration = find(row(rows, screen.getString(R.string.IDS_REMOTE_SETTING_FLOOD_LIGHT_DURATION)), EditText.class);
        assertTrue(duration.isShown());
        // Only the light duration is changed; the rest of channel 1's deterrence must be sent back
        // as held.
        duration.setText("45");
        idle();
        assertTrue(save.isEnabled());
        save.performClick();
        idle();

        JSONArray channels = held("EventInfo").getJSONArray("Channel");
        JSONObject deterrence = channels.getJSONObject(1).getJSONObject("WarningDeterrence");
        assertEquals(45, deterrence.getJSONObject("Duration").getInt("LightDuration"));
        assertEquals(10, deterrence.getJSONObject("Duration").getInt("SirenDuration"));
        assertEquals(2, deterrence.getJSONObject("LightSensitivity").getInt("Sensitivity"));
        assertEquals(2, deterrence.getJSONObject("LightLevel").getInt("Level"));
        assertEquals(2, deterrence.getJSONObject("SirenLevel").getInt("Level"));
        assertEquals(3, channels.getJSONObject(1).getInt("MotionSensitivity"));
        // Channel 0 keeps its own light duration of 30.
        assertEquals(30, channels.getJSONObject(0).getJSONObject("WarningDeterrence").getJSONObject("Duration").getInt("LightDuration"));
    }

    /** A flood-light camera (bit 27 of page control 2) holding one channel's event settings. */
    private static DeviceViewModel floodLightCamera() {
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice(CAMERA);
        JniHandler.Device camera = JniHandler.find(CAMERA);
        camera.loginInfo.put("PageControl2", 1 << 27);
        restart(camera);
        camera.params.put("EventInfo", "{\"Channel\":[" + floodLight(0, 1) + "]}");
        return device;
    }

    @Test
    public void lightDurationTypedOverTheSelectedValueReplacesIt() throws Exception {
        DeviceViewModel device = floodLightCamera();
        EventSettingActivity screen = open(EventSettingActivity.class, device);
        EditText duration = find(row(screen.binding.recyclerView, screen.getString(R.string.IDS_REMOTE_SETTING_FLOOD_LIGHT_DURATION)), EditText.class);
        assertTrue(duration.isShown() && duration.isEnabled());
        // The keyboard types "45" over the selected "30".
        duration.setSelection(0, duration.length());
        // Committing through the input connection goes the way a keyboard does and replaces the
        // selected text.
        duration.onCreateInputConnection(new EditorInfo()).commitText("45", 1);
        idle();
        // The field holds only the typed value, with nothing of the old 30 left.
        assertEquals("45", duration.getText().toString());
        screen.binding.spinnerToolBar.getRightButton().performClick();
        idle();
        assertEquals(45, held("EventInfo").getJSONArray("Channel").getJSONObject(0)
                .getJSONObject("WarningDeterrence").getJSONObject("Duration").getInt("LightDuration"));
    }

    @Test
    public void cameraMotionAndDeterrenceZonesAreSavedOnTheirPages() throws Exception {
        DeviceViewModel device = floodLightCamera();
        JniHandler.Device camera = JniHandler.find(CAMERA);
        // Both zone pages start from the same one-rectangle zone.
        camera.params.put("MotionZone", ZONE);
        camera.params.put("DeterrenceZone", ZONE);
        EventSettingActivity screen = open(EventSettingActivity.class, device);
        RecyclerView rows = screen.binding.recyclerView;

        row(rows, screen.getString(R.string.IDS_REMOTE_SETTING_MOTION_ZONE)).performClick();
        Intent motion = started();
        // page_type tells the shared zone screen which page it edits.
        assertEquals("motion_zone", motion.getStringExtra("page_type"));
        JSONArray regions = clearZone(motion, "MotionZone");
        // A zero area shows the rectangle was cleared; Uwidth staying 352 shows the frame size
        // went back as held.
        assertEquals(0, regions.getJSONObject(0).getInt("w") * regions.getJSONObject(0).getInt("h"));
        assertEquals(352, held("MotionZone").getInt("Uwidth"));

        row(rows, screen.getString(R.string.IDS_REMOTE_SETTING_FLOOD_LIGHT_ZONE)).performClick();
        Intent deterrence = started();
        assertEquals("deterrence_zone", deterrence.getStringExtra("page_type"));
        regions = clearZone(deterrence, "DeterrenceZone");
        assertEquals(0, regions.getJSONObject(0).getInt("w") * regions.getJSONObject(0).getInt("h"));
    }

    @Test
    public void recorderMotionGridIsSavedForItsChannelOnly() throws Exception {
        DeviceViewModel device = recorder();
        // Both channels start with the same grid, so only the edited channel can differ
        // afterwards.
        JniHandler.find(CAMERA).params.put("MotionZoneNVR", "{\"Channel\":["
                + "{\"Channel\":0,\"GridRegion\":[255,255],\"MbRow\":2,\"MbCol\":8,\"Mode\":0},"
                + "{\"Channel\":1,\"GridRegion\":[255,255],\"MbRow\":2,\"MbCol\":8,\"Mode\":0}]}");
        // Opened directly with channel_no 1, as the event page's row 2 does for its selected
        // channel.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NvrMotionZoneActivity.class)
                .putExtra("device_key", device.dbDevice.id).putExtra("channel_no", 1);
        NvrMotionZoneActivity screen = Robolectric.buildActivity(NvrMotionZoneActivity.class, intent).setup().get();
        idle();
        // The two taps leave channel 1's grid as [0,0] on the device, while channel 0 keeps its
        // values.
        screen.binding.leftLayout.performClick();
        screen.binding.rightLayout.performClick();
        idle();

        JSONArray channels = held("MotionZoneNVR").getJSONArray("Channel");
        assertEquals("[0,0]", channels.getJSONObject(1).getJSONArray("GridRegion").toString());
        assertEquals("[255,255]", channels.getJSONObject(0).getJSONArray("GridRegion").toString());
    }

    /**
     * A 31457280 KB disk, which is 30 × 1024 × 1024 KB, shown as 30G; state 1 with no free space
     * is the disk this test expects the screen to offer to format.
     */
    static final String REC_INFO = "{\"OverWriteSwitch\":0,\"Resolution\":{\"Selected\":0,\"Range\":[\"1080P\",\"720P\"]},"
            + "\"Hdd\":[{\"HddNo\":0,\"HddType\":2,\"HddState\":1,\"HddTotalSize\":31457280,\"HddFreeSize\":0,\"Unit\":\"KB\"}]}";

    @Test
    public void recordingSettingsFormatTheNewDiskAndSaveOverwriteAndResolution() throws Exception {
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice(CAMERA);
        JniHandler.find(CAMERA).params.put("RECInfo", REC_INFO);
        RECSettingActivity screen = open(RECSettingActivity.class, device);
        // Opening with that disk at once asks whether to initialise it; confirming sends the
        // format.
        assertEquals(screen.getString(R.string.IDS_REMOTE_SETTING_HDD_INIT_MESSAGE), message());
        dialog().findViewById(R.id.btn_pos).performClick();
        idle();
        JSONObject disk = held("RECInfo").getJSONArray("Hdd").getJSONObject(0);
        // After formatting the device reports state 2 and free size equal to total, shown as 30G
        // of 30G.
        assertEquals(2, disk.getInt("HddState"));
        assertEquals(31457280, disk.getLong("HddFreeSize"));
        assertEquals(screen.getString(R.string.IDS_REMOTE_SETTING_HDDS_OK), screen.binding.tvHddStatus.getText().toString());
        assertEquals("30G/30G", screen.binding.tvHddCapacity.getText().toString());

        // The page's first SwitchCompat is the overwrite switch, turning OverWriteSwitch from 0 to
        // 1.
        press(find(screen.binding.getRoot(), SwitchCompat.class));
        screen.binding.rlResolution.performClick();
        RecyclerView resolutions = dialog().findViewById(R.id.select_rv);
        // Child 1 of the resolution list is the second Range entry; only Selected changes and
        // Range keeps both entries.
        resolutions.getChildAt(1).performClick();
        dialog().findViewById(R.id.btn_pos).performClick();
        screen.binding.toolBar.getRightButton().performClick();
        idle();

        JSONObject rec = held("RECInfo");
        assertEquals(1, rec.getInt("OverWriteSwitch"));
        assertEquals(1, rec.getJSONObject("Resolution").getInt("Selected"));
        assertEquals(2, rec.getJSONObject("Resolution").getJSONArray("Range").length());
    }

    @Test
    public void recordingSettingsShowADiskCountedInMegabytesWithItsFraction() throws Exception {
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice(CAMERA);
        // State 2 with sizes in MB: 512 free of 1536 total.
        JniHandler.find(CAMERA).params.put("RECInfo", REC_INFO.replace("\"HddState\":1", "\"HddState\":2")
                .replace("31457280", "1536").replace("\"HddFreeSize\":0", "\"HddFreeSize\":512").replace("KB", "MB"));
        RECSettingActivity screen = open(RECSettingActivity.class, device);
        // 512 MB stays in megabytes, while 1536 MB becomes 1536 / 1024 = 1.5 G with its fraction
        // kept.
        assertEquals("512M/1.5G", screen.binding.tvHddCapacity.getText().toString());
    }

    /** A week of 48 half-hours a day, all set to value. */
    static String week(int value) {
        // One day as a JSON array of 48 values; the first value has no leading comma.
        StringBuilder day = new StringBuilder("[");
        for (int i = 0; i < 48; i++) {
            day.append(i == 0 ? "" : ",").append(value);
        }
        day.append("]");
        // Seven copies of that day, 336 values in all, in the compact form JSONArray.toString
        // produces, so saved arrays can be compared as text.
        StringBuilder week = new StringBuilder("[");
        for (int i = 0; i < 7; i++) {
            week.append(i == 0 ? "" : ",").append(day);
        }
        return week.append("]").toString();
    }

    static String schedule(String type, String first) {
        return schedule(type, first, 1);
    }

    static String schedule(String type, String first, int channels) {
        StringBuilder list = new StringBuilder();
        for (int channel = 0; channel < channels; channel++) {
            // Each channel gets a Type list of first and Motion, with a zeroed week for each type
            // under typeData; scheduleType names the page the whole object belongs to.
            list.append(channel == 0 ? "" : ",").append("{\"Channel\":").append(channel).append(",\"Type\":[\"").append(first)
                    .append("\",\"Motion\"],\"typeData\":{\"").append(first).append("\":").append(week(0))
                    .append(",\"Motion\":").append(week(0)).append("}}");
        }
        return "{\"scheduleType\":\"" + type + "\",\"Channel\":[" + list + "]}";
    }

    @Test
    public void recordScheduleIsSavedAsItsOwnWeek() throws Exception {
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice(CAMERA);
        JniHandler.Device camera = JniHandler.find(CAMERA);
        // The disk is set to state 2 before the recording page opens.
        camera.params.put("RECInfo", REC_INFO.replace("\"HddState\":1", "\"HddState\":2"));
        camera.params.put("ScheduleInfo.RecordType", schedule("RecordType", "Normal"));
        // The reported-type page is seeded as well, so the test can show the save leaves it alone.
        camera.params.put("ScheduleInfo.ReportedType", schedule("ReportedType", "Normal"));
        RECSettingActivity rec = open(RECSettingActivity.class, device);
        // rlRecSchedules starts the schedule screen, which is built here from the intent it
        // started.
        rec.binding.rlRecSchedules.performClick();
        ScheduleSettingActivity screen = Robolectric.buildActivity(ScheduleSettingActivity.class, started()).setup().get();
        idle();
        assertEquals(2, screen.binding.tabLayout.getTabCount());

        // A tap on the corner of the week fills every hour of the selected type.
        tap(screen.binding.schedulesView, 2, 2);
        // The toolbar save sends the selected type's edited week.
        screen.binding.channelToolBar.getRightButton().performClick();
        idle();

        JSONObject saved = held("ScheduleInfo.RecordType").getJSONArray("Channel").getJSONObject(0).getJSONObject("typeData");
        // Only the selected type, Normal, is filled; Motion and the reported page stay all zero.
        assertEquals(week(1), saved.getJSONArray("Normal").toString());
        assertEquals(week(0), saved.getJSONArray("Motion").toString());
        JSONObject report = held("ScheduleInfo.ReportedType").getJSONArray("Channel").getJSONObject(0).getJSONObject("typeData");
        assertEquals(week(0), report.getJSONArray("Normal").toString());
    }

    @Test
    public void aScheduleChangeUndoneOnTheRecordersThirdChannelLeavesNothingToSave() throws Exception {
        DeviceViewModel device = recorder();
        JniHandler.Device recorder = JniHandler.find(CAMERA);
        recorder.params.put("RECInfo", REC_INFO.replace("\"HddState\":1", "\"HddState\":2"));
        recorder.params.put("ScheduleInfo.RecordType", schedule("RecordType", "Normal", 3));
        recorder.params.put("ScheduleInfo.ReportedType", schedule("ReportedType", "Normal", 3));
        open(RECSettingActivity.class, device).binding.rlRecSchedules.performClick();
        ScheduleSettingActivity screen = Robolectric.buildActivity(ScheduleSettingActivity.class, started()).setup().get();
        idle();
        // The channel spinner shows because the recorder has three channels.
        assertTrue(screen.binding.channelToolBar.getSpinner().isShown());
        screen.binding.channelToolBar.getSpinner().setSelection(2);
        idle();

        // The first tap fills the third channel's week and enables save; the same tap again
        // restores it, and with nothing differing from the device save is disabled.
        tap(screen.binding.schedulesView, 2, 2);
        assertTrue(screen.binding.channelToolBar.getRightButton().isEnabled());
        tap(screen.binding.schedulesView, 2, 2);
        assertFalse(screen.binding.channelToolBar.getRightButton().isEnabled());
    }

    /**
     * An e-mail page with everything off or empty: port 25, no SSL, StreamType 1 and three empty
     * recipients.
     */
    static final String EMAIL = "{\"EmailSwitch\":0,\"Port\":25,\"SMTP\":\"\",\"SSLSwitch\":0,\"SendEmail\":\"\",\"SendEmailPW\":\"\","
            + "\"RecvEmail_0\":\"\",\"RecvEmail_1\":\"\",\"RecvEmail_2\":\"\",\"StreamType\":1,\"intervaltime\":5,"
            + "\"username\":\"\",\"EnReceivePasswd\":[0,0,0]}";

    /** Opens the e-mail alert set-up from the notification screen and fills in sender and first recipient. */
    static SetupEmailActivity emailSetup(NotificationSettingActivity notifications, String sender, String recipient) {
        // emailLayout starts the set-up screen, which is built from that intent.
        notifications.binding.emailLayout.performClick();
        SetupEmailActivity screen = Robolectric.buildActivity(SetupEmailActivity.class, started()).setup().get();
        idle();
        // Turns the e-mail switch on with a pressed tap.
        press(find(screen.binding.getRoot(), SwitchCompat.class));
        // deviceNameEdit takes the sender address, passwordEdit its password and ipAddressEdit the
        // first recipient.
        screen.binding.deviceNameEdit.setText(sender);
        screen.binding.passwordEdit.setText("mailpass");
        screen.binding.ipAddressEdit.setText(recipient);
        // Saving checks the input first; on bad input the screen shows a message dialog and writes
        // nothing, as the refusal test checks.
        screen.binding.toolBar.getRightButton().performClick();
        idle();
        return screen;
    }

    @Test
    public void pushSwitchAndEmailAlertAreSetOnTheCamera() throws Exception {
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice(CAMERA);
        JniHandler.Device camera = JniHandler.find(CAMERA);
        // Push starts off; one press turns it on and is sent at once, with no save button.
        camera.params.put("PushStatusInfo", "{\"PushSwitch\":0}");
        camera.params.put("813", EMAIL);
        NotificationSettingActivity screen = open(NotificationSettingActivity.class, device);
        press(screen.binding.enableSwitch);
        assertEquals(1, held("PushStatusInfo").getInt("PushSwitch"));
        assertTrue(screen.binding.enableSwitch.isChecked());

        emailSetup(screen, "cam@gmail.com", "me@example.com");
        JSONObject email = held("813");
        assertEquals(1, email.getInt("EmailSwitch"));
        assertEquals("cam@gmail.com", email.getString("SendEmail"));
        assertEquals("mailpass", email.getString("SendEmailPW"));
        assertEquals("me@example.com", email.getString("RecvEmail_0"));
        // The server, port 465 and StreamType 0 were not typed; the screen fills them in for this
        // sender.
        assertEquals("smtp.gmail.com", email.getString("SMTP"));
        assertEquals(465, email.getInt("Port"));
        assertEquals(0, email.getInt("StreamType"));
    }

    @Test
    public void olderRecordersKeepTheirEmailAlertOnCommand514() throws Exception {
        DeviceViewModel device = recorder();
        // The recorder keeps its e-mail page under 514, and nothing is seeded under 813.
        JniHandler.find(CAMERA).params.put("514", EMAIL);
        NotificationSettingActivity screen = open(NotificationSettingActivity.class, device);
        emailSetup(screen, "nvr@gmail.com", "me@example.com");

        JSONObject email = held("514");
        assertEquals("nvr@gmail.com", email.getString("SendEmail"));
        // 514 has no stream type or per-recipient password: those keys are not sent and keep their value.
        assertEquals(1, email.getInt("StreamType"));
        // Nothing was ever written under 813.
        assertNull(JniHandler.find(CAMERA).params.get("813"));
    }

    @Test
    public void cameraJoinsTheWifiNetworkPickedWithItsPassword() throws Exception {
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice(CAMERA);
        // Three networks: the second's ssid carries escaped bytes, and the third is secured and
        // not in use.
        JniHandler.find(CAMERA).params.put("WifiList", "{\"wifi\":["
                + "{\"ssid\":\"Home\",\"security\":\"[WPA2-PSK-CCMP][ESS]\",\"used\":1,\"rssi\":-40},"
                + "{\"ssid\":\"Caf\\\\xc3\\\\xa9\",\"security\":\"[ESS]\",\"used\":0,\"rssi\":-60},"
                + "{\"ssid\":\"Office\",\"security\":\"[WPA2-PSK-CCMP][ESS]\",\"used\":0,\"rssi\":-75}]}");
        WifiManagerActivity screen = open(WifiManagerActivity.class, device);
        RecyclerView networks = screen.binding.wifiList;
        // The row shows the ssid as the readable text asserted here, not in its escaped form.
        assertEquals("Café", ((TextView) networks.getChildAt(1).findViewById(R.id.tv_network_name)).getText().toString());

        // Picking a secured network asks for its password.
        networks.getChildAt(2).performClick();
        Dialog password = dialog();
        ((EditText) password.findViewById(R.id.et_dialog_password)).setText("office-key");
        password.findViewById(R.id.btn_pos).performClick();
        idle();

        JSONObject wifi = held("WifiInfo");
        assertEquals("Office", wifi.getString("ssid"));
        assertEquals("office-key", wifi.getString("pwd"));
        // Joining closes the screen, and reopening it lists the joined network in the first row.
        assertTrue(screen.isFinishing());
        RecyclerView again = open(WifiManagerActivity.class, device).binding.wifiList;
        assertEquals("Office", ((TextView) again.getChildAt(0).findViewById(R.id.tv_network_name)).getText().toString());
    }

    @Test
    public void aSaveTheDeviceFailsIsReportedAndTheLastConfirmedValueKept() throws Exception {
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice(CAMERA);
        JniHandler.Device camera = JniHandler.find(CAMERA);
        camera.params.put("VideoControl", VIDEO_CONTROL);
        LiveVideoSettingActivity screen = open(LiveVideoSettingActivity.class, device);
        // The device goes offline after the page has loaded, so the page shows values it can no
        // longer save.
        camera.setOnline(false);
        idle();
        screen.binding.imageButton10.performClick();
        idle();

        // The failure is toasted; neither the device nor the view model takes the WDR change, and
        // the switch shows off.
        assertEquals(screen.getString(R.string.IDS_SAVE_FAILED), toast());
        assertEquals(0, held("VideoControl").getJSONArray("Channel").getJSONObject(0).getInt("WDR"));
        assertEquals(0, screen.viewModel.channel.getWDR());
        assertFalse(screen.viewModel.wdrEnabled.get());
    }

    @Test
    public void emailSetUpRefusesAnEmptySenderAndAnInvalidRecipient() throws Exception {
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice(CAMERA);
        JniHandler.find(CAMERA).params.put("813", EMAIL);
        NotificationSettingActivity notifications = open(NotificationSettingActivity.class, device);

        // An empty sender is refused with one message, and a recipient that is not an address with
        // another.
        SetupEmailActivity screen = emailSetup(notifications, "", "me@example.com");
        assertEquals(screen.getString(R.string.IDS_REMOTE_SETTING_SETUP_POMPTY), message());
        screen = emailSetup(notifications, "cam@gmail.com", "not-an-address");
        assertEquals(screen.getString(R.string.IDS_ACCOUNT_MANAGER_CREATE_CORRENT), message());
        // The held page is still exactly the seeded text, so neither attempt reached the device.
        assertEquals(EMAIL, JniHandler.find(CAMERA).params.get("813"));
    }

    @Test
    public void appPushRegistrationResultIsShownOnTheNotificationScreen() {
        NotificationSettingActivity screen = open(NotificationSettingActivity.class, DallaTiaApplicationTest.loadDevice(CAMERA));
        // Built with 2 and given value 1, the holder is posted as a push registration result; the
        // screen, subscribed on the event bus, toasts the failure text.
        ParamHolder<Integer> result = new ParamHolder<>(2);
        result.value = 1;
        EventBus.getDefault().post(result);
        idle();
        assertEquals(screen.getString(R.string.IDS_NOTIFICATIONS_OPEN_PUSH_FAILED), toast());
    }

    @Test
    public void restoreDefaultsRefusedByTheDeviceShowsTheDevicesReason() {
        GeneralSettingActivity screen = generalSettings(DallaTiaApplicationTest.loadDevice(CAMERA));
        // Offline before the confirm, so the device refuses the command and the app toasts the
        // reason it reports.
        JniHandler.find(CAMERA).setOnline(false);
        idle();
        screen.binding.rowOne.performClick();
        dialog().findViewById(R.id.btn_pos).performClick();
        idle();

        assertEquals(screen.getString(R.string.IDS_RESULT_NEED_LOGIN_FIRST), toast());
        // The screen stays open and nothing is ever written under 521.
        assertFalse(screen.isFinishing());
        assertNull(JniHandler.find(CAMERA).params.get("521"));
    }
}
