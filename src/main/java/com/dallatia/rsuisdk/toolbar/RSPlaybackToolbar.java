/*
 * Builds a toolbar directly on BaseToolBar, with a back image and a help image on the left, a
 * centred title text and an empty right slot. initViews reads the back and help drawables and the
 * title text from the same RSHelpToolbar styleable that RSHelpToolbar uses. It then calls
 * BaseToolBar.initViews, which inflates the slots and runs the setup callbacks that consume those
 * fields. Title balancing is always on, so the title is padded against the left slot's width.
 */
package com.dallatia.rsuisdk.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.dallatia.rsuisdk.R;

public class RSPlaybackToolbar extends BaseToolBar {
    private Drawable leftBackDrawable;
    private Drawable leftHelpDrawable;
    private String helpTitleText = "";

    private ImageView leftBackImageView;
    private ImageView leftHelpImageView;
    private TextView titleView;

    public RSPlaybackToolbar(Context context) {
        super(context);
    }

    public RSPlaybackToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RSPlaybackToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Attributes must be read before super.initViews, because the setup callbacks run inside it.
     * Null attrs leave every drawable null and keep the layout defaults.
     */
    @Override
    protected final void initViews(AttributeSet attrs, int defStyle) {
        setContentInsetsAbsolute(0, 0);

        Context context = getContext();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RSHelpToolbar);
            leftBackDrawable = a.getDrawable(R.styleable.RSHelpToolbar_toolBarLeftBackImage);
            leftHelpDrawable = a.getDrawable(R.styleable.RSHelpToolbar_toolBarLeftHelpImage);
            helpTitleText = a.getString(R.styleable.RSHelpToolbar_toolBarHelpTitleText);

            a.recycle();
        }

        super.initViews(attrs, defStyle);
    }

    @Override
    protected void setupTitleContainer(ViewGroup titleContainer) {
        LayoutInflater.from(titleContainer.getContext())
                .inflate(R.layout.layout_toolbar_center_title_text, titleContainer);
        titleView = (TextView) titleContainer.findViewById(R.id.action_bar_title);
        titleView.setText(helpTitleText);
    }

    @Override
    protected void setupLeftContainer(ViewGroup leftContainer) {
        LayoutInflater.from(leftContainer.getContext())
                .inflate(R.layout.layout_toolbar_left_help_view, leftContainer);
        leftBackImageView = (ImageView) leftContainer.findViewById(R.id.left_back_image);
        leftHelpImageView = (ImageView) leftContainer.findViewById(R.id.left_help_image);
        // Resolves the theme's borderless selectable background, following references so that
        // resourceId names the final drawable resource rather than an attribute.
        TypedValue value = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true);
        // Only a custom back image gets the touch-feedback background. Without one, the layout's
        // own image and background are kept.
        if (leftBackDrawable != null) {
            leftBackImageView.setImageDrawable(leftBackDrawable);
            leftBackImageView.setBackgroundResource(value.resourceId);
        }

        if (leftHelpDrawable != null) {
            leftHelpImageView.setImageDrawable(leftHelpDrawable);
        }
    }

    /**
     * Resource titles go to the centred TextView once it exists, and to Toolbar's own title before
     * that.
     */
    @Override
    public void setTitle(@StringRes int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        } else {
            super.setTitle(resId);
        }
    }

    /**
     * This is an overload, not an override. A String argument picks this method, while other
     * CharSequence values reach Toolbar.setTitle(CharSequence). Unlike the resource version, it
     * does nothing before the title view exists.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setLeftBackImageClickListener(View.OnClickListener listener) {
        leftBackImageView.setOnClickListener(listener);
    }

    public void setLeftHelpImageClickListener(View.OnClickListener listener) {
        leftHelpImageView.setOnClickListener(listener);
    }

    @Override
    protected void setupRightContainer(ViewGroup rightContainer) {
        // do nothing
    }

    /**
     * Example: with the left slot 96 px wide and the empty right slot measuring 0 px, onLayout
     * gives the title 96 px of right padding.
     */
    @Override
    protected final boolean shouldBalanceTitle() {
        return true;
    }
}
