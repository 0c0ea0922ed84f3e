/*
 * Binds HomeDeviceItemAdapter rows into a RecyclerView inside a DrawerHost activity. It checks
 * what each row shows and which DeviceActionListener method a tap reaches. The listener records
 * every call as a string, the action word plus the device address for device calls, in the order
 * the taps arrive, so each test compares the whole calls list at once. Devices come from
 * DallaTiaApplicationTest.loadDevice, and setUp and tearDown reuse that class's reset, so each
 * test starts signed in with no device stored.
 */
package com.dallatia.smartcam.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.DallaTiaApplicationTest;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.entity.ExpandableGroupItem;
import com.dallatia.smartcam.adapter.entity.HomeDeviceItem;
import com.dallatia.smartcam.db.entity.EventEntity;
import com.dallatia.smartcam.model.GroupRepository;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceGroup;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.ui.DrawerHost;
import com.dallatia.smartcam.ui.home.DeviceActionListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The device rows as HomeFragment builds them: a row shows its device's connection from the
 * device stand-in, and its taps reach HomeFragment's handlers through DeviceActionListener.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDeviceItemAdapterTest {

    /**
     * JUnit builds a new test instance per test, so this list starts empty in each one.
     */
    private final List<String> calls = new ArrayList<>();
    private final DeviceActionListener listener = new DeviceActionListener() {
        @Override public void showEditCredentialsDialog(DeviceViewModel device) { calls.add("credentials " + device.dbDevice.address); }
        @Override public void addCardCamera(DeviceViewModel device) { calls.add("setup " + device.dbDevice.address); }
        @Override public void onChannelClick(ChannelViewModel channel) { calls.add("channel " + channel.device.dbDevice.address); }
        @Override public void previewDevice(DeviceViewModel device) { calls.add("preview " + device.dbDevice.address); }
        @Override public void showDeviceSettingsMenu(DeviceViewModel device) { calls.add("settings " + device.dbDevice.address); }
        @Override public void confirmDeleteDevice(DeviceViewModel device) { calls.add("delete " + device.dbDevice.address); }
        // Calls that carry no device record just a word, so the tests can still see that they
        // happened.
        @Override public void moveGroupToTop(DeviceGroup source, MultiItemEntity entity) { calls.add("top"); }
        @Override public void pairChannel(DeviceViewModel device, ChannelViewModel channel) { calls.add("pair"); }
    };

    @Before
    public void setUp() {
        DallaTiaApplicationTest.setUpSignedIn();
    }

    @After
    public void tearDown() {
        DallaTiaApplicationTest.tearDownDevices();
    }

    private RecyclerView show(HomeDeviceItemAdapter adapter) {
        // Set before the adapter is attached, so it is in place by the time any row is bound.
        adapter.listener = listener;
        DrawerHost host = Robolectric.buildActivity(DrawerHost.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        // An exact 1080 by 1920 measure and layout make the RecyclerView create and bind its view
        // holders now. Without them, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Runs any work the binding posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static HomeDeviceItem row(DeviceViewModel device) {
        HomeDeviceItem item = new HomeDeviceItem(device);
        // A row is built for the device's first channel, which onChannelClick later reports
        // through its device.
        item.setChannel(device.channels.get(0));
        return item;
    }

    @Test
    public void aConnectedCameraShowsConnectedAndItsTapsReachTheHandlers() {
        DeviceViewModel porch = DallaTiaApplicationTest.loadDevice("porch.home.example");
        HomeDeviceItem item = row(porch);
        List<MultiItemEntity> rows = new ArrayList<>();
        rows.add(item);
        HomeDeviceItemAdapter adapter = new HomeDeviceItemAdapter(rows);
        View view = show(adapter).findViewHolderForAdapterPosition(0).itemView;

        assertEquals(View.VISIBLE, item.connectedVisibility.get());
        assertEquals(View.GONE, item.offlineVisibility.get());
        // The taps must produce channel and then settings. Edit mode is set and the rows rebound,
        // with the looper idled, before the edit tap, and the same itemView is used after the
        // rebind.
        view.findViewById(R.id.layout_offline).performClick();
        view.findViewById(R.id.iv_setting).performClick();
        adapter.editMode = true;
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        view.findViewById(R.id.edit_iv).performClick();
        assertEquals(List.of("channel porch.home.example", "settings porch.home.example", "delete porch.home.example"), calls);
    }

    @Test
    public void aCameraThatDropsOffShowsConnectingAndItsTapOpensNothing() {
        DeviceViewModel porch = DallaTiaApplicationTest.loadDevice("porch.home.example");
        HomeDeviceItem item = row(porch);
        List<MultiItemEntity> rows = new ArrayList<>();
        rows.add(item);
        View view = show(new HomeDeviceItemAdapter(rows)).findViewHolderForAdapterPosition(0).itemView;

        // The device goes offline in JniHandler. Idling lets the app react before the status text
        // and visibility are read.
        JniHandler.find("porch.home.example").setOnline(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Connecting", porch.statusText.get());
        assertEquals(View.VISIBLE, item.connectingVisibility.get());
        view.findViewById(R.id.layout_offline).performClick();
        // An empty list: a tap on a row that shows connecting reaches no handler.
        assertEquals(List.of(), calls);
    }

    @Test
    public void onlyAGroupBelowTheFirstOffersToMoveToTheTop() {
        List<MultiItemEntity> rows = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ExpandableGroupItem group = new ExpandableGroupItem();
            // Each group wraps a new EventEntity and is added to both GroupRepository and the
            // rows, so the repository and the adapter hold the same two groups.
            group.deviceData = new DeviceGroup(new EventEntity());
            GroupRepository.INSTANCE.groups.add(group.deviceData);
            rows.add(group);
        }
        RecyclerView list = show(new HomeDeviceItemAdapter(rows));
        View first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_top);
        View second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_top);
        // The repository is shared through INSTANCE, so it is emptied right after binding to keep
        // these groups out of later tests. The views already fetched stay usable.
        GroupRepository.INSTANCE.groups.clear();

        // The row at position 0 hides the move-to-top icon and the row at position 1 shows it. A
        // tap on the shown icon records "top".
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
        second.performClick();
        assertEquals(List.of("top"), calls);
    }
}
