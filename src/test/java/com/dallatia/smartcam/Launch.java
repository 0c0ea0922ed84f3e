package com.dallatia.smartcam;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dallatia.account.Cloud;
import com.dallatia.account.LoginActivity;
import com.dallatia.cloud.AccountCloud;
import com.dallatia.cloud.PushServer;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.ui.guide.GuidePagerActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app as Android would, under Robolectric: the Application named in the manifest,
 * then the activity of its MAIN/LAUNCHER filter, and follows it as a user would: signs in on the
 * sign-in screen the launcher asks for (a user of the account cloud stand-in with one camera of
 * the device stand-in), skips the guide, and prints each screen shown up to the main screen. Run
 * it with the README's start command; the test run leaves it out (its name is no test's name).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        AccountCloud.start();
        System.out.println("Account cloud stand-in: https://platform.vendor.example on 127.0.0.1:443");
        PushServer.start();
        System.out.println("Push server stand-in: https://{devauth,devauth2,ps}.pushservice.example on 127.0.0.2:443");
        AccountCloud.User user = AccountCloud.addUser("ann@home.example", "Secret123");
        AccountCloud.bindDevice(user, "uuid-porch", "Porch", "camera.home.example", 9000, 4);
        JniHandler.addDevice("camera.home.example", "admin", "admin", 1);
        System.out.println("Account: ann@home.example / Secret123, one camera \"Porch\"");

        Cloud.initWorkManager();
        Cloud.initProcessLifecycle();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application started: " + app.getClass().getName());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.VIBRATE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = show(intent);
        ShadowActivity.IntentForResult login = next(screen, () -> shadowOf(screen).getNextStartedActivityForResult());
        LoginActivity signIn = (LoginActivity) show(login.intent);
        ((EditText) signIn.findViewById(R.id.et_email)).setText("ann@home.example");
        ((EditText) signIn.findViewById(R.id.et_password)).setText("Secret123");
        signIn.findViewById(R.id.btn_login).performClick();
        next(signIn, () -> signIn.isFinishing() ? signIn : null);
        System.out.println("Signed in");
        shadowOf(screen).receiveResult(login.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        Activity after = show(next(screen, () -> shadowOf(screen).getNextStartedActivity()));
        if (after instanceof GuidePagerActivity) {
            Activity guide = after;
            guide.findViewById(R.id.btn_skip).performClick();
            System.out.println("Guide skipped");
            after = show(next(guide, () -> shadowOf(guide).getNextStartedActivity()));
        }
        System.out.println("Main screen shown: " + after.getClass().getName());
    }

    private static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen shown: " + type.getName());
        return activity;
    }

    /** Runs the main looper until the app has done what the step waits for (20 s at most). */
    private static <T> T next(Activity from, java.util.concurrent.Callable<T> step) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        T result;
        while ((result = step.call()) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("nothing followed " + from.getClass().getName());
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }
}
