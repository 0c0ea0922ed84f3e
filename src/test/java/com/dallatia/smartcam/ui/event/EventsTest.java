package com.dallatia.smartcam.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.DallaTiaApplicationTest;
import com.dallatia.smartcam.adapter.EventStickyRecyclerAdapter;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.ui.ScreenBindings;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** J41, the events of a channel, and J42, playing one of them. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    static final String CAMERA = "camera.events.example";
    DeviceViewModel device;
    JniHandler.Device camera;
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        DallaTiaApplicationTest.setUpSignedIn();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ScreenBindings.install();
        device = DallaTiaApplicationTest.loadDevice(CAMERA);
        camera = JniHandler.find(CAMERA);
        camera.addRecord(0, 1, "2024-05-01 08:00:00", "2024-05-01 08:10:00");
        camera.addRecord(0, 2, "2024-05-01 12:00:00", "2024-05-01 12:01:00");
        camera.addRecord(0, 1, "2024-05-02 09:00:00", "2024-05-02 09:10:00");
    }

    @After
    public void tearDown() {
        // destroyed screens leave the event bus, so they miss the next test's sticky events
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        RxJavaPlugins.reset();
        EventBus.getDefault().removeAllStickyEvents();
        DallaTiaApplicationTest.tearDownDevices();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    EventDetailsActivity openDetails(ChannelViewModel channel) {
        TaggedValue<ChannelViewModel> tagged = new TaggedValue<>(2);
        tagged.value = channel;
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
        assertEquals("2024.05.02 09:00:00", adapter.getItem(0).startTime);
        // one header per day, above the first event of the day
        assertEquals("2024.05.02", adapter.getItem(0).typeText);
        assertEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
        assertTrue(adapter.getHeaderId(0) != adapter.getHeaderId(1));
        assertTrue(list.getLayoutManager().getTopDecorationHeight(list.getChildAt(1)) > 0);
        assertEquals(0, list.getLayoutManager().getTopDecorationHeight(list.getChildAt(2)));
    }

    @Test
    public void theEndOfTheListLoadsTheEarlierEvents() {
        for (int i = 0; i < 150; i++) {
            camera.addRecord(0, 1, String.format("2024-04-30 %02d:%02d:00", i / 60, i % 60), String.format("2024-04-30 %02d:%02d:30", i / 60, i % 60));
        }
        EventDetailsActivity activity = openDetails(device.channels.get(0));
        RecyclerView list = activity.binding.eventList;
        EventStickyRecyclerAdapter adapter = (EventStickyRecyclerAdapter) list.getAdapter();
        assertEquals(150, adapter.getData().size());

        list.scrollToPosition(149);
        idle();
        assertEquals(153, adapter.getData().size());
        String second = camera.received("rs_search_record_by_day").get(1);
        assertTrue(second, second.contains("\"end time\":\"2024-04-30 00:02:59\""));
    }

    @Test
    public void aChannelWithoutEventsShowsTheEmptyView() {
        camera.records.clear();
        EventDetailsActivity activity = openDetails(device.channels.get(0));
        RecyclerView list = activity.binding.eventList;
        assertEquals(0, ((EventStickyRecyclerAdapter) list.getAdapter()).getData().size());
        assertEquals(1, camera.received("rs_search_record_by_day").size());
        assertEquals(View.GONE, (int) activity.viewModel.loadingVisibility.get());
        assertEquals(View.GONE, list.getVisibility());
    }
}
