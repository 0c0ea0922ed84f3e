/*
 * Checks the drawer's local settings page under Robolectric. Each test shows the page in a
 * DrawerHost and forces its RecyclerView through a fixed 1080 x 1600 layout so that rows are
 * bound, then reads or touches rows through the static helpers. One test enables a fingerprint
 * reader with one enrolled finger and a debug environment to get all five rows. It flips each
 * switch and checks the stored preference or window flag, then sends both choice rows through
 * LocalConfigActivity and back. The other test keeps the defaults and expects three rows.
 * EnvironmentHolder.current is global, so each test restores the value captured when its instance
 * was built.
 */
package com.dallatia.smartcam.ui.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.databinding.LocalBinding;
import com.dallatia.smartcam.environment.EnvironmentHolder;
import com.dallatia.smartcam.environment.ServerEnvironment;
import com.dallatia.smartcam.ui.DrawerHost;
import com.dallatia.smartcam.ui.local.config.LocalConfigActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/** The local settings page of the drawer and its choice screen. */
@RunWith(RobolectricTestRunner.class)
public class LocalSettingsTest {

    /**
     * JUnit builds a new instance for each test method, so this holds the environment as it was
     * before that test changed it.
     */
    private final ServerEnvironment shipped = EnvironmentHolder.current;

    @After
    public void tearDown() {
        // Without this, a DebugEnvironment set by one test would stay in place and add the stream
        // information row in later tests.
        EnvironmentHolder.current = shipped;
    }

    static void idle() {
        // Runs every task already posted to the paused main looper without moving the clock;
        // delayed work needs idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView laidOut(RecyclerView list) {
        // Robolectric lays nothing out on its own; without an exact measure and layout the list
        // binds no rows and findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        return list;
    }

    static View row(RecyclerView list, int position) {
        // Works only for positions bound in the 1600 px tall layout; a row off screen has no
        // holder, and this line then throws a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int index) {
        // Child 0 of a row is its title and child 1 its value; a child that is not a TextView
        // fails the cast.
        return ((TextView) ((android.view.ViewGroup) row).getChildAt(index)).getText().toString();
    }

    /** A finger on the switch, as the page only acts on switches the user touched. */
    static void flip(View row) {
        SwitchCompat toggle = (SwitchCompat) ((android.view.ViewGroup) row).getChildAt(1);
        long now = SystemClock.uptimeMillis();
        // A down event with no up marks the switch as touched without clicking it; toggle then
        // changes the state and fires the listener.
        toggle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        toggle.toggle();
    }

    static LocalConfigActivity choose(Intent intent, int choice) {
        // setup runs the screen to the resumed, visible state before its choice list is laid out.
        LocalConfigActivity screen = Robolectric.buildActivity(LocalConfigActivity.class, intent).setup().get();
        idle();
        RecyclerView choices = laidOut(screen.findViewById(R.id.rv_config));
        choices.findViewHolderForAdapterPosition(choice).itemView.performClick();
        return screen;
    }

    /** An environment of a debug build, the only kind whose live view shows stream information. */
    static final class DebugEnvironment extends ServerEnvironment {
        @Override public boolean matchesHost(String host) { return false; }
        @Override public String getBaseUrl() { return "https://platform.vendor.example"; }
        @Override public String getHelpUrl() { return ""; }
        @Override public String getPrivacyPolicyUrl() { return ""; }
        @Override public String getTermsUrl() { return ""; }
        @Override public String getPrivacyUrl() { return ""; }
        @Override public boolean isDebugBuild() { return true; }
    }

    @Test
    public void settingsAreListedStoredAndApplied() {
        Application app = RuntimeEnvironment.getApplication();
        // The system feature and a detected reader with one enrolled fingerprint are both set, so
        // the fingerprint row can appear.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        EnvironmentHolder.current = new DebugEnvironment();

        LocalFragment page = LocalFragment.newInstance();
        DrawerHost host = DrawerHost.show(page);
        RecyclerView list = laidOut(((LocalBinding) page.binding).localRecycler);
        // Rows 0 to 4 are lock screen, fingerprint, stream information, live video quality and
        // aspect ratio, as the steps below use them.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.IDS_LOCALSETTING_LIVE_VIDEO_QUALITY_DEFAULT_HD), text(row(list, 3), 1));
        assertEquals("16:9", text(row(list, 4), 1));

        flip(row(list, 0));
        assertTrue(PreferenceHelper.getBoolean(app, "configLockScreen", false));
        // Turning the lock screen switch on also sets keep-screen-on on the host window at once.
        assertTrue((host.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        flip(row(list, 1));
        // A failed attempt leaves the preference off; it is stored only after a success, once 300
        // ms of delayed main thread work has run.
        fingerprints.authenticationFails();
        idle();
        assertFalse(PreferenceHelper.getBoolean(app, "configFingerprintVerifyOn", false));
        fingerprints.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(PreferenceHelper.getBoolean(app, "configFingerprintVerifyOn", false));

        flip(row(list, 2));
        assertTrue(PreferenceHelper.getBoolean(app, "enableStreamInfo", false));

        row(list, 3).performClick();
        // The row starts the choice screen for a result; the intent is read from the host's shadow
        // and replayed into a real LocalConfigActivity by choose.
        Intent quality = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("config_stream_type", quality.getStringExtra("localConfigType"));
        // The choice screen stores choice 2 itself and finishes, so the page sees the change
        // without any result data.
        assertTrue(choose(quality, 2).isFinishing());
        assertEquals(2, PreferenceHelper.getInt(app, "configMaxSizeStreamType", -1));
        // The result comes back canceled with null data, so the new row text can only come from
        // the stored preference.
        page.onActivityResult(0, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(app.getString(R.string.IDS_LOCALSETTING_LIVE_VIDEO_QUALITY_REMEMBER_SELECTED), text(row(list, 3), 1));

        row(list, 4).performClick();
        Intent size = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("config_video_size", size.getStringExtra("localConfigType"));
        LocalConfigActivity sizes = choose(size, 0);
        assertTrue(sizes.isFinishing());
        // The lock screen setting turned on earlier in this test is expected to keep the choice
        // screen's window on as well.
        assertTrue((sizes.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(0, PreferenceHelper.getInt(app, "configVideoAspectRatio", -1));
        page.onActivityResult(1, Activity.RESULT_CANCELED, null);
        idle();
        // Choice 0 changes the row from the default 16:9 to 4:3.
        assertEquals("4:3", text(row(list, 4), 1));
    }

    @Test
    public void withoutFingerprintsAndInAReleaseBuildOnlyTheirRowsAreLeftOut() {
        LocalFragment page = LocalFragment.newInstance();
        DrawerHost.show(page);
        RecyclerView list = laidOut(((LocalBinding) page.binding).localRecycler);
        Application app = RuntimeEnvironment.getApplication();
        // With no fingerprint feature and the default environment, only the lock screen, quality
        // and aspect ratio rows remain, in that order.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.IDS_LOCALSETTING_LOCKED_SCREEN), text(row(list, 0), 0));
        assertEquals(app.getString(R.string.IDS_LOCALSETTING_LIVE_VIDEO_QUALITY), text(row(list, 1), 0));
        assertEquals(app.getString(R.string.IDS_LOCALSETTING_VIDEO_ASPECT_RATIO), text(row(list, 2), 0));
    }
}
