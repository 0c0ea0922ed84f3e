/*
 * Draws a vertical level meter of eight stacked bars that narrow toward the bottom, lighting the
 * bottom level bars white and the rest gray. onMeasure sizes the view from the height spec, with
 * the width set to 0.6 of the height. onSizeChanged derives bar height and width from the final
 * size, and onDraw lays out the bars from those values. setLevel stores a new level and requests a
 * redraw.
 */
package com.dallatia.smartcam.ui.live.talk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;

public class RecordView extends View {

    /**
     * Sixteen rows, of which the odd ones hold the eight bars and the even ones stay empty.
     */
    private int barCount = 16;
    private int barHeight = 20;//长条形高度
    private int barWidth = 15;//长条形宽度
    /**
     * Minimum bar width, added to every bar's stepped width.
     */
    private int leftOffset = 60;

    private int level = 1;  //当前等级
    /**
     * Number of bars. A bar is lit when its number from the top exceeds levelCount minus level.
     */
    private int levelCount = 8;
    private int measuredWidth;
    private int measuredHeight;
    private Paint highlightPaint;
    private Paint normalPaint;

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(Color.WHITE);
        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(getResources().getColor(R.color.record_gray_bg));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
            measuredWidth = (int) (measuredHeight * 0.6);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            measuredHeight = (int) (heightSize * 0.2);
            measuredWidth = (int) (measuredHeight * 0.6);
        } else {
            measuredHeight = 90;
            measuredWidth = (int) (measuredHeight * 0.6);
        }
        //设置自己的宽高
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredHeight = h;
        measuredWidth = w;
        // Example: 160 by 120 gives a bar height of 10 and a step width of (120 - 60) / 8 = 7,
        // with integer division dropping any remainder.
        barHeight = measuredHeight / barCount;
        barWidth = (measuredWidth - leftOffset) / 8;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int bar = 0;
        for (int i = 0; i < barCount; i++) {
            // Only odd rows are drawn, so even rows act as gaps between the eight bars. Bar
            // number 1..8 is (8 - bar) steps plus the offset wide, so the last bar is 60 px.
            if (i % 2 != 0) {
                canvas.save();
                bar++;
                Rect rectFRight = new Rect();
                rectFRight.left = 0;
                rectFRight.top = i * barHeight;
                rectFRight.right = (8 - bar) * barWidth + leftOffset;
                rectFRight.bottom = i * barHeight + barHeight;

                // Example: level 3 gives 8 - 3 = 5, so bars 6, 7 and 8, the bottom three, are
                // drawn white.
                if (bar > levelCount - level) {
                    canvas.drawRect(rectFRight, highlightPaint);
                } else {
                    canvas.drawRect(rectFRight, normalPaint);
                }
                canvas.restore();
            }
        }

    }

    /**
     * No clamping: a level of 8 or more lights all bars, and 0 or below lights none.
     */
    public void setLevel(int level) {
        this.level = level;
        invalidate();
    }

}
