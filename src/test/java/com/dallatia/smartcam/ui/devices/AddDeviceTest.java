/*
 * Robolectric tests that walk the add-device flow screen by screen. DeviceChooseActivity starts
 * ScannerActivity for a result. The scanner decodes a QR code, either from a preview frame built
 * in the test or from a picked picture, and its SCAN_RESULT goes back through the chooser, which
 * adds the device type, to MainActivity, which then starts the DeviceEditActivity form. The form
 * logs in to the device JniHandler holds, asks it for a bind token, binds it through AccountCloud
 * and stores a DeviceModel. Each test starts signed in with io-scheduled RxJava work run in place,
 * and tearDown undoes that and closes any main screen a test opened.
 */
package com.dallatia.smartcam.ui.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.scanner.ScannerActivity;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.DallaTiaApplicationTest;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.db.entity.DeviceModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.ui.DrawerHost;
import com.dallatia.smartcam.ui.MainActivity;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.util.FileUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import com.dallatia.account.Cloud;
import com.dallatia.account.LoginActivity;
import com.dallatia.cloud.AccountCloud;

/** Choosing the type and scanning its code, and adding a device by address; pairing is in HomeFragmentTest, from the home row. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    /**
     * Twenty-character device id that the tests register with JniHandler, load as an existing
     * device and encode as a QR code; the scanner accepts it as a device id, whereas
     * "HELLO-CAMERA" is refused.
     */
    static final String P2P_ID = "ABCDEFGHJKLMNPRSTUVW";

    @Before
    public void setUp() {
        FileUtil.deleteUserDir("user-1");
        DallaTiaApplicationTest.setUpSignedIn();
        // With the trampoline, work subscribed on Schedulers.io() runs on the calling thread, so
        // database and device calls have finished when a click returns and the test can assert at
        // once; tearDown restores the default.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /** The main screen of a test that starts it; left open, it stays subscribed to the app's event bus. */
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        if (main != null) {
            // The controller goes down through pause and stop to destroy, the order the system
            // uses, so the screen's own teardown code runs.
            main.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
        DallaTiaApplicationTest.tearDownDevices();
    }

    static void idle() {
        // Runs every task already queued on the paused main looper without moving the clock, so
        // posted work is handled but delayed work is not; EventsTest's idle advances the clock
        // instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A camera preview frame (NV21) showing the QR code of text, as the scanner's camera hands it over. */
    static void showToCamera(ScannerActivity scanner, String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        // An NV21 frame is a full-size luminance plane followed by an interleaved chroma plane
        // half that size: 240 × 240 = 57600 luminance bytes plus 28800, 86400 in all. Only the
        // luminance plane is filled; the chroma bytes stay zero.
        byte[] frame = new byte[240 * 240 * 3 / 2];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // Row-major luminance: a dark module becomes 0 and a light one 255, so pixel (x,
                // y) sits at byte y * 240 + x.
                frame[y * 240 + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        Camera camera = scanner.getCameraManager().getOpenCamera().getCamera();
        Camera.Parameters parameters = camera.getParameters();
        // The frame is laid out for 240 by 240, so the camera's preview size is set to the same
        // dimensions before the frame is delivered.
        parameters.setPreviewSize(240, 240);
        camera.setParameters(parameters);
        // Robolectric's camera shadow hands the bytes to the preview callback the scanner
        // registered, as the hardware would.
        shadowOf(camera).invokePreviewCallback(frame);
        idle();
    }

    /** The text of the last toast; utilcode's ToastUtils shows it in a view of its own. */
    static String toastText() {
        // getLatestToast returns null when no toast has been shown, so this throws rather than
        // returning empty text; call it only once a toast is expected.
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(android.R.id.message)).getText().toString();
    }

    static ScannerActivity startScanner(Intent intent) {
        return Robolectric.buildActivity(ScannerActivity.class, intent).setup().get();
    }

    @Test
    public void scannedCodeComesBackThroughTheChooserWithTheDeviceType() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<DeviceChooseActivity> controller = Robolectric.buildActivity(DeviceChooseActivity.class).setup();
        DeviceChooseActivity chooser = controller.get();
        RecyclerView list = chooser.findViewById(R.id.rv_list);
        // Measuring and laying the list out in a 1000-pixel square makes the RecyclerView create
        // its first rows as children, which getChildAt needs.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();

        ShadowActivity.IntentForResult toScanner = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(ScannerActivity.class.getName(), toScanner.intent.getComponent().getClassName());
        assertEquals(1, toScanner.requestCode);
        // The default here is true, so the check fails both when the extra is missing and when it
        // is true: the chooser must pass false explicitly.
        assertFalse(toScanner.intent.getBooleanExtra(ScannerActivity.PARAM_SUPPORT_MANUAL_ADD, true));

        ScannerActivity scanner = startScanner(toScanner.intent);
        showToCamera(scanner, P2P_ID);
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent scanned = shadowOf(scanner).getResultIntent();
        assertEquals(P2P_ID, scanned.getStringExtra("SCAN_RESULT"));

        // Delivers the scanner's result to the chooser's onActivityResult under the same request,
        // as the system would.
        shadowOf(chooser).receiveResult(toScanner.intent, Activity.RESULT_OK, scanned);
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(P2P_ID, shadowOf(chooser).getResultIntent().getStringExtra("SCAN_RESULT"));
        // SCAN_RESULT passes through unchanged and the first entry's type is added as 2; with 0 as
        // the default, a missing extra fails the check.
        assertEquals(2, shadowOf(chooser).getResultIntent().getIntExtra("result_device_type", 0));
    }

    @Test
    public void codeInAPictureFromTheGalleryIsReturned() throws Exception {
        ScannerActivity scanner = startScanner(new Intent());
        scanner.findViewById(R.id.open_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        BitMatrix matrix = new QRCodeWriter().encode(P2P_ID, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the saved picture keeps every
            // module exactly.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's answer carries the picture as a file URI in the intent's data, where a
        // gallery puts the chosen image.
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();

        assertTrue(scanner.isFinishing());
        assertEquals(P2P_ID, shadowOf(scanner).getResultIntent().getStringExtra("SCAN_RESULT"));
    }

    @Test
    public void codeThatIsNoDeviceIdIsRefusedWithAPrompt() throws Exception {
        ScannerActivity scanner = startScanner(new Intent());
        // A well-formed QR code whose text the scanner does not take for a device id.
        showToCamera(scanner, "HELLO-CAMERA");

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(scanner.getString(R.string.IDS_DEVICE_SCAN_CARD_DEVICE_CODE_ERROR),
                ((TextView) prompt.findViewById(R.id.txt_msg)).getText().toString());
        assertNull(shadowOf(scanner).getResultIntent());
        prompt.dismiss();
        // Dismissing the prompt and letting the main looper run ends the scanner without a result.
        idle();
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void codeOfADeviceAddedBeforeIsRefusedWithAPrompt() throws Exception {
        // Loading P2P_ID as a device first makes the scanned id one already in the list.
        DallaTiaApplicationTest.loadDevice(P2P_ID);
        ScannerActivity scanner = startScanner(new Intent());
        showToCamera(scanner, P2P_ID);

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(scanner.getString(R.string.IDS_DEVICE_HAS_BEEN_ADDED),
                ((TextView) prompt.findViewById(R.id.txt_msg)).getText().toString());
        assertNull(shadowOf(scanner).getResultIntent());
    }

    /** A camera the stand-in holds under P2P_ID, which hands out a token for binding it to an account. */
    static JniHandler.Device camera(String password) {
        JniHandler.Device camera = JniHandler.addDevice(P2P_ID, "admin", password, 1);
        // The UUID and token in this reply are the ones the recorder test registers with
        // AccountCloud and then looks the stored device up by.
        camera.params.put("AccountService.GetAccountToken", "{\"UUID\":\"uuid-9\",\"AccountToken\":\"token-9\"}");
        return camera;
    }

    @Test
    public void manualFormLogsInWithTheEnteredCredentialsAndFetchesTheBindToken() {
        JniHandler.Device camera = camera("Secret123");
        // as MainActivity starts it with the scanned id
        DeviceEditActivity form = Robolectric.buildActivity(DeviceEditActivity.class,
                new Intent().putExtra("p2pId", P2P_ID)).setup().get();
        // The scanned id fills the address field, which is made unfocusable, and the port starts
        // at 9000.
        assertEquals(P2P_ID, form.mEtAddress.getText().toString());
        assertFalse(form.mEtAddress.isFocusable());
        assertEquals("9000", form.mEtPort.getText().toString());

        form.mEtUsername.setText("admin");
        form.mEtPassword.setText("Secret123");
        assertTrue(form.mBtnApply.isEnabled());
        form.mBtnApply.performClick();
        idle();

        // The first login command's JSON must carry the id, the port as a number, and the entered
        // user name and password, in exactly this order and spelling.
        String login = camera.received("rs_device_login").get(0);
        assertTrue(login, login.contains("\"ip or id\":\"" + P2P_ID + "\",\"media port\":9000,\"user\":\"admin\",\"password\":\"Secret123\""));
        assertTrue(camera.received("rs_start_async_query_json").get(0).contains("GetAccountToken"));
        // nobody is signed in here, so the bind stops before the account cloud
        assertEquals(form.getString(R.string.IDS_DEVICE_ADD_CONNECTING_FAILED), toastText());
        assertFalse(form.isFinishing());
        assertTrue(DallaTiaDatabaseProvider.getDatabase().deviceDao().getAll().isEmpty());
        assertFalse(camera.loggedIn());
    }

    @Test
    public void addButtonsRecorderEntryScansItsCodeAndTheFormBindsAndStoresTheRecorder() throws Exception {
        Cloud.setUp();
        Cloud.initWorkManager();
        AccountCloud.User user = AccountCloud.addUser(Cloud.EMAIL, Cloud.PASSWORD);
        LoginActivity login = Cloud.signIn(Cloud.EMAIL, Cloud.PASSWORD);
        Cloud.await(login::isFinishing);
        // Registers uuid-9 with token-9 in the account cloud, matching the recorder's token reply
        // below, so the bind can succeed.
        AccountCloud.addDevice("uuid-9", "token-9");
        JniHandler.Device recorder = JniHandler.addDevice(P2P_ID, "admin", "Secret123", 4);
        recorder.params.put("AccountService.GetAccountToken", "{\"UUID\":\"uuid-9\",\"AccountToken\":\"token-9\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();

        View add = main.get().findViewById(R.id.ib_add_device);
        assertTrue(add.isShown() && add.isEnabled());
        // a user's taps come more than the half second apart that BaseActivity takes for a double start
        DrawerHost.forgetEarlierStarts();
        add.performClick();
        idle();
        ShadowActivity.IntentForResult toChooser = shadowOf(main.get()).getNextStartedActivityForResult();
        DeviceChooseActivity chooser = Robolectric.buildActivity(DeviceChooseActivity.class, toChooser.intent).setup().get();
        RecyclerView list = chooser.findViewById(R.id.rv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // The second row, at position 1, must be the NVR entry before it is clicked.
        View entry = list.getChildAt(1);
        assertEquals(chooser.getString(R.string.IDS_DEVICE_TYPE_NVR), ((TextView) entry.findViewById(R.id.tv)).getText().toString());
        assertTrue(entry.isShown() && entry.isEnabled());
        DrawerHost.forgetEarlierStarts();
        entry.performClick();
        ShadowActivity.IntentForResult toScanner = shadowOf(chooser).getNextStartedActivityForResult();
        ScannerActivity scanner = startScanner(toScanner.intent);
        showToCamera(scanner, P2P_ID);
        shadowOf(chooser).receiveResult(toScanner.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        DrawerHost.forgetEarlierStarts();
        shadowOf(main.get()).receiveResult(toChooser.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        // Read from the application's shadow, where Robolectric records activities started from
        // any context.
        Intent toForm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeviceEditActivity.class.getName(), toForm.getComponent().getClassName());
        DeviceEditActivity form = Robolectric.buildActivity(DeviceEditActivity.class, toForm).setup().get();
        assertEquals(P2P_ID, form.mEtAddress.getText().toString());
        form.mEtUsername.setText("admin");
        form.mEtPassword.setText("Secret123");
        assertTrue(form.mBtnApply.isEnabled());
        form.mBtnApply.performClick();
        Cloud.await(form::isFinishing);

        assertTrue(AccountCloud.bindings.get(user.userId).containsKey("uuid-9"));
        // The stored device is keyed by the UUID from the token reply and carries the scanned id
        // as address and NVR, the type picked in the chooser.
        DeviceModel stored = DallaTiaDatabaseProvider.getDatabase().deviceDao().findByUuid("uuid-9");
        assertEquals(P2P_ID, stored.address);
        assertEquals(DeviceEnums.DeviceType.NVR, stored.deviceType);
        Cloud.tearDown();
    }

    @Test
    public void bindTokenIsAskedForThreeTimesBeforeTheBindGivesUp() throws Exception {
        // No GetAccountToken reply is set on this device, so its token queries bring no token.
        JniHandler.Device camera = JniHandler.addDevice(P2P_ID, "admin", "secret", 1);
        DeviceEditActivity form = Robolectric.buildActivity(DeviceEditActivity.class,
                new Intent().putExtra("p2pId", P2P_ID)).setup().get();
        form.mEtUsername.setText("admin");
        form.mEtPassword.setText("secret");
        form.mBtnApply.performClick();
        // the device hands out no token; the retries come a second apart
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            // Real sleeps let the one-second retries fall due and idle then runs them; the loop
            // stops at the first toast or after 100 × 50 ms, about five seconds.
            Thread.sleep(50);
            idle();
        }
        // Exactly three queries, the first and two retries, come before the failure toast.
        assertEquals(3, camera.received("rs_start_async_query_json").size());
        assertEquals(form.getString(R.string.IDS_DEVICE_ADD_CONNECTING_FAILED), toastText());
    }

    @Test
    public void manualFormKeepsApplyOffWhileAFieldIsEmpty() {
        DeviceEditActivity form = Robolectric.buildActivity(DeviceEditActivity.class).setup().get();
        form.mEtAddress.setText("camera.home.example");
        form.mEtPort.setText("70000");
        // A port above 65535 is clamped to 65535 as it is typed.
        assertEquals("65535", form.mEtPort.getText().toString());
        form.mEtUsername.setText("admin");
        // A password of spaces only counts as empty.
        form.mEtPassword.setText("   ");
        assertFalse(form.mBtnApply.isEnabled());
        form.mEtPassword.setText("secret");
        assertTrue(form.mBtnApply.isEnabled());
        form.mEtUsername.setText("");
        assertFalse(form.mBtnApply.isEnabled());
    }

    @Test
    public void aPortTooLongForAnIntegerIsClampedAsWell() {
        DeviceEditActivity form = Robolectric.buildActivity(DeviceEditActivity.class).setup().get();
        assertTrue(form.mEtPort.isShown() && form.mEtPort.isEnabled());
        form.mEtPort.setText("99999999999");
        // 99999999999 is more than Integer.MAX_VALUE (2147483647), yet the field still clamps it
        // to 65535.
        assertEquals("65535", form.mEtPort.getText().toString());
    }
}
