/*
 * Draws a horizontal row of adjustCount ring-shaped points joined by lines, and lets the user pick
 * one by tapping, holding or dragging. Attributes set the radii and colors, initPoints builds one
 * AdjustPoint per index, and onMeasure spreads their centers across the width. onDraw composes
 * each ring in an offscreen bitmap and then draws the selection ring on top. Gesture callbacks
 * move currentPoint while lastPoint keeps the previous choice, and the span between them is
 * recolored. On release the choice is committed and the click listener gets its index; the move
 * listener gets an index on every drag step.
 */
package com.dallatia.rsuisdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.dallatia.common.log.Logger;
import com.dallatia.rsuisdk.R;

@SuppressWarnings("DrawAllocation")
public class CircleAdjustView extends View {

    private static final String TAG = "CircleAdjustView";

    /**
     * 调节点总数
     */
    private int adjustCount;

    /**
     * 外环颜色
     */
    private int outerRingColor;

    /**
     * 外环半径
     */
    private int outerRadius;

    /**
     * 内圆颜色
     */
    private int innerCircleColor;

    /**
     * 内圆半径
     */
    private int innerRadius;

    /**
     * 连线颜色
     */
    private int lineColor;

    /**
     * 已选中外环颜色
     */
    private int checkedOuterRingColor;

    /**
     * 已选中内圆颜色
     */
    private int checkedInnerCircleColor;

    /**
     * Picks the spacing in onMeasure. A value of 0 leaves equal gaps before, between and after the
     * points; any other value puts the first and last rings against the padding.
     */
    private int locationStyle = 0;

    /**
     * The unused byte only gives this constructor its own signature. Fields declared further down,
     * such as points, gestureListener and totalDiameter, are initialized before this body runs, so
     * they can be used here. initPoints must come after the attribute reads because each point
     * copies the radii and colors.
     */
    private CircleAdjustView(Context context, AttributeSet attrs, int defStyleAttr, byte ignored) {
        super(context, attrs, defStyleAttr, 0);

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        TypedArray typedArray =
                context.obtainStyledAttributes(
                        attrs, R.styleable.CircleAdjustView, defStyleAttr, 0);

        adjustCount = typedArray.getInt(R.styleable.CircleAdjustView_adjustCount, 5);
        outerRingColor =
                typedArray.getColor(
                        R.styleable.CircleAdjustView_colorOuterRing,
                        getResources().getColor(R.color.transparent));
        outerRadius =
                typedArray.getDimensionPixelSize(
                        R.styleable.CircleAdjustView_outerRadius,
                        15);
        innerCircleColor =
                typedArray.getColor(
                        R.styleable.CircleAdjustView_colorInnerCircle,
                        getResources().getColor(R.color.graybg));
        innerRadius =
                typedArray.getDimensionPixelSize(
                        R.styleable.CircleAdjustView_innerRadius,
                        5);
        lineColor =
                typedArray.getColor(
                        R.styleable.CircleAdjustView_colorLine,
                        getResources().getColor(R.color.graybg));
        checkedOuterRingColor =
                typedArray.getColor(
                        R.styleable.CircleAdjustView_checkedcolorOuterRing,
                        getResources().getColor(R.color.orange));
        checkedInnerCircleColor =
                typedArray.getColor(
                        R.styleable.CircleAdjustView_checkedColorInnerCircle,
                        getResources().getColor(R.color.transparent));
        locationStyle = typedArray.getInt(R.styleable.CircleAdjustView_locationStyle,0);

        typedArray.recycle();

        initPoints();

        gestureDetector = new GestureDetector(gestureListener) {
        };

        paint = new Paint();
        paint.setAntiAlias(true);

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    }

    private GestureDetector gestureDetector;

    private PorterDuffXfermode xfermode;

    /**
     * Keys run from 0 to adjustCount - 1, so get(i) and valueAt(i) return the same point.
     * indexOfValue compares by reference and returns -1 for null or an absent point;
     * setPointChecked ignores that -1.
     */
    public final SparseArray<AdjustPoint> points = new SparseArray<AdjustPoint>();

    private Paint paint;

    /**
     * lastPoint is the point committed at the last release and currentPoint is the one selected
     * now. Between a press and its release they differ and the span between them is recolored;
     * commitSelection makes them equal again.
     */
    public AdjustPoint lastPoint;
    public AdjustPoint currentPoint;
    /**
     * Offscreen ARGB bitmap the size of the view. Rings are drawn here so that their punched holes
     * become transparent instead of erasing what is already on the view's canvas.
     */
    private Bitmap buffer;

    // If point area is surrounded by circle area, currentPoint keeps same.
    private float touchX, touchY;

