/*
 * Tests shared UI widgets inside a plain FragmentActivity that is built fresh for each test. Views
 * are created directly, sized with layOut, and driven either by synthetic touch sequences (tap,
 * drag), by performClick, or by writing to their data; the main looper is idled so posted work
 * such as rebinding or dialog dismissal runs before asserting. Touch coordinates are worked out
 * from the sizes passed to layOut, so changing a size shifts which cell, day or area a touch lands
 * on.
 */
package com.dallatia.smartcam.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.rsuisdk.widget.RSImageTextView;
import com.dallatia.rsuisdk.widget.calendar.CalendarView;
import com.dallatia.rsuisdk.widget.calendar.MonthView;
import com.dallatia.rsuisdk.widget.dialog.Dialog2;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.DeviceTypeAdapter;
import com.dallatia.smartcam.databinding.PasswordBindingImpl;
import com.dallatia.smartcam.databinding.SettingItemBindingImpl;
import com.dallatia.smartcam.util.Utf8LengthFilter;
import com.dallatia.smartcam.ui.remotesetting.model.ZoneSettingGsonBean.DataBean.ChannelBean.RectRegionBean;
import com.dallatia.smartcam.viewmodel.SecondStringViewModel;
import com.dallatia.smartcam.widget.areaselectview.DragAreaSelectView;
import com.dallatia.smartcam.widget.dialog.Dialogs;
import com.dallatia.smartcam.widget.dialog.InputDialog;
import com.dallatia.smartcam.widget.dialog.settingmenu.SettingMenuItem;
import com.dallatia.smartcam.widget.filter.RangeInputFilter;
import com.dallatia.smartcam.widget.schedulesview.SchedulesView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The shared UI layer the screens rest on: data binding, dialogs, input filters, schedule and area views, adapters. */
@RunWith(RobolectricTestRunner.class)
public class UiLayerTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs can show and
        // views can attach to its window.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private void idle() {
        // Runs everything queued on the main looper; data binding defers rebinds there, so
        // assertions after a field change need this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindingLayoutInflatesThroughTheAppMapper() {
        RSImageTextView imageText = new RSImageTextView(activity);
        imageText.setText("Motion");

        // The widget inflates its bound layout as its first child, which is the root checked
        // below.
        View root = imageText.getChildAt(0);
        TextView text = root.findViewById(R.id.tv_text);
        assertEquals("Motion", text.getText().toString());
        assertSame(root, DataBindingUtil.getBinding(root).getRoot());
        assertNull("the root's layout tag is taken off once bound", root.getTag());
    }

    @Test
    public void boundViewsFollowObservableFields() {
        View row = LayoutInflater.from(activity).inflate(R.layout.dialog_setting_menu_item, null);
        SettingItemBindingImpl binding = new SettingItemBindingImpl(null, row);
        SettingMenuItem item = new SettingMenuItem(R.drawable.recordtype_ic_motion_detection, R.string.IDS_DIALOG_BTN_OK);
        // setVariable takes the item by its generated variable id; the binding reads titleRes and
        // selected from it.
        binding.setVariable(13, item);
        idle();
        assertEquals("OK", binding.title.getText().toString());
        // The divider stays hidden while the item is not selected; setting selected below makes it
        // visible.
        assertEquals(View.GONE, binding.divider.getVisibility());

        item.titleRes.set(R.string.IDS_DIALOG_BTN_CANCEL);
        item.selected.set(true);
        // Observable field changes only schedule a rebind, so the old text remains until the
        // looper is idled.
        assertEquals("re-bound on the next frame, not at once", "OK", binding.title.getText().toString());
        idle();
        assertEquals("Cancel", binding.title.getText().toString());
        assertEquals(View.VISIBLE, binding.divider.getVisibility());
    }

    @Test
    public void twoWayFieldFollowsTypingAndLiveData() {
        View form = LayoutInflater.from(activity).inflate(R.layout.fragment_add_card_setup_wifi, null);
        PasswordBindingImpl binding = new PasswordBindingImpl(null, form);
        SecondStringViewModel viewModel = new SecondStringViewModel();
        binding.setLifecycleOwner(activity);
        binding.setViewModel(viewModel);
        // Applies the initial binding at once, so the writes below start from a bound state.
        binding.executePendingBindings();

        // Because a lifecycle owner is set, the LiveData change reaches the view once the looper
        // runs.
        viewModel.text1.setValue("HomeWifi");
        idle();
        assertEquals("HomeWifi", binding.ssidText.getText().toString());

        binding.passwordInput.setText("secret12");
        // Typing updates text2 right away with no idle, and idling afterwards shows the value does
        // not come back changed.
        assertEquals("secret12", viewModel.text2.getValue());
        idle();
        assertEquals("secret12", binding.passwordInput.getText().toString());
    }

    @Test
    public void alertDialogReportsTheButtonChosen() {
        List<String> choices = new ArrayList<>();
        Dialogs.AlertDialogBuilder builder = new Dialogs.AlertDialogBuilder(activity)
                .setMessage("Delete the camera?").setPositiveButton("Delete").setNegativeButton("Keep");
        builder.listener = new Dialogs.ButtonClickListener() {
            @Override
            public void onPositive(Dialog dialog) {
                // Records whether the dialog is still showing at callback time; the expected
                // "positive false" means it is dismissed before onPositive runs.
                choices.add("positive " + dialog.isShowing());
            }

            @Override
            public void onNegative(Dialog dialog) {
                choices.add("negative");
            }
        };
        Dialog2 dialog = builder.show();
        idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        View title = dialog.findViewById(R.id.txt_title);
        // No title was set, and an empty title hides its view.
        assertEquals("an empty title is hidden", View.GONE, title.getVisibility());

        dialog.findViewById(R.id.btn_pos).performClick();
        idle();
        assertEquals(Arrays.asList("positive false"), choices);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inputDialogConfirmsOnlyWhatWasTyped() {
        List<String> confirmed = new ArrayList<>();
        InputDialog.InputDialogBuilder builder = new InputDialog.InputDialogBuilder(activity).setTitle("Device password");
        builder.listener = new InputDialog.InputDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                confirmed.add("cancel");
            }

            @Override
            public void onConfirm(Dialog dialog, String password) {
                confirmed.add(password);
            }

            @Override
            public void onConfirm(Dialog dialog, String username, String password) {
                confirmed.add(username + "/" + password);
            }
        };
        Dialog2 dialog = builder.show();
        View ok = dialog.findViewById(R.id.btn_pos);
        EditText password = dialog.findViewById(R.id.et_dialog_password);
        password.setText("   ");
        // Whitespace-only input counts as blank, so OK stays disabled.
        assertFalse("blank input does not enable OK", ok.isEnabled());
        password.setText("abc123");
        assertTrue(ok.isEnabled());
        ok.performClick();
        // Only the single-argument onConfirm fires for a password-only dialog, with the text as
        // typed.
        assertEquals(Arrays.asList("abc123"), confirmed);
    }

    @Test
    public void utf8FilterKeepsThirtyBytes() {
        EditText name = new EditText(activity);
        name.setFilters(new InputFilter[]{new Utf8LengthFilter()});
        // Ten CJK characters at 3 UTF-8 bytes each make 30 bytes, the most accepted; appending one
        // more (33 bytes) is refused whole.
        name.setText("客厅摄像头一二三四五");
        assertEquals(10, name.getText().length());
        name.getText().append("六");
        assertEquals("a full field takes no more", 10, name.getText().length());

        name.setText("");
        // 26 ASCII bytes plus 客 (3) makes 29; 厅 would bring it to 32, past 30, so only 厅 is
        // dropped.
        name.getText().append("abcdefghijklmnopqrstuvwxyz客厅");
        assertEquals("abcdefghijklmnopqrstuvwxyz客", name.getText().toString());
    }

    @Test
    public void rangeFilterKeepsZeroTo180() {
        EditText angle = new EditText(activity);
        angle.setFilters(new InputFilter[]{new RangeInputFilter()});
        // Characters are appended one at a time, so each step is filtered: "180" passes, "181" is
        // refused and leaves "18", and "07" is refused.
        angle.getText().append("18");
        angle.getText().append("0");
        assertEquals("180", angle.getText().toString());
        angle.setText("18");
        angle.getText().append("1");
        assertEquals("18", angle.getText().toString());
        angle.setText("0");
        angle.getText().append("7");
        assertEquals("no leading zero", "0", angle.getText().toString());
    }

    @Test
    public void scheduleViewPaintsAndErasesHours() {
        SchedulesView schedule = new SchedulesView(activity);
        List<List<Integer>> reported = new ArrayList<>();
        schedule.setDataChangeListener(data -> reported.addAll(data));
        // The tap coordinates below assume this 800 by 2500 layout.
        layOut(schedule, 800, 2500);

        tap(schedule, 250, 350);
        // Index 1 is the day column hit at x 250; each day holds 48 half-hour slots, and the tap
        // at y 350 sets slots 4 and 5.
        List<Integer> monday = reported.get(1);
        assertEquals("one hour is two half hours", Arrays.asList(0, 0, 0, 0, 1, 1, 0), monday.subList(0, 7));

        reported.clear();
        tap(schedule, 250, 50);
        // The first header tap on a day that has a selected hour clears it, and a second tap fills
        // all 48 slots; day 0 is untouched throughout.
        assertTrue("the day's header erases a day that has a selected hour", !reported.get(1).contains(1));
        reported.clear();
        tap(schedule, 250, 50);
        assertEquals(48, reported.get(1).stream().filter(v -> v == 1).count());
        assertTrue(!reported.get(0).contains(1));
    }

    @Test
    public void gridRegionViewTogglesCellsIntoItsBits() {
        // 4 columns by 2 rows in 400 by 200 gives 100-pixel cells numbered row * 4 + column. The
        // start value 5 = 0b101 sets cells 0 and 2; tapping (250,50) toggles cell 2 off and
        // (50,150) toggles cell 4 on, leaving 0b10001.
        GridRegionSetView region = new GridRegionSetView(activity);
        region.setCol(4);
        region.setRow(2);
        region.setGridRegion(new ArrayList<>(Arrays.asList(5)));
        layOut(region, 400, 200);

        tap(region, 250, 50);
        tap(region, 50, 150);
        assertEquals("cells 0 and 4 set, cell 2 cleared", Arrays.asList(0b10001), region.getGridRegion());
    }

    @Test
    public void adapterShowsItsItemsAndReportsClicks() {
        // Each lambda implements getItemType with a fixed type, from which the adapter picks the
        // row's text.
        List<MultiItemEntity> types = Arrays.asList(() -> 2, () -> 1);
        DeviceTypeAdapter adapter = new DeviceTypeAdapter(types);
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener((a, view, position) -> clicked.add(position));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layOut(list, 480, 800);

        assertEquals(2, list.getChildCount());
        assertEquals("Camera", ((TextView) list.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        assertEquals("Recorder", ((TextView) list.getChildAt(1).findViewById(R.id.tv)).getText().toString());
        list.getChildAt(1).performClick();
        // The click listener receives the adapter position, 1 for the second row.
        assertEquals(Arrays.asList(1), clicked);
    }

    @Test
    public void calendarReportsTheDayChosenAndWhetherItHasRecords() {
        CalendarView calendar = new CalendarView(activity);
        List<String> chosen = new ArrayList<>();
        calendar.setOnCalendarListener(new CalendarView.CalendarViewListener() {
            @Override
            public void onDateSelected(int year, int month, int dayOfMonth, boolean selected) {
                chosen.add(year + "-" + month + "-" + dayOfMonth + " " + selected);
            }

            @Override
            public void onMonthChanged(int year, int month) {
            }
        });
        int year = calendar.getYear();
        int month = calendar.getMonth();
        // 1 << 14 sets only bit 14; the assertion expects day 15 to report true and day 16 false,
        // so bit n stands for day n + 1.
        calendar.setSelectedDate(year, month, 1 << 14);
        activity.setContentView(calendar);
        layOut(calendar, 700, 280);

        MonthView monthView = calendar.getChildAt(0).findViewById(R.id.monthview);
        Calendar first = Calendar.getInstance();
        first.set(year, month, 1);
        // offset is the weekday column of the 1st, 0 for Sunday. In 700 by 280, cells are 100 wide
        // and 40 tall below a header row; if the 1st is a Wednesday, day 15 is cell 17, tapped at
        // (350, 140).
        int offset = first.get(Calendar.DAY_OF_WEEK) - 1;
        for (int day : new int[]{15, 16}) {
            int cell = offset + day - 1;
            tap(monthView, (cell % 7 + 0.5f) * 100, (cell / 7 + 1.5f) * 40);
        }
        assertEquals(Arrays.asList(year + "-" + month + "-15 true", year + "-" + month + "-16 false"), chosen);
    }

    @Test
    public void areaViewMovesAreasWithinItselfAndKeepsTheirCount() {
        DragAreaSelectView zone = new DragAreaSelectView(activity);
        // A 960 by 540 view over a 1920 by 1080 space halves every coordinate: area
        // (400,200,200,100) spans view pixels 200 to 300 by 100 to 150.
        layOut(zone, 960, 540);
        zone.setUW(1920);
        zone.setUH(1080);
        zone.setMaxAreaCount(1);
        zone.setRectRegion(Arrays.asList(new RectRegionBean(400, 200, 200, 100), new RectRegionBean(0, 0, 0, 0)));

        // Dragging from inside the area by (50,20) view pixels moves it by (100,40) in area units,
        // to x 500, y 240, with size unchanged.
        drag(zone, 250, 125, 300, 145);
        RectRegionBean moved = zone.getRectRegions().get(0);
        assertEquals(Arrays.asList(500, 240, 200, 100), Arrays.asList(moved.getX(), moved.getY(), moved.getW(), moved.getH()));

        // The single 1000-pixel step would put the area past the right edge, so the whole move is
        // ignored rather than clamped.
        drag(zone, 300, 145, 1300, 145);
        assertEquals("a step past the edge is dropped", 500, zone.getRectRegions().get(0).getX());
        // A drag over empty space would add an area, but the maximum of 1 keeps the count at one.
        drag(zone, 700, 400, 900, 500);
        assertEquals("no area beyond the maximum", 1, zone.getRectRegions().size());
    }

    private static void layOut(View view, int width, int height) {
        // EXACTLY specs force this size regardless of layout params, and placing the view at the
        // origin makes touch coordinates equal view coordinates.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // Down, a single move and up, 50 ms apart; with only one move event, the whole
        // displacement is applied in one step.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private static void tap(View view, float x, float y) {
        // A tap is a down and an up at the same point, 50 ms apart, with no move in between.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
