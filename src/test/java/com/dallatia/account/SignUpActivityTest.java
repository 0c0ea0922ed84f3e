/*
 * Walks through the sign-up flow, starting from a LoginActivity built in setUp. openSignUp clicks
 * create-account and builds SignUpActivity from the intent the login screen started for result. It
 * keeps that intent so the result can be fed back to the login screen. fill asks for the e-mail
 * code, copies it from AccountCloud's recorded mail, enters the password twice, and gives consent
 * by returning RESULT_OK for the terms screen. Other tests drive the code countdown with an RxJava
 * TestScheduler, check that the privacy page's agree button enables only after scrolling, and open
 * the password rules page.
 */
package com.dallatia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dallatia.cloud.AccountCloud;
import com.dallatia.rsuisdk.toolbar.RSToolBar;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.environment.EnvironmentHolder;
import com.dallatia.smartcam.ui.PasswordRulesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.Credentials;

/** Creating an account, the terms and privacy page, the password rules page. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    /**
     * Built fresh in each setUp. openSignUp and the result hand-back both go through it.
     */
    private LoginActivity login;
    /**
     * Set by openSignUp. receiveResult needs this same intent to route the result back to the
     * login screen.
     */
    private Intent signUpIntent;

    @Before
    public void setUp() throws Exception {
        Cloud.setUp();
        login = Robolectric.buildActivity(LoginActivity.class, Cloud.addAccountIntent()).setup().get();
    }

    @After
    public void tearDown() {
        Cloud.tearDown();
    }

    /** The sign-up screen as the login screen's create-account button starts it. */
    private SignUpActivity openSignUp() {
        login.findViewById(R.id.btn_create_account).performClick();
        // Started for result, so the login screen receives the new account when sign-up finishes.
        signUpIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SignUpActivity.class, signUpIntent).setup().get();
    }

    /** Asks for the e-mail code, fills the form with what the mail brought and gives consent. */
    private static void fill(SignUpActivity signUp, String password) throws Exception {
        ((EditText) signUp.findViewById(R.id.et_email)).setText(Cloud.EMAIL);
        // The code request's mail is recorded in AccountCloud.mails, where the code is read below.
        signUp.findViewById(R.id.btn_get_code).performClick();
        // the code was sent once the button counts down
        Cloud.await(() -> !signUp.findViewById(R.id.btn_get_code).isEnabled());
        ((EditText) signUp.findViewById(R.id.tv_validate_code)).setText(AccountCloud.mails.get(0).code);
        ((EditText) signUp.findViewById(R.id.et_password)).setText(password);
        ((EditText) signUp.findViewById(R.id.et_confirm_password)).setText(password);

        // Ticking the box opens the terms screen for result. Consent counts once RESULT_OK is fed
        // back below.
        signUp.findViewById(R.id.cb_collect_personal_info).performClick();
        Intent terms = shadowOf(signUp).getNextStartedActivityForResult().intent;
        // The extra tells the terms screen it was opened from the personal-info checkbox.
        assertTrue(terms.getBooleanExtra("isFromCollectPersonalInfo", false));
        shadowOf(signUp).receiveResult(terms, Activity.RESULT_OK, null);
    }

    @Test
    public void signUpWithTheMailedCodeRegistersAndHandsTheAccountBack() throws Exception {
        SignUpActivity signUp = openSignUp();
        fill(signUp, "NewPass1!");
        // With the form complete and consent given, OK is enabled.
        assertTrue(signUp.findViewById(R.id.btn_ok).isEnabled());
        signUp.findViewById(R.id.btn_ok).performClick();
        Cloud.await(signUp::isFinishing);

        assertEquals("NewPass1!", AccountCloud.users.get(Cloud.EMAIL).password);
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        Intent result = shadowOf(signUp).getResultIntent();
        // The hand-back token is the Basic credential of the new password, so the login screen
        // gets a usable token without another sign-in.
        assertEquals(Credentials.basic(Cloud.EMAIL, "NewPass1!"), result.getStringExtra(AccountManager.KEY_AUTHTOKEN));
        assertEquals("com.dallatia.homecamera", result.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE));
        // Returning the result to the login screen fills its e-mail field with the new account's
        // address.
        shadowOf(login).receiveResult(signUpIntent, Activity.RESULT_OK, result);
        assertEquals(Cloud.EMAIL, ((EditText) login.findViewById(R.id.et_email)).getText().toString());
    }

    @Test
    public void weakPasswordIsRefusedBeforeAnyRequest() throws Exception {
        SignUpActivity signUp = openSignUp();
        fill(signUp, "lettersonly");
        signUp.findViewById(R.id.btn_ok).performClick();
        // Runs the main looper so the dialog raised by the click is shown.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(signUp.getString(R.string.IDS_ACCOUNT_MANAGER_PASSWORD_WEAK),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString());
        // The weak password was refused on the device, so no Regist call reached the cloud.
        assertTrue(AccountCloud.requests("/common/api/User/Regist").isEmpty());
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void theEmailCanBeEditedAgainOnceTheCodeCountdownEnds() throws Exception {
        // the countdown's two minutes pass only when the test says so
        TestScheduler clock = new TestScheduler();
        // Routes every computation-scheduler use, including the countdown's timer, to the test
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            SignUpActivity signUp = openSignUp();
            EditText email = signUp.findViewById(R.id.et_email);
            email.setText(Cloud.EMAIL);
            signUp.findViewById(R.id.btn_get_code).performClick();
            Cloud.await(() -> !signUp.findViewById(R.id.btn_get_code).isEnabled());

            // 121 s is just past the two-minute countdown of 120 s, so its end fires on the next
            // idle.
            clock.advanceTimeBy(121, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(signUp.findViewById(R.id.btn_get_code).isEnabled());
            // True shows the e-mail field can take focus again after the countdown.
            assertTrue(email.requestFocus());
        } finally {
            // Restores RxJava's default schedulers even if an assertion failed, so later tests run
            // on real time.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void privacyPageIsAcceptedOnceReadToTheEnd() {
        SignUpActivity signUp = openSignUp();
        signUp.findViewById(R.id.cb_collect_personal_info).performClick();
        Intent intent = shadowOf(signUp).getNextStartedActivityForResult().intent;
        TermsOfServiceActivity terms = Robolectric.buildActivity(TermsOfServiceActivity.class, intent).setup().get();

        assertEquals(terms.getString(R.string.IDS_ACCOUNT_MANAGER_CREATE_ACCOUNT_POLICY_TITLE),
                ((RSToolBar) terms.findViewById(R.id.toolbar)).getTitle().toString());
        WebView page = terms.webView;
        // The page loads the privacy policy URL of the current environment.
        assertEquals(EnvironmentHolder.current.getPrivacyPolicyUrl(), shadowOf(page).getLastLoadedUrl());
        // Agree stays disabled until the page has loaded and been scrolled.
        assertFalse(terms.findViewById(R.id.btn_agree).isEnabled());

        // Fires the web client's load callbacks first. The 200 px scroll that follows then enables
        // agree.
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        page.scrollTo(0, 200);
        assertTrue(terms.findViewById(R.id.btn_agree).isEnabled());
        terms.findViewById(R.id.btn_agree).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        assertTrue(terms.isFinishing());
    }

    @Test
    public void passwordRulesPageOpensFromTheRulesLinkAndCloses() {
        SignUpActivity signUp = openSignUp();
        signUp.findViewById(R.id.tv_rules).performClick();
        // The link's start is recorded on the application, so the intent is read from there rather
        // than from the sign-up screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PasswordRulesActivity.class.getName(), intent.getComponent().getClassName());

        PasswordRulesActivity rules = Robolectric.buildActivity(PasswordRulesActivity.class, intent).setup().get();
        assertEquals(rules.getString(R.string.IDS_ACCOUNT_MANAGER_PASSWORD_RULES_TITLE),
                ((RSToolBar) rules.findViewById(R.id.toolbar)).getTitle().toString());
        ((RSToolBar) rules.findViewById(R.id.toolbar)).getLeftLayout().performClick();
        assertTrue(rules.isFinishing());
    }
}
