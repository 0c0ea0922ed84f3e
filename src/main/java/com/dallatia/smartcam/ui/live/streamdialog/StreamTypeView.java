package com.dallatia.smartcam.ui.live.streamdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.databinding.StreamDialogBinding;

/**
 * The stream quality panel of the live screen: the stream_type layout bound to the given model.
 */
public class StreamTypeView extends FrameLayout {
    private final StreamDialogBinding binding;

    public StreamTypeView(@NonNull Context context, StreamDialogViewModel viewModel) {
        super(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.stream_type, this, true);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
    }
}
