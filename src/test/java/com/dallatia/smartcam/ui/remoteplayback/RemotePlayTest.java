/*
 * Tests the remote playback screen against JniHandler devices. setUp signs in and runs RxJava IO
 * work on the calling thread. It also loads one camera and gives it two records for today, of
 * types 1 and 2, from 08:00 and 12:00. open posts a sticky ValueHolder with a key, an optional
 * label and channels, then starts RemotePlayActivity; key 5 comes from live view, and 7 from an
 * alarm with its time as the label. The tests then act on views and check the commands each device
 * received, the open session that playback() finds, and view model fields. tearDown destroys each
 * started screen, clears sticky events and removes the devices.
 */
package com.dallatia.smartcam.ui.remoteplayback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.rsuisdk.widget.calendar.CalendarView;
import com.dallatia.rsuisdk.widget.calendar.MonthView;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.DallaTiaApplicationTest;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.databinding.RemoteEventItemBinding;
import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.db.entity.DeviceModel;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.ui.remoteplayback.entity.RemoteEventItemViewMode;
import com.dallatia.smartcam.ui.remoteplayback.widget.PlaybackVideoViewModel;
import com.dallatia.smartcam.util.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Remote playback, as live view (sticky ValueHolder 5) and an alarm (7) open it. */
@RunWith(RobolectricTestRunner.class)
public class RemotePlayTest {

