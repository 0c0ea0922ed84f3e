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
 * Base binding of the About header (about_top_header): logo, and for version, build date,
 * copyright and licence a row of label, colon and the AboutInfo text. The four texts are observed
 * fields of the AboutInfo. headerLayout exists only in the large variant.
 */
public abstract class AboutBinding extends ViewDataBinding {
    @NonNull
    public final TextView buildDateLabel;
    @NonNull
    public final TextView buildDateColon;
    @NonNull
    public final TextView buildDateText;
    @NonNull
    public final ConstraintLayout buildDateLayout;
    @NonNull
    public final TextView copyrightLabel;
    @NonNull
    public final TextView copyrightColon;
    @NonNull
    public final TextView vendorText;
    @NonNull
    public final ConstraintLayout copyrightLayout;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final TextView licenseLabel;
    @NonNull
    public final TextView licenseColon;
    @NonNull
    public final TextView licenseText;
    @NonNull
    public final ConstraintLayout licenseLayout;
    @Nullable
    public final ConstraintLayout headerLayout;
    @NonNull
    public final TextView versionLabel;
    @NonNull
    public final TextView versionColon;
    @NonNull
    public final TextView versionText;
    @NonNull
    public final ConstraintLayout versionLayout;

    @Bindable
    protected AboutInfo aboutInfo;

    protected AboutBinding(DataBindingComponent bindingComponent, View root, TextView buildDateLabel,
                           TextView buildDateColon, TextView buildDateText, ConstraintLayout buildDateLayout,
                           TextView copyrightLabel, TextView copyrightColon, TextView vendorText,
                           ConstraintLayout copyrightLayout, ImageView logoImage, TextView licenseLabel,
                           TextView licenseColon, TextView licenseText, ConstraintLayout licenseLayout,
                           ConstraintLayout headerLayout, TextView versionLabel, TextView versionColon,
                           TextView versionText, ConstraintLayout versionLayout) {
        // 4 observed fields: vendor, license, buildDate and version of the AboutInfo.
        super(bindingComponent, root, 4);
        this.buildDateLabel = buildDateLabel;
        this.buildDateColon = buildDateColon;
        this.buildDateText = buildDateText;
        this.buildDateLayout = buildDateLayout;
        this.copyrightLabel = copyrightLabel;
        this.copyrightColon = copyrightColon;
        this.vendorText = vendorText;
        this.copyrightLayout = copyrightLayout;
        this.logoImage = logoImage;
        this.licenseLabel = licenseLabel;
        this.licenseColon = licenseColon;
        this.licenseText = licenseText;
        this.licenseLayout = licenseLayout;
        this.headerLayout = headerLayout;
        this.versionLabel = versionLabel;
        this.versionColon = versionColon;
        this.versionText = versionText;
        this.versionLayout = versionLayout;
    }

    public abstract void setAboutViewModel(@Nullable AboutInfo aboutInfo);
}
