/*
 * Drives MainActivity under Robolectric after a full sign-in against AccountCloud, with one camera
 * bound to the account and registered with JniHandler. setUp signs in through LoginActivity,
 * starts the screen and waits for the device list to fill. It then lays the list out so rows can
 * be found by position. Every start is recorded so tearDown can destroy each screen. Tests click
 * through views and dialogs and check the cloud requests, the repository and the activities that
 * were started.
 */
package com.dallatia.smartcam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.account.Cloud;
import com.dallatia.account.LoginActivity;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dallatia.cloud.AccountCloud;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.entity.HomeDeviceItem;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.ui.about.AboutFragment;
import com.dallatia.smartcam.ui.account.ChangePasswordActivity;
import com.dallatia.smartcam.ui.filelist.FileListFragment;
import com.dallatia.smartcam.ui.help.HelpFragment;
import com.dallatia.smartcam.ui.home.HomeFragment;
import com.dallatia.smartcam.ui.local.LocalFragment;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen and its exit dialog, the device list, deleting a device, log
 * out, the prompts at its start (weak account password, rating), started as StartupActivity
 * starts it after sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Some tests start extra screens; each one is kept here so tearDown can destroy it.
     */
    private final List<ActivityController<MainActivity>> screens = new ArrayList<>();
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Cloud.setUp();
        Cloud.initWorkManager();
        AccountCloud.User user = AccountCloud.addUser(Cloud.EMAIL, Cloud.PASSWORD);
        AccountCloud.bindDevice(user, "uuid-porch", "Porch", "camera.home.example", 9000, 4);
        JniHandler.addDevice("camera.home.example", "admin", "admin", 1);
        LoginActivity signIn = Cloud.signIn(Cloud.EMAIL, Cloud.PASSWORD);
        // Waiting for LoginActivity to finish means the sign-in result is stored before
        // MainActivity reads it.
        Cloud.await(signIn::isFinishing);
        start();
        list = main.findViewById(R.id.channel_rv);
        // More than one item must be present before the device row can be found, because porchRow
        // takes the last position.
        Cloud.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // A fixed 1080 by 1920 measure and layout makes the RecyclerView bind view holders;
        // without bound holders, findViewHolderForAdapterPosition in porchRow returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The main screen as StartupActivity starts it after sign-in. */
    private void start() {
        Application app = RuntimeEnvironment.getApplication();
        // Each call builds a new MainActivity from the same explicit intent and makes it main,
        // while earlier screens stay in the list.
        screens.add(Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup());
        main = screens.get(screens.size() - 1).get();
    }

    @After
    public void tearDown() {
        // a screen left open stays subscribed to the app's event bus in later tests
        for (ActivityController<MainActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
        // The account server is torn down only after every screen has been destroyed.
        Cloud.tearDown();
    }

    /**
     * Returns the first HomeDeviceItem in adapter order and skips items of any other kind; the
     * test fails if none is found.
     */
    private HomeDeviceItem porch() {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            Object item = ((com.dallatia.smartcam.adapter.HomeDeviceItemAdapter) list.getAdapter()).getItem(i);
            if (item instanceof HomeDeviceItem) {
                return (HomeDeviceItem) item;
            }
        }
        throw new AssertionError("no device row");
    }

    private View porchRow() {
        // With a single bound device, the device row is taken to be the last adapter position.
        return list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
    }

    @Test
    public void theDeviceListShowsTheAccountsCameraConnected() {
        HomeDeviceItem porch = porch();
        assertEquals("uuid-porch", porch.device.dbDevice.uuid);
        assertTrue(porch.device.connected.get());
        assertEquals(View.VISIBLE, porch.connectedVisibility.get());
        assertEquals(Cloud.EMAIL, ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
    }

    @Test
    public void deletingADeviceInEditModeUnbindsItAtTheCloudAndDropsIt() throws Exception {
        main.findViewById(R.id.edit_devices).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The edit icon is expected on the row only once edit mode is on.
        assertEquals(View.VISIBLE, porchRow().findViewById(R.id.edit_iv).getVisibility());
        porchRow().findViewById(R.id.edit_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Cloud.await(() -> DeviceRepository.INSTANCE.devices.isEmpty());
        // Exactly one UnBind request must reach the cloud for the single deletion.
        assertEquals(1, AccountCloud.requests("/common/api/User/UnBind").size());
    }

    @Test
    public void logOutAsksForTheSignInAgain() throws Exception {
        main.findViewById(R.id.img_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        ShadowActivity shadow = shadowOf(main);
        // Logging out starts the sign-in later, so the test waits until a started-for-result
        // intent is recorded.
        Cloud.await(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Request code 2 and the authAccount extra carry the signed-out email into the sign-in
        // screen.
        assertEquals(2, login.requestCode);
        assertEquals(Cloud.EMAIL, login.intent.getStringExtra("authAccount"));
        assertTrue(DeviceRepository.INSTANCE.devices.isEmpty());
    }

    @Test
    public void backOffersToExit() {
        main.onBackPressed();
        // Back shows the exit confirmation instead of finishing the screen.
        assertEquals(main.getString(R.string.IDS_DIALOG_CONTENT_EXIT_APPLICATION),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString());
        assertFalse(main.isFinishing());
    }
    /** Half a second of frames: each draws the window, which moves a sliding drawer on. */
    private void frames() {
        // Drawing into a 1 by 1 bitmap is enough to run the drawer's per-frame work; 30 frames of
        // 16 ms move the clock 480 ms.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void theDrawerShowsEachPageAndHomeAgainAndBackClosesItFirst() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        ListView nav = main.findViewById(R.id.nav_list);
        // Tapping the left toolbar area opens the drawer, which the loop expects to find open.
        main.findViewById(R.id.left_layout).performClick();
        frames();
        Class<?>[] pages = {HomeFragment.class, LocalFragment.class, FileListFragment.class, HelpFragment.class, AboutFragment.class};
        // Nav positions index pages; the order 1, 2, 3, 4, 0 visits every page and ends on Home.
        for (int position : new int[] {1, 2, 3, 4, 0}) {
            assertTrue(drawer.isDrawerOpen(Gravity.START));
            shadowOf(nav).performItemClick(position);
            frames();
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            assertEquals(pages[position], FragmentUtils.getTopShow(main.getSupportFragmentManager()).getClass());
            // The drawer is reopened after each pick so the next pass starts open, and after the
            // loop it is open over Home.
            drawer.openDrawer(Gravity.START);
            frames();
        }
        Dialog shown = ShadowDialog.getLatestDialog();
        main.onBackPressed();
        frames();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(HomeFragment.class, FragmentUtils.getTopShow(main.getSupportFragmentManager()).getClass());
        // Back with the drawer open only closes it: the latest dialog is still the one from
        // before, so no exit dialog appeared.
        assertEquals(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDrawerPageShowsAgainAfterHome() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        ListView nav = main.findViewById(R.id.nav_list);
        List<View> shown = new ArrayList<>();
        // File, Home, File again
        for (int position : new int[] {2, 0, 2}) {
            drawer.openDrawer(Gravity.START);
            frames();
            assertTrue(drawer.isDrawerOpen(Gravity.START));
            shadowOf(nav).performItemClick(position);
            frames();
            shown.add(FragmentUtils.getTopShow(main.getSupportFragmentManager()).getView());
        }
        // The File page shows the same view instance both times, so returning to it shows the
        // existing fragment instead of creating a new one, while Home's view is hidden.
        assertTrue(shown.get(0) == shown.get(2) && shown.get(2).isShown());
        assertTrue(FragmentUtils.getTopShow(main.getSupportFragmentManager()) instanceof FileListFragment);
        assertFalse(shown.get(1).isShown());
    }

    @Test
    public void aWeakAccountPasswordIsAskedToBeChanged() throws Exception {
        // The word "password" is used as this account's password, which the main screen treats as
        // weak.
        AccountCloud.addUser("bob@home.example", "password");
        LoginActivity signIn = Cloud.signIn("bob@home.example", "password");
        Cloud.await(signIn::isFinishing);
        // A new screen is started after this second sign-in; the first one stays in screens for
        // tearDown.
        start();
        assertEquals(main.getString(R.string.IDS_ACCOUNT_MANAGER_DIALOG_CONTENT_PASSWORD_WEAK),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // The positive button of the weak-password dialog must open ChangePasswordActivity.
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRatingPromptShowsWhenDueAndLaterPutsItOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the first start set the prompt two weeks ahead; those have passed
        PreferenceHelper.putString(app, "nextEvaluateTime", TimeUtils.millis2String(System.currentTimeMillis() - 60_000));
        // With nextEvaluateTime a minute in the past, this start must show the rating prompt.
        start();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.IDS_HOMEPAGE_EVALUATE_CONTENT), ((TextView) prompt.findViewById(R.id.txt_msg)).getText().toString());
        // The negative button puts the prompt off; checking for more than 13 days leaves slack for
        // the time that passes before the check.
        prompt.findViewById(R.id.btn_neg).performClick();
        long next = TimeUtils.string2Millis(PreferenceHelper.getString(app, "nextEvaluateTime", ""));
        assertTrue(next > System.currentTimeMillis() + java.util.concurrent.TimeUnit.DAYS.toMillis(13));
        // Because the new date lies ahead, this start shows no dialog, and the latest dialog is
        // still the old prompt.
        start();
        assertEquals(prompt, ShadowDialog.getLatestDialog());
    }
}
