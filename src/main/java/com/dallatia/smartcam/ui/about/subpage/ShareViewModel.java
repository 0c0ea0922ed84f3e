/*
 * Exposes a version string for the share screen. The constructor replaces the field's initial
 * text, so bound views only ever see the value set there.
 */
package com.dallatia.smartcam.ui.about.subpage;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.dallatia.smartcam.base.BaseViewModel;

public class ShareViewModel extends BaseViewModel {


    public Context context;
    public final ObservableField<String> version = new ObservableField<>("SmartLite 1.0.1");

    ShareViewModel(Context context) {
        this.context = context;
        version.set("v1.0.4");
    }
}
