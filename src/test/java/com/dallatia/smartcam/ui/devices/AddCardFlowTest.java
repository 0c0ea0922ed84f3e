package com.dallatia.smartcam.ui.devices;

import static com.dallatia.smartcam.ui.devices.AddDeviceTest.P2P_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dallatia.account.Cloud;
import com.dallatia.account.LoginActivity;
import com.dallatia.cloud.AccountCloud;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.db.entity.DeviceModel;
import com.dallatia.smartcam.model.DeviceRepository;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adding a Wi-Fi camera by QR pairing and by its soft-AP hotspot through AddCardCameraActivity, to the
 * camera bound in the account cloud and stored; and a bind the cloud refuses.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddCardFlowTest {

    JniHandler.Device camera;
    AddCardCameraActivity activity;
    AccountCloud.User user;

    /** Signed in to the account cloud, which knows the camera by the token it hands out (uuid-9). */
    @Before
    public void setUp() throws Exception {
        Cloud.setUp();
        user = AccountCloud.addUser(Cloud.EMAIL, Cloud.PASSWORD);
        LoginActivity login = Cloud.signIn(Cloud.EMAIL, Cloud.PASSWORD);
        Cloud.await(login::isFinishing);
        AccountCloud.addDevice("uuid-9", "token-9");
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ShadowChoreographer.setPaused(true);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the phone is on the home network "Home", a WPA2 network
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(wifi).setConnectionInfo(info);
        ScanResult home = new ScanResult();
        home.BSSID = "00:11:22:33:44:55";
        home.capabilities = "[WPA2-PSK-CCMP][ESS]";
        shadowOf(wifi).setScanResults(Collections.singletonList(home));
        camera = AddDeviceTest.camera("admin");
        // not on the network yet: the flow starts from its first step
        camera.setOnline(false);
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        Cloud.tearDown();
    }

    /**
     * Runs what is due on the main thread and the frames of a tenth of a second. Frames are held to
     * the clock (see setUp), so the connecting dial takes its two minutes instead of ending at once.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    Fragment step() {
        idle();
        idle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.add_card_fragment_host);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        idle();
    }

    /** Steps 1 to 3: the first screen, the Wi-Fi network and its password, the Wi-Fi QR code. */
    AddCardWifiQRCodeFragment upToTheWifiQrCode() throws Exception {
        // as MainActivity starts it with the scanned id
        activity = Robolectric.buildActivity(AddCardCameraActivity.class, new Intent().putExtra("p2pId", P2P_ID)).setup().get();
        assertTrue(camera.received("rs_check_p2p_status").get(0).contains(P2P_ID));
        click(step(), R.id.btn_next);

        AddCardSetupWifiFragment wifiStep = (AddCardSetupWifiFragment) step();
        assertEquals("Home", wifiStep.viewModel.text1.getValue());
        assertEquals("WPAPSK", wifiStep.viewModel.text3.getValue());
        wifiStep.binding.passwordInput.setText("home-pass");
        wifiStep.binding.nextButton.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        return (AddCardWifiQRCodeFragment) step();
    }

    @Test
    public void qrPairingBindsTheCameraInTheAccountCloudStoresItAndSetsItUp() throws Exception {
        AddCardWifiQRCodeFragment qrStep = upToTheWifiQrCode();
        ImageView image = qrStep.getView().findViewById(R.id.iv_wifi_qrcode);
        // Glide decodes on its own threads and sets the picture from the main thread
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        Bitmap code = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String shown = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals("{\"T\":\"WIFI\",\"D\":{\"S\":\"Home\",\"P\":\"home-pass\",\"M\":\"WPAPSK\"}}", shown);

        // the camera has read the code and joined the network
        camera.setOnline(true);
        click(qrStep, R.id.btn_next);
        idle();

        String login = camera.received("rs_device_login").get(0);
        assertTrue(login, login.contains("\"ip or id\":\"" + P2P_ID + "\",\"media port\":9000,\"user\":\"admin\",\"password\":\"admin\""));
        assertTrue(camera.received("rs_start_async_query_json").get(0).contains("GetAccountToken"));
        assertBoundAndStored();

        // the default password is weak: the last step names the camera and sets a password of its own
        AddCardCameraSetupFragment setupStep = (AddCardCameraSetupFragment) step();
        setupStep.mEtDeviceName.setText("Porch");
        setupStep.mEtPassword.setText("Porch#2024");
        setupStep.mEtConfirmPassword.setText("Porch#2024");
        click(setupStep, R.id.btn_apply);
        Cloud.await(activity::isFinishing);
        assertEquals("{\"CameraName\":\"Porch\",\"CameraPassword\":\"Porch#2024\"}", camera.params.get("CameraBaseInfo"));
        DeviceModel stored = DallaTiaDatabaseProvider.getDatabase().deviceDao().findByUuid("uuid-9");
        assertEquals("Porch", stored.devName);
        assertEquals("Porch#2024", stored.password);
        assertEquals("Porch", AccountCloud.bindings.get(user.userId).get("uuid-9").get("devName").getAsString());
        // the camera takes the password set in the last step when the app logs in to it again
        JniHandler.awaitCallbacks();
        idle();
        List<String> logins = camera.received("rs_device_login");
        assertTrue(logins.get(logins.size() - 1).contains("\"password\":\"Porch#2024\""));
        assertTrue(DeviceRepository.INSTANCE.findDeviceByUuid("uuid-9").connected.get());
    }

    /** The camera is bound to the signed-in account, stored in Room and held by the repository. */
    void assertBoundAndStored() throws Exception {
        Cloud.await(() -> AccountCloud.bindings.get(user.userId).containsKey("uuid-9"));
        assertEquals(P2P_ID, AccountCloud.bindings.get(user.userId).get("uuid-9").get("address").getAsString());
        idle();
        assertEquals(P2P_ID, DallaTiaDatabaseProvider.getDatabase().deviceDao().findByUuid("uuid-9").address);
        assertEquals(P2P_ID, DeviceRepository.INSTANCE.findDeviceByUuid("uuid-9").dbDevice.address);
    }

    @Test
    public void softApModeSendsTheWifiDetailsToTheCameraOnItsHotspotThenBindsAndStoresIt() throws Exception {
        // the camera's own hotspot answers at the address the code names; the stand-in opens no socket
        camera.atHotspot("192.168.0.10");
        AddCardWifiQRCodeFragment qrStep = upToTheWifiQrCode();
        click(qrStep, R.id.tv_ap_mode);

        AddCardAPModeFragment apStep = (AddCardAPModeFragment) step();
        assertEquals("CARD_" + P2P_ID, apStep.mTvWiFiSSID.getText().toString());
        assertEquals("00000000", apStep.mTvWiFiPassword.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        idle();
        // the phone joins the hotspot
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
            callback.onAvailable(ShadowNetwork.newInstance(7));
        }
        idle();
        camera.setOnline(true);
        idle();

        String login = camera.received("rs_device_login").get(0);
        assertTrue(login, login.contains("\"ip or id\":\"192.168.0.10\",\"media port\":9000,\"user\":\"admin\",\"password\":\"admin\""));
        // the camera reached by its id holds the network sent on its hotspot
        assertEquals("{\"ssid\":\"Home\",\"pwd\":\"home-pass\",\"security\":\"WPAPSK\"}", camera.params.get("WifiInfo"));
        // then back onto the home network, where the camera is reached by its id
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(camera.received("rs_device_login").get(1).contains(P2P_ID));
        assertTrue(camera.received("rs_start_async_query_json").get(0).contains("GetAccountToken"));
        assertBoundAndStored();
        assertTrue(step() instanceof AddCardCameraSetupFragment);
    }

    @Test
    public void cameraAlreadyOnlineIsConnectedAtOnceAndAWrongPasswordIsAskedFor() {
        camera = AddDeviceTest.camera("Secret123");
        activity = Robolectric.buildActivity(AddCardCameraActivity.class, new Intent().putExtra("p2pId", P2P_ID)).setup().get();
        assertTrue(step() instanceof AddCardConnectDeviceFragment);
        assertTrue(camera.received("rs_device_login").get(0).contains("\"user\":\"admin\",\"password\":\"admin\""));

        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_dialog_password)).setText("Secret123");
        ask.findViewById(R.id.btn_pos).performClick();
        idle();
        List<String> logins = camera.received("rs_device_login");
        assertTrue(logins.get(logins.size() - 1).contains("\"user\":\"admin\",\"password\":\"Secret123\""));
        assertTrue(camera.received("rs_start_async_query_json").get(0).contains("GetAccountToken"));
    }

    @Test
    public void bindRefusedForACameraOfAnotherAccountShowsWhyAndStoresNothing() throws Exception {
        AccountCloud.User other = AccountCloud.addUser("bob@home.example", "Secret456");
        AccountCloud.bindDevice(other, "uuid-9", "Bob's", P2P_ID, 9000, 4);
        camera.setOnline(true);
        activity = Robolectric.buildActivity(AddCardCameraActivity.class, new Intent().putExtra("p2pId", P2P_ID)).setup().get();
        AddCardConnectDeviceFragment connectStep = (AddCardConnectDeviceFragment) step();
        idle();

        assertEquals(1, AccountCloud.requests("/common/api/User/Bind").size());
        assertEquals(activity.getString(R.string.IDS_ACCOUNT_MANAGER_DEVICE_HAS_BEEN_ADDED), connectStep.mTvConnectFailedTips.getText().toString());
        assertEquals(View.VISIBLE, connectStep.mTvConnectFailedTips.getVisibility());
        assertFalse(activity.isFinishing());
        assertTrue(AccountCloud.bindings.get(user.userId).isEmpty());
        assertTrue(DallaTiaDatabaseProvider.getDatabase().deviceDao().getAll().isEmpty());
        assertNull(DeviceRepository.INSTANCE.findDeviceByUuid("uuid-9"));
    }
}
