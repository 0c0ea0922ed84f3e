package com.dallatia.smartcam.ui.event;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.dallatia.smartcam.base.lifecyclecomponent.BaseLifecycleViewModel;

/**
 * Holds the selected index, starting at 0; the device tree and credential subscribers keep a
 * reference to it.
 */
public class EventViewModel extends BaseLifecycleViewModel {
    public final ObservableField<Integer> selectedIndex = new ObservableField<>(0);

    public EventViewModel(@NonNull Application application) {
        super(application);
    }
}
