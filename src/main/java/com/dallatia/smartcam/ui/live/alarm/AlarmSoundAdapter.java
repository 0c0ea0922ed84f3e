/*
 * Renders each LiveAlarmSoundBean into the live_alarm_sound_item layout through data binding. It
 * also registers three child views for clicks, which reach the adapter's OnItemChildClickListener;
 * LiveAlarmSoundViewModel sets that listener.
 */
package com.dallatia.smartcam.ui.live.alarm;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dallatia.smartcam.R;

import java.util.List;

public class AlarmSoundAdapter extends BaseQuickAdapter<LiveAlarmSoundBean, BaseViewHolder> {
    public AlarmSoundAdapter(List<LiveAlarmSoundBean> list) {
        super(R.layout.live_alarm_sound_item, list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, LiveAlarmSoundBean liveAlarmSoundBean) {
        LiveAlarmSoundBean liveAlarmSoundBean2 = liveAlarmSoundBean;
        // Binds the item view again on every call. executePendingBindings at the end applies the
        // new bean right away rather than on the next frame, so a recycled row does not briefly
        // show the previous item.
        ViewDataBinding binding = DataBindingUtil.bind(baseViewHolder.itemView);
        binding.setVariable(2, liveAlarmSoundBean2);
        // The row, the type button and the name all report to the same child-click listener, which
        // receives the clicked view and the position.
        baseViewHolder.addOnClickListener(R.id.alarm_sound_layout).addOnClickListener(R.id.ib_alarm_sound_type).addOnClickListener(R.id.tv_alarm_sound_name);
        binding.executePendingBindings();
    }
}
