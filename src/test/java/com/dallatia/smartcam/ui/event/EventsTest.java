/*
 * Robolectric tests of a channel's event list and of playing one event. setUp signs in, loads a
 * camera at CAMERA and gives its JniHandler device three records on channel 0 across two days.
 * openDetails posts the channel as a sticky TaggedValue before starting EventDetailsActivity;
 * playEvent clicks a row of that list and builds the EventPlayActivity it launched; playback()
 * finds the open remote-playback session so a test can check what the device was asked to play.
 * Every controller goes into opened and is destroyed in tearDown, after which sticky events are
 * cleared. The tree tests drive EventFragment inside a DrawerHost instead.
 */
package com.dallatia.smartcam.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.account.Cloud;
import com.dallatia.smartcam.DallaTiaApplicationTest;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.GroupRepository;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.util.TimeUtils;
import com.dallatia.smartcam.ui.event.video.EventVideoViewModel;
import com.dallatia.smartcam.adapter.EventStickyRecyclerAdapter;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.ui.DrawerHost;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The events of a channel, and playing one of them. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    static final String CAMERA = "camera.events.example";
    DeviceViewModel device;
    JniHandler.Device camera;
    /**
     * Every activity controller a test starts, kept so tearDown can destroy them all.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        DallaTiaApplicationTest.setUpSignedIn();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        device = DallaTiaApplicationTest.loadDevice(CAMERA);
        camera = JniHandler.find(CAMERA);
        // Records: 2024-05-01 08:00–08:10, 2024-05-01 12:00–12:01 and 2024-05-02 09:00–09:10.
        // Newest first, the list shows them at positions 0 (May 2, 09:00), 1 (May 1, 12:00) and 2
        // (May 1, 08:00).
        camera.addRecord(0, 1, "2024-05-01 08:00:00", "2024-05-01 08:10:00");
        camera.addRecord(0, 2, "2024-05-01 12:00:00", "2024-05-01 12:01:00");
        camera.addRecord(0, 1, "2024-05-02 09:00:00", "2024-05-02 09:10:00");
    }

    @After
    public void tearDown() {
        // destroyed screens leave the event bus, so they miss the next test's sticky events
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        RxJavaPlugins.reset();
        // The TaggedValue from openDetails is sticky and would otherwise be handed to the next
        // test's screens.
        EventBus.getDefault().removeAllStickyEvents();
        DallaTiaApplicationTest.tearDownDevices();
    }

    static void idle() {
        // Moves the main looper's clock on by 100 ms and runs what falls due, so short delays
        // posted by the screens fire too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    EventDetailsActivity openDetails(ChannelViewModel channel) {
        TaggedValue<ChannelViewModel> tagged = new TaggedValue<>(2);
        tagged.value = channel;
        // Posted before the activity is built, so it is already waiting when the screen subscribes
        // during setup.
        EventBus.getDefault().postSticky(tagged);
        ActivityController<EventDetailsActivity> controller = Robolectric.buildActivity(EventDetailsActivity.class).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    @Test
    public void aChannelsEventsAreListedByDayUnderStickyHeaders() {
        EventDetailsActivity activity = openDetails(device.channels.get(0));
        RecyclerView list = activity.binding.eventList;
        EventStickyRecyclerAdapter adapter = (EventStickyRecyclerAdapter) list.getAdapter();

        assertEquals(3, adapter.getData().size());
        // Items come newest first, with times written with dots instead of the record's dashes.
        assertEquals("2024.05.02 09:00:00", adapter.getItem(0).startTime);
        // one header per day, above the first event of the day
        assertEquals("2024.05.02", adapter.getItem(0).typeText);
        // Items 1 and 2 both fall on May 1 and share a header id; item 0, on May 2, has another.
        assertEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
        assertTrue(adapter.getHeaderId(0) != adapter.getHeaderId(1));
        // Only the first event of a day has room above it for the header: child 1 (May 1, 12:00)
        // does, child 2 (May 1, 08:00) does not.
        assertTrue(list.getLayoutManager().getTopDecorationHeight(list.getChildAt(1)) > 0);
        assertEquals(0, list.getLayoutManager().getTopDecorationHeight(list.getChildAt(2)));
    }

    @Test
    public void theEndOfTheListLoadsTheEarlierEvents() {
        // 150 half-minute records on April 30, one a minute from 00:00 to 02:29: i / 60 gives the
        // hour and i % 60 the minute, so i = 149 gives 02:29.
        for (int i = 0; i < 150; i++) {
            camera.addRecord(0, 1, String.format("2024-04-30 %02d:%02d:00", i / 60, i % 60), String.format("2024-04-30 %02d:%02d:30", i / 60, i % 60));
        }
        EventDetailsActivity activity = openDetails(device.channels.get(0));
        RecyclerView list = activity.binding.eventList;
        EventStickyRecyclerAdapter adapter = (EventStickyRecyclerAdapter) list.getAdapter();
        // Of the 153 records the first page holds 150, newest first: the three from May and the
        // April 30 ones from 02:29 down to 00:03.
        assertEquals(150, adapter.getData().size());

        // the footer row under the last event asks for the page before
        list.scrollToPosition(150);
        idle();
        // The second page brings the three left, 00:00 to 00:02.
        assertEquals(153, adapter.getData().size());
        String second = camera.received("rs_search_record_by_day").get(1);
        // The next search ends one second before the earliest event shown (00:03:00), at 00:02:59.
        assertTrue(second, second.contains("\"end time\":\"2024-04-30 00:02:59\""));
    }

    @Test
    public void aChannelWithoutEventsShowsTheEmptyView() {
        camera.records.clear();
        EventDetailsActivity activity = openDetails(device.channels.get(0));
        RecyclerView list = activity.binding.eventList;
        assertEquals(0, ((EventStickyRecyclerAdapter) list.getAdapter()).getData().size());
        // An empty first page asks for no earlier page.
        assertEquals(1, camera.received("rs_search_record_by_day").size());
        assertEquals(View.GONE, (int) activity.viewModel.loadingVisibility.get());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void theDeviceTreeOpensAChannelsEventsAfterTheOfflineAndPasswordChecks() {
        String nvr = "recorder.events.example";
        DeviceViewModel recorder = DallaTiaApplicationTest.loadDevice(nvr, "secret", 4);
        idle();
        DeviceViewModel ipc = null;
        // The camera is taken from DeviceRepository, since the sticky check below compares its
        // channel by identity with what the tree posts.
        for (DeviceViewModel d : DeviceRepository.INSTANCE.devices) {
            if (CAMERA.equals(d.dbDevice.address)) ipc = d;
        }
        // the groups of the home list, of these two devices
        GroupRepository.INSTANCE.groups.clear();
        GroupRepository.INSTANCE.insertDeviceToGroup(ipc);
        GroupRepository.INSTANCE.insertDeviceToGroup(recorder);
        DrawerHost host = DrawerHost.show(EventFragment.newInstance());
        RecyclerView tree = host.findViewById(R.id.event_rv);
        // One row for each of the two devices, the recorder still closed.
        assertEquals(2, tree.getAdapter().getItemCount());

        // the camera's password "secret" is weak: the change is offered instead of its events
        tree.getChildAt(0).performClick();
        idle();
        assertEquals(host.getString(R.string.IDS_DEVICE_PASSWORD_WEAK), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString());
        assertNull(shadowOf(host).getNextStartedActivity());
        // Changing the password on the model the tree holds is enough for the next click to pass
        // the check.
        ipc.dbDevice.password = "Secret2024";
        // Clears the guard that takes a second start within half a second for a double start.
        DrawerHost.forgetEarlierStarts();
        tree.getChildAt(0).performClick();
        idle();
        assertEquals(EventDetailsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        TaggedValue<?> sticky = EventBus.getDefault().getStickyEvent(TaggedValue.class);
        assertEquals(2, sticky.tag);
        // Compared with ==: the camera's own channel object, not a copy.
        assertTrue(sticky.value == ipc.channels.get(0));

        // the recorder's row opens onto its four channels; an offline recorder's channel is refused
        tree.getChildAt(1).performClick();
        idle();
        // 6 rows: the two devices plus the recorder's four channels under it.
        assertEquals(6, tree.getAdapter().getItemCount());
        JniHandler.find(nvr).setOnline(false);
        idle();
        // Row 2 is the recorder's first channel, right below its own row at 1.
        tree.getChildAt(2).performClick();
        idle();
        assertEquals(host.getString(R.string.IDS_EVENT_DEVICE_OFFLINE), Cloud.toast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aRecorderAtTheTopOfTheTreeOpensOntoItsChannels() {
        DeviceViewModel recorder = DallaTiaApplicationTest.loadDevice("top.recorder.events.example", "", 4);
        idle();
        GroupRepository.INSTANCE.groups.clear();
        GroupRepository.INSTANCE.insertDeviceToGroup(recorder);
        DrawerHost host = DrawerHost.show(EventFragment.newInstance());
        // Alone at the top of the tree, the recorder shows opened: 5 rows, its own plus four
        // channels.
        assertEquals(5, ((RecyclerView) host.findViewById(R.id.event_rv)).getAdapter().getItemCount());
    }

    static JniHandler.Session playback() {
        // Keeps the last open remote-playback session in the order sessions() lists them, and null
        // when none is open, so closed sessions never count.
        JniHandler.Session open = null;
        for (JniHandler.Session s : JniHandler.sessions()) {
            if ("remote playback".equals(s.kind) && !s.closed) open = s;
        }
        return open;
    }

    /** Clicks the event row at position in the list, as the user does, and starts what it starts. */
    EventPlayActivity playEvent(EventDetailsActivity details, int position) {
        RecyclerView list = details.binding.eventList;
        DrawerHost.forgetEarlierStarts();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = shadowOf(details).getNextStartedActivity();
        // The start may be recorded on the details activity's shadow or on the application's, so
        // both are tried.
        if (started == null) started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EventPlayActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<EventPlayActivity> controller = Robolectric.buildActivity(EventPlayActivity.class, started).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    @Test
    public void aClickedEventPlaysFromItsStart() {
        EventDetailsActivity details = openDetails(device.channels.get(0));
        EventPlayActivity activity = playEvent(details, 1);

        JniHandler.Session session = playback();
        assertNotNull(session);
        // The device is asked to play from the event's start in the record's dashed form, while
        // the screen shows it with dots.
        assertEquals("2024-05-01 12:00:00", session.params.optString("begin time"));
        assertEquals("2024.05.01", activity.viewModel.dateText.get());
        assertEquals("12:00:00", activity.viewModel.timeText.get());
        // The timeline holds all three of the channel's events, not only the clicked one.
        assertEquals(3, activity.binding.pipelineView.events.size());
    }

    @Test
    public void nextAndPreviousPlayTheNeighbouringEvents() {
        EventPlayActivity activity = playEvent(openDetails(device.channels.get(0)), 1);

        // "Next" moves to the newer neighbour, position 0: May 2 at 09:00.
        activity.findViewById(R.id.eventplay_next).performClick();
        idle();
        JniHandler.Session next = playback();
        assertEquals("2024-05-02 09:00:00", next.params.optString("begin time"));
        assertEquals("09:00:00", activity.viewModel.timeText.get());
        assertEquals("2024.05.02", activity.viewModel.dateText.get());
        // the last event has no next one
        activity.findViewById(R.id.eventplay_next).performClick();
        idle();
        // No new session opened; the same one is still the current playback.
        assertTrue(playback() == next);

        activity.findViewById(R.id.eventplay_previous).performClick();
        idle();
        activity.findViewById(R.id.eventplay_previous).performClick();
        idle();
        // Two steps back from May 2 09:00: first May 1 12:00, then May 1 08:00.
        assertEquals("2024-05-01 08:00:00", playback().params.optString("begin time"));
        assertEquals("08:00:00", activity.viewModel.timeText.get());
    }

    @Test
    public void theClipsControlsPauseChangeSpeedSoundSnapshotAndRecord() throws Exception {
        EventPlayActivity activity = playEvent(openDetails(device.channels.get(0)), 1);
        EventVideoViewModel video = activity.viewModel.videoViewModel;
        JniHandler.Session session = playback();
        assertTrue(session.sound);
        assertTrue(activity.viewModel.soundOpen.get());

        activity.findViewById(R.id.eventplay_pause).performClick();
        idle();
        assertEquals("Pause", video.playModeText.get());
        assertEquals(View.VISIBLE, (int) video.playbackState.speedVisibility.get());
        long paused = session.position();
        Thread.sleep(50);
        // While paused, the session's position does not move over 50 ms.
        assertEquals(paused, session.position());
        activity.findViewById(R.id.eventplay_pause).performClick();
        idle();
        assertEquals(View.GONE, (int) video.playbackState.speedVisibility.get());
        // Each "fast" press doubles the speed, x2 then x4; one "slow" press from x4 goes straight
        // to 1/2, and normal mode stays on throughout.
        activity.findViewById(R.id.eventplay_fast).performClick();
        idle();
        assertEquals("x2", video.playModeText.get());
        assertTrue(activity.viewModel.normalMode.get());
        activity.findViewById(R.id.eventplay_fast).performClick();
        idle();
        assertEquals("x4", video.playModeText.get());
        activity.findViewById(R.id.eventplay_slow).performClick();
        idle();
        assertEquals("1/2", video.playModeText.get());

        activity.findViewById(R.id.eventplay_sound).performClick();
        idle();
        // The sound button turns off both the session's sound and the view model's flag, and the
        // next press turns them back on.
        assertFalse(session.sound);
        assertFalse(activity.viewModel.soundOpen.get());
        activity.findViewById(R.id.eventplay_sound).performClick();
        idle();
        assertTrue(session.sound);

        activity.findViewById(R.id.eventplay_capture).performClick();
        idle();
        String capture = camera.received("rs_capture_picture").get(0);
        // The capture command's text holds a JSON object after its first brace, whose picture name
        // must point to a file that now exists.
        assertTrue(new File(new JSONObject(capture.substring(capture.indexOf('{'))).getString("picture name")).isFile());

        activity.findViewById(R.id.eventplay_record).performClick();
        idle();
        assertTrue(activity.viewModel.recording.get());
        assertEquals(View.VISIBLE, (int) video.playbackState.recordVisibility.get());
        // The record path is read while recording, since stopping clears it; the clip left there
        // must not be empty.
        File clip = new File(session.recordPath);
        activity.findViewById(R.id.eventplay_record).performClick();
        idle();
        assertFalse(activity.viewModel.recording.get());
        assertNull(session.recordPath);
        assertTrue(clip.length() > 0);
    }

    @Test
    public void theEndOfTheFileStopsTheClockAtItsEndWithoutAnError() throws Exception {
        EventPlayActivity activity = playEvent(openDetails(device.channels.get(0)), 1);
        JniHandler.Session session = playback();
        session.finish();
        // awaitCallbacks waits until the callbacks caused by the end of the file have been
        // delivered.
        JniHandler.awaitCallbacks();
        // the play time is read once a second, on a real-time timer
        Thread.sleep(1100);
        idle();
        assertEquals("2024.05.02", activity.viewModel.dateText.get());
        // The clock stops at the end of the newest event, 2024-05-02 09:10:00, with no pause
        // overlay for an error.
        assertEquals("09:10:00", activity.viewModel.timeText.get());
        assertEquals(View.GONE, (int) activity.viewModel.videoViewModel.playbackState.pauseVisibility.get());
        // the timeline followed the clock to the last event, so "previous" plays the one before it
        activity.findViewById(R.id.eventplay_previous).performClick();
        idle();
        assertEquals("2024-05-01 12:00:00", playback().params.optString("begin time"));
    }

    @Test
    public void anOfflineDeviceIsReportedAndNotPlayed() {
        EventDetailsActivity details = openDetails(device.channels.get(0));
        // The camera goes offline after the list is open; idling lets the screens see it before
        // the click.
        camera.setOnline(false);
        idle();
        EventPlayActivity activity = playEvent(details, 1);
        EventVideoViewModel video = activity.viewModel.videoViewModel;
        assertEquals("The device is offline.", video.statusText.get());
        assertEquals(View.VISIBLE, (int) video.playbackState.pauseVisibility.get());
        // The play screen shows the offline status and pause overlay and opens no playback
        // session.
        assertNull(playback());
    }
}
