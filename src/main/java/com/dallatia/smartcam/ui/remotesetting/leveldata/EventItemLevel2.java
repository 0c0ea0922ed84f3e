/*
 * Base for second-level event setting rows, holding observable fields for a title, value, checked
 * state, a numeric range with progress and default, displayed text, and text-input hint, length
 * and filters. Subclasses pick their own layout through getItemType and report changes by posting
 * a LifecycleEvent to the base item's live data.
 */
package com.dallatia.smartcam.ui.remotesetting.leveldata;

import android.text.InputFilter;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.entity.BaseAbstractExpandleItem;
import com.dallatia.smartcam.base.lifecyclecomponent.LifecycleEvent;

public class EventItemLevel2 extends BaseAbstractExpandleItem {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> value = new ObservableField<>();
    public ObservableBoolean checked = new ObservableBoolean(false);

    public ObservableInt minValue = new ObservableInt(0);
    public ObservableInt maxValue = new ObservableInt(0);
    public ObservableInt progress = new ObservableInt(0);

    public ObservableInt defaultValue = new ObservableInt(0);

    public ObservableField<String> displayValue = new ObservableField<>();

    public ObservableField<String> hint = new ObservableField<>();
    public ObservableField<Integer> maxLength = new ObservableField<>();
    /**
     * Starts as an empty array rather than null, so a bound text field applies no filters until
     * some are set.
     */
    public ObservableField<InputFilter[]> inputFilters = new ObservableField<>(new InputFilter[0]);
    public final ObservableField<String> tip = new ObservableField<>();


    @Override
    public int getItemType() {
        return R.layout.rv_item_setting_event_level2_type1;
    }

    @Override
    public int getLevel() {
        return R.layout.rv_item_setting_event_level2_type1;
    }

    /**
     * Both notify methods send value.get() and this item and differ only in the tag, so observers
     * tell them apart by tag alone.
     */
    protected final void notifyEventData1() {
        getLiveData().setValue(new LifecycleEvent<>("viewEventData1",
                value.get(), this));
    }

    protected final void notifyEventData2() {
        getLiveData().setValue(new LifecycleEvent<>("viewEventData2",
                value.get(), this));
    }
}
