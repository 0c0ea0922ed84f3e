package com.dallatia.rsuisdk.widget.calendar;

import android.graphics.RectF;

/**
 * One drawn day of a month page: its date and where it is drawn. month is zero-based, as in
 * Calendar.
 */
public final class CalendarCell {
    public final int year;
    public final int month;
    public final int day;
    public final RectF bounds = new RectF();

    public CalendarCell(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
