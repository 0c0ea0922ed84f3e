/*
 * The general toolbar: a left image inside a clickable layout, a centred title text and a right
 * button, each built from custom XML attributes, with setters to change them after construction.
 * initViews reads the RSToolBar styleable into the protected fields, applies the background and
 * derives the status bar colour from it. It then calls BaseToolBar.initViews, whose setup
 * callbacks turn those fields into views. The status bar step finds the hosting Activity, tints
 * its status bar and picks dark or light mode by the colour's brightness. Title getters and
 * setters are redirected to the centred TextView when it exists.
 */
package com.dallatia.rsuisdk.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.blankj.utilcode.util.ActivityUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.rsuisdk.R;
import com.dallatia.rsuisdk.statusbar.StatusBarHelper;

public class RSToolBar extends BaseToolBar {
    /**
     * Defaults that the setup callbacks read during construction when no attribute overrides them.
     */
    protected String titleText = "";
    protected int titleColor = Color.WHITE;
    protected String rightButtonText = "";
    protected int rightButtonTextColor = Color.WHITE;
    protected boolean rightButtonVisible = true;
    protected Drawable leftDrawable;
    protected Drawable rightDrawable;

    protected ImageView leftImageView;
    protected RelativeLayout leftLayout;
    protected RelativeLayout rightLayout;
    protected TextView titleView;
    protected Button rightButton;

    public RSToolBar(Context context) {
        super(context);
    }

    public RSToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RSToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Not final, so subclasses can read their own attributes first and then call this. Everything
     * here, including background and status bar handling, is skipped when attrs is null.
     */
    @Override
    protected void initViews(AttributeSet attrs, int defStyle) {
        setContentInsetsAbsolute(0, 0);

        Context context = getContext();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RSToolBar);
            titleText = a.getString(R.styleable.RSToolBar_toolBarTitle);
            titleColor = a.getColor(R.styleable.RSToolBar_toolBarTitleTextColor, Color.WHITE);
            rightButtonText = a.getString(R.styleable.RSToolBar_toolBarRightButtonText);
            rightButtonTextColor = a.getColor(R.styleable.RSToolBar_toolBarRightButtonTextColor, Color.WHITE);
            rightButtonVisible = a.getBoolean(R.styleable.RSToolBar_toolBarRightButtonVisible, true);
            leftDrawable = a.getDrawable(R.styleable.RSToolBar_toolBarLeftImage);
            rightDrawable = a.getDrawable(R.styleable.RSToolBar_toolBarRightImage);
            // The background attribute sets both the bar's drawable and the status bar colour.
            // Only a plain ColorDrawable yields a colour, so gradient or image backgrounds leave
            // the status bar untouched.
            final Drawable backgroundDrawable = a.getDrawable(R.styleable.RSToolBar_toolBarBackground);
            if (backgroundDrawable != null) {
                setBackgroundDrawable(backgroundDrawable);
                if (backgroundDrawable instanceof ColorDrawable) {
                    setStatusBarColor(((ColorDrawable) backgroundDrawable).getColor());
                }
            } else {
                // Without the attribute, a background already applied by the style or
                // android:background is used the same way. With no background at all, the bar and
                // the status bar both fall back to white.
                if (getBackground() != null) {
                    Drawable toolbarDrawable = getBackground();
                    if (toolbarDrawable instanceof ColorDrawable) {
                        setStatusBarColor(((ColorDrawable) toolbarDrawable).getColor());
                    }
                } else {
                    Logger.log("RSToolBar", "backgound is NULL");
                    setBackgroundColor(Color.WHITE);
                    setStatusBarColor(Color.WHITE);
                }
            }

