/*
 * Binds the calendar dialog layout to AbstractCalendarDialogBinding. Four named views are mapped
 * to slots 1 to 4, with the root in slot 0, and mapBindings fills a five-slot array from the
 * inflated root. The private constructor casts each slot into the parent's fields. There are no
 * variables or observed fields; the dirty flag is set on invalidation and cleared by
 * executeBindings.
 */
package com.dallatia.smartcam.widget.dialog.calendar;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;

public final class CalendarDialogBinding extends AbstractCalendarDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must agree with the casts in the private constructor: previous arrow 1,
        // date text 2, next arrow 3, calendar 4.
        sViewsWithIds.put(R.id.view_iv_previous, 1);
        sViewsWithIds.put(R.id.view_tv_date, 2);
        sViewsWithIds.put(R.id.view_iv_next, 3);
        sViewsWithIds.put(R.id.view_calendar, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CalendarDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CalendarDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's order calendarView, nextButton, prevButton, dateText,
        // hence slots 4, 3, 1, 2.
        super(bindingComponent, root
            , (com.dallatia.rsuisdk.widget.calendar.CalendarView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
                this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Setting the flag and requesting a rebind queues an executeBindings pass, which here only
        // clears the flag again.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