    /**
     * The same address goes to loadDevice and JniHandler.find, so the app's device and the
     * handler's camera are one device.
     */
    static final String CAMERA = "camera.playback.example";
    DeviceViewModel device;
    JniHandler.Device camera;
    String today;
    RemotePlayActivity activity;
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        DallaTiaApplicationTest.setUpSignedIn();
        // Trampoline runs work scheduled on IO at once on the posting thread, so record searches
        // are done before idle returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        device = DallaTiaApplicationTest.loadDevice(CAMERA);
        camera = JniHandler.find(CAMERA);
        // Records are dated with today's yyyy-MM-dd, the day the screen opened from live view
        // searches.
        today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        camera.addRecord(0, 1, today + " 08:00:00", today + " 08:10:00");
        // an IPC reports motion as 2, the code the app searches motion (4) with on IPCs
        camera.addRecord(0, 2, today + " 12:00:00", today + " 12:01:00");
    }

    @After
    public void tearDown() {
        // destroyed screens leave the event bus, so they miss the next test's sticky events
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        // Undoes the trampoline handler so it does not reach other test classes.
        RxJavaPlugins.reset();
        // Without this, a ValueHolder posted here would be delivered to the first screen opened by
        // a later test.
        EventBus.getDefault().removeAllStickyEvents();
        DallaTiaApplicationTest.tearDownDevices();
    }

    /** Runs what is due, and the next frame's layout pass. */
    static void idle() {
        // Moving the paused looper's clock 20 ms runs the work due by then, including one frame's
        // layout; longer delays need more calls or a larger idleFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Posts what the caller posts and starts the screen; returns its fragment. */
    RemotePlayFragment open(int key, String label, List<ChannelViewModel> channels) {
        // The key tells the screen where it was opened from; for key 7 the label carries the alarm
        // time, for 5 it is null. The channels are copied into a new list before posting.
        ValueHolder<List<ChannelViewModel>> holder = new ValueHolder<>(key);
        holder.value = new ArrayList<>(channels);
        holder.label = label;
        EventBus.getDefault().postSticky(holder);
        ActivityController<RemotePlayActivity> controller = Robolectric.buildActivity(RemotePlayActivity.class).setup();
        opened.add(controller);
        activity = controller.get();
        idle();
        // By now the fragment transaction has run, so the fragment can be found in
        // fragment_container.
        return (RemotePlayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static JniHandler.Session playback() {
        // Returns the last unclosed remote playback session in iteration order, or null when none
        // is open, which tests assert when no playback should start.
        JniHandler.Session open = null;
        for (JniHandler.Session s : JniHandler.sessions()) {
            if ("remote playback".equals(s.kind) && !s.closed) open = s;
        }
        return open;
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void fromLiveListsTheDayPlaysTheLatestRecordAndMarksTheMonth() {
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_MONTH);
        // Picks a day of this month other than today to carry a record, and another with none: on
        // the 1st marked is 2 and blank 3, on the 3rd marked is 1 and blank 4, otherwise 1 and 3.
        int marked = day == 1 ? 2 : 1, blank = day == 3 || marked == 3 ? 4 : 3;
        String other = String.format(Locale.ENGLISH, "%s-%02d", today.substring(0, 7), marked);
        camera.addRecord(0, 1, other + " 10:00:00", other + " 10:05:00");
        RemotePlayFragment fragment = open(5, null, device.channels);

        // Both of today's records are listed, and playback starts at the later one, 12:00.
        assertEquals(2, fragment.viewModel.eventItems.size());
        assertEquals(today + " 12:00:00", playback().params.optString("begin time"));
        assertEquals(2, ((RecyclerView) fragment.binding.eventSelView.findViewById(R.id.eventsel_rv)).getAdapter().getItemCount());

        // The info text opens the calendar dialog, which searches the month once to mark days with
        // records.
        fragment.binding.infoText.performClick();
        idle();
        assertEquals(1, camera.received("rs_search_record_by_month").size());
        CalendarView view = ShadowDialog.getLatestDialog().findViewById(R.id.view_calendar);
        // The page showing the current month is found through the adapter's position for now.
        MonthView month = view.findViewHolderForAdapterPosition(view.adapter.getPosition(now)).itemView.findViewById(R.id.monthview);
        // a day without records is not searched, a marked one is
        tapDay(month, blank);
        assertEquals(1, camera.received("rs_search_record_by_day").size());
        tapDay(month, marked);
        idle();
        List<String> searches = camera.received("rs_search_record_by_day");
        assertEquals(2, searches.size());
        // The day search sends its begin time without zero padding, so day 5 of month 3 is written
        // as year-3-5 00:00:00.
        String begin = String.format(Locale.ENGLISH, "%d-%d-%d 00:00:00", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, marked);
        assertTrue(searches.get(1), searches.get(1).contains("\"begin time\":\"" + begin));
        // the day plays from its start, which the recorder begins at its first record
        assertEquals(begin, playback().params.optString("begin time"));
        // Playback is asked to start at midnight but is expected within 2000 ms of the 10:00
        // record start.
        assertEquals(TimeUtils.parseDateTime(other + " 10:00:00"), playback().position(), 2000);
    }

    /** Taps the day of the month shown, on its grid of a title row and six weeks from Sunday. */
    static void tapDay(MonthView month, int day) {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Zero-based cell index: the weekday offset of the 1st from Sunday plus day minus one; if
        // the 1st is a Wednesday (DAY_OF_WEEK 4), day 10 is cell 3 + 9 = 12, week 1, column 5.
        int cell = first.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        // The view is cut into seven equal rows and columns, row 0 being the title; cell 12 is
        // tapped at 5.5/7 of the width and 2.5/7 of the height.
        float x = (cell % 7 + 0.5f) * month.getWidth() / 7, y = (cell / 7 + 1.5f) * month.getHeight() / 7;
        long now = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // An up 50 ms after the down at the same point completes the tap.
        month.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void eachListedRecordShowsItsTypeAsTitleAndItsTimeBeside() {
        RemotePlayFragment fragment = open(5, null, device.channels);
        RecyclerView list = fragment.binding.eventSelView.findViewById(R.id.eventsel_rv);
        // Child 0 is the first bound row, the 12:00 record.
        RemoteEventItemBinding row = DataBindingUtil.getBinding(list.getChildAt(0));
        // the latest record first: its type beside the icon, its date and time at the end
        assertTrue(row.titleView.getText().toString().matches("\\D+"));
        // The time text ends with the date in dots, as yyyy.MM.dd 12:00:00.
        assertTrue(row.timeView.getText().toString().endsWith(today.replace('-', '.') + " 12:00:00"));
    }

    @Test
    public void recordTypeFilterSearchesTheDayAgain() {
        RemotePlayFragment fragment = open(5, null, device.channels);
        // This button opens the record type dialog, whose list is read next.
        fragment.binding.playButton.performClick();
        idle();
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        // human detection, motion, audio, normal
        types.getChildAt(1).findViewById(R.id.rs_imagetextview).performClick();
        idle();
        // Only one record is left after the type 2 search, and the last day search sent carries
        // that type.
        assertEquals(1, fragment.viewModel.eventItems.size());
        List<String> searches = camera.received("rs_search_record_by_day");
        assertTrue(searches.get(searches.size() - 1).contains("\"record type\":2"));
    }

    @Test
    public void controlsSeekPauseSpeedSoundSnapshotAndRecord() throws Exception {
        RemotePlayFragment fragment = open(5, null, device.channels);
        PlaybackVideoViewModel.UiState viewer = fragment.viewModel.playbackVideoModel.uiState;
        JniHandler.Session session = playback();
        // A new playback session starts with sound on.
        assertTrue(session.sound);

        // a drag of 4 px to the left moves the cursor 30 s on (10 minutes per 80 px)
        long now = SystemClock.uptimeMillis();
        View bar = fragment.binding.timeBar;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 496, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 496, 10, 0));
        idle();
        // Allows 2000 ms between the session position and 12:00:30.
        assertTrue(Math.abs(session.position() - TimeUtils.parseDateTime(today + " 12:00:30")) < 2000);

        click(R.id.iv_play);
        assertEquals("Pause", viewer.modeText.get());
        // While paused, two reads 50 ms apart must give the same position.
        long paused = session.position();
        Thread.sleep(50);
        assertEquals(paused, session.position());
        click(R.id.iv_play);
        click(R.id.iv_fast);
        assertEquals("x2", viewer.modeText.get());
        click(R.id.iv_slow);
        assertEquals("1/2", viewer.modeText.get());

        click(R.id.iv_audio);
        assertFalse(session.sound);

        activity.findViewById(R.id.iv_capture).performClick();
        // the picture is shown over the screen at once, then shrinks away
        assertEquals(1, activity.getContainer().getChildCount());
        idle();
        // Drops the first 19 characters of the recorded capture command to reach its JSON, whose
        // picture name is the saved file's path.
        File picture = new File(new JSONObject(camera.received("rs_capture_picture").get(0).substring(19)).getString("picture name"));
        assertTrue(picture.isFile());

        click(R.id.iv_record);
        assertTrue(fragment.viewModel.isRecording.get());
        // The clip path is taken while recording, because stopping clears recordPath; the file
        // must then be non-empty.
        File clip = new File(session.recordPath);
        click(R.id.iv_record);
        assertFalse(fragment.viewModel.isRecording.get());
        assertNull(session.recordPath);
        assertTrue(clip.length() > 0);
    }

    @Test
    public void slideModeFetchesTheThumbnailsTheListThenShows() {
        open(5, null, device.channels);
        click(R.id.eventsel_iv_slid);
        // Slide mode asks the device for thumbnails of indexes 1 and 2, one for each of the two
        // listed records.
        assertTrue(camera.received("rs_start_playback_thumbnails_index").get(0).contains("\"index\":[1,2]"));
        // the device's answers end with its end marker, which stops the search before the main
        // thread hands them on; they are in the thumbnail cache, which the list reads when built
        RemotePlayFragment again = open(5, null, device.channels);
        for (RemoteEventItemViewMode item : again.viewModel.eventItems.values()) {
            // Each item's text holds the path of a cached thumbnail file, which must exist.
            assertTrue(new File(item.text.get()).isFile());
        }
    }

    @Test
    public void aRecorderOpensItsChannelsInAGrid() {
        String nvr = "recorder.playback.example";
        DeviceModel model = new DeviceModel();
        model.uuid = "uuid-" + nvr;
        model.address = nvr;
        model.password = "secret";
        // The recorder is known to JniHandler with the same credentials as the database row, with
        // one record of today from 09:00.
        JniHandler.addDevice(nvr, "admin", "secret", 4).addRecord(2, 1, today + " 09:00:00", today + " 09:05:00");
        DallaTiaDatabaseProvider.getDatabase().deviceDao().insertDevices(model);
        // Loading devices and idling builds the view models that are searched for the recorder
        // below.
        DeviceRepository.INSTANCE.loadAllDevices();
        idle();
        DeviceViewModel recorder = null;
        for (DeviceViewModel d : DeviceRepository.INSTANCE.devices) {
            if (nvr.equals(d.dbDevice.address)) recorder = d;
        }

        RemotePlayFragment fragment = open(5, null, recorder.channels);
        // One day search is sent for each of the recorder's four channels.
        assertEquals(4, JniHandler.find(nvr).received("rs_search_record_by_day").size());
        // layout mode 1: a page of 2 x 2
        assertEquals(1, fragment.getPagerAdapter().getItemViewType(0));
        // The recorder's only record starts at 09:00, so playback begins there.
        assertTrue(playback().params.optString("begin time").endsWith("09:00:00"));
    }

    @Test
    public void fromAnAlarmPlaysFromTheAlarmTime() {
        open(7, today + " 08:05:00", device.channels);
        // The alarm's time, not the latest record, becomes the begin time.
        assertEquals(today + " 08:05:00", playback().params.optString("begin time"));
    }

    @Test
    public void helpShowsTheTutorial() {
        open(5, null, device.channels);
        click(R.id.left_help_image);
        assertNotNull(activity.tutorialView);
    }

    @Test
    public void aDayWithoutRecordsSaysSo() {
        // 86400000 ms is 24 hours, so this formats the day before now.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - 86400000L));
        RemotePlayFragment fragment = open(7, yesterday + " 10:00:00", device.channels);
        assertEquals("No recordings found", fragment.viewModel.playbackVideoModel.uiState.messageText.get());
        // With nothing found, no playback session is opened.
        assertNull(playback());
    }

    @Test
    public void anOfflineChannelIsNotSearched() {
        // The idle lets the offline state reach the app before the screen opens.
        camera.setOnline(false);
        idle();
        RemotePlayFragment fragment = open(5, null, device.channels);
        assertEquals("The channel is offline", fragment.viewModel.playbackVideoModel.uiState.messageText.get());
        assertEquals(0, camera.received("rs_search_record_by_day").size());
    }

    @Test
    public void theEndOfTheFileLeavesTheTimeBarAtItsEndWithoutAMessage() throws Exception {
        RemotePlayFragment fragment = open(5, null, device.channels);
        playback().finish();
        // Waits until the device's callbacks for the finished file have been delivered.
        JniHandler.awaitCallbacks();
        // the play time is read once a second, on a real-time timer
        Thread.sleep(1100);
        idle();
        // The cursor stops at 12:01:00, the end of the played record.
        assertEquals(TimeUtils.parseDateTime(today + " 12:01:00"), fragment.binding.timeBar.getCursorValue());
        assertEquals("", fragment.viewModel.playbackVideoModel.uiState.messageText.get());
    }
}
