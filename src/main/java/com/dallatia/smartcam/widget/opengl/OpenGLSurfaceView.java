/*
 * Hosts OpenGLRenderer on a GLES 2 surface and turns touch input into two kinds of output. In
 * showMode 0 without multi-touch, presses, moves, releases, scrolls and long presses are posted to
 * EventBus as GestureEvent objects. Separately, touches, pinches, pans and double taps are sent as
 * native mouse events through the renderer, each tagged with a gesture state code.
 * dispatchTouchEvent feeds each event to the GestureDetector before its own switch, so onDown has
 * already set the focus point and state when ACTION_DOWN is handled. OpenGLSurfaceViewPool resets
 * showMode, scale and multiTouch on recycle.
 */
package com.dallatia.smartcam.widget.opengl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dallatia.rsuisdk.widget.video.RSGLSurfaceView;
import com.dallatia.smartcam.base.video.ScaleListener;

import org.greenrobot.eventbus.EventBus;

public class OpenGLSurfaceView extends RSGLSurfaceView implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {

    private double lastTapTime = 0; // 上次手指抬起时间
    /**
     * Kept between 1 and 4 by the pinch branch, and reset to 1 by a double tap.
     */
    float scale = 1.0F;              // 当前放大比例
    private float offsetX = 0.0F;
    private float offsetY = 0.0F;
    private float pointer0X = 0.0F;
    private float pointer0Y = 0.0F;
    /**
     * In mode 0 one-finger gestures go to EventBus. Modes 1 and 5 ignore double taps, and modes 0
     * and 7 turn double taps into an EventBus event.
     */
    int showMode = 0;

    private OpenGLRenderer renderer;
    /**
     * Set when a second finger goes down. It is cleared on finger up only while scale is 1 or
     * less, or by a double tap, so a zoomed view keeps panning on one-finger drags.
     */
    boolean multiTouch = false;
    private float downX;
    private float downY;
    private float focusX;
    private float focusY;
    private float lastDistance;
    private int gestureState;

    public GestureDetector gestureDetector;

    public ScaleListener scaleListener;

    public OpenGLSurfaceView(Context context) {
        super(context);
        // 设置openGL es版本
        setEGLContextClientVersion(2);
        // 创建渲染器
        renderer = new OpenGLRenderer();
        // 设置渲染器
        setRenderer(renderer);
        // 设置渲染器模式为主动渲染
        setRenderMode(1);

        // Because this view also implements OnDoubleTapListener, passing it here makes the
        // detector deliver double-tap callbacks as well.
        gestureDetector = new GestureDetector(getContext(), this);

        // Preview id 0 keeps the renderer from drawing until a real id arrives.
        setPreviewId(0);
    }

    public OpenGLSurfaceView(Context context, AttributeSet attrs){
        // This constructor creates no renderer or gesture detector; the null checks in
        // setPreviewId, dispatchTouchEvent and sendMouseEvent cover that.
        super(context, attrs);
    }

