package com.dallatia.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dallatia.cloud.AccountCloud;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.DallaTiaApplicationTest;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.model.GroupRepository;
import com.dallatia.smartcam.util.FileUtil;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** Helpers of the account tests: the cloud stand-in and waiting for the app's network work. */
public final class Cloud {

    public static final String EMAIL = "ann@home.example";
    public static final String PASSWORD = "Secret123";

    /** The stand-in running and empty, the app signed out and no device stored. */
    public static void setUp() throws Exception {
        AccountCloud.start();
        AccountCloud.reset();
        DallaTiaApplicationTest.setUpSignedIn();
        DallaTiaApplication.getInstance().appVersion = "";
    }

    /** The intent StartupActivity sends when no account is stored yet. */
    public static Intent addAccountIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("accountType", "com.dallatia.homecamera");
        intent.putExtra("AUTH_TYPE", "Full access");
        intent.putExtra("IS_ADDING_ACCOUNT", true);
        return intent;
    }

    /** The intent StartupActivity sends for a stored account with a cached token. */
    public static Intent cachedTokenIntent(String token) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("accountType", "com.dallatia.homecamera");
        intent.putExtra("AUTH_TYPE", "Full access");
        intent.putExtra("authtoken", token);
        return intent;
    }

    public static LoginActivity signIn(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, addAccountIntent()).setup().get();
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /** WorkManager set up afresh: Robolectric runs no content provider of the manifest, WorkManager's initializer among them. */
    public static void initWorkManager() {
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());
    }

    /**
     * ProcessLifecycleOwner set going as its manifest initializer does in a new process: Robolectric runs no content
     * provider of the manifest, and keeps the owner of an earlier test's process, with that process's count of started
     * screens and Applications observing it. So the owner first gets a new process's state, observed by this test's
     * Application as its onCreate had it observed.
     */
    public static void initProcessLifecycle() throws ReflectiveOperationException {
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        Object[] state = {"mRegistry", new LifecycleRegistry(owner), "mStartedCounter", 0, "mResumedCounter", 0, "mPauseSent", true, "mStopSent", true};
        for (int i = 0; i < state.length; i += 2) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField((String) state[i]);
            field.setAccessible(true);
            field.set(owner, state[i + 1]);
        }
        owner.getLifecycle().addObserver((LifecycleObserver) RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    /** Leaves no device, group or database file of the signed-in user for the next test. */
    public static void tearDown() {
        // lets ButterKnife's click debouncing, shared by all screens, take clicks again
        shadowOf(Looper.getMainLooper()).idle();
        DallaTiaApplicationTest.tearDownDevices();
        GroupRepository.INSTANCE.groups.clear();
        FileUtil.deleteUserDir(DallaTiaApplication.getInstance().appVersion);
    }

    /** The text of the app's last toast: ToastUtils shows it in a TextView of a view of its own. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView());
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds; the app's requests run on io threads. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
