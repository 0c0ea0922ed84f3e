/*
 * Draws a circular progress dial: a background arc, a progress arc covering progress times
 * sweepAngle, tick marks every dialIntervalDegree, and a centered m:ss readout of maxValue minus
 * value. setValue turns a value into a 0-1 fraction and animates progress toward it with a linear
 * ValueAnimator. Each frame recomputes value, redraws, and calls the ProgressCallback when
 * progress equals 1. onMeasure and onSizeChanged set the size, radius, arc rectangle and text
 * baseline that onDraw reads.
 */
package com.dallatia.rsuisdk.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dallatia.rsuisdk.R;

public class DialProgressBar extends View {

    private Context context;
    /**
     * Dial radius
     */
    private float radius;

    // Paints
    private TextPaint textPaint;
    private Paint bgArcPaint, arcPaint;
    private Paint dialPaint;

    /**
     * Default view size in pixels
     */
    private int dialSize;

    private RectF arcRect;
    private Point center;

    /**
     * The {@link Paint} flag for enabling or disabling anti-alising
     */
    private boolean antiAlias;
    private float maxValue; // in seconds
    private float value; // in seconds
    private int dialIntervalDegree;
    private CharSequence text;
    private int textColor;
    private float textSize;
    private float arcWidth;
    private float dialWidth;
    private float startAngle, sweepAngle;
    /**
     * Fraction of sweepAngle drawn as progress, from 0 to 1; it is written by the animator and by
     * resetProgress.
     */
    private float progress;
    private long animTime;
    private int arcColor;
    private int bgArcColor;
    private int dialColor;

    private float textBaseline;

    public DialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // 150 dp rounded to pixels, for example 300 at density 2; it is used when a dimension is
        // not given exactly.
        dialSize = (int) (context.getResources().getDisplayMetrics().density * 150 + 0.5f);

