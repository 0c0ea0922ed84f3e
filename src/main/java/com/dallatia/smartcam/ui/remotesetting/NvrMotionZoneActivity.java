/*
 * Shows a live video preview of one device channel next to an editable grid of motion-detection
 * cells, and saves the grid through the view model. requestData reads the channel number, records
 * the channel for playback and starts the view model, whose channel data is drawn into the grid by
 * showGridRegion. onCreate builds the video viewer and its view model, onStart feeds it the
 * channel stored by requestData and starts playback, and onStop stops it. The handler bound to the
 * layout reads the grid back on save, clears its selection, or closes the screen.
 */
package com.dallatia.smartcam.ui.remotesetting;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.databinding.NvrMotionZoneBinding;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.ui.remotesetting.model.NvrMotionZoneBean;
import com.dallatia.smartcam.ui.remotesetting.video.RemoteSettingVideoViewModel;
import com.dallatia.smartcam.ui.remotesetting.video.RemoteSettingVideoViewer;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.NvrMotionZoneViewModel;

public class NvrMotionZoneActivity extends BaseSettingActivity<NvrMotionZoneBinding, NvrMotionZoneViewModel> {
    private RemoteSettingVideoViewer videoViewer;
    private RemoteSettingVideoViewModel videoViewModel;
    private ChannelViewModel channelInfo;

    @Override
    protected final int getLayoutId() {
        return R.layout.remotesetting_nvr_motion_zone_activity;
    }

    @Override
    protected final void requestData() {
        // The channel comes from the "channel_no" extra and falls back to 0 when the extra is
        // absent; the same number both looks up the channel for video and tells the view model
        // which channel to load.
        int channel = getIntent().getIntExtra("channel_no", 0);
        channelInfo = device.findChannelByNo(channel);
        viewModel.setDevice(device);
        viewModel.channelNo = channel;
        viewModel.init();
    }

    @Override
    protected final void initBinding() {
        // Binding is skipped while the view model is null, but the presenter is bound in either
        // case.
        if (viewModel != null) {
            binding.setViewModel(viewModel);
        }
        binding.setPresenter(new MotionZoneHandler());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The viewer is built on the application context rather than the activity; the view model
        // attached here is read back so onStart and onStop can drive playback.
        videoViewer = new RemoteSettingVideoViewer(getApplicationContext());
        videoViewer.setViewModel(new RemoteSettingVideoViewModel());
        videoViewModel = (RemoteSettingVideoViewModel) videoViewer.getViewModel();

        // addView throws if the view already has a parent, so the viewer is detached first; both
        // -1 values are MATCH_PARENT, filling the container.
        if (videoViewer.getParent() != null) {
            ((ViewGroup) videoViewer.getParent()).removeView(videoViewer);
        }
        binding.videoView.addView(videoViewer, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    protected final void observeViewModel() {
        super.observeViewModel();

        viewModel.getChannelLiveData().observe(this, this::showGridRegion);
    }

    private void showGridRegion(NvrMotionZoneBean.DataBean.ChannelBean channelBean) {
        // A null channel leaves the grid as it was; the column and row counts are set before the
        // region that is laid over them.
        if (channelBean != null) {
            binding.regionSetView.setCol(channelBean.getMbCol());
            binding.regionSetView.setRow(channelBean.getMbRow());
            binding.regionSetView.setGridRegion(channelBean.getGridRegion());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Playback needs channelInfo from requestData; if the video view model was never created,
        // neither start nor stop does anything.
        if (videoViewModel != null) {
            videoViewModel.playInfo.setRsChannel(channelInfo);
            videoViewModel.startPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoViewModel != null) {
            // The result of stop() is subscribed with no handlers, so any outcome of stopping is
            // ignored.
            videoViewModel.stop().subscribe();
        }
    }

    public final class MotionZoneHandler {
        public final void saveGridRegion() {
            viewModel.saveMotionZone(binding.regionSetView.getGridRegion());
        }

        /**
         * Only the on-screen selection is cleared and redrawn; the device keeps its old region
         * until saveGridRegion sends the empty grid.
         */
        public final void clearGridRegion() {
            binding.regionSetView.selectedCells.clear();
            binding.regionSetView.invalidate();
        }

        public final void onFinishedClicked() {
            finish();
        }
    }
}
