/*
 * Tests the device layer under Robolectric against the app's Room database and the devices
 * registered with JniHandler. Each test starts signed in through
 * DallaTiaApplicationTest.setUpSignedIn, and tearDown calls tearDownDevices after it. Login
 * results, alarm reports and online changes reach the view models through the main looper, so
 * tests idle it before asserting. The parameter test reads the camera's command log to check both
 * what was sent and what came back.
 */
package com.dallatia.smartcam.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.DallaTiaApplicationTest;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.db.dao.ChannelDao;
import com.dallatia.smartcam.db.entity.DeviceModel;
import com.dallatia.smartcam.db.entity.ParamEntity;
import com.dallatia.smartcam.functions.ParamHelper;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The device layer the jobs rest on: Room loading, the device's status and alarm messages, parameters. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLayerTest {

    @Before
    public void setUp() {
        DallaTiaApplicationTest.setUpSignedIn();
    }

    @After
    public void tearDown() {
        DallaTiaApplicationTest.tearDownDevices();
    }

    /**
     * Stores the owning device's database id in time and the channel number in type, the two
     * fields the assertions below read back through channelRecord.
     */
    private static ParamEntity channelRow(long deviceKey, int channelNo, String name) {
        ParamEntity row = new ParamEntity();
        row.time = deviceKey;
        row.type = channelNo;
        row.name = name;
        return row;
    }

    @Test
    public void loadingKeepsOneChannelRowPerNumberSortedAndDeletesTheOthers() {
        DeviceModel model = new DeviceModel();
        model.uuid = "nvr-uuid";
        model.address = "nvr.home.example";
        DallaTiaDatabaseProvider.getDatabase().deviceDao().insertDevices(model);
        long key = DallaTiaDatabaseProvider.getDatabase().deviceDao().findByUuid("nvr-uuid").id;
        ChannelDao channels = DallaTiaDatabaseProvider.getDatabase().channelDao();
        // Channel 0 appears twice, and "A" is inserted after "A-old", so loading must keep the
        // later row and sort by number: [1 B, 0 A-old, 0 A] becomes [0 A, 1 B].
        channels.insertChannels(channelRow(key, 1, "B"), channelRow(key, 0, "A-old"), channelRow(key, 0, "A"));

        // The assertions follow with no looper idle, so the test relies on loading and the
        // duplicate cleanup having finished when this call returns.
        DeviceRepository.INSTANCE.loadAllDevices();

        assertEquals(1, DeviceRepository.INSTANCE.devices.size());
        DeviceViewModel device = DeviceRepository.INSTANCE.devices.get(0);
        assertEquals(2, device.channels.size());
        assertEquals(0, device.channels.get(0).channelRecord.type);
        assertEquals("A", device.channels.get(0).channelRecord.name);
        assertEquals(1, device.channels.get(1).channelRecord.type);
        // Reading the table again shows the extra channel-0 row was deleted from Room, not just
        // left out of the in-memory list.
        List<ParamEntity> stored = channels.getChannels(key);
        assertEquals(2, stored.size());
    }

    @Test
    public void loginSuccessStoresWhatTheDeviceReportsAndWrongPasswordLogsOut() {
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice("camera.home.example");
        assertTrue(device.connected.get());
        assertEquals("Connected", device.statusText.get());
        assertEquals(DeviceEnums.DeviceType.IPC, device.deviceType);
        assertEquals(1, device.channels.size());
        // The one channel the device reports on login must also be written to the channel table
        // under the device's id.
        assertEquals(1, DallaTiaDatabaseProvider.getDatabase().channelDao().getChannels(device.dbDevice.id).size());

        // This device's password differs from the one the model offers below, so its login has to
        // be refused.
        JniHandler.addDevice("locked.home.example", "admin", "other", 1);
        DeviceModel model = new DeviceModel();
        model.uuid = "locked";
        model.address = "locked.home.example";
        model.password = "wrong";
        DeviceViewModel locked = new DeviceViewModel(model);
        locked.login();
        // The login outcome arrives on the main looper, so the flags are read only after it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(locked.loginFailed.get());
        assertEquals("Password error", locked.statusText.get());
        // A refused login must leave no session and no connected state behind.
        assertNull(locked.loginSession);
        assertFalse(locked.connected.get());
    }

    @Test
    public void deviceGoingOfflineAndAlarmReportsReachTheChannels() throws Exception {
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice("camera.home.example");
        JniHandler.Device camera = JniHandler.find("camera.home.example");

        camera.alarm("MsgDevPreviewChangeReport", "{\"chn\":0,\"AudioAlarmSwitch\":1,\"FloodLightMode\":1}");
        // The one-channel camera has no channel 5; if this report were applied to channel 0, its
        // zeros would turn off the flags checked below.
        camera.alarm("MsgDevPreviewChangeReport", "{\"chn\":5,\"AudioAlarmSwitch\":0,\"FloodLightMode\":0}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(device.channels.get(0).floodLightEnabled.get());
        assertTrue(device.channels.get(0).audioAlarmEnabled.get());

        // Going offline must clear connected and stop playback on the channels; coming back online
        // must reconnect without a new login call.
        camera.setOnline(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(device.connected.get());
        assertFalse(device.channels.get(0).playing.get());
        camera.setOnline(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(device.connected.get());
    }

    @Test
    public void parametersTravelAsCommandAndDataAndReadBack() throws Exception {
        DeviceViewModel device = DallaTiaApplicationTest.loadDevice("camera.home.example");
        JniHandler.Device camera = JniHandler.find("camera.home.example");

        String data = "{\"chn\":0,\"AudioAlarmSwitch\":0,\"FloodLightMode\":1}";
        // Message 715 with type 0 is sent with the JSON data and must report rs_success.
        assertEquals(DeviceEnums.ResultCode.rs_success, ParamHelper.setParameter(device, 715, 0, data));
        String sent = camera.log.get(camera.log.size() - 1);
        assertTrue(sent, sent.startsWith("rs_set_param "));
        // The log entry holds the command object before the data, so cutting at the first closing
        // brace isolates the command; the data's own braces come later.
        JSONObject command = new JSONObject(sent.substring("rs_set_param ".length(), sent.indexOf('}') + 1));
        assertEquals(715, command.getInt("message"));
        assertEquals(0, command.getInt("type"));
        // Reading 715 back returns the FloodLightMode of 1 just set, whatever data argument the
        // caller passes.
        assertEquals(1, new JSONObject(ParamHelper.getParameter(device, 715, 0, "ignored")).getInt("FloodLightMode"));
        // For 715 the query goes out with empty data, while for 900 below the caller's payload is
        // sent unchanged.
        assertTrue(camera.log.contains("rs_query_param {\"message\":715,\"type\":0,\"data\":\"\"}"));

        ParamHelper.getParameter(device, 900, 900, "payload");
        assertTrue(camera.log.contains("rs_query_param {\"message\":900,\"type\":900,\"data\":\"payload\"}"));

        device.logout();
        // Once logged out, getParameter returns an empty string instead of a reply.
        assertEquals("", ParamHelper.getParameter(device, 715, 0, ""));
    }
}
