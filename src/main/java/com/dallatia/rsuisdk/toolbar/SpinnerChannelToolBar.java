/*
 * RSToolBar variant whose title slot shows a spinner instead of title text, keeping RSToolBar's
 * left image and right button. Because titleView is never created here, RSToolBar's title setters
 * fall back to Toolbar's own title. setUpTitleText swaps the spinner for a centred text title.
 * With automatic balancing off, that method pads the title once, after the next layout pass.
 */
package com.dallatia.rsuisdk.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.dallatia.rsuisdk.R;

public class SpinnerChannelToolBar extends RSToolBar {

    private Spinner spinner;

    public SpinnerChannelToolBar(Context context) {
        super(context);
    }

    public SpinnerChannelToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpinnerChannelToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void setupTitleContainer(ViewGroup titleContainer) {
        LayoutInflater.from(titleContainer.getContext())
                      .inflate(R.layout.layout_toolbar_center_spinner, titleContainer);
        spinner = (Spinner) titleContainer.findViewById(R.id.spinner);
    }

    /**
     * Clears the title slot first, so the spinner is detached and the slot holds only the new text
     * view. Calling it again replaces the earlier text view.
     */
    public final void setUpTitleText(@StringRes int id) {
        titleContainer.removeAllViews();
        LayoutInflater.from(getContext())
                      .inflate(R.layout.layout_toolbar_center_title_text, titleContainer);
        TextView textView = (TextView) titleContainer.findViewById(R.id.action_bar_title);
        textView.setText(id);
        final Context context = getContext();
        // The selector resource is applied as a colour state list, so state changes recolour the
        // text.
        textView.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_button_text_black_color));
        // Center the title once the side containers have been laid out
        post(new Runnable() {
                 @Override
                 public void run() {
                     // Runs after layout, so getWidth returns the final widths. Example: left 48
                     // px and right 144 px give the title 96 px of left padding. Equal widths
                     // leave the current padding as it is.
                     int leftWidth = leftContainer.getWidth();
                     int rightWidth = rightContainer.getWidth();

                     if (leftWidth != rightWidth) {
                         if (leftWidth > rightWidth) {
                             titleContainer.setPadding(0, 0, leftWidth - rightWidth, 0);
                         } else {
                             titleContainer.setPadding(rightWidth - leftWidth, 0, 0, 0);
                         }
                     }
                 }
             }
        );
    }

    public Spinner getSpinner() {
        return spinner;
    }

    /**
     * Off, so onLayout leaves the spinner unpadded and only setUpTitleText adjusts the title
     * slot's padding.
     */
    @Override
    protected final boolean shouldBalanceTitle() {
        return false;
    }
}
