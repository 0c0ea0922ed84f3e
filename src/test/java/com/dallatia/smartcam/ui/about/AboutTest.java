/*
 * Robolectric tests for the about page that DrawerHost shows, its three rows, the feedback mail
 * with zipped logs, and the sub-page activities started from intents. Each test swaps RxJava's IO
 * and computation schedulers for the trampoline scheduler in setUp and restores them in tearDown,
 * so background work finishes inside the click that starts it. The static helpers build on each
 * other: idle drains the main looper, laidOut gives a RecyclerView a size so it binds view
 * holders, and row skips the header row when picking a list item.
 */
package com.dallatia.smartcam.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.databinding.AboutBinding2;
import com.dallatia.smartcam.databinding.PrivacyBinding;
import com.dallatia.smartcam.databinding.UserPlanBinding;
import com.dallatia.smartcam.environment.EnvironmentHolder;
import com.dallatia.smartcam.ui.DrawerHost;
import com.dallatia.smartcam.ui.FileRoots;
import com.dallatia.smartcam.ui.about.subpage.LogManagerActivity;
import com.dallatia.smartcam.ui.about.subpage.LogManagerDetailActivity;
import com.dallatia.smartcam.ui.about.subpage.PrivacyActivity;
import com.dallatia.smartcam.ui.about.subpage.PrivacyTextActivity;
import com.dallatia.smartcam.ui.about.subpage.ShareActivity;
import com.dallatia.smartcam.ui.about.subpage.UserPlanActivity;
import com.dallatia.smartcam.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The about page of the drawer, its feedback and its sub-pages. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * The shared Robolectric application, used for string lookups, package-manager stubs and
     * reading which activities were started.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Clears the scheduler handlers so the trampoline setting does not leak into other test
        // classes.
        RxJavaPlugins.reset();
    }

    @Before
    public void setUp() {
        // With trampoline schedulers, Rx work runs on the test thread, so assertions made right
        // after a click already see its result.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        DrawerHost.forgetEarlierStarts();
    }

    static void idle() {
        // Runs every task currently queued on the main looper, such as callbacks posted after the
        // feedback zip is built or after the log reader loads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView laidOut(RecyclerView list) {
        // Without an exact measure and layout, a detached RecyclerView binds no view holders and
        // findViewHolderForAdapterPosition returns null; 1080x1600 is large enough for every row
        // these tests touch.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        return list;
    }

    static String text(View view, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // view has no such id.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    AboutFragment showAbout() {
        AboutFragment page = AboutFragment.newInstance();
        DrawerHost.show(page);
        return page;
    }

    static RecyclerView listOf(AboutFragment page) {
        // The fragment's binding is cast to AboutBinding2 to reach the list, and the list is laid
        // out before it is returned.
        return laidOut(((AboutBinding2) page.binding).aboutRecycle);
    }

    /** A row of the list under the header row. */
    static View row(RecyclerView list, int item) {
        // Adapter position 0 is the header, so item 0 maps to position 1. A position that is not
        // laid out gives a null holder and a NullPointerException here.
        return list.findViewHolderForAdapterPosition(item + 1).itemView;
    }

    @Test
    public void theAboutPageShowsTheAppAndItsRowsAndOpensThePrivacyPolicyAndTheStoreLink() {
        AboutFragment page = showAbout();
        RecyclerView list = listOf(page);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        // The version text is the third child (index 2) of the header's version layout.
        assertEquals("v1.0.4", ((TextView) ((android.view.ViewGroup) header.findViewById(R.id.about_version_layout)).getChildAt(2)).getText().toString());
        // The count of 4 is the header plus the feedback, privacy and rate rows.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.IDS_ABOUT_RECYCLE_FEEDBACK), text(row(list, 0), R.id.about_recycle_item_text));
        assertEquals(app.getString(R.string.IDS_ABOUT_RECYCLE_PRIVACY), text(row(list, 1), R.id.about_recycle_item_text));
        assertEquals(app.getString(R.string.IDS_ABOUT_RECYCLE_RATE_APP), text(row(list, 2), R.id.about_recycle_item_text));

        row(list, 1).performClick();
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        // The started intent is replayed into the built activity, so PrivacyActivity sees exactly
        // the extras that the about row sent.
        PrivacyActivity policy = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        WebView web = (WebView) ((android.view.ViewGroup) policy.findViewById(R.id.about_privacy_content)).getChildAt(0);
        assertEquals(EnvironmentHolder.current.getPrivacyUrl(), shadowOf(web).getLastLoadedUrl());
        // Opened from the about row, the policy page hides its agree button; the user-plan path
        // later passes isFromUserPlan and shows agree and disagree.
        assertEquals(View.GONE, ((PrivacyBinding) policy.binding).agreeButton.getVisibility());

        row(list, 2).performClick();
        // Nothing resolves the store intent yet, so the click starts no activity.
        assertNull("no store app, no start", shadowOf(app).getNextStartedActivity());
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dallatia.homecamera"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.android.browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser for exactly this ACTION_VIEW and URI, so the second click resolves
        // and starts it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, browser);
        row(list, 2).performClick();
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store.getData(), rate.getData());
    }

    @Test
    public void feedbackMailsTheZippedLogsToSupport() throws Exception {
        File log = new File(FileUtil.getLogDir(), "app.log");
        Files.write(log.toPath(), "started\n".getBytes());
        FileRoots.followFileUtil(app);
        AboutFragment page = showAbout();
        row(listOf(page), 0).performClick();
        idle();

        // The mail intent is read from the fragment's activity shadow rather than the
        // application's.
        Intent mail = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // An ACTION_SEND intent whose selector has a mailto URI limits the choice of handlers to
        // mail apps.
        assertEquals("mailto", mail.getSelector().getData().getScheme());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Uri attachment = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        File[] zips = new File(FileUtil.getLogTempDir()).listFiles((dir, name) -> name.endsWith(".zip"));
        // Exactly one zip must exist in the log temp directory; a leftover zip from another run
        // would break this count.
        assertEquals(1, zips.length);
        // The attachment URI ends with the URI-encoded name of that zip, which ties the mail to
        // the file just written.
        assertTrue(attachment.toString(), attachment.toString().endsWith(Uri.encode(zips[0].getName())));
        List<String> entries = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zips[0]))) {
            // Reads entries until getNextEntry returns null at the end of the archive.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                entries.add(entry.getName());
            }
        }
        // Logs are stored in the archive under a log/ folder, so app.log appears as log/app.log.
        assertTrue(entries.toString(), entries.contains("log/app.log"));
    }

    @Test
    public void theHiddenSubPagesOpenFromTheirIntents() throws Exception {
        // the user plan: joining asks for the privacy policy, whose answer keeps or drops the plan
        ActivityController<UserPlanActivity> plan = Robolectric.buildActivity(UserPlanActivity.class).setup();
        ((UserPlanBinding) plan.get().binding).enableSwitch.performClick();
        // The switch writes the preference as soon as it is clicked, before the policy answer
        // comes back.
        assertTrue(PreferenceHelper.getBoolean(app, "enableBugly", false));
        // The policy page is started for a result, and the plan waits for that result to decide
        // whether to keep the preference.
        Intent ask = shadowOf(plan.get()).getNextStartedActivityForResult().intent;
        assertTrue(ask.getBooleanExtra("isFromUserPlan", false));
        PrivacyActivity policy = Robolectric.buildActivity(PrivacyActivity.class, ask).setup().get();
        ((PrivacyBinding) policy.binding).disagreeButton.performClick();
        assertTrue(policy.isFinishing());
        // Disagreeing finishes the policy page with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(policy).getResultCode());
        // Hands the canceled result back to the plan by hand, because Robolectric does not pass
        // results between activities it builds separately.
        shadowOf(plan.get()).receiveResult(ask, Activity.RESULT_CANCELED, null);
        // The default of true shows that the value was really written as false, not just left
        // unset.
        assertFalse(PreferenceHelper.getBoolean(app, "enableBugly", true));
        assertFalse(((UserPlanBinding) plan.get().binding).enableSwitch.isChecked());

        // the privacy text answers OK when left
        PrivacyTextActivity text = Robolectric.buildActivity(PrivacyTextActivity.class).setup().get();
        ((com.dallatia.rsuisdk.toolbar.RSToolBar) text.findViewById(R.id.toolbar)).getLeftLayout().performClick();
        // Leaving through the toolbar's left layout sets RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());

        // the share page shares its QR picture on a long press
        FileRoots.followFileUtil(app);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        ((com.dallatia.smartcam.databinding.ShareBinding) share.binding).shareImage.performLongClick();
        // The started intent is a chooser, and the actual share intent sits in its EXTRA_INTENT.
        Intent shared = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", shared.getType());
        // The long press also writes the QR picture to share_app.jpeg in the QR code directory,
        // and the file must not be empty.
        assertTrue(new File(FileUtil.getQrCodeDir(), "share_app.jpeg").length() > 0);
        assertEquals("v1.0.4", ((com.dallatia.smartcam.databinding.ShareBinding) share.binding).titleText.getText().toString());

        // the log manager lists the logs and opens one in the reader
        Files.write(new File(FileUtil.getLogDir(), "app.log").toPath(), "started\nstopped\n".getBytes());
        LogManagerActivity logs = Robolectric.buildActivity(LogManagerActivity.class).setup().get();
        RecyclerView list = laidOut(logs.findViewById(R.id.about_log_manager_recycle));
        // Stays -1 if no row shows app.log; findViewHolderForAdapterPosition(-1) then returns null
        // and the click fails with NullPointerException.
        int position = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if ("app.log".equals(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.about_log_manager_recycle_item_text))) position = i;
        }
        // Called again just before the log row click, whose started intent is read next.
        DrawerHost.forgetEarlierStarts();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        // The reader is told which log to open only by the fileName extra.
        assertEquals("app.log", open.getStringExtra("fileName"));
        LogManagerDetailActivity reader = Robolectric.buildActivity(LogManagerDetailActivity.class, open).setup().get();
        // Lets the reader finish loading the file before its list is laid out.
        idle();
        RecyclerView lines = laidOut(reader.findViewById(R.id.recycler));
        // The first block holds the whole file, newlines included, rather than one row per line.
        assertEquals("started\nstopped\n", text(lines.getChildAt(0), R.id.tv_block_view));
    }
}
