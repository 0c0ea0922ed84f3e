/*
 * Draws one month in a grid of seven columns whose top row holds the week titles and whose six
 * other rows hold 42 days, and turns taps into day clicks. setYearMonth stores the month,
 * calculateDays builds the cell list from it, and onDraw works out each cell's bounds from the
 * view's size and paints it. cellAt maps a touch back to a cell with the same arithmetic. The
 * touched cell, the month flags and the colours are shared between drawing and touch handling, so
 * calculateDays must run after setYearMonth before any tap can hit a cell.
 */
package com.dallatia.rsuisdk.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One month as a grid of seven columns under a row of week titles, Sunday first, with the days of
 * the weeks before and after in the other-month colour. Days flagged in the month data get a dot;
 * the touched day gets the selected background. A tap on a day of this month is reported with the
 * day and the month's flags, a tap on another month's day as an error click.
 */
public class MonthView extends View {

    /**
     * Six weeks fit any month: at most six leading days plus 31 days fill at most 37 of the 42
     * cells.
     */
    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private int year;
    private int month;
    private final List<CalendarCell> cells = new ArrayList<>();
    /**
     * Compared by reference, so it must be an element of cells; calculateDays makes new cells, so
     * an older reference then matches nothing.
     */
    private CalendarCell touchedCell;
    private DayCell monthData;
    private String[] weekTitles = new String[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float weekTitleTextSize;
    private float dayTextSize;
    private int colorToday;
    private int colorSelectedCell;
    private int colorCurMonthCell;
    private int colorOtherMonthCell;
    private int colorWeekTitleCell;
    private int colorSelectedBackground;
    private int colorDayFlag;
    private OnDayClickListener listener;
    private final GestureDetector gestureDetector;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here makes the detector keep the gesture; otherwise the down
                // would be reported as unhandled and the tap's up would never arrive.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                CalendarCell cell = cellAt(e.getX(), e.getY());
                // With no listener the tap is not handled and no cell gets selected.
                if (cell == null || listener == null) {
                    return false;
                }
                // A day of a neighbouring month leaves the selection as it is.
                if (cell.currentMonth) {
                    setTouchedCell(cell);
                    // The reported DayCell carries the tapped day and the whole month's flag bits,
                    // or 0 when no month data is set.
                    listener.onDayClick(MonthView.this, new DayCell(cell.day, monthData == null ? 0 : monthData.flags));
                } else {
                    listener.onDayErrorClick();
                }
                return true;
            }
        });
    }

    /** Month zero-based, as in Calendar. */
    public void setYearMonth(int year, int month) {
        // Only stores the month; the cells keep showing the old month until calculateDays runs.
        this.year = year;
        this.month = month;
    }

    /** Lays out the six weeks that hold the month, from the Sunday on or before its first day. */
    public void calculateDays() {
        cells.clear();
        Calendar day = Calendar.getInstance();
        // clear() drops the current time of day and every other field, so set() yields midnight of
        // the first day.
        day.clear();
        day.set(year, month, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this steps back to a Sunday: a
        // month starting on a Wednesday (4) moves back 3 days, and one starting on a Sunday (1)
        // does not move.
        day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < ROWS * COLUMNS; i++) {
            int cellYear = day.get(Calendar.YEAR);
            int cellMonth = day.get(Calendar.MONTH);
            // A cell belongs to the shown month only when both year and month match, so December's
            // days in a January grid count as other-month days.
            cells.add(new CalendarCell(cellYear, cellMonth, day.get(Calendar.DAY_OF_MONTH), cellYear == year && cellMonth == month));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // onDraw sets the bounds of the new cells on its next pass.
        requestLayout();
        invalidate();
    }

    /** The cell of that date in the month shown, or null. */
    public CalendarCell findCell(int year, int month, int day) {
        for (CalendarCell cell : cells) {
            // Only days of the shown month match, so a date that is visible in a leading or
            // trailing week still gives null.
            if (cell.currentMonth && cell.year == year && cell.month == month && cell.day == day) {
                return cell;
            }
        }
        return null;
    }

    public void setTouchedCell(CalendarCell cell) {
        touchedCell = cell;
        invalidate();
    }

    public void clearTouchedCell() {
        setTouchedCell(null);
    }

    /** The month's flags (bit d - 1 set for day d); null clears them. */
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

    /**
     * These size and colour setters do not invalidate; their values take effect at the next draw.
     */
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

    private float cellWidth() {
        return getWidth() / (float) COLUMNS;
    }

    private float cellHeight() {
        // One extra row on top holds the week titles, so each row is a seventh of the height.
        return getHeight() / (float) (ROWS + 1);
    }

    private CalendarCell cellAt(float x, float y) {
        // Example: in a 700 by 700 view each cell is 100 by 100, and a tap at (250, 150) gives
        // column 2 and row 0, which is cells index 2.
        int column = (int) (x / cellWidth());
        // Subtracting one skips the title row, so a tap on it gives row -1 and null.
        int row = (int) (y / cellHeight()) - 1;
        // The empty check covers taps made before calculateDays has run.
        if (row < 0 || row >= ROWS || column < 0 || column >= COLUMNS || cells.isEmpty()) {
            return null;
        }
        return cells.get(row * COLUMNS + column);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = cellWidth();
        float height = cellHeight();
        paint.setTextSize(weekTitleTextSize);
        paint.setColor(colorWeekTitleCell);
        for (int i = 0; i < weekTitles.length && i < COLUMNS; i++) {
            // Adding a third of the text size to the middle moves the baseline down so the text
            // looks vertically centred; only the first seven titles are drawn.
            canvas.drawText(weekTitles[i], (i + 0.5f) * width, height / 2 + weekTitleTextSize / 3, paint);
        }
        // Today is read once per draw and compared by year, zero-based month and day.
        Calendar today = Calendar.getInstance();
        paint.setTextSize(dayTextSize);
        for (int i = 0; i < cells.size(); i++) {
            CalendarCell cell = cells.get(i);
            float left = (i % COLUMNS) * width;
            // Row i / 7 moves down one place to sit below the title row, and the bounds are stored
            // in the cell on every draw.
            float top = (i / COLUMNS + 1) * height;
            cell.bounds.set(left, top, left + width, top + height);
            float centerX = cell.bounds.centerX();
            float centerY = cell.bounds.centerY();
            int textColor = cell.currentMonth ? colorCurMonthCell : colorOtherMonthCell;
            // The selected style wins over the today colour, so a touched today shows in the
            // selected colour.
            if (cell == touchedCell) {
                paint.setColor(colorSelectedBackground);
                canvas.drawCircle(centerX, centerY, Math.min(width, height) / 2.4f, paint);
                textColor = colorSelectedCell;
            } else if (cell.year == today.get(Calendar.YEAR) && cell.month == today.get(Calendar.MONTH)
                    && cell.day == today.get(Calendar.DAY_OF_MONTH)) {
                textColor = colorToday;
            }
            paint.setColor(textColor);
            canvas.drawText(String.valueOf(cell.day), centerX, centerY + dayTextSize / 3, paint);
            // Flag dots appear only on days of the shown month, a sixth of a row above the cell's
            // bottom, with a radius of a sixteenth of a row.
            if (cell.currentMonth && monthData != null && monthData.hasFlag(cell.day)) {
                paint.setColor(colorDayFlag);
                canvas.drawCircle(centerX, cell.bounds.bottom - height / 6, height / 16, paint);
            }
        }
    }

    /**
     * A day of the month and the month's flags: bit d - 1 is set when day d has something to
     * show.
     */
    public static final class DayCell {

        public final int day;
        public final int flags;

        public DayCell(int day, int flags) {
            this.day = day;
            this.flags = flags;
        }

        public boolean hasFlag(int day) {
            // The range check keeps the shift within the 32 bits of an int: flags 0b101 marks days
            // 1 and 3, day 31 tests bit 30, and day 0 or 32 gives false.
            return day >= 1 && day <= 31 && (flags & (1 << (day - 1))) != 0;
        }
    }

    /** Told of taps on the days. */
    public interface OnDayClickListener {

        void onDayClick(MonthView view, DayCell cell);

        void onDayErrorClick();
    }
}
