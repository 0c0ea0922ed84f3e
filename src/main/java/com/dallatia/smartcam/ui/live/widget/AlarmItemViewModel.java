/*
 * Holds the observable display state of one alarm audio row and turns a long press into an event.
 * LiveAlarmListViewModel sets its label, selected flag, music icon and action visibility from an
 * AudioListInfo, and also keeps that AudioListInfo in audioInfo. The long-press listener posts an
 * editEvent that carries this item on the item's own single-shot event stream, which the list view
 * model observes.
 */
package com.dallatia.smartcam.ui.live.widget;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.entity.BaseAbstractExpandleItem;
import com.dallatia.smartcam.base.lifecyclecomponent.LifecycleEvent;
import com.dallatia.smartcam.base.lifecyclecomponent.SingleLiveEvent;
import com.dallatia.smartcam.model.bean.AlarmAudioInfoBean;

public class AlarmItemViewModel extends BaseAbstractExpandleItem {
    private MutableLiveData<LifecycleEvent> eventLiveData;
    public final ObservableBoolean selected = new ObservableBoolean(false);
    /**
     * setSelected swaps this between the normal and selected drawables, so after any setSelected
     * call it matches the selected flag.
     */
    public final ObservableField<Integer> musicIcon = new ObservableField<>(R.drawable.play_toolbar_music);
    public final ObservableField<Integer> deleteIcon = new ObservableField<>(R.drawable.file_detail_ic_delete);
    public final ObservableField<String> label = new ObservableField<>("Record");

    public final MutableLiveData<LifecycleEvent> getEvents() {
        if (this.eventLiveData == null) {
            this.eventLiveData = new SingleLiveEvent<>();
        }
        return this.eventLiveData;
    }

    public final void setLabel(String label) {
        this.label.set(label);
    }

    /**
     * Package-private so the list view model can assign it when it creates or rebinds the item;
     * the events posted for this item read it back.
     */
    AlarmAudioInfoBean.AudioListInfo audioInfo;

    public final ObservableInt actionVisibility = new ObservableInt(View.GONE);

    @Override
    public int getItemType() {
        // Must match the type registered through addItemType so the adapter inflates the alarm row
        // layout for this item.
        return R.layout.live_alarm_item;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    // Long press only starts editing when the item's actions are shown
    public final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public final boolean onLongClick(View v) {
            // Items whose actions are hidden ignore the press, but the listener still returns
            // true, so the press is consumed either way.
            if (actionVisibility.get() == View.VISIBLE) {
                getEvents().setValue(new LifecycleEvent("editEvent", AlarmItemViewModel.this));
            }
            return true;
        }
    };


    public final void setActionVisible(boolean visible) {
        if (visible) {
            this.actionVisibility.set(View.VISIBLE);
        } else {
            this.actionVisibility.set(View.GONE);
        }
    }

    public final void setSelected(boolean isSelected) {
        this.selected.set(isSelected);
        if (isSelected) {
            this.musicIcon.set(R.drawable.play_toolbar_music_selected);
        } else {
            this.musicIcon.set(R.drawable.play_toolbar_music);
        }
    }
}
