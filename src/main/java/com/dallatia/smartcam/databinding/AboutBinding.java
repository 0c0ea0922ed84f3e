package com.dallatia.smartcam.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.ui.about.AboutInfo;

/**
 * Base of the About header's bindings (the default and the large layout): the four texts the app
 * info fills, and the info itself.
 */
public abstract class AboutBinding extends ViewDataBinding {
    @NonNull
    public final TextView buildDateText;
    @NonNull
    public final TextView vendorText;
    @NonNull
    public final TextView licenseText;
    @NonNull
    public final TextView versionText;

    @Bindable
    protected AboutInfo aboutInfo;

    /**
     * The views come in the order of their ids; the four texts the info fills follow the label of
     * their row. topContent exists only in the large layout.
     */
    protected AboutBinding(DataBindingComponent bindingComponent, View root,
                           TextView buildDate, TextView buildDateColon, TextView buildDateText, ConstraintLayout buildDateLayout,
                           TextView copyright, TextView copyrightColon, TextView vendorText, ConstraintLayout copyrightLayout,
                           ImageView logo,
                           TextView softLicense, TextView softLicenseColon, TextView licenseText, ConstraintLayout softLicenseLayout,
                           @Nullable ConstraintLayout topContent,
                           TextView version, TextView versionColon, TextView versionText, ConstraintLayout versionLayout) {
        // Four observable slots, one per field of the info.
        super(bindingComponent, root, 4);
        this.buildDateText = buildDateText;
        this.vendorText = vendorText;
        this.licenseText = licenseText;
        this.versionText = versionText;
    }

    public abstract void setInfo(@Nullable AboutInfo info);
}
