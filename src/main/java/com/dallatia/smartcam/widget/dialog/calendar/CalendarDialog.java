/*
 * Builds month-picker content by inflating the calendar layout and showing the calendar view's
 * current year and month in the header. The arrow buttons step the calendar view one month and
 * move its pager position. Month changes reported by the calendar view rewrite the header and are
 * forwarded, like date selections, to the optional listener. That listener may be set at any time
 * after construction, since it is null-checked on each callback.
 */
package com.dallatia.smartcam.widget.dialog.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.dallatia.rsuisdk.widget.calendar.CalendarView;
import com.dallatia.smartcam.R;

import java.util.Calendar;

public final class CalendarDialog {

    public final AbstractCalendarDialogBinding binding;
    public CalendarListener listener;

    public CalendarDialog(Context context) {
        // Inflated with no parent and attachToRoot false, so the caller places binding.getRoot()
        // into whatever dialog or window shows it.
        binding = (AbstractCalendarDialogBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_calendar, null, false);

        int currentYear = getYear();
        int currentMonth = getMonth();
        binding.dateText.setText(formatDate(currentYear, currentMonth));

        binding.prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarView calendarView = binding.calendarView;
                // The position is read before the calendar moves back a month, because getPosition
                // looks up the calendar's current value. Reading it afterwards would land one page
                // too far back; the next arrow below follows the same order.
                int position = calendarView.adapter.getPosition(calendarView.calendar) - 1;
                calendarView.calendar.add(Calendar.MONTH, -1);
                // Only the calendar view's own calendarListener is told of this step; if it is
                // null, nothing is reported for the click.
                if (calendarView.calendarListener != null) {
                    calendarView.calendarListener.onMonthChanged(calendarView.getYear(), calendarView.getMonth());
                }
                calendarView.setCurrentPosition(position);
            }
        });
        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarView calendarView = binding.calendarView;
                int position = calendarView.adapter.getPosition(calendarView.calendar) + 1;
                calendarView.calendar.add(Calendar.MONTH, 1);
                if (calendarView.calendarListener != null) {
                    calendarView.calendarListener.onMonthChanged(calendarView.getYear(), calendarView.getMonth());
                }
                calendarView.setCurrentPosition(position);
            }
        });

        // Month changes are turned into header text before being passed on, so the header tracks
        // every month change this callback receives.
        binding.calendarView.setOnCalendarListener(new CalendarView.CalendarViewListener() {
            @Override
            public void onDateSelected(int year, int month, int dayOfMonth, boolean selected) {
                if (listener != null) {
                    listener.onDateSelected(year, month, dayOfMonth, selected);
                }
            }

            @Override
            public void onMonthChanged(int year, int month) {
                binding.dateText.setText(formatDate(year, month));
                if (listener != null) {
                    listener.onMonthChanged(year, month);
                }
            }
        });
    }

    /**
     * Treats month as zero-based and pads it to two digits. Month 0 gives a ".01" suffix, month 8
     * gives ".09", and month 9 gives ".10" with no padding.
     */
    static String formatDate(int year, int month) {
        StringBuilder format = new StringBuilder();
        format.append(year);
        format.append(".");
        if (month < 9) {
            format.append("0");
            format.append(month + 1);
        } else {
            format.append(month + 1);
        }
        return format.toString().trim();
    }

    /**
     * Passes the values straight to the calendar view, so month follows whatever numbering
     * CalendarView.setSelectedDate expects.
     */
    public void setDate(int year, int month, int day) {
        binding.calendarView.setSelectedDate(year, month, day);
    }

    public int getYear() {
        return binding.calendarView.getYear();
    }

    public int getMonth() {
        return binding.calendarView.getMonth();
    }

    public interface CalendarListener {
        /**
         * Called when a day of the month is selected
         *
         * @param year          The year
         * @param month         The month
         * @param dayOfMonth    The day
         * @param selectDateStr The flag reported by the calendar view
         */
        void onDateSelected(int year, int month, int dayOfMonth, boolean selectDateStr);

        /**
         * Called when the month is changed
         *
         * @param year  The year
         * @param month The month
         */
        void onMonthChanged(int year, int month);
    }
}
