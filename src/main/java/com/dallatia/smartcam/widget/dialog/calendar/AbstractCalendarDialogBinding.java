/*
 * Holds the calendar dialog's views as public final fields: the month grid, the next and previous
 * arrows and the date label. The concrete binding supplies them once, and CalendarDialog uses them
 * to wire clicks and update the header.
 */
package com.dallatia.smartcam.widget.dialog.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.rsuisdk.widget.calendar.CalendarView;

public abstract class AbstractCalendarDialogBinding extends ViewDataBinding {

    @NonNull
    public final CalendarView calendarView;

    @NonNull
    public final ImageView nextButton;

    @NonNull
    public final ImageView prevButton;

    @NonNull
    public final TextView dateText;

    protected AbstractCalendarDialogBinding(DataBindingComponent _bindingComponent, View _root, CalendarView calendarView, ImageView nextButton, ImageView prevButton, TextView dateText) {
        // The trailing 0 means the base class tracks no observable fields.
        super(_bindingComponent, _root, 0);
        this.calendarView = calendarView;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.dateText = dateText;
    }
}