    /**
     * Rebuilds every point with the view-level radii and colors, dropping checked state, and sums
     * the outer diameters for layout. For example, 5 points of outerRadius 15 give a totalDiameter
     * of 150.
     */
    private void initPoints() {
        points.clear();

        totalDiameter = 0;
        for (int i = 0; i < adjustCount; i++) {
            AdjustPoint point = new AdjustPoint();
            point.innerRadius = innerRadius;
            point.innerCircleColor = innerCircleColor;
            point.outerRadius = outerRadius;
            point.outerRingColor = outerRingColor;

            points.put(i, point);
            totalDiameter += point.outerRadius * 2;
        }
    }

    public CircleAdjustView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleAdjustView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, (byte) 0);
    }

    public CircleAdjustView(Context context) {
        this(context, null);
    }

    private float totalDiameter = 0;

    private void setPointChecked(int pos, boolean checked) {
        if (pos >= 0 && pos < points.size()) {
            AdjustPoint point = points.valueAt(pos);
            point.checked = checked;
        }
    }

    /**
     * Keeps the selection at the same index if that index still exists, otherwise moves it to the
     * last point: with the current point at 4 and count 3, indexCurr becomes 2. With no current
     * point, indexCurr is -1 and nothing is checked. lastPoint is set equal to currentPoint so no
     * pressed span survives the rebuild.
     */
    public void setAdjustPointCount(int count) {
        int indexCurr = Math.min(points.indexOfValue(currentPoint), count - 1);
        adjustCount = count;

        initPoints();
        currentPoint = points.get(indexCurr);
        lastPoint = currentPoint;
        setPointChecked(indexCurr, true);

        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            final int viewWidth = getMeasuredWidth();
            final int viewHeight = getMeasuredHeight();

            float intervalWidth;
            float adjustLeft;
            // Example: width 300, no padding, 5 points of outerRadius 15. Style 0 gives 150 / 6 =
            // 25 and centers at 40, 95, 150, 205 and 260, with 25 px at each end. The other style
            // gives 150 / 4 = 37.5 and centers from 15 to 285. Math.max stops a single point from
            // dividing by zero.
            if (locationStyle == 0) {
                intervalWidth =
                        (viewWidth - totalDiameter - getPaddingLeft() - getPaddingRight())
                                / (adjustCount + 1);
                adjustLeft = getPaddingLeft() + intervalWidth;
            } else {
                intervalWidth =
                        (viewWidth - totalDiameter - getPaddingLeft() - getPaddingRight())
                                / Math.max(adjustCount - 1, 1);
                adjustLeft = getPaddingLeft() + 0;
            }

            for (int i = 0; i < points.size(); i++) {
                final AdjustPoint point = points.get(i);
                point.centerX =  i * intervalWidth + adjustLeft + point.outerRadius * (2 * i + 1);
                point.centerY = viewHeight * 0.5f;
            }

            // Reallocated on every measure with a positive size so that it always matches the
            // view.
            buffer =
                    Bitmap.createBitmap(
                            getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Canvas magicBuffer = new Canvas(buffer);
        magicBuffer.drawColor(0, PorterDuff.Mode.CLEAR);

        // Holds the right inner edge of the previous point; the -1 start skips the line before the
        // first point.
        float lastPointLineCanvasEx = -1;
        for (int i = 0; i < points.size(); i++) {
            AdjustPoint point = points.valueAt(i);

            if (lastPointLineCanvasEx > 0) {
                float lineCanvasSx = point.centerX - point.innerRadius;
                paint.setColor(lineColor);
                canvas.drawLine(
                        lastPointLineCanvasEx, point.centerY, lineCanvasSx, point.centerY, paint);
            }

            lastPointLineCanvasEx = point.centerX + point.innerRadius;

            // The buffer is not cleared between points, so each drawBitmap repaints every ring
            // drawn so far. This covers both ends of the line just drawn.
            drawRing(
                    magicBuffer,
                    paint,
                    point.outerRingColor,
                    point.centerX,
                    point.centerY,
                    point.outerRadius,
                    point.innerRadius,
                    xfermode);
            canvas.drawBitmap(buffer, 0, 0, null);

            // Checked points get no inner fill here; the selection ring below supplies
            // checkedInnerCircleColor.
            if (!point.checked) {
                paint.setColor(point.innerCircleColor);
                canvas.drawCircle(point.centerX, point.centerY, point.innerRadius, paint);
            }
        }

        // touchX and touchY start at 0, so before the first drag the touch branch is skipped, just
        // as it is for -1.
        float pointX, pointY;
        // While dragging, the ring follows the clamped touch. After touch ends (-1), it sits on
        // currentPoint, and with no point selected none is drawn.
        if (touchX > 0 && touchY > 0) {
            pointX = touchX;
            pointY = touchY;
        } else if (currentPoint != null) {
            pointX = currentPoint.centerX;
            pointY = currentPoint.centerY;
        } else {
            return;
        }

        // Cleared so that only the selection ring is composited; it uses the view-level radii, not
        // a point's own radii.
        magicBuffer.drawColor(0, PorterDuff.Mode.CLEAR);
        drawRing(
                magicBuffer,
                paint,
                checkedOuterRingColor,
                pointX,
                pointY,
                outerRadius,
                innerRadius,
                xfermode);
        canvas.drawBitmap(buffer, 0, 0, null);

        paint.setColor(checkedInnerCircleColor);
        canvas.drawCircle(pointX, pointY, innerRadius, paint);
    }

    /**
     * Draws a full disc of ringColor, then a disc of innerRadius through DST_OUT, which clears
     * that area and leaves a transparent hole. The xfermode is then reset because the same Paint
     * is reused for lines and fills on the view's canvas.
     */
    private static void drawRing(
            Canvas buffer,
            Paint paint,
            @ColorInt int ringColor,
            float centerX,
            float centerY,
            float outerRadius,
            float innerRadius,
            PorterDuffXfermode xfermode) {
        paint.setColor(ringColor);
        buffer.drawCircle(centerX, centerY, outerRadius, paint);
        paint.setXfermode(xfermode);
        buffer.drawCircle(centerX, centerY, innerRadius, paint);
        paint.setXfermode(null);
    }

    /**
     * Recolors the inner circles of every point between lastPoint and currentPoint inclusive; with
     * no lastPoint the span starts at the first point. pressed highlights the span; otherwise each
     * point returns to its checked or normal color.
     */
    private void setPress(boolean pressed) {
        int indexLast = points.indexOfValue(lastPoint);
        int indexCurr = points.indexOfValue(currentPoint);

        int indexHead = Math.min(indexLast, indexCurr);
        int indexTail = Math.max(indexLast, indexCurr);

        // Math.max starts at 0 when lastPoint is null (index -1); if both points are absent,
        // indexTail is -1 and nothing changes. Example: lastPoint at 1 and currentPoint at 3
        // recolor points 1, 2 and 3.
        for (int i = Math.max(indexHead, 0); i <= indexTail; i++) {
            AdjustPoint point = points.valueAt(i);
            point.innerCircleColor =
                    pressed ? checkedOuterRingColor : point.checked ? checkedInnerCircleColor : innerCircleColor;
        }
    }

    /**
     * Returns the first point, in index order, whose hit rectangle contains (x, y), or null if
     * there is none. With equal radii, pointWidth is one diameter, so the first pointOuterSpace is
     * 0 and the next step replaces it with pointWidth. At outerRadius 15 the rectangle reaches 30
     * px to each side of the center and 45 px above and below it.
     */
    private AdjustPoint findPointAt(float x, float y) {
        // wider clickable area
        float pointWidth = totalDiameter / adjustCount;
        float pointOuterSpace = pointWidth / 2 - outerRadius;

        pointOuterSpace = pointOuterSpace > 8 ? 8 : pointWidth;

        for (int i = 0; i < points.size(); i++) {
            AdjustPoint point = points.valueAt(i);
            RectF rect =
                    new RectF(
                            point.centerX - point.outerRadius - pointOuterSpace / 2,
                            point.centerY - point.outerRadius - pointOuterSpace,
                            point.centerX + point.outerRadius + pointOuterSpace / 2,
                            point.centerY + point.outerRadius + pointOuterSpace);
            if (rect.contains(x, y)) {
                return point;
            }
        }
        return null;
    }

    /**
     * onShowPress sets GES_LONG_PRESS and onScroll sets GES_SCROLL. Either state makes the release
     * commit the selection, and a release or cancel resets the state to GES_NONE.
     */
    private int gestureState = State.GES_NONE;

    private interface State {
        int GES_NONE = 0;
        int GES_LONG_PRESS = 1;
        int GES_SCROLL = 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() == 1) {
            boolean consumed = gestureDetector.onTouchEvent(event);

            boolean isActionUp = ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP);
            boolean isActionCancel = ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL);

            // A tap release is consumed by onSingleTapUp, which commits and resets by itself.
            // Releases after a drag or hold, and cancels, return false from the detector and are
            // finished here.
            if (!consumed && (isActionUp || isActionCancel)) {
                if (gestureState == State.GES_LONG_PRESS || gestureState == State.GES_SCROLL) {
                    commitSelection();
                }

                Logger.log(TAG, "ACTION_UP");
                gestureState = State.GES_NONE;
                // The value -1 marks that no drag is in progress, so onDraw puts the selection
                // ring back on currentPoint.
                touchX = -1;
                touchY = -1;

                return true;
            } else {
                return consumed;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Restores the colors across the lastPoint-to-currentPoint span, collapses the span, and
     * reports the index, which is -1 when nothing is selected.
     */
    private void commitSelection() {
        setPress(false);
        lastPoint = currentPoint;
        if (clickListener != null) {
            clickListener.onPointClicked(points.indexOfValue(lastPoint));
        }

        postInvalidate();
    }

    private OnAdjustPointClickListener clickListener;
    private OnAdjustPointMoveListener moveListener;

    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            Logger.log(TAG, "onShowPress");
            gestureState = State.GES_LONG_PRESS;
            AdjustPoint point = findPointAt(e.getX(), e.getY());
            if (point != null && currentPoint != point) {
                lastPoint = currentPoint;
                setPointChecked(points.indexOfValue(lastPoint), false);

                currentPoint = point;
                setPointChecked(points.indexOfValue(currentPoint), true);

                setPress(true);
                invalidate();
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            gestureState = State.GES_SCROLL;
            touchX = e2.getX();
            AdjustPoint maxPoint =points.valueAt(points.size() - 1);
            AdjustPoint minPoint = points.valueAt(0);
            if (touchX > maxPoint.centerX) {
                touchX = maxPoint.centerX;
            }else if(touchX< minPoint.centerX){
                touchX = minPoint.centerX;
            }

            touchY = getHeight() * 0.5f;

            AdjustPoint point = findPointAt(touchX, touchY);
            if (point != null && currentPoint != point) {
                int indexLast = points.indexOfValue(lastPoint);
                int indexCurr = points.indexOfValue(currentPoint);
                int indexThis = points.indexOfValue(point);

                setPointChecked(indexLast, false);
                setPointChecked(indexCurr, false);
                setPointChecked(indexThis, true);

                // Loop color of circle. With no point selected before, none is recolored.
                if (currentPoint != null && indexCurr < indexThis) {
                    currentPoint.innerCircleColor =
                            indexLast >= indexThis ? innerCircleColor : checkedOuterRingColor;
                } else if (currentPoint != null) {
                    currentPoint.innerCircleColor =
                            indexLast <= indexThis ? innerCircleColor : checkedOuterRingColor;
                }

                currentPoint = points.valueAt(indexThis);
                currentPoint.innerCircleColor = checkedInnerCircleColor;

                postInvalidate();
            }
            // Reported on every scroll event, whether or not the point changed.
            if (moveListener != null){
                int pointTag = points.indexOfValue(currentPoint);
                moveListener.onPointMoved(pointTag);
            }
            invalidate();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Logger.log(TAG, "onSingleTapUp");
            if (gestureState == State.GES_LONG_PRESS || gestureState == State.GES_SCROLL) {
                commitSelection();
            } else {
                AdjustPoint point = findPointAt(e.getX(), e.getY());
                if (point != null && currentPoint != point) {
                    lastPoint = currentPoint;
                    setPointChecked(points.indexOfValue(lastPoint), false);

                    currentPoint = point;

                    int pointRang = points.indexOfValue(currentPoint);
                    setPointChecked(pointRang, true);
                    // Runs while lastPoint is still the old point, so the colors across the
                    // old-to-new span are restored before the span collapses.
                    setPress(false);
                    lastPoint = currentPoint;
                    if (clickListener != null) {
                        clickListener.onPointClicked(pointRang);
                    }

                    postInvalidate();
                }
            }

            gestureState = State.GES_NONE;
            touchX = -1;
            touchY = -1;

            return true;
        }
    };

    public void setOnAdjustPointClickListener(OnAdjustPointClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnAdjustPointMoveListener(OnAdjustPointMoveListener clickListener) {
        this.moveListener = clickListener;
    }

    public interface OnAdjustPointClickListener {
        void onPointClicked(int pos);
    }

    public interface OnAdjustPointMoveListener {
        void onPointMoved(int pos);
    }

    /**
     * centerX and centerY are set in onMeasure. innerCircleColor is rewritten by the press and
     * drag code. checked marks the point that onDraw leaves without an inner fill.
     */
    public static final class AdjustPoint {

        float centerX;

        float centerY;

        float innerRadius;

        @ColorInt
        int innerCircleColor;

        float outerRadius;

        @ColorInt
        int outerRingColor;

        public boolean checked;
    }
}
