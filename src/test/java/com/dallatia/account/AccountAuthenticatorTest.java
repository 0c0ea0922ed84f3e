/*
 * Drives the app's account authenticator the way Android's AccountManager does. bind() finds the
 * service that the manifest registers for the authenticator intent, checks that its metadata names
 * the expected account type, creates it under Robolectric and returns its binder as an
 * IAccountAuthenticator. Every authenticator call, and every login screen started from a returned
 * intent, reports to the one response stub. The stub appends each reply to results, so tests read
 * replies by index in call order. Cloud.await runs the main looper until the login screen's reply
 * arrives from its network thread.
 */
package com.dallatia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.EditText;

import com.dallatia.cloud.AccountCloud;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.db.DallaTiaDatabase;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Credentials;

/** Android's account system adding an account and getting its token through the authenticator. */
@RunWith(RobolectricTestRunner.class)
public class AccountAuthenticatorTest {

    /**
     * Replies in arrival order, so index 0 is the first call's reply. JUnit makes a new instance
     * for each test, so each test starts with an empty list.
     */
    private final List<Bundle> results = new ArrayList<>();
    /**
     * Replies reach this stub even after the login screen finishes, so the login intent it
     * receives must carry this response back to the authenticator.
     */
    private final IAccountAuthenticatorResponse response = new IAccountAuthenticatorResponse.Stub() {
        @Override
        public void onResult(Bundle result) {
            results.add(result);
        }

        @Override
        public void onRequestContinued() {
        }

        @Override
        public void onError(int code, String message) {
            // Errors are stored as null so that later replies keep their index matching call
            // order.
            results.add(null);
        }
    };

    @Before
    public void setUp() throws Exception {
        Cloud.setUp();
        // Grants the permission that the account calls made during sign-in run under.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCOUNT_MANAGER");
    }

    @After
    public void tearDown() {
        Cloud.tearDown();
    }

