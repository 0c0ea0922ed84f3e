package com.dallatia.smartcam.widget.zoom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overview of a zoomed video: the frame stands for the whole picture and the filled box for the
 * part in view, both given as shares (0..1) of the picture.
 */
public class ZoomView extends View {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float xZoomPercent = 1f;
    private float yZoomPercent = 1f;
    private float startXPercent;
    private float startYPercent;

    public ZoomView(Context context) {
        this(context, null);
    }

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2f);
        framePaint.setColor(Color.WHITE);
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setColor(0x99FFFFFF);
    }

    /** Width and height of the part in view, as shares of the picture. */
    public void setZoomPercent(float xZoomPercent, float yZoomPercent) {
        this.xZoomPercent = xZoomPercent;
        this.yZoomPercent = yZoomPercent;
        invalidate();
    }

    /** Left and top of the part in view, as shares of the picture. */
    public void setStartPercent(float startXPercent, float startYPercent) {
        this.startXPercent = startXPercent;
        this.startYPercent = startYPercent;
        invalidate();
    }

    /** A new zoom of the same share on both axes, about the centre of the part in view. */
    public void setScale(float zoomPercent) {
        float centerX = startXPercent + xZoomPercent / 2;
        float centerY = startYPercent + yZoomPercent / 2;
        xZoomPercent = zoomPercent;
        yZoomPercent = zoomPercent;
        startXPercent = Math.max(0, Math.min(1 - zoomPercent, centerX - zoomPercent / 2));
        startYPercent = Math.max(0, Math.min(1 - zoomPercent, centerY - zoomPercent / 2));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        canvas.drawRect(startXPercent * width, startYPercent * height,
                (startXPercent + xZoomPercent) * width, (startYPercent + yZoomPercent) * height, areaPaint);
        canvas.drawRect(1, 1, width - 1, height - 1, framePaint);
    }
}
