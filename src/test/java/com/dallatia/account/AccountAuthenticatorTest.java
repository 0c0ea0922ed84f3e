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
import android.os.Bundle;
import android.widget.EditText;

import com.dallatia.cloud.AccountCloud;
import com.dallatia.smartcam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Credentials;

/** J14: Android's account system adding an account and getting its token through the authenticator. */
@RunWith(RobolectricTestRunner.class)
public class AccountAuthenticatorTest {

    private final List<Bundle> results = new ArrayList<>();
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
            results.add(null);
        }
    };

    @Before
    public void setUp() throws Exception {
        Cloud.setUp();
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
        ResolveInfo service = app.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA).get(0);
        XmlResourceParser xml = app.getResources().getXml(service.serviceInfo.metaData.getInt("android.accounts.AccountAuthenticator"));
        while (xml.next() != XmlPullParser.START_TAG) {
        }
        assertEquals("com.dallatia.homecamera", xml.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType"));

        Class<?> type = Class.forName(service.serviceInfo.name);
        AuthenticatorService authenticator = Robolectric.buildService(type.asSubclass(AuthenticatorService.class), intent).create().get();
        return IAccountAuthenticator.Stub.asInterface(authenticator.onBind(intent));
    }

    @Test
    public void addAccountSignsInOnTheLoginScreenAndTheTokenIsServedFromTheCache() throws Exception {
        AccountCloud.addUser(Cloud.EMAIL, Cloud.PASSWORD);
        IAccountAuthenticator authenticator = bind();
        authenticator.addAccount(response, "com.dallatia.homecamera", "Full access", null, new Bundle());
        Intent login = results.get(0).getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) activity.findViewById(R.id.et_email)).setText(Cloud.EMAIL);
        ((EditText) activity.findViewById(R.id.et_password)).setText(Cloud.PASSWORD);
        activity.findViewById(R.id.btn_login).performClick();
        Cloud.await(() -> results.size() == 2);
        String token = Credentials.basic(Cloud.EMAIL, Cloud.PASSWORD);
        assertEquals(Cloud.EMAIL, results.get(1).getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals(token, results.get(1).getString(AccountManager.KEY_AUTHTOKEN));

        Account account = new Account(Cloud.EMAIL, "com.dallatia.homecamera");
        authenticator.getAuthToken(response, account, "Full access", new Bundle());
        assertEquals(token, results.get(2).getString(AccountManager.KEY_AUTHTOKEN));
        assertEquals(1, AccountCloud.requests("/common/api/User/GetInfo").size());
    }

    @Test
    public void withoutCachedTokenTheLoginScreenIsAskedForWithTheAccountName() throws Exception {
        bind().getAuthToken(response, new Account(Cloud.EMAIL, "com.dallatia.homecamera"), "Full access", new Bundle());
        Intent login = results.get(0).getParcelable(AccountManager.KEY_INTENT);
        assertEquals(Cloud.EMAIL, login.getStringExtra("authAccount"));
        assertNull(results.get(0).getString(AccountManager.KEY_AUTHTOKEN));
        assertTrue(AccountCloud.requests.isEmpty());
    }
}
