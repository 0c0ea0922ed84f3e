/*
 * Draws a full-screen tutorial mask over an activity's window and closes it when touched.
 * TutorialViewBuilder sets up a panel window and builds the view; its show method adds the view to
 * the WindowManager and schedules a bitmap sized to the measured view. dispatchDraw then has the
 * renderer fill that bitmap, draw the highlight targets into it and paint it onto the canvas
 * beneath the children. A down or move touch asks the host BaseActivity to dismiss the tutorial.
 * hide removes the view from the content view and the window, recycles the bitmap and hands
 * orientation back to the sensor.
 */
package com.dallatia.smartcam.ui.help.tutorialview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TutorialView extends RelativeLayout {
    /**
     * Highlights handed to the renderer on every draw; setViewTargets appends, so repeated calls
     * accumulate.
     */
    private List<TutorialHighlight> viewTargets = new ArrayList<>();
    private BaseActivity activity;
    private TutorialRenderer maskRenderer;
    private Bitmap maskBitmap;

    public TutorialView(@NonNull Context context) {
        this(context, null);
    }

    public TutorialView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The context must be a BaseActivity; any other context fails this cast.
        activity = (BaseActivity) context;

        maskRenderer = new DefaultTutorialRenderer(getResources());
        maskRenderer.setBackgroundColor(getResources().getColor(R.color.tutorialview_color));
    }


    public void setViewTargets(TutorialHighlight... viewTarget) {
        viewTargets.addAll(Arrays.asList(viewTarget));
    }

    private void recycleBitmap() {
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            //清楚屏障
            maskBitmap.recycle();
            maskBitmap = null;
        }
    }

    /**
     * Acts only while VISIBLE and sets GONE first, so a repeated call does nothing.
     */
    public final void hide() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            //移除自己
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            if (contentView != null) {
                Logger.d("TAG", "TutorialView remove view");
                contentView.removeView(this);
            }
            //从windowManager移除view
            removeFromWindow();
            recycleBitmap();

            // Orientation follows the sensor again once the mask is gone.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

    }

    /**
     * 从windowManager中删除
     */
    private void removeFromWindow() {
        WindowManager windowManager = activity.getWindowManager();
        windowManager.removeViewImmediate(this);
    }

    /**
     * 如果maskBitmap已生成,就画遮罩
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Until updateMaskBitmap has made a bitmap, only the children are drawn.
        if (maskBitmap == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // The bitmap is refilled and the steps redrawn on every frame, so changed targets appear
        // on the next invalidate; the children are drawn after, on top of the mask.
        maskRenderer.fillBackground(maskBitmap);

        maskRenderer.drawSteps(maskBitmap, viewTargets);

        //画遮罩
        maskRenderer.drawOverlay(canvas, maskBitmap);
        super.dispatchDraw(canvas);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every action, so no touch passes through; when the builder's listener
        // is set, it consumes down and move first and this method sees only the other actions.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE://手指按下或者移动就关闭
                hide();
                if (activity != null) {
                    activity.dismissTutorial();
                }
                break;
        }
        return true; // 消耗掉事件
    }

    /**
     * 如果尺寸大于0且bitmap未生成或尺寸已改变,就重新生成bitmap并invalidate
     */
    private void updateMaskBitmap() {
        // Example: a view measured at 1080 by 1920 with no bitmap gets a new 1080 by 1920
        // ARGB_8888 bitmap and an invalidate; the same size next time does nothing, and a width of
        // 0 never creates one.
        boolean useAsScreenShotView = getMeasuredHeight() > 0 && getMeasuredWidth() > 0;//控件可见的尺寸比0大

        boolean preUseAsScreenShotView = maskBitmap == null || (getMeasuredWidth() != maskBitmap.getWidth()
                || getMeasuredHeight() != maskBitmap.getHeight());//没有bitmap或之前的bitmap的尺寸和现在的尺寸不一致

        if (useAsScreenShotView && preUseAsScreenShotView) {
            if (maskBitmap != null) {
                maskBitmap.recycle();
            }
            maskBitmap = Bitmap.createBitmap(getMeasuredWidth(),
                    getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            invalidate();
        }

    }

    public static final class TutorialViewBuilder {
        private final TutorialView view;
        private final WindowManager windowManager;
        private final WindowManager.LayoutParams layoutParams;

        public TutorialViewBuilder(@NonNull BaseActivity activity) {
            windowManager = activity.getWindowManager();

            layoutParams = new WindowManager.LayoutParams();

            // A panel window drawn over the activity, filling the screen from the top-left, not
            // focusable, and with a translucent format so the mask's alpha shows the app behind
            // it.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;

            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_ATTACHED_IN_DECOR
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;


            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.windowAnimations = 0;
            layoutParams.alpha = 1.0f;
            view = new TutorialView(activity);
        }


        /**
         * 把自己添加到windowManager中
         */
        public final TutorialView show() {
            // Runs 100 ms later; if the view still has no measured size then, no bitmap is made
            // and only the children are drawn.
            view.postDelayed(() -> view.updateMaskBitmap(), 100L);

            //把自己添加到windowManager中
            windowManager.addView(view, layoutParams);
            view.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Down and move ask the host BaseActivity to dismiss the tutorial and are
                    // consumed; other actions return false and fall through to onTouchEvent.
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            if (view.getContext() instanceof BaseActivity) {
                                ((BaseActivity) view.getContext()).dismissTutorial();
                            }
                            break;
                        default:
                            return false;
                    }
                    return true;
                }
            });
            return view;
        }


        /**
         * Appends to the view's targets and returns the builder so calls can be chained before
         * show.
         */
        public final TutorialViewBuilder addViewTargets(TutorialHighlight... viewTargets) {
            view.setViewTargets(viewTargets);
            return this;
        }
    }

}
