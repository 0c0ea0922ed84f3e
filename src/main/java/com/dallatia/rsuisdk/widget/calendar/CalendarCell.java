package com.dallatia.rsuisdk.widget.calendar;

import android.graphics.RectF;

/**
 * One day of a MonthView's grid: its date (month zero-based), whether it belongs to the month
 * shown, and where it is drawn.
 */
public final class CalendarCell {

    public final int year;
    public final int month;
    public final int day;
    public final boolean currentMonth;
    final RectF bounds = new RectF();

    CalendarCell(int year, int month, int day, boolean currentMonth) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.currentMonth = currentMonth;
    }
}
