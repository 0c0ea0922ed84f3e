/*
 * Frame layout that hosts one rendered video stream: a data-bound layout, an OpenGL surface added
 * beneath it, and a small zoom indicator. The PlaybackController methods drive it. pause builds
 * the surface and the indicator, seekTo binds a render handle, resume calls the native
 * surface-destroy function for the renderer's surface, and stop removes both views. Zoom info
 * arrives as JSON text through a callback kept in the renderer's userParam and sets the
 * indicator's size and position, while onScale from the surface sets its scale.
 */
package com.dallatia.smartcam.base.video;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import b.a.j;

import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.callbacks.TextCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.base.video.controls.PlaybackController;
import com.dallatia.smartcam.util.DensityUtil;
import com.dallatia.smartcam.widget.opengl.OpenGLRenderer;
import com.dallatia.smartcam.widget.opengl.OpenGLSurfaceView;
import com.dallatia.smartcam.widget.zoom.ZoomView;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class VideoViewer<DB extends ViewDataBinding, VM extends BaseVideoViewModel> extends FrameLayout implements PlaybackController, ScaleListener {
    protected DB binding;
    protected VM viewModel;
    protected OpenGLSurfaceView surfaceView;
    protected ZoomView zoomView;
    private TextCallback renderCallback;

    public VideoViewer(@NonNull Context context) {
        this(context, null);
    }

    public VideoViewer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoViewer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs inside the superclass constructor chain. Subclass overrides of getLayoutResId,
        // createViewModel and setupViews therefore run before the subclass's own field
        // initializers and must not rely on those fields.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutResId(), this, true);
        viewModel = createViewModel();
        setupViews();
    }

    public VM getViewModel() {
        return viewModel;
    }

    protected abstract void setupViews();

    protected abstract VM createViewModel();

    protected abstract int getLayoutResId();

    @Override
    public final void pause() {
        Logger.log("VideoViewer", "***************  onCreateVideo");
        surfaceView = new OpenGLSurfaceView(getContext());
        // Index 0 puts the surface behind the children of the inflated layout. Each call adds a
        // new surface and zoom view and overwrites the fields.
        addView(surfaceView, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.setScaleListener(this);
        zoomView = new ZoomView(getContext());
        renderCallback = new TextCallback() {
            @Override
            public final void onText(String text) {
                // 在子线程执行
                j.a(text)
                        .a(b.a.a.b.a_2.a())
                        .c(ZoomInfo -> applyZoomInfo(ZoomInfo));
            }

            private void applyZoomInfo(String ZoomInfo) {
                // Does nothing once stop has cleared zoomView.
                if (zoomView != null) {
                    try {
                        JSONObject object = new JSONObject(ZoomInfo);
                        // optInt gives 0 for a missing key. A zero picture size makes the float
                        // divisions below give Infinity or NaN rather than throw, and text that is
                        // not JSON is caught below.
                        int pictureHeight = object.optInt("picture height");
                        int pictureWidth = object.optInt("picture width");
                        int zoomHeight = object.optInt("zoom height");
                        int zoomWidth = object.optInt("zoom width");
                        int zoomLeft = object.optInt("zoom left");
                        int zoomTop = object.optInt("zoom top");
                        // Ratios against the picture: a picture width of 1920, a zoom width of 960
                        // and a zoom left of 480 give xZoomPercent 0.5 and startXPercent 0.25.
                        float xZoomPercent = zoomWidth / (float) pictureWidth;
                        float yZoomPercent = zoomHeight / (float) pictureHeight;
                        float startXPercent = zoomLeft / (float) pictureWidth;
                        float startYPercent = zoomTop / (float) pictureHeight;
                        zoomView.setVisibility(VISIBLE);
                        // A zoom region as wide as the picture means no zoom, so the indicator is
                        // hidden. Only the x ratio is checked, and the ratios are still applied.
                        if (zoomView.getVisibility() == VISIBLE && xZoomPercent == 1f) {
                            zoomView.setVisibility(GONE);
                        }
                        zoomView.setZoomPercent(xZoomPercent, yZoomPercent);
                        zoomView.setStartPercent(startXPercent, startYPercent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The indicator is 80 by 60 dp, centred vertically with an 8 dp left margin, and it stays
        // hidden until zoom info arrives.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dp2px(getContext(), 80), DensityUtil.dp2px(getContext(), 60));
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = DensityUtil.dp2px(getContext(), 8);
        addView(zoomView, params);
        zoomView.setVisibility(GONE);
        // The renderer reaches the callback through userParam, and stop clears it.
        surfaceView.getRender().userParam = renderCallback;
    }

    @Override
    public final void seekTo(long hRenderWnd) {
        Logger.log("VideoViewer", "***************  onStartRender");
        if (this.surfaceView == null) {
            Logger.log("VideoViewer", "glSurfaceView is null!");
            return;
        }
        this.surfaceView.setPreviewId(hRenderWnd);
        // A zero handle hides the surface; any other handle shows it.
        this.surfaceView.setVisibility(hRenderWnd != 0 ? VISIBLE : GONE);
    }

    @Override
    public final void resume() {
        Logger.log("VideoViewer", "***************  onStopRender");
        if (this.surfaceView != null) {
            OpenGLRenderer render = this.surfaceView.getRender();
            // A zero surfaceId means there is no native surface to destroy. Afterwards the id and
            // the view are left in place.
            if (render.surfaceId != 0) {
                Logger.d("RSPlay", "**************onDestroySurface");
                JniHandler.rs_android_surface_destroy_user_param(render.surfaceId);
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hides the indicator on either orientation; the next zoom info shows it again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (zoomView != null) {
                zoomView.setVisibility(GONE);
            }
        }
    }

    public ZoomView getZoomView() {
        return zoomView;
    }

    @Override
    public final void onScale(float xZoomPercent) {
        if (zoomView != null) {
            zoomView.setScale(xZoomPercent);
        }
    }

    @Override
    public final void stop() {
        if (this.surfaceView != null) {
            this.removeView(this.surfaceView);
            // Cleared so the renderer no longer calls into this viewer's callback once the surface
            // is removed.
            this.surfaceView.getRender().userParam = null;
            this.surfaceView = null;
        }
        if (this.zoomView != null) {
            this.removeView(zoomView);
            zoomView = null;
        }
        if (renderCallback != null) {
            renderCallback = null;
        }
    }
}
