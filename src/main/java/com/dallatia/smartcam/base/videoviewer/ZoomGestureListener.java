/*
 * Turns touches on targetView into zoom events for zoomListener. Positions are sent as fractions
 * of the view size, and the pinch scale is clamped so the accumulated zoom stays between 1x and
 * 4x. onTouch passes each event to a lazily built GestureDetectorCompat for scrolls and double
 * taps, and handles finger-up and pinch itself. handleTouchDown decides whether the parent may
 * intercept. Event codes sent are 0 for a one-finger scroll, 1 for a pinch, 2 for a touch down at
 * 1x, 3 for finger-up and 4 for a double tap.
 */
package com.dallatia.smartcam.base.videoviewer;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

/**
 * <pre>
 *     desc   : 手势事件监听器
 * </pre>
 */
public final class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener implements VideoViewer.ResetCallback {

    public View targetView;
    private GestureDetectorCompat detector;
    /**
     * Accumulated zoom, kept in the range 1 to 4; a value of 1 or less makes dispatchZoom report
     * isFinished.
     */
    private float currentScale = 1f;

    private float lastX;
    private float lastY;
    private float lastSpan;
    private int gestureState;
    public ZoomListener zoomListener;

    @Override
    public final boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // Sends code 4 with scale 0 at the last position, then treats the view as unzoomed and
        // lets the parent intercept touches again.
        gestureState = 4;
        dispatchZoom(lastX, lastY, 0, gestureState);
        currentScale = 1f;
        if (targetView != null)
            targetView.getParent().requestDisallowInterceptTouchEvent(false);
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only one-finger drags update the position and send code 0; multi-finger moves are
        // handled by onTouch.
        if (e2.getPointerCount() == 1) {
            lastX = e2.getX();
            lastY = e2.getY();
            gestureState = 0;
            dispatchZoom(lastX, lastY, 0, gestureState);
            return true;
        }
        return false;
    }

    // 处理单指抬起与双指缩放
    public final boolean onTouch(View v, MotionEvent event) {
        Context context = v.getContext();
        if (detector == null) detector = new GestureDetectorCompat(context, this);
        detector.onTouchEvent(event);


        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                gestureState = 3;
                dispatchZoom(lastX, lastY, 0, gestureState);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Records the starting finger distance so the first pinch move scales relative to
                // it.
                lastSpan = spacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {

                    gestureState = 1;
                    float span = spacing(event);
                    // At currentScale 3, a spread from 100 to 200 px gives temp 6, which is
                    // clamped so iScale becomes 4/3 and currentScale 4. At 1.5, a pinch from 200
                    // to 100 px gives temp 0.75, so iScale becomes 1/1.5 and currentScale 1. The
                    // event is sent at lastX and lastY, the last one-finger point.
                    float iScale = span / lastSpan;
                    lastSpan = span;

                    float temp = currentScale * iScale;

                    if (temp < 1f) {//Limit the minimum scale to 1:1. In other words, it is the original screen scale.
                        iScale = 1f / currentScale;
                        currentScale = 1f;
                    } else if (temp > 4f) {//Limit the maximum scale to 4:1.
                        iScale = 4f / currentScale;
                        currentScale = 4f;
                    } else {
                        currentScale = temp;
                    }
                    dispatchZoom(lastX, lastY, iScale, gestureState);
                }
                break;
        }
        return true;
    }

    /**
     * Returns true, and blocks parent interception, only when the raw touch lies inside
     * targetView's visible screen rect while zoomed. At 1x it sends code 2 with the local position
     * instead.
     */
    public final boolean handleTouchDown(MotionEvent motionEvent) {
        if (targetView == null) return false;

        Rect touchRect = new Rect();
        targetView.getGlobalVisibleRect(touchRect);
        boolean scaling = touchRect.contains((int) motionEvent.getRawX(),
                (int) motionEvent.getRawY())
                && currentScale != 1.0f;

        if (currentScale == 1.f) {
            gestureState = 2;
            lastX = motionEvent.getX();
            lastY = motionEvent.getY();
            dispatchZoom(lastX, lastY, 0, gestureState);
        }
        targetView.getParent().requestDisallowInterceptTouchEvent(scaling);
        return scaling;

    }


    /**
     * Distance between the first two pointers; both callers run only when at least two pointers
     * are down.
     */
    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * For example, x 270 on a 540 px wide view is sent as 0.5.
     */
    private void dispatchZoom(float eventX, float eventY, float scale, int eventType) {
        if (zoomListener == null || targetView == null) return;
        zoomListener.onZoom(eventX / targetView.getWidth(), eventY / targetView.getHeight(),
                scale, eventType, currentScale <= 1.f);
    }

    public interface ZoomListener {
        void onZoom(float eventX, float eventY, float scale, int eventType, boolean isFinished);
    }

    @Override
    public void onReset() {
        currentScale=1f;
    }
}
