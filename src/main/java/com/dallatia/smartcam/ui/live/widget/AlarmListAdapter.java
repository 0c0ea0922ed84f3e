/*
 * Binds each alarm row's layout to its AlarmItemViewModel, leaving item types and the footer to
 * the base adapter.
 */
package com.dallatia.smartcam.ui.live.widget;

import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.adapter.BaseMultiItemAdapter;
import com.dallatia.smartcam.adapter.entity.BaseAbstractExpandleItem;

import java.util.List;

public class AlarmListAdapter extends BaseMultiItemAdapter {

    @Override
    public final void bind(final ViewDataBinding binding, final BaseAbstractExpandleItem data) {
        // The cast requires every item in the list to be an AlarmItemViewModel; the row receives
        // it under binding variable id 13.
        binding.setVariable(13, (AlarmItemViewModel) data);
    }

    public AlarmListAdapter(final List data) {
        super(data);
    }
}
