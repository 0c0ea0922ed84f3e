/*
 * Plays back the recorded file named by the "filePath" extra, shows the "deviceName" extra as
 * status text, and keeps the video view alive across rotation. createViewModel builds the Dagger
 * graph by hand and injects viewModel2, whose player drives a RecordPlayVideoView that the
 * activity places in centerPanel: in portrait with a toolbar and a height taken from the saved
 * aspect ratio, in landscape filling the panel with a full-screen status bar. On rotation it reads
 * the play position, pauses the GL render thread while the view changes parent, and resumes at
 * that position. In landscape, touches show or hide the controls and start or stop a hide timer.
 */
package com.dallatia.smartcam.ui.filelist;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import javax.inject.Inject;

import butterknife.OnClick;
import butterknife.Optional;

import dagger.internal.Preconditions;

import com.blankj.utilcode.util.ScreenUtils;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.dallatia.common.config.QrCodeConfig;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.rsuisdk.statusbar.StatusBarHelper;
import com.dallatia.rsuisdk.widget.video.RSGLSurfaceView;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.BaseActivity;
import com.dallatia.smartcam.base.BaseViewModel;
import com.dallatia.smartcam.databinding.RecordPlayBinding;
import com.dallatia.smartcam.ui.filelist.di.RecordPlayComponent;
import com.dallatia.smartcam.ui.filelist.di.RecordPlayInjector;
import com.dallatia.smartcam.ui.filelist.di.RecordPlayModule;
import com.dallatia.smartcam.util.AspectRatioUtils;
import com.dallatia.smartcam.util.PreviewPane;
import com.dallatia.smartcam.inject.AppComponent;
import com.dallatia.smartcam.inject.AppComponentImpl;
import com.dallatia.smartcam.inject.AppModule;

