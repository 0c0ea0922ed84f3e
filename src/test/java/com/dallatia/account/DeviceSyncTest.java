/*
 * Checks how signing in again reconciles the devices stored in Room with AccountCloud's list.
 * setUp signs in once so that Room holds two devices. It then changes the cloud's bindings: one
 * device moves to a new address, one is unbound and one is added. signInAgain writes the last-sync
 * timestamp and restarts LoginActivity with the cached token. A timestamp two days old gets the
 * merge applied to Room before the screen finishes. A timestamp one hour old leaves it to a unique
 * WorkManager job that only records the changes in DeviceSyncAdapter.
 */
package com.dallatia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dallatia.cloud.AccountCloud;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.db.dao.DeviceDao;
import com.dallatia.smartcam.util.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import okhttp3.Credentials;

/** The cloud's device list merged into Room at sign-in, in the foreground or through WorkManager. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSyncTest {

    /**
     * Created in setUp. Its userId keys both the sync timestamp preference and the cloud's binding
     * map.
     */
    private AccountCloud.User user;

    /** A first sign-in stored the cloud's camera A and recorder B. */
    @Before
    public void setUp() throws Exception {
        Cloud.setUp();
        user = AccountCloud.addUser(Cloud.EMAIL, Cloud.PASSWORD);
        AccountCloud.bindDevice(user, "uuid-a", "A", "a.home.example", 9000, 4);
        AccountCloud.bindDevice(user, "uuid-b", "B", "b.home.example", 9000, 3);
        // Gives JniHandler an entry for every address the tests use, old and new, all with the
        // same credentials. The new device's stored password is later expected to match them.
        for (String address : new String[]{"a.home.example", "a2.home.example", "b.home.example", "c.home.example"}) {
            JniHandler.addDevice(address, "admin", "admin", 1);
        }
        LoginActivity first = Cloud.signIn(Cloud.EMAIL, Cloud.PASSWORD);
        Cloud.await(first::isFinishing);
        // Both cloud devices are in Room before the cloud changes.
        assertEquals(2, dao().getAll().size());

        // then the cloud moved A, dropped B and gained camera C
        AccountCloud.bindDevice(user, "uuid-a", "A", "a2.home.example", 9000, 4);
        // Unbinds B by removing its uuid from the user's binding map.
        AccountCloud.bindings.get(user.userId).remove("uuid-b");
        AccountCloud.bindDevice(user, "uuid-c", "C", "c.home.example", 9000, 4);
    }

    @After
    public void tearDown() {
        Cloud.tearDown();
    }

    private static DeviceDao dao() {
        return DallaTiaDatabaseProvider.getDatabase().deviceDao();
    }

    /** The app restarting with the cached token, the last sync the given time ago. */
    private void signInAgain(long syncedMillisAgo) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Formatted by TimeUtils so the stored timestamp has the same form as one the app writes.
        PreferenceHelper.put(app, "SyncDevList_timestamp_" + user.userId,
                TimeUtils.formatTimestamp(System.currentTimeMillis() - syncedMillisAgo));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                Cloud.cachedTokenIntent(Credentials.basic(Cloud.EMAIL, Cloud.PASSWORD))).setup().get();
        Cloud.await(login::isFinishing);
    }

    @Test
    public void syncOlderThanADayMergesTheCloudListIntoRoomBeforeTheScreenCloses() throws Exception {
        // Read before the sync deletes the row, because the group link is looked up by this id
        // afterwards.
        long recorderId = dao().findByUuid("uuid-b").id;
        // Two days is 2 * 24 * 3,600,000 = 172,800,000 ms, which is older than a day, so the merge
        // runs in the foreground.
        signInAgain(2 * 24 * 3600_000L);

        assertEquals("a2.home.example", dao().findByUuid("uuid-a").address);
        assertNull(dao().findByUuid("uuid-b"));
        // Removing the recorder also dropped its device-group link.
        assertNull(DallaTiaDatabaseProvider.getDatabase().deviceGroupDao().getByDeviceKey(recorderId));
        assertEquals("admin", dao().findByUuid("uuid-c").password);
        // A is updated, B removed and C added, so the count stays at two.
        assertEquals(2, dao().getAll().size());
    }

    @Test
    public void recentSyncLeavesTheListToTheWorkerWhichCollectsTheChanges() throws Exception {
        // the worker waits for a validated network
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Sets both a connected active network and its validated capability, so the worker's
        // network requirement is met.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // Must come before sign-in so the job the app enqueues lands in this WorkManager and its
        // single-thread executor.
        Cloud.initWorkManager();
        // One hour is 3,600,000 ms, within a day, so the foreground merge is skipped and the job
        // is enqueued instead.
        signInAgain(3600_000L);
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        Cloud.await(() -> {
            // An empty list means the unique job has not been enqueued yet, so polling continues.
            List<WorkInfo> infos = work.getWorkInfosForUniqueWork("SyncDevListWorker").get();
            return !infos.isEmpty() && infos.get(0).getState() == WorkInfo.State.SUCCEEDED;
        });

        // The singleton adapter holds the three change lists that the worker filled.
        DeviceSyncAdapter sync = DeviceSyncAdapter.INSTANCE;
        assertEquals("a2.home.example", sync.updatedDevices.get(0).address);
        assertEquals("uuid-b", sync.removedDevices.get(0).uuid);
        assertEquals("uuid-c", sync.newDevices.get(0).uuid);
        // Room is left as it was: the home list applies the changes
        assertEquals("a.home.example", dao().findByUuid("uuid-a").address);
        assertEquals(2, dao().getAll().size());
    }
}
