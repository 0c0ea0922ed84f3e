/*
 * RSToolBar variant whose left slot holds a back image and a help image, and whose title slot
 * holds a help-title text instead of the centred title. initViews reads the back and help
 * drawables and the title text from the RSHelpToolbar styleable. It then defers to
 * RSToolBar.initViews, which reads its own attributes and the background before triggering the
 * slot callbacks. The left and title callbacks here build views from those fields, while the right
 * slot keeps RSToolBar's button. Click listeners are attached afterwards through the two setters.
 */
package com.dallatia.rsuisdk.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.dallatia.rsuisdk.R;

public class RSHelpToolbar extends RSToolBar {
    private Drawable leftBackDrawable;
    private Drawable leftHelpDrawable;
    private String helpTitleText = "";

    private ImageView leftBackImageView;
    private ImageView leftHelpImageView;
    private TextView helpTitleView;

    public RSHelpToolbar(Context context) {
        super(context);
    }

    public RSHelpToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RSHelpToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Final so that further subclasses cannot reorder it. The attribute fields must be filled
     * before super.initViews, because that call runs setupLeftContainer and setupTitleContainer.
     * With null attrs, as in code-only construction, the drawables stay null and the layout
     * defaults remain.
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

            // The TypedArray goes back to the framework and must not be read after this.
            a.recycle();
        }

        super.initViews(attrs, defStyle);
    }

    @Override
    protected void setupTitleContainer(ViewGroup titleContainer) {
        LayoutInflater.from(titleContainer.getContext())
                      .inflate(R.layout.layout_toolbar_left_help_title_view, titleContainer);
        helpTitleView = (TextView) titleContainer.findViewById(R.id.help_title);
        helpTitleView.setText(helpTitleText);
    }

    @Override
    protected void setupLeftContainer(ViewGroup leftContainer) {
        LayoutInflater.from(leftContainer.getContext())
                      .inflate(R.layout.layout_toolbar_left_help_view, leftContainer);
        leftBackImageView = (ImageView) leftContainer.findViewById(R.id.left_back_image);
        leftHelpImageView = (ImageView) leftContainer.findViewById(R.id.left_help_image);

        // A null drawable leaves whatever image the inflated layout declares.
        if (leftBackDrawable != null) {
            leftBackImageView.setImageDrawable(leftBackDrawable);
        }

        if (leftHelpDrawable != null) {
            leftHelpImageView.setImageDrawable(leftHelpDrawable);
        }
    }

    /**
     * Resource titles go to the help-title view once it exists. Before the title slot is built,
     * they fall back to Toolbar's own title.
     */
    @Override
    public void setTitle(@StringRes int resId) {
        if (helpTitleView != null) {
            helpTitleView.setText(resId);
        } else {
            super.setTitle(resId);
        }
    }

    public void setLeftBackImageClickListener(View.OnClickListener listener) {
        leftBackImageView.setOnClickListener(listener);
    }

    public void setLeftHelpImageClickListener(View.OnClickListener listener) {
        leftHelpImageView.setOnClickListener(listener);
    }

}
