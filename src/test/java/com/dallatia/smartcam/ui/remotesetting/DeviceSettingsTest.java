package com.dallatia.smartcam.ui.remotesetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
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

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J48..J56: the device settings menu and the screens it opens, against the device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {

    static final String CAMERA = "camera.home.example";
    static final String BASIC_INFO = "{\"DeviceName\":\"Porch\",\"selectTimeZone\":1,\"DST\":0,\"LEDStatus\":1,"
            + "\"FirmwareVersion\":\"V1.0.0\",\"DataTime\":\"2024-05-01 10:00:00\","
            + "\"TimeZoneRange\":[\"GMT-01:00\",\"GMT\",\"GMT+01:00\"]}";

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
        RxJavaPlugins.reset();
        DallaTiaApplicationTest.tearDownDevices();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app started, or fails. */
    static Intent started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen started");
        }
        return intent;
    }

    /** Starts a settings screen as the settings menu does: its class and the device's key. */
    static <A extends Activity> A open(Class<A> screen, DeviceViewModel device) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("device_key", device.dbDevice.id);
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The JSON the device holds for a page or command. */
    static JSONObject held(String key) throws Exception {
        return new JSONObject(JniHandler.find(CAMERA).params.get(key));
    }

    /** Taps a switch as a finger does: the screens act only on pressed changes. */
    static void press(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        idle();
    }

    static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The camera logs in again, as after its own restart, so its login response is read anew. */
    static void restart(JniHandler.Device camera) {
        camera.setOnline(false);
        camera.setOnline(true);
        idle();
    }

    static GeneralSettingActivity generalSettings(DeviceViewModel device) {
        JniHandler.find(CAMERA).params.put("BasicInfo", BASIC_INFO);
        return open(GeneralSettingActivity.class, device);
    }

    @Test
    public void settingsMenuOpensEachScreenWithTheDeviceKey() {
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice(CAMERA);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new SettingMenuManager().show(host, device);
        idle();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_menu_list);
        Class<?>[] screens = {GeneralSettingActivity.class, LiveVideoSettingActivity.class, EventSettingActivity.class,
                WifiManagerActivity.class, RECSettingActivity.class, NotificationSettingActivity.class};
        assertEquals(screens.length, menu.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            menu.getChildAt(i).performClick();
            Intent intent = started();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals((long) device.dbDevice.id, intent.getLongExtra("device_key", -1));
        }
    }

    @Test
    public void generalSettingsSaveTimeZoneDstAndLedOnTheDevice() throws Exception {
        GeneralSettingActivity screen = generalSettings(DallaTiaApplicationTest.loadDevice(CAMERA));
        GeneralSettingBinding page = screen.binding;
        assertEquals("2024-05-01 10:00:00", page.labelTwo.getText().toString());
        assertFalse(page.toolBar.getRightButton().isEnabled());

        page.rowEight.performClick();
        RecyclerView zones = dialog().findViewById(R.id.select_rv);
        zones.getChildAt(2).performClick();
        dialog().findViewById(R.id.btn_pos).performClick();
        press(page.switchOne);
        press(page.switchTwo);
        assertTrue(page.toolBar.getRightButton().isEnabled());
        page.toolBar.getRightButton().performClick();
        idle();

        JSONObject basic = held("BasicInfo");
        assertEquals(2, basic.getInt("selectTimeZone"));
        assertEquals(1, basic.getInt("DST"));
        assertEquals(0, basic.getInt("LEDStatus"));
        assertEquals("Porch", basic.getString("DeviceName"));
        assertEquals("GMT+01:00", screen.viewModel.timeZoneRange.get());
        assertFalse(page.toolBar.getRightButton().isEnabled());
    }

    /** The message of the dialog the screen shows last. */
    static String message() {
        return ((TextView) dialog().findViewById(R.id.txt_msg)).getText().toString();
    }

    @Test
    public void renameIsSavedOnTheDeviceBeforeTheCloudIsAsked() throws Exception {
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice(CAMERA);
        GeneralSettingActivity screen = generalSettings(device);
        screen.binding.iconLeft.performClick();
        Dialog input = dialog();
        ((EditText) input.findViewById(R.id.et_dialog_password)).setText("Garage");
        input.findViewById(R.id.btn_pos).performClick();
        screen.binding.toolBar.getRightButton().performClick();
        idle();

        assertEquals("Garage", held("BasicInfo").getString("DeviceName"));
        assertEquals("Garage", device.dbDevice.devName);
        // The cloud half needs a signed-in account; without one the save is reported as failed.
        assertEquals(screen.getString(R.string.IDS_SAVE_FAILED), message());
    }

    @Test
    public void devicePasswordChangeIsSetOnTheDeviceAndKeptForTheNextLogin() {
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice(CAMERA);
        GeneralSettingActivity screen = generalSettings(device);
        screen.binding.rowThree.performClick();
        Dialog form = dialog();
        ((EditText) form.findViewById(R.id.et_old_pwd)).setText("secret");
        ((EditText) form.findViewById(R.id.et_new_pwd)).setText("Garden2024");
        ((EditText) form.findViewById(R.id.et_confirm_password)).setText("Garden2024");
        form.findViewById(R.id.btn_pos).performClick();
        idle();

        assertEquals("Garden2024", JniHandler.find(CAMERA).password);
        assertEquals("Garden2024", device.dbDevice.password);
        assertTrue(device.connected.get());
    }

    @Test
    public void restoreDefaultsSendsTheCommandAndClosesTheScreen() throws Exception {
        GeneralSettingActivity screen = generalSettings(DallaTiaApplicationTest.loadDevice(CAMERA));
        screen.binding.rowOne.performClick();
        dialog().findViewById(R.id.btn_pos).performClick();
        idle();

        assertEquals(0, held("521").getInt("NetworkSet"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void firmwareUpgradeShowsItsProgressAndEndsOnTheNewVersion() {
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice(CAMERA);
        JniHandler.Device camera = JniHandler.find(CAMERA);
        camera.firmware = "1100";
        camera.newFirmware = "1200";
        restart(camera);
        GeneralSettingActivity general = generalSettings(device);
        general.binding.rowFive.performClick();
        FirmWareUpdateActivity screen = Robolectric.buildActivity(FirmWareUpdateActivity.class, started()).setup().get();
        assertEquals("1100", ((TextView) screen.findViewById(R.id.tv_old_version_code)).getText().toString());
        assertEquals("1200", ((TextView) screen.findViewById(R.id.tv_new_version_code)).getText().toString());

        screen.findViewById(R.id.btn_upgrade).performClick();
        idle();

        assertTrue(camera.received("rs_send_simple_command 361").size() == 1);
        assertEquals(100, screen.progressBar.getProgress());
        assertEquals(screen.getString(R.string.IDS_REMOTE_SETTING_FIRMWARE_RESTARTING), screen.updatingText.getText().toString());
        assertEquals(screen.getString(R.string.IDS_REMOTE_SETTING_FIRMWARE_UPDATE_SUCCESS), message());
        assertEquals("1200", device.currentFirmwareVersion);
        assertFalse(device.firmwareUpgradable.get());
        dialog().findViewById(R.id.btn_pos).performClick();
        assertEquals("com.dallatia.smartcam.ui.MainActivity", started().getComponent().getClassName());
    }

    static final String VIDEO_CONTROL = "{\"Channel\":[{\"Channel\":0,\"NightView\":0,\"ShowTime\":1,\"ShowCameraName\":1,"
            + "\"WDR\":0,\"Brightness\":{\"Range\":5,\"Bright\":3},\"FlipAndRotate\":0,"
            + "\"Audio\":{\"AiRange\":5,\"AiVolume\":2,\"AoRange\":5,\"AoVolume\":4}}]}";

    @Test
    public void videoSettingsSaveWdrFlipAndPrivacyNextToTheLivePreview() throws Exception {
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice(CAMERA);
        JniHandler.Device camera = JniHandler.find(CAMERA);
        // A PTZ camera with privacy mode (bits 18 and 19 of the third control word).
        camera.loginInfo.put("ControlBitArray", new org.json.JSONArray("[0,0," + (3 << 18) + ",0,0,0,0,0]"));
        restart(camera);
        camera.params.put("VideoControl", VIDEO_CONTROL);
        LiveVideoSettingActivity screen = open(LiveVideoSettingActivity.class, device);
        LiveVideoSettingBinding page = screen.binding;
        assertEquals(1, camera.received("rs_start_preview").size());
        assertTrue(page.imageButton10.isEnabled());

        page.imageButton10.performClick();
        idle();
        page.imageButton2.performClick();
        RecyclerView flips = dialog().findViewById(R.id.rv_flip);
        flips.getChildAt(1).performClick();
        idle();
        page.toolBar.findViewById(R.id.iv_button1).performClick();
        idle();

        JSONObject channel = held("VideoControl").getJSONArray("Channel").getJSONObject(0);
        assertEquals(1, channel.getInt("WDR"));
        assertEquals(3, channel.getInt("FlipAndRotate"));
        assertEquals(3, channel.getJSONObject("Brightness").getInt("Bright"));
        assertEquals("On", held("PrivacyMode").getJSONArray("channelInfo").getJSONObject(0).getString("PrivacyMode"));
    }
}
