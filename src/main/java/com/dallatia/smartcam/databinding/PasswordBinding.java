/*
 * Declares typed view fields for a layout with a password input and its visibility toggle, a next
 * button, an icon, a divider and three text views. It also holds the view model slot that a
 * subclass binds, and reserves two observed fields for that model's values.
 */
package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.rsuisdk.widget.PasswordEditText;
import com.dallatia.smartcam.viewmodel.SecondStringViewModel;

public abstract class PasswordBinding extends ViewDataBinding {

    // 布局绑定
    @NonNull
    public final Button nextButton;
    @NonNull
    public final View divider;
    @NonNull
    public final PasswordEditText passwordInput;
    @NonNull
    public final ImageView wifiIcon;
    @NonNull
    public final ToggleButton passwordVisibleToggle;
    @NonNull
    public final TextView commentText;
    @NonNull
    public final TextView switchNetworkText;
    @NonNull
    public final TextView ssidText;

    /**
     * Protected so the subclass's setViewModel, its binding pass and its inverse listener can all
     * read the current model.
     */
    @Bindable
    protected SecondStringViewModel mViewModel;

    protected PasswordBinding(DataBindingComponent _bindingComponent, View _root, Button nextButton, View divider,
                              PasswordEditText passwordInput, ImageView wifiIcon,
                              ToggleButton passwordVisibleToggle, TextView commentText,
                              TextView switchNetworkText, TextView ssidText) {
        // Two observed fields: the subclass registers the view model's two LiveData strings in
        // slots 0 and 1, and onFieldChange receives those slot numbers.
        super(_bindingComponent, _root, 2);

        this.nextButton = nextButton;
        this.divider = divider;
        this.passwordInput = passwordInput;
        this.wifiIcon = wifiIcon;
        this.passwordVisibleToggle = passwordVisibleToggle;
        this.commentText = commentText;
        this.switchNetworkText = switchNetworkText;
        this.ssidText = ssidText;
    }

    /**
     * The subclass stores the model, marks it dirty and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable SecondStringViewModel viewModel);

}
