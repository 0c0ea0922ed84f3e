/*
 * Holds the views of the siren panel layout as public final fields, together with the nullable
 * AlarmAudioViewModel variable that a concrete subclass sets and reads while binding. The
 * constructor only stores the view references it is given, after telling the runtime how many
 * observables to track; it binds nothing itself.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.live.widget.AlarmAudioViewModel;

/**
 * Base for the siren panel layout (live_alarm_view): its siren buttons, cancel button and texts.
 * SirenPanelBinding does the binding.
 */
public abstract class SirenPanelBaseBinding extends ViewDataBinding {

    @Bindable
    @Nullable
    protected AlarmAudioViewModel viewModel;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final ImageButton policeButton;
    @NonNull
    public final ImageButton alarmButton;
    @NonNull
    public final ImageButton dogButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final TextView tvMainStream;
    @NonNull
    public final TextView tvMobileStream;
    @NonNull
    public final TextView tvSubStream;
    @NonNull
    public final TextView txtTitle;

    /**
     * Callers must pass the views in this order. Each one is stored as given, so swapping two
     * arguments of the same type, such as the three image buttons or the four text views, still
     * compiles but points a field at the wrong view.
     */
    protected SirenPanelBaseBinding(DataBindingComponent component, View root, Button cancelButton,
                                    ImageButton policeButton, ImageButton alarmButton, ImageButton dogButton,
                                    ConstraintLayout contentLayout, LinearLayout llContent, TextView tvMainStream,
                                    TextView tvMobileStream, TextView tvSubStream, TextView txtTitle) {
        // 3 observables: the view model's audio, smart and custom alarm flags (local ids 0 to 2).
        super(component, root, 3);
        this.cancelButton = cancelButton;
        this.policeButton = policeButton;
        this.alarmButton = alarmButton;
        this.dogButton = dogButton;
        this.contentLayout = contentLayout;
        this.llContent = llContent;
        this.tvMainStream = tvMainStream;
        this.tvMobileStream = tvMobileStream;
        this.tvSubStream = tvSubStream;
        this.txtTitle = txtTitle;
    }
}
