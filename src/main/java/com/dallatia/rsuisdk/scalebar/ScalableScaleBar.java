package com.dallatia.rsuisdk.scalebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A horizontal time scale between a start and an end time (milliseconds) with a cursor fixed in
 * the middle of the view. Dragging moves the scale under the cursor, a pinch changes how much time
 * the view shows; when the finger is lifted the listener gets the cursor's time. Ticks are drawn
 * every unit set by setMode ("scale unit 10 minute").
 */
public class ScalableScaleBar extends View {

    private static final Pattern MODE = Pattern.compile("scale unit (\\d+) (second|minute|hour)");

    protected long rangeStart;
    protected long rangeEnd;
    protected long cursorValue;
    /**
     * Time between two ticks, and the time one pixel stands for.
     */
    protected long unit = 10 * 60 * 1000L;
    protected float millisPerPixel = 10 * 60 * 1000L / 80f;
    private boolean touching;
    private float lastX;
    private OnCursorListener cursorListener;
    private final ScaleGestureDetector scaleDetector;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat tickFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

    public ScalableScaleBar(Context context) {
        this(context, null);
    }

    public ScalableScaleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                millisPerPixel = Math.max(100f, millisPerPixel / detector.getScaleFactor());
                invalidate();
                return true;
            }
        });
    }

    /**
     * The times the scale spans; the cursor is kept inside them.
     */
    public void setRange(long start, long end) {
        rangeStart = start;
        rangeEnd = Math.max(start, end);
        cursorValue = clamp(cursorValue);
        invalidate();
    }

    /**
     * Ignored while the user drags the scale.
     */
    public void setCursorValue(long value) {
        if (touching) return;
        cursorValue = clamp(value);
        invalidate();
    }

    public long getCursorValue() {
        return cursorValue;
    }

    /**
     * "scale unit N second|minute|hour"; another text keeps the unit.
     */
    public void setMode(String mode) {
        Matcher m = MODE.matcher(mode == null ? "" : mode);
        if (!m.matches()) return;
        long n = Long.parseLong(m.group(1));
        unit = n * ("hour".equals(m.group(2)) ? 3600000L : "minute".equals(m.group(2)) ? 60000L : 1000L);
        millisPerPixel = unit / 80f;
        invalidate();
    }

    public void setOnCursorListener(OnCursorListener listener) {
        this.cursorListener = listener;
    }

    private long clamp(long value) {
        return Math.max(rangeStart, Math.min(rangeEnd, value));
    }

    /**
     * The x of a time in this view.
     */
    protected final float xOf(long time) {
        return getWidth() / 2f + (time - cursorValue) / millisPerPixel;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    cursorValue = clamp(cursorValue - (long) ((event.getX() - lastX) * millisPerPixel));
                    invalidate();
                }
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (cursorListener != null) {
                    cursorListener.onCursorChanged(cursorValue);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMarkers(canvas);
        float height = getHeight();
        paint.setColor(Color.GRAY);
        paint.setTextSize(height / 5f);
        paint.setTextAlign(Paint.Align.CENTER);
        long first = rangeStart + ((cursorValue - rangeStart) - (long) (getWidth() / 2f * millisPerPixel)) / unit * unit;
        for (long tick = Math.max(rangeStart, first); tick <= rangeEnd; tick += unit) {
            float x = xOf(tick);
            if (x > getWidth()) break;
            canvas.drawLine(x, 0, x, height / 4f, paint);
            canvas.drawText(tickFormat.format(new Date(tick)), x, height / 2f, paint);
        }
        paint.setColor(Color.RED);
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, height, paint);
    }

    /**
     * Draws what lies under the ticks.
     */
    protected void drawMarkers(Canvas canvas) {
    }

    public interface OnCursorListener {
        void onCursorChanged(long value);
    }
}
