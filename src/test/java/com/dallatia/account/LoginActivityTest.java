/*
 * Tests LoginActivity against AccountCloud: typing credentials, restarting with a cached token,
 * and the failures it reports by toast. A successful sign-in is expected to do four things. It
 * ends the screen with RESULT_OK, stores the account and its Basic token in AccountManager, sets
 * the app's appVersion to the cloud userId, and fills Room with the bound devices. storeAccount
 * mimics an earlier sign-in by writing the account and token directly, and the cached-token tests
 * start from that state. The requests AccountCloud records show whether the screen reached the
 * network.
 */
package com.dallatia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.EditText;

import com.dallatia.cloud.AccountCloud;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.db.entity.DeviceModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.sdkwrapper.functions.JniHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.time.Duration;
import java.util.List;

import okhttp3.Credentials;

/** Sign-in with e-mail and password, automatic sign-in, and the errors sign-in handles. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        Cloud.setUp();
    }

    @After
    public void tearDown() {
        Cloud.tearDown();
    }

    @Test
    public void signInStoresAccountAndTokenAndSyncsTheCloudDevicesIntoRoom() throws Exception {
        AccountCloud.User user = AccountCloud.addUser(Cloud.EMAIL, Cloud.PASSWORD);
        AccountCloud.bindDevice(user, "uuid-porch", "Porch", "camera.home.example", 9000, 4);
        JniHandler.addDevice("camera.home.example", "admin", "admin", 1);

        LoginActivity activity = Cloud.signIn(Cloud.EMAIL, Cloud.PASSWORD);
        Cloud.await(activity::isFinishing);

        String token = Credentials.basic(Cloud.EMAIL, Cloud.PASSWORD);
        // The result code and token intent are what the flow that started the screen receives.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(token, shadowOf(activity).getResultIntent().getStringExtra(AccountManager.KEY_AUTHTOKEN));
        Account account = new Account(Cloud.EMAIL, "com.dallatia.homecamera");
        AccountManager accountManager = AccountManager.get(activity);
        assertEquals(account, accountManager.getAccountsByType("com.dallatia.homecamera")[0]);
        assertEquals(token, accountManager.peekAuthToken(account, "Full access"));
        // GetInfo carried the new token as its authorization, so the stored token is also the one
        // the app sends.
        assertEquals(token, AccountCloud.requests("/common/api/User/GetInfo").get(0).authorization);
        // appVersion holds the signed-in user's id. Cloud.tearDown deletes the user directory
        // named by this value.
        assertEquals(user.userId, DallaTiaApplication.getInstance().appVersion);

        List<DeviceModel> devices = DallaTiaDatabaseProvider.getDatabase().deviceDao().getAll();
        assertEquals(1, devices.size());
        assertEquals("uuid-porch", devices.get(0).uuid);
        assertEquals("camera.home.example", devices.get(0).address);
        assertEquals(DeviceEnums.DeviceType.IPC, devices.get(0).deviceType);
    }

    /** The account a former sign-in left, with its cached token. */
    private static String storeAccount(String password) {
        String token = Credentials.basic(Cloud.EMAIL, password);
        Account account = new Account(Cloud.EMAIL, "com.dallatia.homecamera");
        AccountManager accountManager = AccountManager.get(RuntimeEnvironment.getApplication());
        // Stores the password as the account's password and caches the token under the Full access
        // type, as a sign-in would leave them.
        accountManager.addAccountExplicitly(account, password, null);
        accountManager.setAuthToken(account, "Full access", token);
        return token;
    }

    @Test
    public void cachedTokenSignsInOnlyAfterTheFingerprintMatches() throws Exception {
        AccountCloud.addUser(Cloud.EMAIL, Cloud.PASSWORD);
        String token = storeAccount(Cloud.PASSWORD);
        Application app = RuntimeEnvironment.getApplication();
        // The device reports the fingerprint feature and hardware with one enrolled print, and the
        // app preference turns verification on.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        PreferenceHelper.put(app, "configFingerprintVerifyOn", true);

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, Cloud.cachedTokenIntent(token)).setup().get();
        assertEquals(Cloud.EMAIL, ((EditText) activity.findViewById(R.id.et_email)).getText().toString());
        // The prompt dialog is showing and no request has gone out, so the cached token waits for
        // the fingerprint.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AccountCloud.requests.isEmpty());

        fingerprints.authenticationSucceeds();
        // Advances 300 ms of main-looper time, so delayed work after the match runs before sign-in
        // is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Cloud.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(token, AccountCloud.requests("/common/api/User/GetInfo").get(0).authorization);
    }

    @Test
    public void staleCachedTokenIsRefusedAsUnauthorizedAndInvalidated() throws Exception {
        // The cloud's password differs from the one the cached token was built from, so the token
        // is refused.
        AccountCloud.addUser(Cloud.EMAIL, "Changed456");
        String token = storeAccount(Cloud.PASSWORD);
        Account account = new Account(Cloud.EMAIL, "com.dallatia.homecamera");
        AccountManager accountManager = AccountManager.get(RuntimeEnvironment.getApplication());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, Cloud.cachedTokenIntent(token)).setup().get();
        // The app clears the refused token from AccountManager, and the test waits for that.
        Cloud.await(() -> accountManager.peekAuthToken(account, "Full access") == null);
        assertEquals(activity.getString(R.string.IDS_ACCOUNT_MANAGER_USERNAME_PASSWORD_ERROR), Cloud.toast());
        // The screen stays open so the user can sign in again.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unknownUserIsToldSo() throws Exception {
        LoginActivity activity = Cloud.signIn("nobody@home.example", Cloud.PASSWORD);
        Cloud.await(() -> Cloud.toast() != null);
        assertEquals(activity.getString(R.string.IDS_ACCOUNT_MANAGER_NO_SUCH_USER), Cloud.toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyPasswordSendsNothing() throws Exception {
        // An empty password is caught on the device: the toast appears and no request is sent.
        LoginActivity activity = Cloud.signIn(Cloud.EMAIL, "");
        Cloud.await(() -> Cloud.toast() != null);
        assertEquals(activity.getString(R.string.IDS_ACCOUNT_MANAGER_PASSWORD_EMPTY), Cloud.toast());
        assertTrue(AccountCloud.requests.isEmpty());
    }
}
