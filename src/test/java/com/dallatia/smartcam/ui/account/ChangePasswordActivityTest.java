/*
 * Robolectric tests for changing the account password through ChangePasswordActivity against the
 * AccountCloud test server. setUp creates the user on the server and signs in locally by storing
 * the UserName preference, adding the account to AccountManager and setting a Basic-credential
 * "Full access" token. The change helper fills the old, new and confirm fields and presses the
 * toolbar's right button. The tests then wait on Cloud.await for the page to finish or for a toast
 * to appear.
 */
package com.dallatia.smartcam.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.widget.EditText;

import com.dallatia.account.Cloud;
import com.dallatia.cloud.AccountCloud;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Credentials;

/** The change of the account password. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    /**
     * The account type must match the type the app uses, because the token is read and written
     * under this account.
     */
    private final Account account = new Account(Cloud.EMAIL, "com.dallatia.homecamera");
    private AccountManager accountManager;

    /** Signed in: the user name stored and the account with its token. */
    @Before
    public void setUp() throws Exception {
        Cloud.setUp();
        AccountCloud.addUser(Cloud.EMAIL, Cloud.PASSWORD);
        PreferenceHelper.put(RuntimeEnvironment.getApplication(), "UserName", Cloud.EMAIL);
        accountManager = AccountManager.get(RuntimeEnvironment.getApplication());
        accountManager.addAccountExplicitly(account, Cloud.PASSWORD, null);
        // The token is the Basic header built from the current password, so the server request can
        // be authorized with it.
        accountManager.setAuthToken(account, "Full access", Credentials.basic(Cloud.EMAIL, Cloud.PASSWORD));
    }

    @After
    public void tearDown() {
        // Stops the server and resets Cloud state between tests.
        Cloud.tearDown();
    }

    /** The screen as the account page starts it, with the three fields typed and saved. */
    private static ChangePasswordActivity change(String oldPassword, String newPassword) {
        // An explicit intent with no extras, the same way the account page starts this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class);
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_old_pwd)).setText(oldPassword);
        ((EditText) activity.findViewById(R.id.et_new_pwd)).setText(newPassword);
        ((EditText) activity.findViewById(R.id.et_confirm_password)).setText(newPassword);
        ((RSToolBar) activity.findViewById(R.id.toolbar)).getRightButton().performClick();
        return activity;
    }

    @Test
    public void newPasswordIsSetOnTheServerAndBecomesTheToken() throws Exception {
        ChangePasswordActivity activity = change(Cloud.PASSWORD, "Fresh789!");
        // The request runs off the main thread, so the test waits until the activity finishes,
        // which it does only on success.
        Cloud.await(activity::isFinishing);

        assertEquals("Fresh789!", AccountCloud.users.get(Cloud.EMAIL).password);
        // The request is authorized with the old credentials, so the token must still hold them
        // when saving starts.
        assertEquals(Credentials.basic(Cloud.EMAIL, Cloud.PASSWORD), AccountCloud.requests("/common/api/User/ChangePwd").get(0).authorization);
        // After success, the stored token is rebuilt from the new password.
        assertEquals(Credentials.basic(Cloud.EMAIL, "Fresh789!"), accountManager.peekAuthToken(account, "Full access"));
    }

    @Test
    public void wrongOldPasswordIsRefusedAsUnauthorized() throws Exception {
        ChangePasswordActivity activity = change("Wrong0000", "Fresh789!");
        // On failure, the page stays open and the only signal is a toast.
        Cloud.await(() -> Cloud.toast() != null);

        assertEquals(activity.getString(R.string.IDS_ACCOUNT_MANAGER_PASSWORD_ERROR), Cloud.toast());
        // The server keeps the original password after the refused change.
        assertEquals(Cloud.PASSWORD, AccountCloud.users.get(Cloud.EMAIL).password);
        assertFalse(activity.isFinishing());
    }
}
