/*
 * Tests the launch path from the manifest's launcher intent through StartupActivity, sign-in, the
 * guide and MainActivity. Each activity is built on its own with Robolectric. Results go back
 * through receiveResult, and each next screen is built from the intent the previous one started. A
 * TestScheduler controls the splash delay in one test. Another feeds a refused permission straight
 * into onRequestPermissionsResult. Cloud.setUp and tearDown run the account server around each
 * test.
 */
package com.dallatia.smartcam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.account.Cloud;
import com.dallatia.account.LoginActivity;
import com.dallatia.cloud.AccountCloud;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.ui.guide.GuidePageUtils;
import com.dallatia.smartcam.ui.guide.GuidePagerActivity;
import com.dallatia.smartcam.ui.home.HomeFragment;


import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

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

/** The launch through sign-in, the guide and its "don't show again", and a refused permission. */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        Cloud.setUp();
        Cloud.initWorkManager();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Cloud.tearDown();
    }

    private StartupActivity launch() {
        // Asserting the class of the launch intent checks that StartupActivity is the app's entry
        // point.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartupActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(StartupActivity.class, launcher).setup().get();
    }

    @Test
    public void launcherSignsInThenShowsTheGuideOnceAndTheMainScreenWithTheAccountsDevices() throws Exception {
        AccountCloud.User user = AccountCloud.addUser(Cloud.EMAIL, Cloud.PASSWORD);
        AccountCloud.bindDevice(user, "uuid-porch", "Porch", "camera.home.example", 9000, 4);
        JniHandler.addDevice("camera.home.example", "admin", "admin", 1);
        // With both permissions granted, startup skips the permission request and goes on to
        // sign-in.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.VIBRATE);

        StartupActivity startup = launch();
        ShadowActivity shadowStartup = shadowOf(startup);
        // Sign-in starts only after the splash, so the test waits for the started-for-result
        // intent.
        Cloud.await(() -> shadowStartup.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowStartup.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(101, login.requestCode);
        // Sign-in must be opened with request code 101 and IS_ADDING_ACCOUNT set to true.
        assertTrue(login.intent.getBooleanExtra("IS_ADDING_ACCOUNT", false));

        LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        ((EditText) signIn.findViewById(R.id.et_email)).setText(Cloud.EMAIL);
        ((EditText) signIn.findViewById(R.id.et_password)).setText(Cloud.PASSWORD);
        signIn.findViewById(R.id.btn_login).performClick();
        Cloud.await(signIn::isFinishing);
        // The sign-in's result code and intent are handed back to startup, which then moves on to
        // the guide.
        shadowStartup.receiveResult(login.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());

        Intent guide = shadowStartup.getNextStartedActivity();
        assertEquals(GuidePagerActivity.class.getName(), guide.getComponent().getClassName());
        // Startup finishes itself once the guide is started, so back from the guide cannot return
        // to the splash.
        assertTrue(startup.isFinishing());
        GuidePagerActivity guidePager = Robolectric.buildActivity(GuidePagerActivity.class, guide).setup().get();
        ((CheckBox) guidePager.findViewById(R.id.cb_not_show_again)).setChecked(true);
        guidePager.findViewById(R.id.btn_skip).performClick();
        // Checking "don't show again" before skipping stores the choice, so shouldShowGuide is
        // false afterwards.
        assertFalse(GuidePageUtils.shouldShowGuide(guidePager));

        Intent main = shadowOf(guidePager).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity mainActivity = mainScreen.get();
        // The main screen's device list fills after the screen starts, so the test waits for at
        // least one item.
        Cloud.await(() -> {
            RecyclerView list = mainActivity.findViewById(R.id.channel_rv);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        assertTrue(mainActivity.getSupportFragmentManager().findFragmentByTag("Home") instanceof HomeFragment);
        // a screen left open stays subscribed to the app's event bus in later tests
        mainScreen.pause().stop().destroy();
    }

    @Test
    public void leavingTheSplashAndComingBackStillOpensTheSignIn() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.VIBRATE);
        // the splash's half second passes only when the test says so
        TestScheduler clock = new TestScheduler();
        // Every request for the computation scheduler now gets the test clock, so the splash timer
        // fires only on advanceTimeBy; the finally block resets this for later tests.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            ActivityController<StartupActivity> startup = Robolectric.buildActivity(StartupActivity.class,
                    app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
            // the user switches away during the splash and comes back
            startup.pause().stop().restart().resume();
            // One second passes the half-second splash, and idling the main looper then runs the
            // work posted when it fired.
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();

            ShadowActivity.IntentForResult login = shadowOf(startup.get()).getNextStartedActivityForResult();
            // Even after the pause, stop, restart and resume, the sign-in must still be started.
            assertNotNull(login);
            assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void aRefusedStoragePermissionOffersTheAppSettingsOrExitAndOpensNoSignIn() {
        StartupActivity startup = launch();
        // With nothing granted, the launch asks for permissions, which Robolectric records as an
        // activity started for result with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(startup).getNextStartedActivityForResult().intent.getAction());
        // Request code 3 denies storage and grants vibrate; refusing storage alone is enough to
        // bring up the dialog.
        startup.onRequestPermissionsResult(3,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.VIBRATE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        // No sign-in may be started while the storage permission is refused.
        assertEquals(null, shadowOf(startup).getNextStartedActivityForResult());
        TextView exit = ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg);
        assertEquals(startup.getString(R.string.IDS_DIALOG_CONTENT_EXIT_APPLICATION), exit.getText().toString());
        assertTrue(exit.isShown() && exit.isEnabled());
        // The negative button reads as the exit prompt and must finish startup when clicked.
        exit.performClick();
        assertTrue(startup.isFinishing());
    }
}