public class RecordPlayActivity
        extends BaseActivity implements PreviewPane {
    /**
     * Filled by component.inject(this) in createViewModel and null before that.
     */
    @Inject
    public RecordPlayViewModel viewModel2;
    AppComponent appComponent;
    private FrameLayout videoContainer;
    private RecordPlayVideoView videoView;

    private String filePath;
    private String deviceName;

    @Override
    public final int getLayoutId() {
        return R.layout.record_play_activity;
    }

    @Override
    public final boolean needsRebinding() {
        return true;
    }

    @Override
    public final void preLayoutInit() {
        // filePath must be set before createViewModel builds RecordPlayModule, which takes it as
        // an argument.
        filePath = getIntent().getStringExtra("filePath");
        deviceName = getIntent().getStringExtra("deviceName");
    }

    @Override
    public final void initView() {
        ((RecordPlayBinding) binding).setViewModel(viewModel2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean isPortrait = ScreenUtils.isPortrait();
        // The status bar style is chosen from the starting orientation before the base class setup
        // runs.
        setFullScreen(!isPortrait);

        super.onCreate(savedInstanceState);

        // Uses videoView and binding, both of which must exist once super.onCreate returns; the
        // overlay's Y is read in a posted runnable so it reflects the laid-out view, and is stored
        // in channelId.
        videoContainer = new FrameLayout(this);
        ((RecordPlayBinding) binding).overlayView.post(this::updatePlayerTop);

        if (isPortrait) {
            initToolbar();
            // Height comes from the saved configVideoAspectRatio (default 1) applied to the screen
            // width, while the width always fills the panel.
            int height = AspectRatioUtils.getVideoHeight(PreferenceHelper.getInt(getApplicationContext(), "configVideoAspectRatio",
                    1), ScreenUtils.getScreenWidth());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height);
            ((RecordPlayBinding) binding).centerPanel.addView(videoView, layoutParams);
            // The playing flag follows orientation here, true in portrait and false in landscape,
            // and onDestroy uses it to stop the hide timer only in landscape.
            viewModel2.playing.set(true);
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT);
            ((RecordPlayBinding) binding).centerPanel.addView(videoView, layoutParams);
            viewModel2.playing.set(false);
        }

        viewModel2.statusText.set(deviceName);
        // Loaded into the static thumbnailIndex before startPlayback runs.
        RecordPlayViewModel.thumbnailIndex = QrCodeConfig.load(getApplication());
        viewModel2.startPlayback();
    }

    private void updatePlayerTop() {
        viewModel2.channelId = (int) ((RecordPlayBinding) binding).overlayView.getY();
    }


    @Override
    public final void initToolbar() {
        super.initToolbar();
        setSupportActionBar(((RecordPlayBinding) binding).toolBar);
        ((RecordPlayBinding) binding).toolBar.setTitle(getString(R.string.IDS_FILE_LOCALPLAY_TITLE));
        ((RecordPlayBinding) binding).toolBar.setLeftLayoutClickListener(v -> {
            onBackClicked(v);
        });
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    public final void setFullScreen(boolean fullScreen) {
        // When not full screen, the theme's top bar background is used if the attribute resolves;
        // otherwise the status bar is left unchanged.
        if (!fullScreen) {
            Drawable backgroundDrawable =
                    QMUIResHelper.getAttrDrawable(this, R.attr.qmui_skin_support_topbar_bg);
            if (backgroundDrawable != null) {
                StatusBarHelper.setStatusBar(this, backgroundDrawable, true);
            }
        } else {
            StatusBarHelper.setStatusBar(this, null, false);
        }
    }

    @Optional
    @OnClick(R.id.iv_back)
    public void onLandBack(View v) {
        finish();
    }

    @Override
    public void onResume() {
        // Set before super.onResume so the device sensor decides between portrait and landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        super.onResume();
    }

    /**
     * X of the last ACTION_DOWN, and -1 until the first touch.
     */
    private float touchDownX = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isLandscape = ScreenUtils.isLandscape();

        // Touches are only inspected in landscape; portrait goes straight to the normal dispatch.
        if (!isLandscape) {
            return super.dispatchTouchEvent(ev);
        }
        // Hit rectangles of the overlay and the top panel, rebuilt on every event so they follow
        // layout changes.
        Rect rect1 = new Rect();
        Rect rect = new Rect();
        ((RecordPlayBinding) binding).overlayView.getHitRect(rect1);
        ((RecordPlayBinding) binding).topPanel.getHitRect(rect);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Counts as a tap only if the finger moved less than 20 px sideways: down at x=100
                // and up at x=115 is a tap, up at x=130 is not, and vertical travel is not
                // checked.
                if (Math.abs(ev.getX() - touchDownX) < 20) {
                    int touchX = (int) ev.getX();
                    int touchY = (int) ev.getY();
                    if (rect.contains(touchX, touchY) || rect1.contains(touchX, touchY)) {
                        // A tap on either panel restarts the hide timer without toggling the
                        // controls.
                        viewModel2.startHideTimer();
                    } else {
                        // A tap outside the panels toggles the controls
                        viewModel2.controlsVisible.set(!viewModel2.controlsVisible.get());
                        // The timer is started only when the toggle has just made the controls
                        // visible.
                        if (viewModel2.controlsVisible.get()) {
                            viewModel2.startHideTimer();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int touchX = (int) ev.getX();
                int touchY = (int) ev.getY();
                // Moving over a panel stops the hide timer, and a later tap restarts it.
                if (rect.contains(touchX, touchY) || rect1.contains(touchX, touchY)) {
                    viewModel2.stopHideTimer();
                }
        }
        // Every event still reaches the normal dispatch, so the child views handle it as usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        setFullScreen(!isPortrait);

        super.onConfigurationChanged(newConfig);

        // The play position is read before the video view is detached and is passed to setPlayMode
        // once the view is re-added; it is empty when there is no play handle, and a fixed message
        // replaces a null from the native call.
        PlaybackController player = viewModel2.player;
        String currentTime;
        if (player.playback != null && player.playback.playHandle != 0L) {
            currentTime = JniHandler.rs_get_current_time(player.playback.playHandle);
            if (currentTime == null) {
                currentTime = "can not get current time";
            }
        } else {
            currentTime = "";
        }
        // Detaching is skipped when the view has no parent, but the view is always added back
        // below.
        if (videoView.getParent() != null) {
            // Pause the render thread while the video view changes its parent
            if (viewModel2.player.videoView.getOpenGLSurfaceView() != null) {
                // Handshake on the thread's threadManager monitor: raise requestPaused, wake the
                // thread, then wait until it reports paused or has exited, so no frame is drawn
                // while the view changes parent; an interrupt only restores the current thread's
                // interrupt flag.
                RSGLSurfaceView.GLThread glThread = viewModel2.player.videoView.getOpenGLSurfaceView().glThread;
                synchronized (glThread.threadManager) {
                    glThread.requestPaused = true;
                    glThread.threadManager.notifyAll();
                    while (!glThread.exited && !glThread.paused) {
                        try {
                            glThread.threadManager.wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            }
            ((ViewGroup) videoView.getParent()).removeView(videoView);
            // Resume rendering and wait for the first frame
            if (viewModel2.player.videoView.getOpenGLSurfaceView() != null) {
                RSGLSurfaceView.GLThread glThread = viewModel2.player.videoView.getOpenGLSurfaceView().glThread;
                synchronized (glThread.threadManager) {
                    // Clears the pause, asks for one render, and waits until the thread has left
                    // pause, finished that render, or exited.
                    glThread.requestPaused = false;
                    glThread.requestRender = true;
                    glThread.renderComplete = false;
                    glThread.threadManager.notifyAll();
                    while (!glThread.exited && glThread.paused && !glThread.renderComplete) {
                        try {
                            glThread.threadManager.wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            }
        }

        // Re-adds the view with the same sizes as onCreate; the posted runnable stores the
        // overlay's Y in portrait, or the top panel's Y in landscape, into channelId.
        if (isPortrait) {
            initToolbar();
            ((RecordPlayBinding) binding).overlayView.post(this::updateLandscapeTop);
            viewModel2.playing.set(true);
            int height = AspectRatioUtils.getVideoHeight(PreferenceHelper.getInt(getApplicationContext(), "configVideoAspectRatio",
                    1), ScreenUtils.getScreenWidth());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height);
            ((RecordPlayBinding) binding).centerPanel.addView(videoView, layoutParams);
        } else {
            ((RecordPlayBinding) binding).topPanel.post(this::updateToolbarTop);
            viewModel2.playing.set(false);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT);
            ((RecordPlayBinding) binding).centerPanel.addView(videoView, layoutParams);
        }

        ((RecordPlayBinding) binding).setViewModel(viewModel2);

        // The view model is re-bound before play resumes at the saved time, and a paused recording
        // has pause applied again so it stays paused.
        viewModel2.player.setPlayMode(currentTime);
        if (viewModel2.paused.get()) {
            viewModel2.player.setPlaySpeed("pause");
            viewModel2.paused.set(true);
        }
    }

    private void updateLandscapeTop() {
        viewModel2.channelId = (int) ((RecordPlayBinding) binding).overlayView.getY();
    }

    private void updateToolbarTop() {
        viewModel2.channelId = (int) ((RecordPlayBinding) binding).topPanel.getY();
    }

    @Override
    public final void show() {
        // A view can have only one parent, so the container is detached from any previous one
        // before it is added to playerLayout.
        ViewGroup oldParent = (ViewGroup) videoContainer.getParent();
        if (oldParent != null) {
            oldParent.removeView(videoContainer);
        }
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);

        ((RecordPlayBinding) binding).playerLayout.addView(videoContainer, layoutParams);
    }


    @Override
    public final FrameLayout getContainer() {
        return videoContainer;
    }

    @Override
    public final void hide() {

        // Empties the container before detaching it, so no video views stay inside it.
        videoContainer.removeAllViews();
        if (((RecordPlayBinding) binding).playerLayout != null) {
            ((RecordPlayBinding) binding).playerLayout.removeView(videoContainer);
        }
    }

    @Override
    public void onStop() {
        // Pauses only while playing and records paused, which onConfigurationChanged checks to
        // apply the pause again.
        if (viewModel2.player.playing.get()) {
            viewModel2.player.setPlaySpeed("pause");
            viewModel2.paused.set(true);
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Timers are stopped before the player; the hide timer only runs in landscape, where
        // playing is false, and stop comes before release.
        viewModel2.stopProgressTimer();
        if (!viewModel2.playing.get()) {
            viewModel2.stopHideTimer();
        }
        viewModel2.player.stop();
        viewModel2.player.release();

        super.onDestroy();
    }

    @Override
    public final BaseViewModel createViewModel() {
        // The video view is created here because its PlaybackController is handed to
        // RecordPlayModule; onCreate adds the view to the layout afterwards.
        videoView = new RecordPlayVideoView(this);

        appComponent = AppComponentImpl.builder().appModule(new AppModule(this)).build();

        // The injector is assembled by hand, and checkNotNull and checkBuilderRequirement fail at
        // once if either dependency is missing.
        RecordPlayInjector.Builder builder = new RecordPlayInjector.Builder();
        builder.appComponent = Preconditions.checkNotNull(appComponent);
        builder.module = Preconditions.checkNotNull(
                new RecordPlayModule(videoView.getVideoViewModel(), filePath));
        Preconditions.checkBuilderRequirement(builder.module, RecordPlayModule.class);
        Preconditions.checkBuilderRequirement(builder.appComponent, AppComponent.class);
        RecordPlayComponent component = new RecordPlayInjector(builder.module, builder.appComponent);
        // The order matters: injecting the activity sets viewModel2, which is then injected itself
        // and returned.
        component.inject(this);
        component.inject(viewModel2);
        return viewModel2;
    }
}
