package com.dallatia.smartcam.ui.remoteplayback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.rsuisdk.widget.calendar.CalendarView;
import com.dallatia.rsuisdk.widget.calendar.MonthView;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.DallaTiaApplicationTest;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.ui.ScreenBindings;
import com.dallatia.smartcam.util.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** J40, remote playback, as live view (sticky ValueHolder 5) and an alarm (7) open it. */
@RunWith(RobolectricTestRunner.class)
public class RemotePlayTest {

    static final String CAMERA = "camera.playback.example";
    DeviceViewModel device;
    JniHandler.Device camera;
    String today;
    RemotePlayActivity activity;

    @Before
    public void setUp() throws Exception {
        DallaTiaApplicationTest.setUpSignedIn();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ScreenBindings.install();
        device = DallaTiaApplicationTest.loadDevice(CAMERA);
        camera = JniHandler.find(CAMERA);
        today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        camera.addRecord(0, 1, today + " 08:00:00", today + " 08:10:00");
        camera.addRecord(0, 4, today + " 12:00:00", today + " 12:01:00");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        EventBus.getDefault().removeAllStickyEvents();
        DallaTiaApplicationTest.tearDownDevices();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts what the caller posts and starts the screen; returns its fragment. */
    RemotePlayFragment open(int key, String label, List<ChannelViewModel> channels) {
        ValueHolder<List<ChannelViewModel>> holder = new ValueHolder<>(key);
        holder.value = new ArrayList<>(channels);
        holder.label = label;
        EventBus.getDefault().postSticky(holder);
        activity = Robolectric.buildActivity(RemotePlayActivity.class).setup().get();
        idle();
        return (RemotePlayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static JniHandler.Session playback() {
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
        RemotePlayFragment fragment = open(5, null, device.channels);

        assertEquals(2, fragment.viewModel.eventItems.size());
        assertEquals(today + " 12:00:00", playback().params.optString("begin time"));
        assertEquals(2, ((RecyclerView) fragment.binding.eventSelView.findViewById(R.id.eventsel_rv)).getAdapter().getItemCount());

        fragment.binding.infoText.performClick();
        idle();
        assertEquals(1, camera.received("rs_search_record_by_month").size());
        Dialog calendar = ShadowDialog.getLatestDialog();
        CalendarView view = calendar.findViewById(R.id.view_calendar);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        RecyclerView months = (RecyclerView) view.getChildAt(0);
        RecyclerView.ViewHolder shown = months.findViewHolderForAdapterPosition(view.adapter.getPosition(Calendar.getInstance()));
        MonthView month = shown.itemView.findViewById(R.id.monthview);
        assertTrue(month.hasFlag(day));
        assertFalse(month.hasFlag(day == 1 ? 2 : 1));
    }
}
