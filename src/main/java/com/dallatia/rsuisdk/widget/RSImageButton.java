/*
 * Composite image button that inflates a layout holding a centered icon and a bottom line, then
 * styles both from RSImageButton XML attributes: icon size, source, background and the line's
 * drawable. Afterwards callers can change only the icon image.
 */
package com.dallatia.rsuisdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.dallatia.rsuisdk.R;

/**
 * 自定义Image Button
 *
 */
public class RSImageButton extends FrameLayout {
    private ImageButtonBinding imageBinding;

    public RSImageButton(@NonNull Context context) {
        this(context, null);
    }

    public RSImageButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RSImageButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);

        // Inflated with attachToRoot true, so the layout's views become children of this frame.
        imageBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_imagebutton, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RSImageButton, defStyleAttr, 0);

        // The 44 fallback is taken as raw pixels, not dp, when the attribute is unset.
        int imageWidth = typedArray.getDimensionPixelSize(R.styleable.RSImageButton_imageWidth, 44);
        int imageHeight = typedArray.getDimensionPixelSize(R.styleable.RSImageButton_imageHeight, 44);

        Drawable src = typedArray.getDrawable(R.styleable.RSImageButton_imageSrc);
        Drawable imageBackgroud = typedArray.getDrawable(R.styleable.RSImageButton_imageBackgroud);

        // New layout params replace any size from the inflated layout and center the icon in this
        // frame.
        LayoutParams layoutParams = new LayoutParams(imageWidth, imageHeight);
        layoutParams.gravity = Gravity.CENTER;

        imageBinding.imageView.setLayoutParams(layoutParams);
        imageBinding.imageView.setBackground(imageBackgroud);
        imageBinding.imageView.setImageDrawable(src);

        Drawable drawable = typedArray.getDrawable(R.styleable.RSImageButton_bottomLineDrawable);
        // If the attribute is unset the drawable is null, leaving the line without a background.
        imageBinding.bottomLine.setBackgroundDrawable(drawable);

        typedArray.recycle();
    }

    public void setImageResource(int imageResId) {
        imageBinding.imageView.setImageResource(imageResId);
    }

    /**
     * Overload that takes a Drawable despite its name.
     */
    public void setImageResource(Drawable drawable) {
        imageBinding.imageView.setImageDrawable(drawable);
    }

}
