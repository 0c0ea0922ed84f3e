/*
 * Opens ForgetPasswordActivity the way the login screen's reset link does, types an address and
 * presses send, then waits for the asynchronous reply. AccountCloud records each mail it sends, so
 * the tests read the recipient and kind from its mails list. An unknown address is expected to
 * produce a toast and no mail.
 */
package com.dallatia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dallatia.cloud.AccountCloud;
import com.dallatia.smartcam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Resetting a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @Before
    public void setUp() throws Exception {
        Cloud.setUp();
    }

    @After
    public void tearDown() {
        Cloud.tearDown();
    }

    /** The screen as the login screen's reset link starts it, with the e-mail typed and sent. */
    private static ForgetPasswordActivity send(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, Cloud.addAccountIntent()).setup().get();
        login.findViewById(R.id.tv_reset_password).performClick();
        // Uses the exact intent the login screen started, so every extra it passes reaches the
        // reset screen.
        Intent intent = shadowOf(login).getNextStartedActivity();
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        activity.findViewById(R.id.btn_send).performClick();
        return activity;
    }

    @Test
    public void resetMailIsSentAndTheScreenClosesOnOk() throws Exception {
        AccountCloud.addUser(Cloud.EMAIL, Cloud.PASSWORD);
        ForgetPasswordActivity activity = send(Cloud.EMAIL);
        // A dialog with a positive button appears only after the cloud replied, so this is the
        // wait for the reply.
        Cloud.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos) != null);

        assertEquals(Cloud.EMAIL, AccountCloud.mails.get(0).to);
        assertEquals("ResetPwd", AccountCloud.mails.get(0).kind);
        // The screen stays open while the dialog shows. Pressing its positive button is what
        // finishes it.
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAddressWithATrailingSpaceIsSentTrimmed() throws Exception {
        AccountCloud.addUser(Cloud.EMAIL, Cloud.PASSWORD);
        send(Cloud.EMAIL + " ");
        Cloud.await(() -> !AccountCloud.mails.isEmpty());

        // The trailing space is stripped before the request, so the mail goes to the registered
        // address.
        assertEquals(Cloud.EMAIL, AccountCloud.mails.get(0).to);
    }

    @Test
    public void unknownAddressIsToldSo() throws Exception {
        ForgetPasswordActivity activity = send("nobody@home.example");
        Cloud.await(() -> Cloud.toast() != null);

        assertEquals(activity.getString(R.string.IDS_ACCOUNT_MANAGER_NO_SUCH_USER), Cloud.toast());
        // A refused address produces no mail.
        assertTrue(AccountCloud.mails.isEmpty());
    }
}
