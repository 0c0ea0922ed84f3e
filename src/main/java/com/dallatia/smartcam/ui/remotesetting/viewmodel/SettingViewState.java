/*
 * Holds a setting row's bindable label and item count, plus a status LiveData that starts out
 * null.
 */
package com.dallatia.smartcam.ui.remotesetting.viewmodel;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;

public final class SettingViewState {
    public final ObservableField<String> label = new ObservableField<>("");
    public final ObservableInt itemCount = new ObservableInt();
    public MutableLiveData statusLiveData;
}
