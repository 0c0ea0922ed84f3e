/*
 * Base view that shows a player's video by adding a pooled OpenGL surface beneath the subclass
 * layout, with a small zoom box overlaid to track the visible region. After setViewModel registers
 * callbackHandler with the view model, status strings drive the surface lifecycle. Start play and
 * frame arrival attach the surface, and stop play or an inactive player sends it back to the pool.
 * Zoom input goes through handleZoom to a SurfaceControl built around the model's player, and zoom
 * reports come back as JSON text that positions the box. A ResetCallback hears when the view
 * returns to 1:1 or a rotation clears the box.
 */
package com.dallatia.smartcam.base.videoviewer;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.ThreadUtils;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.callbacks.TextCallback;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.player.PlayerCallback;
import com.dallatia.smartcam.base.player.control.SurfaceControl;
import com.dallatia.smartcam.functions.player.util.Preconditions;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.util.DensityUtil;
import com.dallatia.smartcam.widget.zoom.ZoomView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   : VideoViewer基类，内部持有一个{@link OpenGLSurfaceView}。
 *     有两个泛型参数需要子类填入，DB当前VideoViewer使用的V-DataBinding，VM当前VideoViewer的VideoViewModel。
 *     子类通过实现{@link #onViewModelSet(VideoViewModel)}来感知VideoViewModel的填入时机。
 * </pre>
 */

public abstract class VideoViewer<DB extends ViewDataBinding, VM extends VideoViewModel>
        extends FrameLayout {
    protected DB binding;
    protected VM viewModel;

    private OpenGLSurfaceView surfaceView;

    private ZoomView zoomView;
    private FrameLayout.LayoutParams surfaceLayoutParams;
    /**
     * Created lazily by handleZoom for the current player. releaseSurface drops it after closing
     * its surface handle, so the next handleZoom builds a fresh one.
     */
    private SurfaceControl playController;
    /**
     * True once callbackHandler has been set as the controller's surface user param. It is cleared
     * on release, and on rotation while the zoom box is visible, so that handleZoom registers it
     * again.
     */
    private boolean flag = false;

    /**
     * Optional, and null-checked before each onReset call.
     */
    ResetCallback resetCallback;

    public void setOnResetCallback(ResetCallback resetCallback) {
        this.resetCallback = resetCallback;
    }

    public VideoViewer(@NonNull Context context) {
        this(context, null);
    }

    public VideoViewer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoViewer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates the subclass layout straight into this FrameLayout, so binding's root is a
        // child of the viewer and the video surface is later inserted below it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutResId(), this, true);
        // The skin attribute is used when the current skin defines it; otherwise the subclass
        // selector, selector_videoviewer by default, is used.
        Drawable background = QMUISkinHelper
                .getSkinDrawable(this, R.attr.app_skin_video_viewer_selector);
        if (background != null) {
            binding.getRoot().setBackground(background);
        } else {
            binding.getRoot().setBackgroundResource(getSelectorBackground());
        }
    }

    /**
     * 填入一个{@link VideoViewModel}，并自动注册属性改变监听。
     * @param viewModel VideoViewModel
     */
    public void setViewModel(VM viewModel) {
        this.viewModel = (VM) Preconditions.checkNotNull(viewModel, "VideoModel == null");
        // The subclass hook sets the binding variables first, and executePendingBindings then
        // applies them at once rather than on the next frame.
        onViewModelSet(this.viewModel);

        binding.executePendingBindings();

        // Registering last means status callbacks reach the viewer only after the model and
        // bindings are in place.
        getViewModel().addListener(callbackHandler);
    }

    /**
     * 子类通过被重写此方法，来初始化{@link #binding}的{@code variable}属性。
     *
     * @param viewModel 获得通知的VideoModel
     */
    protected abstract void onViewModelSet(VM viewModel);

    /**
     * @return 子类提供的布局ID
     */
    protected abstract int getLayoutResId();

    /**
     * @return 子类可以单独提供子项的选中背景样式
     */
    @DrawableRes
    protected int getSelectorBackground() {
        return R.drawable.selector_videoviewer;
    }

    @Override
    protected void finalize() throws Throwable {
        // Unregisters the handler when the viewer is collected. That can happen because the
        // handler keeps only a weak reference back to the viewer.
        super.finalize();
        //移除MVVM改变监听
        if (getViewModel() != null) {
            getViewModel().removeListener(callbackHandler);
        }
    }

    public VM getViewModel() {
        return viewModel;
    }

    public void setZOrderMediaOverlay(boolean isOnTop) {
    }

    /**
     * A static nested class holding a WeakReference, so the view model's listener list and the
     * controller's user param do not keep this viewer reachable. Every callback checks the
     * reference for null.
     */
    final ViewerCallback callbackHandler = new ViewerCallback(new WeakReference<>(this));//终端事件的基础处理器

    /**
     * Needs setViewModel to have run, since the model is dereferenced below. A surface is taken
     * from the pool when there is none, or when the current one has another parent. It is added at
     * index 0 so the inflated layout and the zoom box draw above the video, and the layout params
     * are created once and reused. Either way, the renderer callback is then pointed at the
     * model's current player, which may be null.
     */
    private void attachSurface() {
        Log.e("TAG", "******************  create video ******************");
        if (surfaceView == null || surfaceView.getParent() != this) {
            //视频播放SurfaceView
            surfaceView = OpenGLSurfaceView.obtain(getContext().getApplicationContext());

            if (surfaceLayoutParams == null) {
                surfaceLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
            }
            addView(surfaceView, 0, surfaceLayoutParams);
        }

        VM model = getViewModel();
        surfaceView.setRendererCallback(model.getPlayer() != null ? model.getPlayer() : null);
    }

    private void releaseSurface() {
        Log.e("TAG", "******************  release video ******************  ");
        // With no surface but a controller left over from handleZoom, only the controller's
        // surface handle is closed and the callback flag is cleared.
        if (surfaceView == null && playController != null) {
            DeviceEnums.ResultCode.fromCode(playController.getSurfaceAdapter().close(playController.player.surfaceHandle));
            playController = null;
            flag = false;
        }
        if (surfaceView != null) {
            // The renderer and the view are detached from this layout before the view is handed
            // back to the pool.
            surfaceView.renderer = null;

            if (surfaceView.getParent() != null) {
                ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
            }

            OpenGLSurfaceView.pool.release(surfaceView);
            surfaceView = null;

            // The controller's handle is closed and the zoom box removed together with the
            // surface; handleZoom and onText rebuild them on demand.
            if (playController != null) {
                DeviceEnums.ResultCode.fromCode(playController.getSurfaceAdapter().close(playController.player.surfaceHandle));
                playController = null;
            }
            if (getZoomView().getParent() != null) {
                ((ViewGroup) getZoomView().getParent()).removeView(getZoomView());
            }

            flag = false;
        }
    }

    /**
     *
     * @param centerX    中心点位于视频左上角的x%轴
     * @param centerY    中心点位于视频左上角的y%轴
     * @param zoomValue  视窗缩放量
     * @param eventType  事件类型
     */

    public final void handleZoom(float centerX, float centerY, float zoomValue,
                                 int eventType) {
        // Ignored until the view model has a player. The first call creates a SurfaceControl for
        // that player. The first call after each clearing of flag hands callbackHandler to the
        // controller so it can report back, and the event is then forwarded unchanged.
        if (getViewModel().getPlayer() == null) {
            return;
        }
        if (playController == null) {
            playController=new SurfaceControl(getViewModel().getPlayer());
        }
        if (!flag) {
            playController.setSurfaceUserParam(callbackHandler);
            flag = true;
        }
         playController.mouseEvent(centerX, centerY, zoomValue, eventType);
    }

    static final class ViewerCallback implements TextCallback, PlayerCallback {

        WeakReference<VideoViewer> viewerRef;

        public ViewerCallback(WeakReference<VideoViewer> viewerRef) {
            this.viewerRef = viewerRef;
        }

        @Override
        public final void onStatus(String status) {
            // Off the main thread, the status is only logged and dropped.
            if (!ThreadUtils.isMainThread()) {
                Logger.d("TAG", "thread error! status: " + status);
                return;
            }

            // A collected viewer drops the status after logging it.
            VideoViewer videoViewer = viewerRef.get();
            if (videoViewer == null) {
                Logger.d("TAG", "videoViewer is null ===> " + status);
                return;
            }
            // Status strings must match exactly; any other text is ignored.
            switch (status) {
                case "start play": {
                    videoViewer.attachSurface();
                }
                break;
                case "frame arrieved": {
                    Log.e("TAG", "******************  render video ****************** ");
                    // Covers a frame that arrives while no surface is attached, for example after
                    // a release.
                    if (videoViewer.surfaceView == null) {
                        videoViewer.attachSurface();
                    }
                    // Each frame re-checks the model: an active player keeps the surface visible,
                    // and an inactive one has it released.
                    if (videoViewer.getViewModel().isPlayerActive()) {
                        videoViewer.surfaceView.setVisibility(View.VISIBLE);
                    } else {
                        videoViewer.releaseSurface();
                    }
                }
                break;
                case "stop play":
                    videoViewer.releaseSurface();
                    break;
                default:
                    break;
            }
        }

        @Override
        public final void onText(String statusString) {
            VideoViewer videoViewer = viewerRef.get();
            if (videoViewer == null) {
                return;
            }
            try {
                // optInt reads a missing key as 0. For example, a 1920x1080 picture zoomed to
                // 960x540 at left 480 and top 270 gives width and height 0.5 and left and top
                // 0.25. Its scale, the ratio of the diagonals, is 2, so the box gets
                // setScale(0.5).
                JSONObject jsonObject = new JSONObject(statusString);
                int hh = jsonObject.optInt("picture height");     //coded height
                int ww = jsonObject.optInt("picture width");      //coded width
                int vh = jsonObject.optInt("zoom height");//zoom height
                int vw = jsonObject.optInt("zoom width"); //zoom width
                int ll = jsonObject.optInt("zoom left");  //zoom left
                int tt = jsonObject.optInt("zoom top");   //zoom top
                float scale = (float) (Math.hypot(ww, hh) / Math.hypot(vw, vh));

                final float width = vw / (float) ww;
                final float height = vh / (float) hh;
                final float left = ll / (float) ww;
                final float top = tt / (float) hh;
                // post runs all view changes on the UI thread, because onText, unlike onStatus,
                // does not check which thread it is on. The fractions are final so the Runnable
                // can capture them.
                videoViewer.post(new Runnable() {
                    @Override
                    public final void run() {
                        // The zoom box is added once, at 80x60 dp, vertically centred 8 dp from
                        // the left edge. It stays attached until releaseSurface removes it.
                        if (videoViewer.getZoomView().getParent() == null) {
                            FrameLayout.LayoutParams zoomParams = new FrameLayout.LayoutParams(
                                    DensityUtil.dpToPx(videoViewer.getContext(), 80),
                                    DensityUtil.dpToPx(videoViewer.getContext(), 60));
                            zoomParams.gravity = Gravity.CENTER_VERTICAL;
                            zoomParams.leftMargin = DensityUtil.dpToPx(videoViewer.getContext(), 8);
                            videoViewer.addView(videoViewer.getZoomView(), zoomParams);
                        }

                        videoViewer.getZoomView().setVisibility(View.VISIBLE);

                        //当视图被缩小到1:1时应隐藏边界框
                        if (videoViewer.getZoomView().getVisibility() == View.VISIBLE && width == 1.0f) {
                            videoViewer.getZoomView().setVisibility(View.GONE);
                            // Lets a registered listener such as ZoomGestureListener set its own
                            // scale back to 1 to match the video.
                            if(videoViewer.resetCallback!=null){
                                videoViewer.resetCallback.onReset();
                            }
                        }
                        // Percentages are applied even while the box is hidden, so it is already
                        // current when it next shows.
                        videoViewer.getZoomView().setZoomPercent(width, height);
                        videoViewer.getZoomView().setStartPercent(left, top);
                        videoViewer.getZoomView().setScale(1 / scale);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected ZoomView getZoomView() {
        // Created lazily and kept for the viewer's lifetime; releaseSurface only detaches it.
        if (zoomView == null) {
            zoomView = new ZoomView(getContext());
        }
        return zoomView;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation while the zoom box is visible hides the box, calls the reset callback and
        // clears flag, so the next handleZoom registers the callback again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
                newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (getZoomView().getVisibility() == View.VISIBLE) {
                getZoomView().setVisibility(View.GONE);
                if (resetCallback != null) {
                    resetCallback.onReset();
                }
                flag = false;
            }
        }
    }

   public interface ResetCallback{
        /**
         * reset state
         */
        void onReset();
    }
}
