/*
 * Base type for a level-one event item binding. It holds the root ConstraintLayout and the
 * bindable EventItemLevel1 view model. The 2 passed to ViewDataBinding sets how many observable
 * slots this binding can register for change tracking.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.remotesetting.leveldata.EventItemLevel1;

public abstract class EventItemLevel1Binding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @Bindable
    protected EventItemLevel1 viewModel;

    protected EventItemLevel1Binding(DataBindingComponent _bindingComponent, View _root, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, 2);
        this.rootLayout = rootLayout;
    }

}
