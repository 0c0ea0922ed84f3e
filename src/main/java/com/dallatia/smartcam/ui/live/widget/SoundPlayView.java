/*
 * Draws a sound-wave icon: a small center dot and up to levelCount concentric arcs opening to the
 * right, all in white with a rounded 5-pixel stroke. onMeasure takes its size from the parent's
 * spec, onLayout stores the final width and height, and onDraw derives the arc spacing from those
 * stored sizes. Arcs whose index is above activeLevel are skipped.
 */
package com.dallatia.smartcam.ui.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;

public class SoundPlayView extends View {
    private Paint paint;
    private int strokeWidth = 5;
    private int viewWidth;
    private int viewHeight;
    /**
     * Arcs with an index up to this value are drawn; at 4 with levelCount 4, all indices 0 to 3
     * pass.
     */
    private int activeLevel = 4;
    private int levelCount = 4;
    private RectF arcRect = new RectF();
    private int color;

    public SoundPlayView(Context context) {
        this(context, null);
    }

    public SoundPlayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        color = context.getColor(R.color.white);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;

        width = measureSize(widthMode, widthSize);
        height = measureSize(heightMode, heightSize);

        int withSpec = MeasureSpec.makeMeasureSpec(width, widthMode);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, heightMode);
        setMeasuredDimension(width, height);
    }

    private static int measureSize(int mode, int size) {
        switch (mode) {
            case MeasureSpec.AT_MOST: {
                break;
            }
            case MeasureSpec.EXACTLY: {
                break;
            }
            case MeasureSpec.UNSPECIFIED: {
                // With no limit from the parent the view asks for at least 60 pixels, so an
                // offered 0 becomes 60; AT_MOST and EXACTLY keep the offered size.
                size = Math.max(60, size);
                break;
            }
            default:
                size = 0;
        }
        return size;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached here for onDraw, which computes radii and the center from these values.
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Concentric arcs around the center, one per level
        int radiusUnit = (Math.min(viewWidth, viewHeight) - 16) / 2 / levelCount;
        int centerX = viewWidth / 2;
        int centerY = viewHeight / 2;
        for (int i = 0; i < levelCount; i++) {
            // Index 0 has radius 0, so the innermost arc collapses onto the center.
            int radius = i * radiusUnit;
            arcRect.left = centerX - radius;
            arcRect.top = centerY - radius;
            arcRect.right = centerX + radius;
            arcRect.bottom = centerY + radius;
            // Canvas angles are in degrees, measured clockwise from the positive x axis, so each
            // arc spans 60 degrees centered on the right-hand side.
            float startAngle = -30;
            float sweepAngle = 60;
            if (i <= activeLevel) {
                Logger.d("SoundPlayView", "draw: " + i);
                canvas.drawArc(arcRect, startAngle, sweepAngle, false, paint);
            }
        }

        // Center dot of radius 2, drawn with the same stroke paint as the arcs.
        canvas.drawCircle(centerX, centerY, 2.0F, paint);
        canvas.save();

    }

}
