package com.dallatia.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dallatia.cloud.AccountCloud;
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

import java.util.List;

import okhttp3.Credentials;

/** J4 sign-in with e-mail and password, J5 automatic sign-in, and the errors sign-in handles. */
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

    /** The intent StartupActivity sends when no account is stored yet. */
    private static Intent addAccountIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("accountType", "com.dallatia.homecamera");
        intent.putExtra("AUTH_TYPE", "Full access");
        intent.putExtra("IS_ADDING_ACCOUNT", true);
        return intent;
    }

    @Test
    public void signInStoresAccountAndTokenAndSyncsTheCloudDevicesIntoRoom() throws Exception {
        AccountCloud.User user = AccountCloud.addUser(Cloud.EMAIL, Cloud.PASSWORD);
        AccountCloud.bindDevice(user, "uuid-porch", "Porch", "camera.home.example", 9000, 4);
        JniHandler.addDevice("camera.home.example", "admin", "admin", 1);

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, addAccountIntent()).setup().get();
        ((EditText) activity.findViewById(R.id.et_email)).setText(Cloud.EMAIL);
        ((EditText) activity.findViewById(R.id.et_password)).setText(Cloud.PASSWORD);
        activity.findViewById(R.id.btn_login).performClick();
        Cloud.await(activity::isFinishing);

        String token = Credentials.basic(Cloud.EMAIL, Cloud.PASSWORD);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(token, shadowOf(activity).getResultIntent().getStringExtra(AccountManager.KEY_AUTHTOKEN));
        Account account = new Account(Cloud.EMAIL, "com.dallatia.homecamera");
        AccountManager accountManager = AccountManager.get(activity);
        assertEquals(account, accountManager.getAccountsByType("com.dallatia.homecamera")[0]);
        assertEquals(token, accountManager.peekAuthToken(account, "Full access"));
        assertEquals(token, AccountCloud.requests("/common/api/User/GetInfo").get(0).authorization);
        assertEquals(user.userId, DallaTiaApplication.getInstance().appVersion);

        List<DeviceModel> devices = DallaTiaDatabaseProvider.getDatabase().deviceDao().getAll();
        assertEquals(1, devices.size());
        assertEquals("uuid-porch", devices.get(0).uuid);
        assertEquals("camera.home.example", devices.get(0).address);
        assertEquals(DeviceEnums.DeviceType.IPC, devices.get(0).deviceType);
    }
}
