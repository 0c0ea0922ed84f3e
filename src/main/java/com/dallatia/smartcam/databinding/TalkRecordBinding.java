/*
 * Declares the view holder for the talk record layout: a root ConstraintLayout, a record button, a
 * RecordView and a text label kept as final references, plus a bindable TalkViewModel that the
 * concrete subclass stores and binds.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.live.talk.RecordView;
import com.dallatia.smartcam.ui.live.talk.TalkViewModel;

public abstract class TalkRecordBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageButton recordButton;
    @NonNull
    public final RecordView recordLayout;
    @NonNull
    public final TextView recordText;
    // variables
    @Bindable
    protected TalkViewModel viewModel;

    protected TalkRecordBinding(DataBindingComponent _bindingComponent, View _root
            , ConstraintLayout rootLayout
            , ImageButton recordButton
            , RecordView recordLayout
            , TextView recordText
    ) {
        // Two observable slots are reserved, matching the two observables TalkRecordBindingImpl
        // registers at indexes 0 and 1.
        super(_bindingComponent, _root, 2);
        this.rootLayout = rootLayout;
        this.recordButton = recordButton;
        this.recordLayout = recordLayout;
        this.recordText = recordText;
    }

}
