/*
 * Lays out a toolbar as three slots (left, centred title and right), inflated from one shared
 * layout, and lets subclasses fill each slot through abstract setup callbacks. Every constructor
 * runs initViews, which inflates the layout and calls the left, right and title setup in that
 * order. It then zeroes the start inset that Toolbar adds next to a navigation icon. Because
 * initViews runs inside this constructor, subclass overrides run before the subclass's own
 * constructor body and field initializers. On each layout pass, subclasses that opt in through
 * shouldBalanceTitle get padding on the title slot so its content stays centred across the whole
 * bar.
 */
package com.dallatia.rsuisdk.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.dallatia.rsuisdk.R;

public abstract class BaseToolBar extends Toolbar {

    /**
     * Slot views found by id in the inflated layout, assigned during construction and shared with
     * subclasses.
     */
    protected ViewGroup leftContainer;
    protected ViewGroup titleContainer;
    protected ViewGroup rightContainer;

    public BaseToolBar(Context context) {
        super(context);
        initViews(null, 0);

        setContentInsetStartWithNavigation(0);
    }

    public BaseToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs, 0);

        setContentInsetStartWithNavigation(0);
    }

    public BaseToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs, defStyle);

        setContentInsetStartWithNavigation(0);
    }

    /**
     * attrs and defStyle are not read here. Overriding subclasses read their own styled attributes
     * first and then call this, so the setup callbacks see those values.
     */
    protected void initViews(AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_toolbar_base, this);

        leftContainer = findViewById(R.id.left_container);
        setupLeftContainer(leftContainer);

        rightContainer = (ViewGroup) findViewById(R.id.right_container);
        setupRightContainer(rightContainer);

        titleContainer = (ViewGroup) findViewById(R.id.center_title_container);
        setupTitleContainer(titleContainer);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (shouldBalanceTitle()) {
            // Pad the title on the narrower side so it stays centered
            int leftWidth = leftContainer.getMeasuredWidth();
            int rightWidth = rightContainer.getMeasuredWidth();
            // Measured widths come from the preceding measure pass. Example: left 120 px and right
            // 40 px give 80 px of right padding, on the narrower side. Equal widths reset the
            // padding to zero so an earlier imbalance does not linger.
            if (leftWidth != rightWidth) {
                if (leftWidth > rightWidth) {
                    titleContainer.setPadding(0, 0, leftWidth - rightWidth, 0);
                } else {
                    titleContainer.setPadding(rightWidth - leftWidth, 0, 0, 0);
                }
            } else {
                titleContainer.setPadding(0, 0, 0, 0);
            }
        }
        super.onLayout(changed, l, t, r, b);
    }

    protected abstract void setupLeftContainer(ViewGroup leftContainer);

    protected abstract void setupRightContainer(ViewGroup rightContainer);

    protected abstract void setupTitleContainer(ViewGroup titleContainer);

    protected abstract boolean shouldBalanceTitle();
}
