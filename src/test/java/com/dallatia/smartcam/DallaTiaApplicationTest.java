/*
 * Checks what the Application sets up on start, that a device's login session is closed after
 * about a minute in the background and reopened on return, and that a change of network type
 * resets the connection of the P2P_ID device but not the HOST device. The public static helpers
 * are shared with other test classes. setUpSignedIn and tearDownDevices run around each test,
 * loadDevice registers a camera with JniHandler and the database and returns the DeviceViewModel
 * the repository built for it, and foreground starts the launcher activity. After each step the
 * tests idle the main looper, so work the app posted runs before the asserts.
 */
package com.dallatia.smartcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.dallatia.account.Cloud;
import com.dallatia.common.log.Logger;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.db.entity.DeviceModel;
import com.dallatia.smartcam.environment.EnvironmentHolder;
import com.dallatia.smartcam.environment.UdmsCloudEnvironment;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.ui.StartupActivity;
import com.dallatia.smartcam.util.CrashHandler;
import com.dallatia.smartcam.util.FileUtil;
import com.dallatia.smartcam.util.NetworkMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/** The app's start, the background log-out and the network change of the Application. */
@RunWith(RobolectricTestRunner.class)
public class DallaTiaApplicationTest {

    /**
     * The two device addresses. The network test expects a reset for P2P_ID's connection and none
     * for HOST's.
     */
    static final String P2P_ID = "ABCDEFGHJKLMNPRSTUVW";
    static final String HOST = "camera.home.example";

    @Before
    public void setUp() {
        setUpSignedIn();
    }

    @After
    public void tearDown() {
        // Runs after every test, failing ones included, so stored devices and the open database
        // don't carry into the next test.
        tearDownDevices();
    }

    /** The state sign-in leaves, with no device stored yet. */
    public static void setUpSignedIn() {
        // Static state outlives a test in one JVM, so each piece is reset here: earlier DrawerHost
        // starts, ButterKnife's click guard, JniHandler, the database provider and the
        // repository's device list.
        com.dallatia.smartcam.ui.DrawerHost.forgetEarlierStarts();
        clickableAgain();
        JniHandler.reset();
        JniHandler.synchronous = true;
        DallaTiaDatabaseProvider.reset();
        DeviceRepository.INSTANCE.devices = new ArrayList<>();
        // Sign-in names the user's folders after the user's id and creates them.
        DallaTiaApplication.getInstance().appVersion = "user-1";
        // Clears that user's folders, so files left by an earlier test can't be counted by this
        // one.
        FileUtil.clearUserDirs("user-1");
    }

    /**
     * ButterKnife ignores clicks until a message it posted re-enables them; a test that ends right
     * after a click drops that message with the looper, so the next test enables them itself.
     */
    public static void clickableAgain() {
        try {
            // The flag is static, which is why setBoolean takes a null receiver. setAccessible
            // lets the write go through whatever the field's access modifier is.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test at once, rather than leaving clicks
            // silently ignored.
            throw new IllegalStateException(e);
        }
    }

    public static void tearDownDevices() {
        // Devices are reset first, then the database is closed and the provider reset, the same
        // provider reset setUpSignedIn begins with.
        DeviceRepository.INSTANCE.resetAllDevices();
        DallaTiaDatabaseProvider.getDatabase().close();
        DallaTiaDatabaseProvider.reset();
    }

    /** Stores a device in Room, as the device list does, and loads it as the app does. */
    public static DeviceViewModel loadDevice(String address) {
        return loadDevice(address, "secret", 1);
    }

    /** The same for a device of the given password and number of channels. */
    public static DeviceViewModel loadDevice(String address, String password, int channels) {
        DeviceModel model = new DeviceModel();
        // The uuid is derived from the address, so "camera.home.example" gives
        // "uuid-camera.home.example" and each address gets its own uuid.
        model.uuid = "uuid-" + address;
        model.address = address;
        model.password = password;
        // JniHandler gets the same address and password as the stored row, with user admin and the
        // given channel count, so the row and the device JniHandler answers for agree.
        JniHandler.addDevice(address, "admin", password, channels);
        DallaTiaDatabaseProvider.getDatabase().deviceDao().insertDevices(model);
        DeviceRepository.INSTANCE.loadAllDevices();
        // Loading finishes through work posted to the main looper. Without this idle the device
        // may not be in the list yet.
        shadowOf(Looper.getMainLooper()).idle();
        // Matched by address, and the first match is returned. If nothing matches, the
        // AssertionError names the address.
        for (DeviceViewModel device : DeviceRepository.INSTANCE.devices) {
            if (address.equals(device.dbDevice.address)) {
                return device;
            }
        }
        throw new AssertionError("not loaded: " + address);
    }

