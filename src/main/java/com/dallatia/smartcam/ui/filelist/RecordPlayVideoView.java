/*
 * Video panel for playback: it inflates record_play_videoviewer into itself, creates a
 * PlaybackController with this view, and binds the controller as the layout's fileItem. The OpenGL
 * surface view is not created here; it stays null until setOpenGLSurfaceView is called, which is
 * why callers check it for null.
 */
package com.dallatia.smartcam.ui.filelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import butterknife.ButterKnife;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.databinding.FileItemBinding2;
import com.dallatia.smartcam.widget.opengl.OpenGLSurfaceView;

public class RecordPlayVideoView extends RelativeLayout {
    OpenGLSurfaceView surfaceView;
    FileItemBinding2 binding;
    private PlaybackController viewModel;

    public RecordPlayVideoView(Context context) {
        this(context, null);
    }

    public RecordPlayVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.record_play_videoviewer,
                this, true);
        viewModel = new PlaybackController(context, this);

        binding.setFileItem(viewModel);
        // Runs after the layout has been inflated into this view, so views from that layout can be
        // found.
        ButterKnife.bind(this);
    }

    public PlaybackController getVideoViewModel() {
        return viewModel;
    }

    public OpenGLSurfaceView getOpenGLSurfaceView() {
        return surfaceView;
    }

    public void setOpenGLSurfaceView(OpenGLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }
}
