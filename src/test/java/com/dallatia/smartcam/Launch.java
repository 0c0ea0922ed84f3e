package com.dallatia.smartcam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dallatia.cloud.AccountCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would, under Robolectric: the Application named in the manifest,
 * then the activity of its MAIN/LAUNCHER filter, and prints what started, with the account cloud
 * stand-in running. Run it with the README's start command; the test run leaves it out (its name
 * is no test's name).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        AccountCloud.start();
        System.out.println("Account cloud stand-in: https://platform.vendor.example on 127.0.0.1:443");
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application started: " + app.getClass().getName());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null) {
            System.out.println("No launcher activity in the build yet");
            return;
        }
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(type, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen shown: " + type.getName());
    }
}
