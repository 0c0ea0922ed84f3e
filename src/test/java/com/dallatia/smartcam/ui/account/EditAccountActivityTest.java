/*
 * Robolectric tests for the account page (EditAccountActivity): it shows the signed-in email,
 * opens the password change and deletes the account. setUp signs in the same way as the password
 * test and builds the page through a controller, which tearDown walks through pause, stop and
 * destroy before the Cloud server is stopped. The delete helper clicks through two dialogs in
 * order, first the confirmation and then the password prompt. The tests then wait on the page
 * finishing or on a toast, and check the server, AccountManager, preferences, repository and
 * started intents.
 */
package com.dallatia.smartcam.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dallatia.account.Cloud;
import com.dallatia.cloud.AccountCloud;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.smartcam.DallaTiaApplicationTest;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.db.DallaTiaDatabase;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.ui.StartupActivity;
import com.dallatia.smartcam.ui.remotesetting.notification.service.PushRegisterIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.Credentials;

/** The account page and deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class EditAccountActivityTest {

    private final Account account = new Account(Cloud.EMAIL, "com.dallatia.homecamera");
    private AccountManager accountManager;
    /**
     * Kept so that tearDown can drive the activity through its remaining lifecycle.
     */
    private ActivityController<EditAccountActivity> controller;
    private EditAccountActivity page;

    /** Signed in as ChangePasswordActivityTest is, and the page as the drawer's user name opens it. */
    @Before
    public void setUp() throws Exception {
        Cloud.setUp();
        AccountCloud.addUser(Cloud.EMAIL, Cloud.PASSWORD);
        PreferenceHelper.put(RuntimeEnvironment.getApplication(), "UserName", Cloud.EMAIL);
        accountManager = AccountManager.get(RuntimeEnvironment.getApplication());
        accountManager.addAccountExplicitly(account, Cloud.PASSWORD, null);
        accountManager.setAuthToken(account, "Full access", Credentials.basic(Cloud.EMAIL, Cloud.PASSWORD));
        controller = Robolectric.buildActivity(EditAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditAccountActivity.class)).setup();
        page = controller.get();
    }

    @After
    public void tearDown() {
        // Destroys the page before Cloud.tearDown, so the server is not stopped under a live
        // activity.
        controller.pause().stop().destroy();
        Cloud.tearDown();
    }

    /** The delete button, its confirmation, then the password typed into the prompt and confirmed. */
    private void delete(String password) {
        page.findViewById(R.id.btn_delete).performClick();
        // Each call to getLatestDialog picks up a new dialog: the first is the confirmation, and
        // the prompt replaces it after this click.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.et_dialog_password).setText(password);
        // The same positive button id is used in the prompt to submit the typed password.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
    }

    @Test
    public void showsTheSignedInEmailAndOpensThePasswordChange() {
        assertEquals(Cloud.EMAIL, ((TextView) page.findViewById(R.id.tv_email)).getText().toString());
        page.findViewById(R.id.rv_password_layout).performClick();
        // The password row starts ChangePasswordActivity directly.
        assertEquals(ChangePasswordActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingRemovesTheUserAtTheCloudAndHereAndRestartsAtTheLauncher() throws Exception {
        // Loads a stored device first, so the test can observe the repository being emptied by the
        // delete.
        DallaTiaApplicationTest.loadDevice("camera.home.example");
        // The database is captured before the delete, while it is still the current one, so the
        // test can close it afterwards.
        DallaTiaDatabase database = DallaTiaDatabaseProvider.getDatabase();
        delete(Cloud.PASSWORD);
        // The page finishes only after a successful delete.
        Cloud.await(page::isFinishing);
        // the page drops the user's database without closing it
        database.close();

        // The delete request carries the signed-in user's Basic credentials.
        assertEquals(Credentials.basic(Cloud.EMAIL, Cloud.PASSWORD), AccountCloud.requests("/common/api/User/Delete").get(0).authorization);
        assertFalse(AccountCloud.users.containsKey(Cloud.EMAIL));
        // The account and its token are removed from AccountManager.
        assertEquals(0, accountManager.getAccountsByType("com.dallatia.homecamera").length);
        // The UserName preference is cleared, so the app no longer counts as signed in.
        assertNull(PreferenceHelper.getString(page, "UserName", null));
        assertTrue(DeviceRepository.INSTANCE.devices.isEmpty());
        // The push service is started with the delete-user action.
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PushRegisterIntentService.class.getName(), push.getComponent().getClassName());
        assertEquals(DeviceEnums.ActionType.ProcessDeleteUserCloseDevicePush.actionName, push.getAction());
        Intent startup = shadowOf(page).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), startup.getComponent().getClassName());
        // Masks out other flags and checks that both NEW_TASK and CLEAR_TASK are set, so the
        // launcher starts a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                startup.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheAccountKept() throws Exception {
        delete("Wrong0000");
        Cloud.await(() -> Cloud.toast() != null);

        // A wrong password gives the same error toast as a refused password change.
        assertEquals(page.getString(R.string.IDS_ACCOUNT_MANAGER_PASSWORD_ERROR), Cloud.toast());
        assertTrue(AccountCloud.users.containsKey(Cloud.EMAIL));
        // The local account stays when the server refuses the delete.
        assertEquals(1, accountManager.getAccountsByType("com.dallatia.homecamera").length);
        assertFalse(page.isFinishing());
    }
}