    public final void setPreviewId(long previewId) {
        if (null != renderer) {
            renderer.setPreviewId(previewId);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A view with no parent consumes the event without handling it.
        if (getParent() == null) {
            return true;
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (showMode == 0 && !multiTouch) {
                    GestureEvent gestureEvent = new GestureEvent(1, this, event);
                    EventBus.getDefault().post(gestureEvent);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (showMode == 0 && !multiTouch) {
                    GestureEvent gestureEvent = new GestureEvent(3, null, event);
                    EventBus.getDefault().post(gestureEvent);
                }
                if (event.getPointerCount() >= 2) {
                    gestureState = 1;
                    // 缩放图片,多点操作
                    float newDistance = spacing(event);            // 当前两指间距
                    // Example: the fingers move from 200 to 250 px apart, so delta is 1.25. At
                    // scale 3.5 that gives 4.375, so delta becomes 4/3.5 and scale becomes 4. The
                    // native side receives this per-move ratio, not the total scale.
                    float delta = newDistance / lastDistance;             // 2个距离的比例
                    lastDistance = newDistance;
                    float temp = scale * delta;
                    float maxZoom = 4.0f;
                    if (temp < 1.0f) {
                        delta = 1.0f / scale;
                        temp = 1.0f;
                        scale = 1.0f;
                    } else if (temp > maxZoom) {
                        delta = maxZoom / scale;
                        scale = maxZoom;
                        temp = maxZoom;
                    } else {
                        scale = temp;
                    }
                    if (scaleListener != null) {
                        scaleListener.onScaleChanged(temp);
                    }

                    // The pinch is centred on the last onDown or onScroll point, not on the
                    // midpoint of the two fingers.
                    sendMouseEvent(focusX, focusY, delta, gestureState);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (showMode == 0 && !multiTouch) {
                    GestureEvent gestureEvent = new GestureEvent(2, this, event);
                    EventBus.getDefault().post(gestureEvent);
                }
                // 手指离开屏幕
                double currentTime = System.currentTimeMillis();
                lastTapTime = currentTime;
                // Every finger up sends state 3 with zero scale, whether or not a pinch happened.
                gestureState = 3;
                // 执行平移操作
                sendMouseEvent(focusX, focusY, 0, gestureState);
                if (scale <= 1.0f) {
                    multiTouch = false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouch = true;
                // 当有两个手指按在屏幕上时，计算两指之间的距离
                lastDistance = spacing(event);
                break;
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        gestureState = 2;
        downX = e.getX();
        downY = e.getY();
        focusX = downX;
        focusY = downY;
        sendMouseEvent(focusX, focusY, 0, gestureState);
        pointer0X = e.getX(0);
        pointer0Y = e.getY(0);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // In EventBus mode only the horizontal scroll step is posted; otherwise the view pans to
        // e2's absolute position with state 0.
        if (showMode == 0 && !multiTouch) {
            GestureEvent gestureEvent = new GestureEvent(Float.valueOf(distanceX));
            EventBus.getDefault().post(gestureEvent);
        } else {
            focusX = e2.getX();
            focusY = e2.getY();
            gestureState = 0;
            // 执行平移操作
            sendMouseEvent(focusX, focusY, 0, gestureState);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (showMode == 0 && !multiTouch) {
            GestureEvent gestureEvent = new GestureEvent(6, null, e);
            EventBus.getDefault().post(gestureEvent);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Order matters: modes 1 and 5 drop the tap and modes 0 and 7 post it. Every other case,
        // including any multi-touch one, clears multiTouch, resets scale and sends state 4 at the
        // tap point.
        if ((showMode == 1 || showMode == 5) && !multiTouch) {
            return false;
        }
        if ((showMode == 0 || showMode == 7) && !multiTouch) {
            //屏蔽手势
            GestureEvent gestureEvent = new GestureEvent(5, null, e);
            EventBus.getDefault().post(gestureEvent);
            return false;
        } else {
            multiTouch = false;
        }
        gestureState = 4;
        downX = e.getX();
        downY = e.getY();
        focusX = downX;
        focusY = downY;
        if (scale > 1) {
            scale = 1.0F; // reset到初始化
        }
        // 执行平移操作
        sendMouseEvent(focusX, focusY, 0, gestureState);
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    private static float spacing(MotionEvent event) {
        // Distance between pointers 0 and 1; callers use it only while at least two pointers are
        // down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void sendMouseEvent(float mouseX, float mouseY, float scale, int state) {
        if (renderer != null) {
            renderer.sendMouseEvent(mouseX, mouseY, scale, state);
        }
    }

    /**
     * Null when the view was built with the AttributeSet constructor.
     */
    public OpenGLRenderer getRender() {
        return this.renderer;
    }

    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    /**
     * The listener gets the clamped scale on every two-finger move.
     */
    public void setScaleListener(ScaleListener scaleListener) {
        this.scaleListener = scaleListener;
    }
}
