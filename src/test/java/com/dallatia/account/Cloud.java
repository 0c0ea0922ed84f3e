package com.dallatia.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dallatia.cloud.AccountCloud;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.DallaTiaApplicationTest;
import com.dallatia.smartcam.model.GroupRepository;
import com.dallatia.smartcam.util.FileUtil;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Helpers of the account tests: the cloud stand-in and waiting for the app's network work. */
final class Cloud {

    static final String EMAIL = "ann@home.example";
    static final String PASSWORD = "Secret123";

    /** The stand-in running and empty, the app signed out and no device stored. */
    static void setUp() throws Exception {
        AccountCloud.start();
        AccountCloud.reset();
        DallaTiaApplicationTest.setUpSignedIn();
        DallaTiaApplication.getInstance().appVersion = "";
    }

    /** Leaves no device, group or database file of the signed-in user for the next test. */
    static void tearDown() {
        DallaTiaApplicationTest.tearDownDevices();
        GroupRepository.INSTANCE.groups.clear();
        FileUtil.deleteUserDir(DallaTiaApplication.getInstance().appVersion);
    }

    /** The text of the app's last toast: ToastUtils shows it in a TextView of a view of its own. */
    static String toast() {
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
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