    /** The app in the foreground as its host puts it there: the process lifecycle going and the launcher shown. */
    public static ActivityController<StartupActivity> foreground() throws ReflectiveOperationException {
        // The process lifecycle is initialised before the activity is built, so the activity's
        // later pause and stop happen with it in place.
        Cloud.initProcessLifecycle();
        Application app = RuntimeEnvironment.getApplication();
        // setup() creates, starts and resumes the activity named by the manifest's launch intent.
        return Robolectric.buildActivity(StartupActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
    }

    @Test
    public void onCreateSetsUpEnvironmentSdkLogAndCrashHandler() {
        // Robolectric has already created the manifest's Application and run its onCreate before
        // the test body starts.
        DallaTiaApplication app = (DallaTiaApplication) RuntimeEnvironment.getApplication();
        assertSame(app, DallaTiaApplication.getInstance());
        assertTrue(EnvironmentHolder.current instanceof UdmsCloudEnvironment);
        assertTrue(JniHandler.initialised);
        assertEquals(FileUtil.getLogDir(), Logger.getLogDir());
        assertTrue(new File(FileUtil.getLogDir()).isDirectory());
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertSame(app, CrashHandler.getInstance().application);
    }

    @Test
    public void devicesAreLoggedOutAfterSixtySecondsInBackgroundAndBackInOnReturn() throws Exception {
        // as an earlier launch left it
        PreferenceHelper.put(RuntimeEnvironment.getApplication(), "firstInstallApp", false);
        ActivityController<StartupActivity> screen = foreground();
        DeviceViewModel device = loadDevice(HOST);
        assertTrue(device.connected.get());
        assertFalse(DallaTiaApplication.isInBackground);

        // the user leaves the app for 61 s
        screen.pause().stop();
        // After 60 s in the background the session must still be there. The background flag is
        // already set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(DallaTiaApplication.isInBackground);
        assertNotNull(device.loginSession);
        // One more second makes 61 s, and the session is gone. So the log-out comes after more
        // than 60 s and no later than 61 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(device.loginSession);
        // The JniHandler device records each call it receives by name in its log.
        assertTrue(JniHandler.find(HOST).log.contains("rs_device_logout"));

        // Coming back through restart and resume must log the device in again without another
        // loadDevice.
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DallaTiaApplication.isInBackground);
        assertNotNull(device.loginSession);
        assertTrue(device.connected.get());
    }

    @Test
    public void networkTypeChangeResetsOnlyP2pConnections() throws Exception {
        foreground();
        DeviceViewModel p2p = loadDevice(P2P_ID);
        DeviceViewModel direct = loadDevice(HOST);
        assertTrue(p2p.connected.get() && direct.connected.get());

        NetworkMonitor.NetworkState state = NetworkMonitor.INSTANCE.getStateLiveData().getValue();
        // A null state counts as not on Wi-Fi.
        boolean onWifi = state != null && "wifi".equals(state.type);
        // Switches to the type it is not on, then back again; starting on wifi, that is cellular
        // then wifi. This makes the second call a real change of type whatever the starting state.
        network(onWifi ? NetworkCapabilities.TRANSPORT_CELLULAR : NetworkCapabilities.TRANSPORT_WIFI);
        // Clearing the log here means any reset found below came from the second change alone.
        JniHandler.find(P2P_ID).log.clear();

        network(onWifi ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
        assertTrue(JniHandler.find(P2P_ID).log.contains("rs_reset_connection"));
        assertFalse(JniHandler.find(HOST).log.contains("rs_reset_connection"));
    }

    /** The system reports a validated network of the given transport to the app's monitor. */
    private static void network(int transport) {
        // Builds capabilities with one transport and the validated capability, the shape the
        // monitor's callback receives.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The callback is called directly with a network of id 1. Idling afterwards lets the app's
        // posted reaction run.
        NetworkMonitor.INSTANCE.networkCallback.onCapabilitiesChanged(ShadowNetwork.newInstance(1), capabilities);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