            a.recycle();
        }

        super.initViews(attrs, defStyle);
    }

    /**
     * Returns without changes when the context does not resolve to an Activity that ActivityUtils
     * reports as alive.
     */
    private void setStatusBarColor(@ColorInt int color) {
        Context context = getContext();
        if (context == null) {
            throw new NullPointerException("Argument 'context' of type Context (#0 out of 1, zero-based) is marked by @android.support.annotation.NonNull but got null for it");
        } else {
            Activity act = ActivityUtils.getActivityByContext(context);
            if (!ActivityUtils.isActivityAlive(act)) {
                act = null;
            }
            if (act == null) {
                return;
            }

            // The last argument to StatusBarHelper.setColor is 30 below Android M and 0 from M on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                StatusBarHelper.setColor(act, color, 30);
            } else {
                StatusBarHelper.setColor(act, color, 0);
            }

            int r = (color >> 16) & 0xFF;
            int g = (color >> 8) & 0xFF;
            int b = color & 0xFF;
            int a = (color >> 24) & 0xFF;
            boolean dark = false;
            // A fully transparent colour skips the brightness test and leaves dark false, so light
            // mode is chosen.
            if (a != 0) {
                // Premultiply by alpha before computing the perceived brightness
                if (a != 255) {
                    // Example: half-transparent white 0x80FFFFFF has alpha 128/255 ≈ 0.502, so
                    // each channel becomes (int)(255 × 0.502 + 0.5) = 128.
                    float alpha = (float) a / 255.0F;
                    r = (int) ((double) ((float) r * alpha) + 0.5);
                    g = (int) ((double) ((float) g * alpha) + 0.5);
                    b = (int) ((double) ((float) b * alpha) + 0.5);
                }

                // Weighted brightness from 0 to 255. Example: opaque 0xFF2196F3 gives 33×0.299 +
                // 150×0.587 + 243×0.114 ≈ 125.6, truncated to 125, which is at most 192 and so
                // counts as dark. The half-transparent white above gives 128 and is also dark,
                // while opaque white gives about 255 and is light.
                int luminance = (int) ((double) r * 0.299D + (double) g * 0.587D + (double) b * 0.114D);
                dark = luminance <= 192;
            }

            if (dark) {
                StatusBarHelper.setDarkMode(act);
            } else {
                StatusBarHelper.setLightMode(act);
            }

        }
    }

    /**
     * leftLayout is the clickable area and leftImageView the icon inside it. A null leftDrawable
     * keeps the layout's default icon.
     */
    @Override
    protected void setupLeftContainer(ViewGroup leftContainer) {
        LayoutInflater.from(getContext())
                      .inflate(R.layout.layout_toolbar_left_view, leftContainer);
        leftLayout = (RelativeLayout) leftContainer.findViewById(R.id.left_layout);
        leftImageView = (ImageView) leftContainer.findViewById(R.id.left_image);

        if (leftDrawable != null) {
            leftImageView.setImageDrawable(leftDrawable);
        }
    }

    /**
     * The right image is drawn as the button's background, so the button text sits on top of it.
     * When rightButtonVisible is false, the button becomes GONE and takes no space, which can
     * change the widths used for title balancing.
     */
    @Override
    protected void setupRightContainer(ViewGroup rightContainer) {
        LayoutInflater.from(getContext())
                      .inflate(R.layout.layout_toolbar_right_view, rightContainer);
        rightLayout = (RelativeLayout) rightContainer.findViewById(R.id.right_layout);
        rightButton = (Button) rightContainer.findViewById(R.id.btn_right);
        if (rightDrawable != null) {
            rightButton.setBackground(rightDrawable);
        }
        rightButton.setText(rightButtonText);
        rightButton.setVisibility(rightButtonVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setupTitleContainer(ViewGroup titleContainer) {
        LayoutInflater.from(titleContainer.getContext())
                      .inflate(R.layout.layout_toolbar_center_title_text, titleContainer);
        titleView = (TextView) titleContainer.findViewById(R.id.action_bar_title);
        titleView.setText(titleText);
        titleView.setTextColor(titleColor);
    }

    public void setLeftImageResource(@DrawableRes int resId) {
        leftImageView.setImageDrawable(getResources().getDrawable(resId));
    }

    public void setLeftImageResource(Drawable bitmap) {
        leftImageView.setImageDrawable(bitmap);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setLeftLayoutVisibility(int visibility) {
        leftLayout.setVisibility(visibility);
    }

    /**
     * Both overloads replace the button's background, which is where the right image lives.
     */
    public void setRightImageResource(@DrawableRes int resId) {
        rightButton.setBackgroundResource(resId);
    }

    public void setRightImageResource(Drawable drawable) {
        rightButton.setBackground(drawable);
    }

    public void setRightText(@StringRes int id) {
        rightButton.setText(id);
    }

    /**
     * size is taken in raw pixels, so callers pass values already converted, for example from
     * getDimensionPixelSize.
     */
    public void setRightTextSize(float size) {
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setRightClickListener(OnClickListener rightClickListener) {
        rightButton.setOnClickListener(rightClickListener);
    }

    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    /**
     * The title overrides send text to the centred TextView once it is built, leaving Toolbar's
     * own start-aligned title unused. Subclasses that build no titleView fall back to Toolbar.
     */
    @Override
    public void setTitle(@StringRes int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        } else {
            super.setTitle(resId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        } else {
            super.setTitle(title);
        }
    }

    /**
     * Reads from the same place setTitle writes to, so the two stay in step whichever path is
     * taken.
     */
    @Override
    public CharSequence getTitle() {
        if (titleView != null) {
            return titleView.getText();
        }
        return super.getTitle();
    }

    public RelativeLayout getLeftLayout() {
        return leftLayout;
    }

    public RelativeLayout getRightLayout() {
        return rightLayout;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public void setRightButtonEnable(boolean isEnable) {
        rightButton.setEnabled(isEnable);
    }

    @Override
    protected boolean shouldBalanceTitle() {
        return true;
    }

    /**
     * Removes the title slot from layout entirely. The guard covers a layout with no view under
     * the title container id.
     */
    public final void hideTitleContainer() {
        if (titleContainer == null) return;
        titleContainer.setVisibility(GONE);
    }

}
