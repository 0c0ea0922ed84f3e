package com.dallatia.rsuisdk.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

/**
 * A month calendar paged horizontally, one page per month, from ten years back to the current
 * month. Days flagged by setSelectedDate are marked; a tap on a day reports it with its flag.
 * Months are zero-based, as in Calendar.
 */
public class CalendarView extends FrameLayout implements MonthSnapHelper.PageSnapListener {

    public final CalendarAdapter adapter;
    /**
     * The month shown.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * The day being played, drawn as selected after refresh().
     */
    private final Calendar playCalendar = Calendar.getInstance();
    public CalendarViewListener calendarListener;
    private final RecyclerView recyclerView;

    public CalendarView(@NonNull Context context) {
        this(context, null);
    }

    public CalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        adapter = new CalendarAdapter(context, attrs);
        Calendar now = Calendar.getInstance();
        adapter.startCalendar.clear();
        adapter.startCalendar.set(now.get(Calendar.YEAR) - 10, Calendar.JANUARY, 1);
        adapter.monthCount = adapter.getPosition(now) + 1;
        adapter.listener = new MonthView.OnDayClickListener() {
            @Override
            public void onDayClick(MonthView view, MonthView.DayCell cell) {
                if (calendarListener != null) {
                    calendarListener.onDateSelected(cell.year, cell.month, cell.day,
                            (cell.dayFlags & (1 << (cell.day - 1))) != 0);
                }
            }

            @Override
            public void onDayErrorClick() {
            }
        };
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        MonthSnapHelper snapHelper = new MonthSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        snapHelper.calendarAdapter = this;
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        refresh();
        setCurrentPosition(adapter.getPosition(calendar));
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    public Calendar getPlayCalendar() {
        return playCalendar;
    }

    /**
     * Shows the page at the adapter position without telling the listener.
     */
    public void setCurrentPosition(int position) {
        if (position >= 0 && position < adapter.getItemCount()) {
            recyclerView.scrollToPosition(position);
        }
    }

    public void setOnCalendarListener(CalendarViewListener listener) {
        this.calendarListener = listener;
    }

    /**
     * Marks the days of the month whose bits are set in dayFlags, day 1 being the lowest bit.
     */
    public void setSelectedDate(int year, int month, int dayFlags) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year, month, 1);
        int position = adapter.getPosition(date);
        MonthView.DayCell data = new MonthView.DayCell(year, month, 0);
        data.dayFlags = dayFlags;
        adapter.monthDataMap.put(position, data);
        adapter.notifyItemChanged(position);
    }

    /**
     * Draws the play day as the selected one.
     */
    public void refresh() {
        adapter.selectedYear = playCalendar.get(Calendar.YEAR);
        adapter.selectedMonth = playCalendar.get(Calendar.MONTH);
        adapter.selectedDay = playCalendar.get(Calendar.DAY_OF_MONTH);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPageSnapped(int index) {
        if (index < 0 || index >= adapter.getItemCount()) return;
        calendar.set(adapter.getYear(index), adapter.getMonth(index), 1);
        if (calendarListener != null) {
            calendarListener.onMonthChanged(getYear(), getMonth());
        }
    }

    public interface CalendarViewListener {
        void onDateSelected(int year, int month, int dayOfMonth, boolean hasEvent);

        void onMonthChanged(int year, int month);
    }
}
