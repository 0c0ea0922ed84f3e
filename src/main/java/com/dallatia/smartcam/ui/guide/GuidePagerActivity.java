/*
 * Shows the guide as swipeable pages with a row of dot indicators, then leads on to MainActivity.
 * onCreate binds the views and builds one GuidePageView per GuideItem, which it hands to a
 * GuidePagerAdapter. It also adds one indicator per item and keeps the selected dot in step with
 * the page. The "not show again" box stores or removes the app version name under the preference
 * key that GuidePageUtils reads. The skip button starts MainActivity with the extras and action of
 * the latest launch intent and finishes this activity.
 */
package com.dallatia.smartcam.ui.guide;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.common.log.Logger;
import com.dallatia.rsuisdk.statusbar.StatusBarHelper;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerActivity extends AppCompatActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; null before that.
     */
    @BindView(R.id.vp_pager)
    ViewPager mGuideViewPager;
    @BindView(R.id.btn_skip)
    Button mBtnSkip;
    @BindView(R.id.cb_not_show_again)
    CheckBox mCbNowShow;
    @BindView(R.id.ll_indicator_layout)
    LinearLayout mIndicatorLayout;

    /**
     * Latest intent this activity received; its extras and action are copied onto the MainActivity
     * intent.
     */
    private Intent launchIntent;

    /**
     * Drawable and string resource ids for one page.
     */
    public static final class GuideItem {
        public GuideItem(int imageRes, int titleRes, int contentRes) {
            this.imageRes = imageRes;
            this.titleRes = titleRes;
            this.contentRes = contentRes;
        }

        @DrawableRes
        int imageRes;
        @StringRes
        int titleRes;
        @StringRes
        int contentRes;
    }

    /**
     * Its order sets the page order, and its size sets how many indicators are added and checked.
     */
    List<GuideItem> guides = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_pager);
        // Must follow setContentView, since the bound views are looked up in that layout.
        ButterKnife.bind(this);
        StatusBarHelper.setColor(this, Color.WHITE, 0);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        launchIntent = getIntent();
        Logger.info("GuidePagerActivity","onCreate, action: %s", getIntent().getAction());

        guides.add(new GuideItem(R.drawable.app_guide_01, R.string.IDS_WELCOME_GUIDE_1_TITLE, R.string.IDS_WELCOME_GUIDE_1_CONTENT));
        guides.add(new GuideItem(R.drawable.app_guide_02, R.string.IDS_WELCOME_GUIDE_2_TITLE, R.string.IDS_WELCOME_GUIDE_2_CONTENT));
        guides.add(new GuideItem(R.drawable.app_guide_03, R.string.IDS_WELCOME_GUIDE_3_TITLE, R.string.IDS_WELCOME_GUIDE_3_CONTENT));

        List<View> views = new ArrayList<>();
        // One params object is shared by every page view.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (GuideItem item : guides) {
            GuidePageView guidePageView = new GuidePageView(this);
            guidePageView.setLayoutParams(params);
            guidePageView.setImageResource(item.imageRes);
            guidePageView.setTitle(item.titleRes);
            guidePageView.setContent(item.contentRes);
            views.add(guidePageView);
        }
        GuidePagerAdapter adapter = new GuidePagerAdapter(views);
        mGuideViewPager.setAdapter(adapter);
        mGuideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the indicator at the selected position is marked selected and all others
                // are cleared; e.g. position 2 selects child 2 and clears children 0 and 1. This
                // relies on the layout holding one indicator per guide.
                for (int i = 0; i < guides.size(); i++) {
                    if (i == position) {
                        ((ImageView) mIndicatorLayout.getChildAt(position)).setSelected(true);
                    } else {
                        ((ImageView) mIndicatorLayout.getChildAt(i)).setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Appends one indicator per guide, so it runs once, after the adapter is set.
        updateIndicators();

        mCbNowShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking stores the current app version name; unchecking removes the key, so
                // GuidePageUtils sees no stored version and shows the guide again.
                if (isChecked) {
                    PreferenceHelper.put(GuidePagerActivity.this, "not_show_guidepage_version", AppUtils.getAppVersionName(getPackageName()));
                } else {
                    PreferenceHelper.remove(GuidePagerActivity.this, "not_show_guidepage_version");
                }
            }
        });
    }

    /**
     * The first indicator has no margin and each later one has a 10dp left margin. The first is
     * selected so it matches page 0, which the pager shows at start.
     */
    private void updateIndicators() {
        for (int i = 0; i < guides.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i <= 0) {
                params.setMargins(0, 0, 0, 0);
            } else {
                params.setMargins(SizeUtils.dp2px(10), 0, 0, 0);
            }
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(R.drawable.selector_guide_indicator);
            mIndicatorLayout.addView(imageView);
        }
        mIndicatorLayout.getChildAt(0).setSelected(true);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.launchIntent = intent;

        Logger.info("GuidePagerActivity", "onNewIntent, action: %s", intent.getAction());
    }

    @OnClick(R.id.btn_skip)
    public void onNextActivity(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        if (launchIntent != null) {
            if (launchIntent.getExtras() != null) {
                Logger.info("GuidePagerActivity", "getExtras is Not NULL");
                intent.putExtras(launchIntent.getExtras());
            } else {
                Logger.info("GuidePagerActivity", "getExtras is NULL");
            }
            if (!TextUtils.isEmpty(launchIntent.getAction())) {
                intent.setAction(launchIntent.getAction());
                Logger.info("GuidePagerActivity", "action: %s", launchIntent.getAction());
            }
        }
        startActivity(intent);
        this.finish();
    }
}
