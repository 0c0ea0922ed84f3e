/*
 * Shows one month per RecyclerView position, counting whole months forward from the year and month
 * of startCalendar. The constructor reads text sizes and colours once from the CalendarView styled
 * attributes, falling back to library resources. Each bind pushes those values, the position's
 * year and month and any data stored for that position in monthDataMap into the row's MonthView.
 * The last clicked date is kept in selectedYear, selectedMonth and selectedDay, which bind uses to
 * restore the touched cell when that month comes back into view. Each click is then forwarded to
 * listener.
 */
package com.dallatia.rsuisdk.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatia.rsuisdk.R;

import java.util.Calendar;

public final class CalendarAdapter extends RecyclerView.Adapter {
    /**
     * Anchor for position 0; only its YEAR and MONTH fields are read, so the day and time it holds
     * have no effect.
     */
    final Calendar startCalendar = Calendar.getInstance();
    final Calendar tempCalendar = Calendar.getInstance();
    /**
     * Returned as the item count, so nothing is shown until code in this package sets it.
     */
    int monthCount;
    /**
     * Month uses Calendar's zero-based numbering, because it is compared with the output of
     * getMonth.
     */
    int selectedYear, selectedMonth, selectedDay;
    MonthView.OnDayClickListener listener;
    /**
     * Keyed by adapter position. A position without an entry passes null to setMonthData.
     */
    ArrayMap<Integer, MonthView.DayCell> monthDataMap = new ArrayMap<>();
    private final Context context;
    private final LayoutInflater inflater;
    private float weekTitleTextSize;            //星期栏文字大小
    private float dayTextSize;                 //日期文字大小
    private int colorToday;                   //当前日期颜色
    private int colorSelectedCell;           //选中日期颜色
    private int colorCurMonthCell;          //当前月日期颜色
    private int colorOtherMonthCell;       //其他月日期颜色
    private int colorWeekTitleCell;       //星期栏颜色
    private int colorSelectedBackground; //日期选中背景颜色
    private int colorDayFlag;           //期间日期标注颜色
    private final String[] weekTitles;

    public CalendarAdapter(Context context, AttributeSet attrs) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Each attribute falls back to the matching dimension or colour resource when the layout
        // does not set it.
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        weekTitleTextSize = typedArray.getDimensionPixelSize(R.styleable.CalendarView_calendar_weektitle_textSize, this.context.getResources().getDimensionPixelSize(R.dimen.calendar_weektitle_textsize));
        dayTextSize = typedArray.getDimensionPixelSize(R.styleable.CalendarView_calendar_day_textSize, this.context.getResources().getDimensionPixelSize(R.dimen.calendar_day_textsize));
        colorToday = typedArray.getColor(R.styleable.CalendarView_calendar_color_today_text, this.context.getResources().getColor(R.color.calendar_day_text_today));
        colorSelectedCell = typedArray.getColor(R.styleable.CalendarView_calendar_color_selected_text, this.context.getResources().getColor(R.color.calendar_day_text_selected));
        colorCurMonthCell = typedArray.getColor(R.styleable.CalendarView_calendar_color_currentmonth_text, this.context.getResources().getColor(R.color.calendar_day_text_current_month));
        colorOtherMonthCell = typedArray.getColor(R.styleable.CalendarView_calendar_color_othermonth_text, this.context.getResources().getColor(R.color.calendar_day_text_other_month));
        colorWeekTitleCell = typedArray.getColor(R.styleable.CalendarView_calendar_color_weektitle_text, this.context.getResources().getColor(R.color.calendar_day_text_week_title));
        colorSelectedBackground = typedArray.getColor(R.styleable.CalendarView_calendar_color_backgroud_selected, this.context.getResources().getColor(R.color.calendar_day_selected_day));
        colorDayFlag = typedArray.getColor(R.styleable.CalendarView_calendar_color_day_flag, this.context.getResources().getColor(R.color.calendar_day_flag_day));
        // Called only after every attribute has been read, because a recycled TypedArray must not
        // be used again.
        typedArray.recycle();
        weekTitles = this.context.getResources().getStringArray(R.array.week);
    }

    @Override
    public final int getItemCount() {
        return monthCount;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MonthViewHolder viewHolder = (MonthViewHolder) holder;
        final int year = getYear(position);
        final int month = getMonth(position);
        MonthView monthView = viewHolder.monthView;
        monthView.setYearMonth(year, month);
        monthView.calculateDays();
        // Holders are reused for other months, so the touched cell from an earlier bind is cleared
        // before the selection below may be applied again.
        monthView.clearTouchedCell();
        monthView.setWeekTitle(weekTitles);
        monthView.setWeekTitleTextSize(weekTitleTextSize);
        monthView.setColorWeekTitleCell(colorWeekTitleCell);
        monthView.setDayTextSize(dayTextSize);
        monthView.setColorToday(colorToday);
        monthView.setColorSelectedCell(colorSelectedCell);
        monthView.setColorCurMonthCell(colorCurMonthCell);
        monthView.setColorOtherMonthCell(colorOtherMonthCell);
        monthView.setColorSlectedBackground(colorSelectedBackground);
        monthView.setColorDayFlag(colorDayFlag);
        MonthView.DayCell monthData = monthDataMap.get(position);
        monthView.setMonthData(monthData);
        // The day alone is not enough, because the same day number exists in every month.
        if (year == this.selectedYear && month == this.selectedMonth) {
            CalendarCell dayCell = monthView.findCell(year, month, selectedDay);
            monthView.setTouchedCell(dayCell);
        }
        // A new listener is built on each bind so that it captures this position's year and month.
        // The selection is stored before the outer listener is called.
        monthView.setCalendarListener(new MonthView.OnDayClickListener() {
            @Override
            public void onDayClick(MonthView view, MonthView.DayCell cell) {
                selectedYear = year;
                selectedMonth = month;
                selectedDay = cell.day;
                listener.onDayClick(view, cell);
            }

            @Override
            public void onDayErrorClick() {
                listener.onDayErrorClick();
            }
        });
    }

    /**
     * Example: a start month of 10 and position 3 give (10 + 3) % 12 = 1, and getYear adds (10 +
     * 3) / 12 = 1 year.
     */
    public final int getMonth(int position) {
        int startMonth = startCalendar.get(Calendar.MONTH);
        return (startMonth + position) % 12;
    }

    public final int getYear(int position) {
        int startMonth = startCalendar.get(Calendar.MONTH);
        return startCalendar.get(Calendar.YEAR) + (startMonth + position) / 12;
    }

    /**
     * Inverse of getMonth and getYear. Example: start month 10 of year Y and a date in month 1 of
     * Y+1 give 1 * 12 + (1 - 10) = 3. Dates before the start give negative positions.
     */
    public final int getPosition(@Nullable Calendar date) {
        if (date == null) {
            return -1;
        }
        final int yearOffset = date.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR);
        int monthOffset = (date.get(Calendar.MONTH) - startCalendar.get(Calendar.MONTH));
        return yearOffset * 12 + monthOffset;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycler_item_month, parent, false);
        return new MonthViewHolder(view);
    }

    final class MonthViewHolder extends RecyclerView.ViewHolder {

        private final MonthView monthView;

        public MonthViewHolder(@NonNull View itemView) {
            super(itemView);
            monthView = itemView.findViewById(R.id.monthview);
        }
    }
}