    /** Binds the service the manifest declares for the account type, as AccountManager does. */
    private static IAccountAuthenticator bind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("android.accounts.AccountAuthenticator").setPackage(app.getPackageName());
        // Takes the first service in this package that answers the authenticator intent.
        // GET_META_DATA is needed or metaData would be null on the next line.
        ResolveInfo service = app.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA).get(0);
        XmlResourceParser xml = app.getResources().getXml(service.serviceInfo.metaData.getInt("android.accounts.AccountAuthenticator"));
        // Advances past the document start to the root element, so the next line can read that
        // element's attributes.
        while (xml.next() != XmlPullParser.START_TAG) {
        }
        assertEquals("com.dallatia.homecamera", xml.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType"));

        // Loads the class by the name the manifest gives, so the test fails if the manifest points
        // at a class that is not an AuthenticatorService.
        Class<?> type = Class.forName(service.serviceInfo.name);
        AuthenticatorService authenticator = Robolectric.buildService(type.asSubclass(AuthenticatorService.class), intent).create().get();
        // asInterface wraps the local binder, so each call goes straight into the service in this
        // process.
        return IAccountAuthenticator.Stub.asInterface(authenticator.onBind(intent));
    }

    @Test
    public void addAccountSignsInOnTheLoginScreenAndTheTokenIsServedFromTheCache() throws Exception {
        AccountCloud.addUser(Cloud.EMAIL, Cloud.PASSWORD);
        IAccountAuthenticator authenticator = bind();
        // With no account stored, the authenticator answers with a login intent under KEY_INTENT
        // instead of an account.
        authenticator.addAccount(response, "com.dallatia.homecamera", "Full access", null, new Bundle());
        Intent login = results.get(0).getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) activity.findViewById(R.id.et_email)).setText(Cloud.EMAIL);
        ((EditText) activity.findViewById(R.id.et_password)).setText(Cloud.PASSWORD);
        // The sign-in request runs off the main thread. Its reply becomes the second entry in
        // results once sign-in completes.
        activity.findViewById(R.id.btn_login).performClick();
        Cloud.await(() -> results.size() == 2);
        // The expected token is the HTTP Basic credential built from the e-mail and password.
        String token = Credentials.basic(Cloud.EMAIL, Cloud.PASSWORD);
        assertEquals(Cloud.EMAIL, results.get(1).getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals(token, results.get(1).getString(AccountManager.KEY_AUTHTOKEN));

        Account account = new Account(Cloud.EMAIL, "com.dallatia.homecamera");
        // Uses the same account and token type that the sign-in stored, so the authenticator can
        // answer from AccountManager's cache.
        authenticator.getAuthToken(response, account, "Full access", new Bundle());
        assertEquals(token, results.get(2).getString(AccountManager.KEY_AUTHTOKEN));
        // Only the sign-in reached GetInfo. Had getAuthToken asked the cloud, there would be two
        // requests.
        assertEquals(1, AccountCloud.requests("/common/api/User/GetInfo").size());
    }

    /** The uuids of the devices stored in a user's database file. */
    private static List<String> storedDevices(AccountCloud.User user) {
        List<String> uuids = new ArrayList<>();
        // Each user's room directory is keyed by userId and holds that user's database file. The
        // file is opened read-only so the check leaves the app's data unchanged.
        String path = FileUtil.getRoomDir(user.userId) + "dallatia.db";
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor rows = db.rawQuery("SELECT uuid FROM DeviceModel", null)) {
            while (rows.moveToNext()) {
                uuids.add(rows.getString(0));
            }
        }
        return uuids;
    }

    @Test
    public void aSecondAccountAddedWhileOneIsSignedInStoresItsDevicesInItsOwnDatabase() throws Exception {
        AccountCloud.User ann = AccountCloud.addUser(Cloud.EMAIL, Cloud.PASSWORD);
        AccountCloud.bindDevice(ann, "uuid-porch", "Porch", "camera.home.example", 9000, 4);
        LoginActivity first = Cloud.signIn(Cloud.EMAIL, Cloud.PASSWORD);
        Cloud.await(first::isFinishing);
        // Keeps the first user's open database so it can be closed before that user's directory is
        // deleted.
        DallaTiaDatabase annDatabase = DallaTiaDatabaseProvider.getDatabase();
        AccountCloud.User bob = AccountCloud.addUser("bob@home.example", Cloud.PASSWORD);
        AccountCloud.bindDevice(bob, "uuid-garage", "Garage", "garage.home.example", 9000, 4);

        // A new binding adds a second account while the first user is still signed in.
        bind().addAccount(response, "com.dallatia.homecamera", "Full access", null, new Bundle());
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class, results.get(0).<Intent>getParcelable(AccountManager.KEY_INTENT)).setup().get();
        ((EditText) second.findViewById(R.id.et_email)).setText("bob@home.example");
        ((EditText) second.findViewById(R.id.et_password)).setText(Cloud.PASSWORD);
        second.findViewById(R.id.btn_login).performClick();
        Cloud.await(() -> results.size() == 2);

        // Each file holds only its own user's device, so neither sign-in wrote into the other
        // user's database.
        assertEquals(Arrays.asList("uuid-porch"), storedDevices(ann));
        assertEquals(Arrays.asList("uuid-garage"), storedDevices(bob));
        // Closed and deleted here because Cloud.tearDown removes only the directory named by
        // appVersion, which after this test belongs to the second user.
        annDatabase.close();
        FileUtil.deleteUserDir(ann.userId);
    }

    @Test
    public void withoutCachedTokenTheLoginScreenIsAskedForWithTheAccountName() throws Exception {
        // No account or token is stored in this test, so the authenticator has nothing cached to
        // answer from.
        bind().getAuthToken(response, new Account(Cloud.EMAIL, "com.dallatia.homecamera"), "Full access", new Bundle());
        Intent login = results.get(0).getParcelable(AccountManager.KEY_INTENT);
        // The account name travels in the login intent under authAccount.
        assertEquals(Cloud.EMAIL, login.getStringExtra("authAccount"));
        assertNull(results.get(0).getString(AccountManager.KEY_AUTHTOKEN));
        // No request reached the cloud: a missing token leads to the login screen, not to a
        // network call.
        assertTrue(AccountCloud.requests.isEmpty());
    }
}
