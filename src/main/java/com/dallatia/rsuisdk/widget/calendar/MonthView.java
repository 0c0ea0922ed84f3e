package com.dallatia.rsuisdk.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One month page: a row of week titles over six weeks of day cells, starting on the Sunday on or
 * before the first day. Days flagged in the month data get a dot; a tap on a day of this month is
 * reported, a tap on another month's day is reported as an error click.
 */
public class MonthView extends View {

    private int year;
    private int month;
    private final List<CalendarCell> cells = new ArrayList<>();
    private CalendarCell touchedCell;
    private DayCell monthData;
    private OnDayClickListener listener;
    private String[] weekTitles = new String[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float weekTitleTextSize;
    private float dayTextSize;
    private int colorWeekTitleCell;
    private int colorToday;
    private int colorSelectedCell;
    private int colorCurMonthCell;
    private int colorOtherMonthCell;
    private int colorSelectedBackground;
    private int colorDayFlag;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setYearMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }

    /**
     * Builds the 42 cells of the page.
     */
    public void calculateDays() {
        cells.clear();
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, month, 1);
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 42; i++) {
            cells.add(new CalendarCell(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        invalidate();
    }

    public CalendarCell findCell(int year, int month, int day) {
        for (CalendarCell cell : cells) {
            if (cell.year == year && cell.month == month && cell.day == day) {
                return cell;
            }
        }
        return null;
    }

    public void clearTouchedCell() {
        touchedCell = null;
        invalidate();
    }

    public void setTouchedCell(CalendarCell cell) {
        touchedCell = cell;
        invalidate();
    }

    /**
     * Whether the day of this page's month is flagged in the month data.
     */
    public boolean hasFlag(int day) {
        return monthData != null && (monthData.dayFlags & (1 << (day - 1))) != 0;
    }

    public void setMonthData(DayCell monthData) {
        this.monthData = monthData;
        invalidate();
    }

    public void setCalendarListener(OnDayClickListener listener) {
        this.listener = listener;
    }

    public void setWeekTitle(String[] weekTitles) {
        this.weekTitles = weekTitles;
    }

    public void setWeekTitleTextSize(float size) {
        weekTitleTextSize = size;
    }

    public void setColorWeekTitleCell(int color) {
        colorWeekTitleCell = color;
    }

    public void setDayTextSize(float size) {
        dayTextSize = size;
    }

    public void setColorToday(int color) {
        colorToday = color;
    }

    public void setColorSelectedCell(int color) {
        colorSelectedCell = color;
    }

    public void setColorCurMonthCell(int color) {
        colorCurMonthCell = color;
    }

    public void setColorOtherMonthCell(int color) {
        colorOtherMonthCell = color;
    }

    public void setColorSlectedBackground(int color) {
        colorSelectedBackground = color;
    }

    public void setColorDayFlag(int color) {
        colorDayFlag = color;
    }

    /**
     * Reports the day at the view point (x, y) as a tap.
     */
    public void performDayClick(float x, float y) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / 7f;
        if (cellWidth <= 0 || cellHeight <= 0 || y < cellHeight) return;
        int index = (int) ((y - cellHeight) / cellHeight) * 7 + (int) (x / cellWidth);
        if (index < 0 || index >= cells.size() || listener == null) return;
        CalendarCell cell = cells.get(index);
        if (cell.month != month) {
            listener.onDayErrorClick();
            return;
        }
        touchedCell = cell;
        invalidate();
        DayCell dayCell = new DayCell(cell.year, cell.month, cell.day);
        dayCell.dayFlags = monthData == null ? 0 : monthData.dayFlags;
        listener.onDayClick(this, dayCell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performDayClick(event.getX(), event.getY());
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / 7f;
        paint.setTextSize(weekTitleTextSize);
        paint.setColor(colorWeekTitleCell);
        for (int i = 0; i < weekTitles.length && i < 7; i++) {
            canvas.drawText(weekTitles[i], cellWidth * (i + 0.5f), cellHeight * 0.6f, paint);
        }
        Calendar today = Calendar.getInstance();
        paint.setTextSize(dayTextSize);
        for (int i = 0; i < cells.size(); i++) {
            CalendarCell cell = cells.get(i);
            cell.bounds.set(cellWidth * (i % 7), cellHeight * (i / 7 + 1), cellWidth * (i % 7 + 1), cellHeight * (i / 7 + 2));
            boolean inMonth = cell.month == month;
            if (cell == touchedCell) {
                paint.setColor(colorSelectedBackground);
                canvas.drawCircle(cell.bounds.centerX(), cell.bounds.centerY(), Math.min(cellWidth, cellHeight) / 2.5f, paint);
                paint.setColor(colorSelectedCell);
            } else if (cell.year == today.get(Calendar.YEAR) && cell.month == today.get(Calendar.MONTH)
                    && cell.day == today.get(Calendar.DAY_OF_MONTH)) {
                paint.setColor(colorToday);
            } else {
                paint.setColor(inMonth ? colorCurMonthCell : colorOtherMonthCell);
            }
            canvas.drawText(String.valueOf(cell.day), cell.bounds.centerX(), cell.bounds.centerY(), paint);
            if (inMonth && hasFlag(cell.day)) {
                paint.setColor(colorDayFlag);
                canvas.drawCircle(cell.bounds.centerX(), cell.bounds.bottom - cellHeight / 6f, cellHeight / 16f, paint);
            }
        }
    }

    /**
     * A date with the day flags of its month, day 1 being the lowest bit. As month data the day is
     * 0.
     */
    public static final class DayCell {
        public final int year;
        public final int month;
        public final int day;
        public int dayFlags;

        public DayCell(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }

    public interface OnDayClickListener {
        void onDayClick(MonthView view, DayCell cell);

        void onDayErrorClick();
    }
}
