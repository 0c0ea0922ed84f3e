/*
 * For each touch in the video grid, decides whether the viewer under the finger takes the event as
 * a zoom gesture instead of letting the grid switch pages. interceptTouch picks the viewer and
 * records it in currentViewer. handleTouch keeps feeding the same gesture to ZoomGestureListener,
 * and onZoom passes the resulting scale to the adapter's applyGesture. Nothing is intercepted
 * until listener is assigned.
 */
package com.dallatia.smartcam.base.pager;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.dallatia.rsuisdk.gridlayout.RSGridLayout;
import com.dallatia.smartcam.base.videoviewer.VideoViewer;
import com.dallatia.smartcam.base.videoviewer.ZoomGestureListener;

public final class GridTouchHandler<Video extends VideoViewer> implements RSGridLayout.TouchInterceptor, ZoomGestureListener.ZoomListener {

    private final ZoomGestureListener gestureHelper = new ZoomGestureListener();
    BaseVideoPagerAdapter listener;
    private Video currentViewer;

    public GridTouchHandler() {
        gestureHelper.zoomListener = this;
    }

    @Override
    public final boolean interceptTouch(@NonNull RSGridLayout layoutView, @NonNull MotionEvent ev) {
        // Cleared on every event, so handleTouch and onZoom act only on the viewer picked by the
        // latest intercept.
        currentViewer = null;
        boolean handle = false;
        if (null != listener) {
            VideoViewer childView = (VideoViewer) layoutView.findChildUnder(ev);
            if (null != childView) {
                boolean pagePosition = BaseVideoPagerAdapter.isFirstPageViewer(childView, layoutView.getLayoutHelper().startOffset);
                if (pagePosition) {
                    // 当前页面的左上角位置
                    currentViewer = (Video) childView;
                    gestureHelper.targetView = childView;
                    // 重置当前放大状态
                    currentViewer.setOnResetCallback(gestureHelper);
                    boolean multiTouch = ev.getPointerCount() > 1;
                    // 处理按下事件，判断是否可以拦截touch事件。直接操作该视频而不进行切屏
                    handle = gestureHelper.handleTouchDown(ev) || multiTouch;
                    // 手势区域，执行缩放手势
                    gestureHelper.onTouch(layoutView, ev);
                } else {
                    // Other viewers lose the zoom target and the reset callback, so they are not
                    // zoomed.
                    gestureHelper.onDoubleTap(ev);
                    gestureHelper.targetView = null;
                    childView.setOnResetCallback(null);
                }
                // Tells the parent not to intercept while this handler owns the gesture, and lets
                // it intercept again otherwise.
                childView.getParent().requestDisallowInterceptTouchEvent(handle);
            }
            return handle;
        }
        return false;
    }

    @Override
    public final void handleTouch(@NonNull RSGridLayout layoutView, @NonNull MotionEvent ev) {
        if (null == listener) return;
        // Uses currentViewer as set by the most recent interceptTouch call.
        boolean pagePosition = BaseVideoPagerAdapter.isFirstPageViewer(currentViewer, layoutView.getLayoutHelper().startOffset);
        if (pagePosition) {
            // 当前页面的左上角位置
            // 允许缩放
            gestureHelper.onTouch(layoutView, ev);
        }
    }

    @Override
    public final void onZoom(float scaleFactor, float focusX, float focusY, int cornerSpaceX, boolean zoomIn) {
        Video video = currentViewer;
        if (null == video) return;
        listener.applyGesture(video, scaleFactor, focusX, focusY, cornerSpaceX, zoomIn);
    }
}