        arcRect = new RectF();
        center = new Point();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DialProgressBar);
        antiAlias = a.getBoolean(R.styleable.DialProgressBar_antiAlias, true);
        maxValue = a.getFloat(R.styleable.DialProgressBar_maxValue, 100);
        value = a.getFloat(R.styleable.DialProgressBar_value, 50);
        dialIntervalDegree = a.getInt(R.styleable.DialProgressBar_dialIntervalDegree, 10);
        text = a.getString(R.styleable.DialProgressBar_text);
        textColor = a.getColor(R.styleable.DialProgressBar_textColor, Color.BLACK);
        textSize = a.getDimension(R.styleable.DialProgressBar_textSize, 32);
        arcWidth = a.getDimension(R.styleable.DialProgressBar_arcWidth, 10);
        startAngle = a.getFloat(R.styleable.DialProgressBar_startAngle, 270);
        sweepAngle = a.getFloat(R.styleable.DialProgressBar_sweepAngle, 360);
        animTime = a.getInt(R.styleable.DialProgressBar_animTime, 1000);
        arcColor = a.getColor(R.styleable.DialProgressBar_arcColor, Color.GREEN);
        bgArcColor = a.getColor(R.styleable.DialProgressBar_bgArcColor, Color.GRAY);
        dialWidth = a.getDimension(R.styleable.DialProgressBar_dialWidth, 2);
        dialColor = a.getColor(R.styleable.DialProgressBar_dialColor, Color.WHITE);

        a.recycle();

        // text paint
        textPaint = new TextPaint();
        textPaint.setAntiAlias(antiAlias);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // progress paint
        arcPaint = new Paint();
        arcPaint.setAntiAlias(antiAlias);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcWidth);
        arcPaint.setStrokeCap(Paint.Cap.BUTT);
        arcPaint.setColor(arcColor);

        // background paint
        bgArcPaint = new Paint();
        bgArcPaint.setAntiAlias(antiAlias);
        bgArcPaint.setStyle(Paint.Style.STROKE);
        bgArcPaint.setStrokeWidth(arcWidth);
        bgArcPaint.setStrokeCap(Paint.Cap.BUTT);
        bgArcPaint.setColor(bgArcColor);

        // dial paint
        dialPaint = new Paint();
        dialPaint.setAntiAlias(antiAlias);
        dialPaint.setColor(dialColor);
        dialPaint.setStrokeWidth(dialWidth);

        // progress is still 0 here, so the initial value animates in from empty over animTime ms.
        setValue(value);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // We will handle match_parent & wrap_content explicitly.
        int width = measureDimension(widthMeasureSpec, dialSize);
        int height = measureDimension(heightMeasureSpec, dialSize);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // (int) binds before * 2, so arcWidth is truncated and then doubled. Example: a 300 x 300
        // view with no padding and arcWidth 10 gives 280 and, after integer halving, a radius of
        // 140.
        int adjustWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - (int) arcWidth * 2;
        int adjustHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - (int) arcWidth * 2;
        radius = Math.min(adjustWidth, adjustHeight) / 2;

        center.x = getMeasuredWidth() / 2;
        center.y = getMeasuredHeight() / 2;

        // The rectangle sits half an arc width outside radius, so the centered stroke covers the
        // band from radius to radius + arcWidth. That is 5 to 295 in the example, the same band
        // the ticks fill.
        arcRect.left = center.x - radius - arcWidth / 2;
        arcRect.top = center.y - radius - arcWidth / 2;
        arcRect.right = center.x + radius + arcWidth / 2;
        arcRect.bottom = center.y + radius + arcWidth / 2;

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moves the baseline down by half of ascent minus descent, which centers the glyphs on
        // center.y.
        textBaseline = center.y + (Math.abs(fm.ascent) - fm.descent) / 2;
    }

    /**
     * EXACTLY takes the given size, AT_MOST the smaller of the default and the limit, and
     * UNSPECIFIED the default. For example, wrap_content in a 200 px parent with a 300 px default
     * gives 200.
     */
    private static int measureDimension(int measureSpec, int defaultRes) {
        int result;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultRes, size);
        } else {
            result = defaultRes;
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Rotating by startAngle makes angle 0 the start point; Android angles run clockwise from
        // 3 o'clock, so 270 is the top. Example: a sweep of 360 and progress 0.25 draw progress
        // over 0-90 and background over 90-360.
        final float pStartAngle = sweepAngle * progress;
        final float pSweepAngle = sweepAngle - pStartAngle;

        // Draw the background arc
        canvas.save();
        canvas.rotate(startAngle, center.x, center.y);
        canvas.drawArc(arcRect, pStartAngle, pSweepAngle, false, bgArcPaint);
        canvas.drawArc(arcRect, 0, pStartAngle, false, arcPaint);
        canvas.restore();

        // Draw the dial
        int count = (int) (sweepAngle / dialIntervalDegree);
        canvas.save();
        canvas.rotate(startAngle, center.x, center.y);
        for (int i = 0; i <= count; i++) {
            canvas.drawLine(center.x + radius, center.y, center.x + radius + arcWidth,
                    center.y, dialPaint);
            canvas.rotate(dialIntervalDegree, center.x, center.y);
        }
        canvas.restore();

        // Draw the remaining value with format "m:ss"
        if (text != null) {
            canvas.drawText(getText(), center.x, textBaseline, textPaint);
        }
    }

    private String getText() {
        // Remaining time truncated to whole seconds: a max of 100 and a value of 25 leave 75,
        // shown as 1:15.
        int valueInt = (int) (maxValue - value);
        int minutes = valueInt / 60;
        int seconds = valueInt % 60;
        return String.format("%d:%02d", minutes, seconds);
    }

    public float getMaxValue() {
        return maxValue;
    }

    /**
     * Does not redraw or rescale progress; the new maximum applies on the next setValue and
     * animation frame.
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setValue(float value) {
        // Values above maxValue are clamped; for example, 150 with a max of 100 gives a target of
        // 1.0.
        final float targetValue = value > maxValue ? maxValue : value;
        animateProgress(progress, targetValue / maxValue, animTime);
    }

    /**
     * Animates the progress from one fraction to another.
     *
     * @param from the start value(0-1)
     * @param to   the end value(0-1)
     */
    private void animateProgress(float from, float to, long duration) {
        // Cancelling first keeps a single animator writing progress, so a new target continues
        // from wherever the arc currently is.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                // value follows the animation, so the readout counts down as the arc fills.
                value = progress * maxValue;
                // redraw
                invalidate();

                // Checked on every frame; any frame whose progress is exactly 1 calls onFinished.
                if (progress == 1 && progressCallback != null) {
                    progressCallback.onFinished();
                }
            }
        });
        animator.start();
    }

    public ValueAnimator animator;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops frame updates from invalidating a view that is no longer attached.
        if (animator != null) {
            animator.cancel();
        }
    }

    public final void resetProgress() {
        // progress is zeroed at once, so a setValue made before the 1 ms reset animation's first
        // frame starts from 0.
        animateProgress(progress, 0, 1);
        progress = 0;
    }

    public final void cancelAnimation() {
        // Cancelling leaves progress at whatever the last frame set.
        if (animator != null && animator.isRunning() == true) {
            animator.cancel();
        }
    }

    private ProgressCallback progressCallback;

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    public interface ProgressCallback {

        void onFinished();
    }
}
