/*
 * Keeps an observable thumbnail-support flag, true until EventSelView.setSupportThumbnail changes
 * it, for the event selection layout to bind.
 */
package com.dallatia.smartcam.ui.remoteplayback.widget;

import android.content.Context;

import androidx.databinding.ObservableBoolean;

import com.dallatia.smartcam.base.BaseViewModel;

public class EventSelViewModel extends BaseViewModel {
    public final ObservableBoolean thumbnailSupported = new ObservableBoolean(true);

    private final Context context;
    public EventSelViewModel(Context context) {
        this.context = context;
    }
}
