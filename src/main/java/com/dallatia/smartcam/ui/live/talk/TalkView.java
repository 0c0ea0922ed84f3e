package com.dallatia.smartcam.ui.live.talk;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.databinding.TalkRecordBinding;

/**
 * The channel talk panel of the live screen: the live_talk_view layout bound to the given model.
 */
public class TalkView extends FrameLayout {
    private final TalkRecordBinding binding;

    public TalkView(@NonNull Context context, TalkViewModel viewModel) {
        super(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.live_talk_view, this, true);
        binding.setVariable(13, viewModel);
        binding.executePendingBindings();
    }
}
