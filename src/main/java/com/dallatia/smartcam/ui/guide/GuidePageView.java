/*
 * One guide page: a RelativeLayout that inflates its own image, title and content views and lets
 * callers fill them from resource ids or strings. GuidePagerActivity builds one for each guide
 * item and sets all three parts.
 */
package com.dallatia.smartcam.ui.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.dallatia.smartcam.R;

public class GuidePageView extends RelativeLayout {

    private ImageView imageView;
    private TextView titleView;
    private TextView contentView;

    public GuidePageView(Context context) {
        super(context);
        initViews();
    }

    public GuidePageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public GuidePageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    /**
     * Every constructor calls this, so the three child views are found before any setter runs; the
     * layout is inflated straight into this view as its parent.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_guide_page_view, this);
        imageView = findViewById(R.id.iv_picture);
        titleView = findViewById(R.id.tv_guide_title);
        contentView = findViewById(R.id.tv_guide_content);
    }

    public void setImageResource(@DrawableRes int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * The int overloads take string resource ids and the String overloads take literal text, for
     * both title and content.
     */
    public void setTitle(@StringRes int title) {
        titleView.setText(title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(@StringRes int content) {
        contentView.setText(content);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }
}
