package com.dallatia.rsuisdk.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

/**
 * Months side by side, one page each, from ten years back to the current month. calendar holds the
 * month shown, the play calendar the day marked as chosen. Paging to another month and choosing a
 * day are told to the CalendarViewListener; months are zero-based as in Calendar.
 */
public class CalendarView extends RecyclerView implements MonthSnapHelper.PageSnapListener {

    private static final int YEARS_BACK = 10;

    public final CalendarAdapter adapter;
    public final Calendar calendar = Calendar.getInstance();
    public CalendarViewListener calendarListener;
    private final Calendar playCalendar = Calendar.getInstance();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new CalendarAdapter(context, attrs);
        adapter.startCalendar.set(calendar.get(Calendar.YEAR) - YEARS_BACK, Calendar.JANUARY, 1);
        adapter.monthCount = adapter.getPosition(calendar) + 1;
        adapter.listener = new MonthView.OnDayClickListener() {
            @Override
            public void onDayClick(MonthView view, MonthView.DayCell cell) {
                if (calendarListener != null) {
                    calendarListener.onDateSelected(adapter.selectedYear, adapter.selectedMonth, cell.day, cell.hasFlag(cell.day));
                }
            }

            @Override
            public void onDayErrorClick() {
            }
        };
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(adapter);
        MonthSnapHelper snapHelper = new MonthSnapHelper();
        snapHelper.attachToRecyclerView(this);
        snapHelper.calendarAdapter = this;
        refresh();
        setCurrentPosition(adapter.monthCount - 1);
    }

    public void setOnCalendarListener(CalendarViewListener listener) {
        this.calendarListener = listener;
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    /** Shows the month at that adapter position (kept within the months there are). */
    public void setCurrentPosition(int position) {
        scrollToPosition(Math.max(0, Math.min(adapter.monthCount - 1, position)));
    }

    /** The month's flags, bit d - 1 for day d, drawn as dots under the days. */
    public void setSelectedDate(int year, int month, int flags) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year, month, 1);
        int position = adapter.getPosition(date);
        adapter.monthDataMap.put(position, new MonthView.DayCell(0, flags));
        adapter.notifyItemChanged(position);
    }

    /** The day shown as chosen; set it, then refresh. */
    public Calendar getPlayCalendar() {
        return playCalendar;
    }

    public void refresh() {
        adapter.selectedYear = playCalendar.get(Calendar.YEAR);
        adapter.selectedMonth = playCalendar.get(Calendar.MONTH);
        adapter.selectedDay = playCalendar.get(Calendar.DAY_OF_MONTH);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPageSnapped(int index) {
        if (index < 0 || index >= adapter.monthCount) {
            return;
        }
        calendar.set(adapter.getYear(index), adapter.getMonth(index), 1);
        if (calendarListener != null) {
            calendarListener.onMonthChanged(getYear(), getMonth());
        }
    }

    public interface CalendarViewListener {

        void onDateSelected(int year, int month, int dayOfMonth, boolean selected);

        void onMonthChanged(int year, int month);
    }
}
