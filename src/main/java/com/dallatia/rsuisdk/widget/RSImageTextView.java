/*
 * Composite view that inflates a layout with an image and a text view and fills them from
 * RSImageTextView XML attributes for image, text, text size and color. Public setters change the
 * image or text afterwards; text size and color can be set only through attributes, since their
 * setters are private.
 */
package com.dallatia.rsuisdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;

import com.dallatia.rsuisdk.R;
import com.dallatia.smartcam.widget.ImageTextBinding;

public class RSImageTextView extends FrameLayout {
    private ImageTextBinding imageTextBinding;

    public RSImageTextView(@NonNull Context context) {
        this(context, null);
    }

    public RSImageTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RSImageTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);

        // Inflated with attachToRoot true, so the image and text views become children of this
        // frame.
        imageTextBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_imagetext, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RSImageTextView, defStyleAttr, 0);
        // Unset attributes yield a null drawable and null text, which clear the image and text.
        setImageDrawable(typedArray.getDrawable(R.styleable.RSImageTextView_imagetextview_imageRes));
        setText(typedArray.getString(R.styleable.RSImageTextView_imagetextview_text));
        // The dimension is converted to pixels. The unset fallback is 12sp, also in pixels.
        setTextSize(typedArray.getDimension(R.styleable.RSImageTextView_imagetextview_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12F, getResources().getDisplayMetrics())));
        // Text color defaults to black when the attribute is absent.
        setTextColor(typedArray.getColor(R.styleable.RSImageTextView_imagetextview_textColor, Color.BLACK));

        typedArray.recycle();
    }

    private void setTextColor(int textColor) {
        imageTextBinding.textView.setTextColor(textColor);
    }

    private void setTextSize(float textSize) {
        // The argument is in pixels.
        imageTextBinding.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Replaces the image by drawable resource id; setImageDrawable does the same for an already
     * loaded drawable.
     */
    public void setImageResource(@DrawableRes int resId) {
        imageTextBinding.imageView.setImageResource(resId);
    }

    /**
     * Sets text from a string resource id; setText(String) takes literal text.
     */
    public void setText(@StringRes int resId) {
        imageTextBinding.textView.setText(resId);
    }

    public void setImageDrawable(Drawable drawable) {
        imageTextBinding.imageView.setImageDrawable(drawable);
    }

    public void setText(String text) {
        imageTextBinding.textView.setText(text);
    }
}
