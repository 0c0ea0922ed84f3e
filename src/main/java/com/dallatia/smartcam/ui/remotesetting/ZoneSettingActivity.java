/*
 * Screen for drawing and saving detection zones over a live camera preview of one channel.
 * requestData reads the channel number and page type from the launching intent and sets up the
 * zone view model. onCreate embeds a video viewer in the binding's videoView container, and
 * onStart and onStop start and stop playback of the chosen channel. RegionActions is bound as the
 * layout's presenter, and its methods save, clear or close.
 */
package com.dallatia.smartcam.ui.remotesetting;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.databinding.ZoneSettingBinding;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.ZoneSettingViewModel;
import com.dallatia.smartcam.ui.remotesetting.video.RemoteSettingVideoViewModel;
import com.dallatia.smartcam.ui.remotesetting.video.RemoteSettingVideoViewer;
import com.dallatia.smartcam.widget.areaselectview.AreaItem;
import com.dallatia.smartcam.widget.areaselectview.DragAreaSelectView;

public class ZoneSettingActivity extends BaseSettingActivity<ZoneSettingBinding, ZoneSettingViewModel> {

    private ChannelViewModel channelInfo;

    private RemoteSettingVideoViewer viewer;
    private RemoteSettingVideoViewModel viewModel4;

    @Override
    protected final int getLayoutId() {
        return R.layout.remotesetting_motion_zone_activity;
    }

    @Override
    protected final void initBinding() {
        // When viewModel is null, only the presenter is bound.
        if (viewModel != null) {
            binding.setViewModel(viewModel);
        }
        binding.setPresenter(new RegionActions());
    }

    @Override
    protected final void requestData() {
        // A missing channel extra defaults to channel 0. page_type becomes the zone type and is
        // null if the intent did not supply it.
        int channelNo = getIntent().getIntExtra("channel_no", 0);
        String pageType = getIntent().getStringExtra("page_type");
        // channelInfo is handed to the player in onStart, so this lookup has to run before the
        // screen starts.
        channelInfo = device.findChannelByNo(channelNo);
        viewModel.setDevice(device);
        viewModel.channelNo = channelNo;
        viewModel.zoneType = pageType;
        viewModel.init();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The viewer is built with the application context. Its own view model is created here and
        // kept in viewModel4 for playback control.
        viewer = new RemoteSettingVideoViewer(getApplicationContext());
        viewer.setViewModel(new RemoteSettingVideoViewModel());
        viewModel4 = (RemoteSettingVideoViewModel) viewer.getViewModel();
        // A view can have only one parent, so any earlier parent is removed before the viewer is
        // added to videoView; addView would otherwise throw.
        if (viewer.getParent() != null) {
            ((ViewGroup) viewer.getParent()).removeView(viewer);
        }
        binding.videoView.addView(viewer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (viewModel4 != null) {
            viewModel4.playInfo.setRsChannel(channelInfo);
            viewModel4.startPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (viewModel4 != null) {
            // The result of stop() is subscribed with no callbacks, so its outcome is not used
            // here.
            viewModel4.stop().subscribe();
        }
    }

	public final class RegionActions {
        /**
         * 保存检测区域
         */
        public final void saveRegions() {
            // Reads the rectangles currently on the selection view and passes them to the view
            // model. Of the three actions, this is the only one that hands regions on.
            viewModel.updateRectRegion(binding.selectView.getRectRegions());
        }

        /**
         * 清除检测区域
         */
        public final void clearRegions() {
            DragAreaSelectView dragAreaSelectView = binding.selectView;
            // Clearing only resets the view: each area gets an empty Rect, the count drops to 0
            // and the view redraws. Nothing is passed on until saveRegions runs.
            for (AreaItem areaItem : dragAreaSelectView.areas) {
                areaItem.rect = new Rect();
            }
            dragAreaSelectView.areaCount = 0;
            dragAreaSelectView.invalidate();
        }

        /**
         * 关闭页面
         */
        public final void onClickClose() {
            finish();
        }
    }
}
