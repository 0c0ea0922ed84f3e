/*
 * RSToolBar variant whose right slot holds two image buttons reached through data binding, and
 * whose title slot holds the centred title text followed by a spinner. The constructors funnel
 * into the three-argument one. initViews reads the right-image attributes from its own styleable,
 * then RSToolBar.initViews reads the shared title, left image and background attributes and runs
 * the slot callbacks, which use both sets. Title balancing is off, so onLayout never pads the
 * title slot.
 */
package com.dallatia.rsuisdk.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;

import com.dallatia.rsuisdk.R;

public class RSVideoSettingToolBar extends RSToolBar {

    private Drawable rightImage1Drawable;
    private Drawable rightImage2Drawable;
    private Drawable rightBackground1Drawable;

    private RightImageButtonsBinding binding;
    private Spinner spinner;

    public RSVideoSettingToolBar(Context context) {
        this(context, null);
    }

    public RSVideoSettingToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RSVideoSettingToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Order matters: the three drawables must be set before super.initViews, because
     * setupRightContainer reads them inside that call.
     */
    @Override
    protected final void initViews(AttributeSet attrs, int defStyle) {
        setContentInsetsAbsolute(0, 0);

        Context context = getContext();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RSVideoSettingToolBar);
            rightImage1Drawable = a.getDrawable(R.styleable.RSVideoSettingToolBar_toolBarRightImage1);
            rightImage2Drawable = a.getDrawable(R.styleable.RSVideoSettingToolBar_toolBarRightImage2);
            rightBackground1Drawable = a.getDrawable(R.styleable.RSVideoSettingToolBar_toolBarRightBackground1);

            a.recycle();
        }

        super.initViews(attrs, defStyle);
    }

    @Override
    protected final boolean shouldBalanceTitle() {
        return false;
    }

    @Override
    protected void setupRightContainer(ViewGroup rightContainer) {
        // The buttons are attached straight into the right slot. The binding holds typed
        // references to rightButton1 and rightButton2, which the later setters use.
        binding = DataBindingUtil.inflate(LayoutInflater.from(rightContainer.getContext()),
                R.layout.layout_toolbar_right_imagebutton_view, rightContainer, true);
        // Button 1 stays visible with the layout's default image and background unless these
        // attributes or setRightButton1Visible change it.
        if (rightImage1Drawable != null) {
            binding.rightButton1.setImageDrawable(rightImage1Drawable);
        }
        if (rightBackground1Drawable != null) {
            binding.rightButton1.setBackground(rightBackground1Drawable);
        }

        if (rightImage2Drawable != null) {
            binding.rightButton2.setImageDrawable(rightImage2Drawable);
        }
        // Button 2 shows only when toolBarRightImage2 is set.
        binding.rightButton2.setVisibility(rightImage2Drawable != null ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setupTitleContainer(ViewGroup titleContainer) {
        // RSToolBar's callback first inflates the title text and sets titleView, so setTitle and
        // getTitle keep working. The spinner is then added after it in the same container.
        super.setupTitleContainer(titleContainer);

        LayoutInflater.from(titleContainer.getContext())
                      .inflate(R.layout.layout_toolbar_center_spinner, titleContainer);
        spinner = (Spinner) titleContainer.findViewById(R.id.spinner);
    }

    public void setRightButton1ClickListener(OnClickListener listener) {
        binding.rightButton1.setOnClickListener(listener);
    }

    public void setRightButton2ClickListener(OnClickListener listener) {
        binding.rightButton2.setOnClickListener(listener);
    }

    /**
     * The selected state lets a state-list image or background, such as one given through
     * toolBarRightBackground1, switch its appearance.
     */
    public void setRightButton1Selected(boolean isSelected) {
        binding.rightButton1.setSelected(isSelected);
    }

    public final void setRightButton1Visible(boolean isVisible) {
        binding.rightButton1.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public final void hideSpinner() {
        spinner.setVisibility(View.GONE);
    }

    public Spinner getSpinner() {
        return spinner;
    }
}
