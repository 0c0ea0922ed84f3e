/*
 * Holds the observable strings shown in the About list header. The constructor overwrites the
 * initial version and build date, so the bound values are the ones set in the constructor, not the
 * field initializers.
 */
package com.dallatia.smartcam.ui.about;

import android.content.Context;

import androidx.databinding.ObservableField;

public final class AboutInfo {

    private Context context;
    public final ObservableField<String> version = new ObservableField<>("SmartCamLite 1.0.0");
    public final ObservableField<String> buildDate = new ObservableField<>("");
    public final ObservableField<String> vendor = new ObservableField<>("Example Vendor");
    public final ObservableField<String> license = new ObservableField<>("This software uses FFmpeg under LGPL v2.1");

    AboutInfo(Context context) {
        this.context = context;
        this.version.set("v1.0.4");
        this.buildDate.set("2021.07.29");
    }
}
