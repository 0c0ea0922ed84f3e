/*
 * A FrameLayout that inflates the alarm sound panel, creates its own LiveAlarmSoundViewModel and
 * shows that view model's items in a vertical three-column grid. Callers reach the view model
 * through getViewModel to bind a device. The view holds no other state.
 */
package com.dallatia.smartcam.ui.live.alarm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.databinding.LiveAlarmSoundBinding;

public class LiveAlarmSoundView extends FrameLayout {
    private LiveAlarmSoundBinding binding;
    private LiveAlarmSoundViewModel viewModel;

    public LiveAlarmSoundView(@NonNull Context context) {
        this(context, null);
    }

    public LiveAlarmSoundView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LiveAlarmSoundView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // attachToRoot is true, so the inflated layout is added as this frame's child.
        this.binding = (LiveAlarmSoundBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.live_alarm_sound_view, this, true);
        this.viewModel = new LiveAlarmSoundViewModel();
        this.binding.setAlarmSound(this.viewModel);
        this.binding.soundRecycler.setLayoutManager(new GridLayoutManager(this.binding.getRoot().getContext(), 3, 1, false));
        // The recycler uses the same adapter instance that the view model refreshes, so selection
        // changes made there appear here with no extra wiring.
        this.binding.soundRecycler.setAdapter(this.viewModel.adapter);
    }

    public LiveAlarmSoundViewModel getViewModel() {
        return this.viewModel;
    }
}
