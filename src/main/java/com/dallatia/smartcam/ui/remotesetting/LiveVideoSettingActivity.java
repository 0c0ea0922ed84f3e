/*
 * Shows a live preview of one device channel above its video settings. The user can change speaker
 * and mic volume, brightness and flip/rotate, and can toggle WDR, time overlay, camera name and
 * night view. Each edit first writes the new value into viewModel.channel and then calls
 * saveSettings. On success the value is copied into the matching observable field. On failure the
 * channel bean is restored from that field, which keeps the last confirmed value. When the channel
 * list arrives, the first channel is selected, an audioEnabled callback is attached to it and the
 * preview starts. onStop stops the preview and detaches the callback; onStart and onResume add
 * them back.
 */
package com.dallatia.smartcam.ui.remotesetting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.rsuisdk.widget.dialog.Dialog2;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.databinding.LiveVideoSettingBinding;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.ui.remotesetting.adapter.ChannelItem;
import com.dallatia.smartcam.ui.remotesetting.adapter.ChannelSelectAdapter;
import com.dallatia.smartcam.ui.remotesetting.model.VideoGsonBean;
import com.dallatia.smartcam.ui.remotesetting.video.RemoteSettingVideoViewModel;
import com.dallatia.smartcam.ui.remotesetting.video.RemoteSettingVideoViewer;
import com.dallatia.smartcam.ui.remotesetting.viewmodel.VideoSettingViewModel;
import com.dallatia.smartcam.util.AspectRatioUtils;
import com.dallatia.smartcam.widget.dialog.flip.FlipDialogs.FlipDialog;
import com.dallatia.smartcam.widget.dialog.flip.FlipItem;
import com.dallatia.smartcam.widget.dialog.leveladjust.LevelAdjustDialogs.LevelAdjustDialog;
import com.dallatia.smartcam.widget.dialog.leveladjust.LevelAdjustDialogs.LevelAdjustListener;
import com.dallatia.smartcam.widget.dialog.leveladjust.LevelAdjustItemViewModel;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoSettingActivity extends BaseSettingActivity<LiveVideoSettingBinding, VideoSettingViewModel> {

    /**
     * Video view built in onCreate and added to contentFrame; its view model is kept in
     * viewModel3.
     */
    private RemoteSettingVideoViewer viewer;
    /**
     * Null until onCreate; startPreview and stopPreview check it before use.
     */
    private RemoteSettingVideoViewModel viewModel3;

    @Override
    protected final int getLayoutId() {
        return R.layout.remotesetting_livevideo_activity;
    }

    @Override
    protected final void initBinding() {
        // Set before the binding is attached so the layout reads the right device type; onCreate
        // and onChannelsLoaded use the same IPC check to decide whether the channel spinner is
        // shown.
        viewModel.isIpc.set(device.deviceType == DeviceEnums.DeviceType.IPC);
        binding.setViewModel(viewModel);
        binding.setHandler(new LiveVideoClickHandler());
    }

    /**
     * Bound to the layout as its handler; every action edits viewModel.channel in place and rolls
     * it back from the view model's observable fields if saving fails.
     */
    public final class LiveVideoClickHandler {

        public final void showSpeakerDialog() {
            VideoGsonBean.DataBean.ChannelBean.AudioBean audio = viewModel.channel.getAudio();
            List<LevelAdjustItemViewModel> items = new ArrayList<>();
            // Item type 1 is AO (speaker) volume and 0 is AI (talk) volume; levelCallback switches
            // on these same numbers, so they must stay in step.
            LevelAdjustItemViewModel aoVolume = new LevelAdjustItemViewModel(1, R.drawable.play_toolbar_volume_sm, audio.getAoRange(), audio.getAoVolume());
            LevelAdjustItemViewModel aiVolume = new LevelAdjustItemViewModel(0, R.drawable.play_toolbar_talk_sm, audio.getAiRange(), audio.getAiVolume());
            items.add(aoVolume);
            items.add(aiVolume);
            // The dialog is kept in the inherited dialog field; speakerDialogShowing is set true
            // right after show and false again from the dismiss listener.
            dialog = new LevelAdjustDialog(LiveVideoSettingActivity.this).setTitle(R.string.IDS_REMOTE_SETTING_SPEAKER).setItems(items).setListener(levelCallback).setOnDismissListener(new Dialog2.OnDismissListener() {
                @Override
                public void onDismiss(Dialog2 dialog) {
                    viewModel.speakerDialogShowing.set(false);
                }
            }).show();
            viewModel.speakerDialogShowing.set(true);
        }

        /**
         * Shared by the speaker and brightness dialogs; the item type passed back decides which
         * channel field is written.
         */
        LevelAdjustListener levelCallback = new LevelAdjustListener() {
            @Override
            public void onAdjust(LevelAdjustDialog dialog, int type, int value) {
                VideoGsonBean.DataBean.ChannelBean channel = viewModel.channel;
                // item type: 0 = AI volume, 1 = AO volume, 2 = brightness
                switch (type) {
                    case 0:
                        VideoGsonBean.DataBean.ChannelBean.AudioBean audioBean = channel.getAudio();
                        // The bean is changed before saveSettings is called, so the save works
                        // from the new value and a failed save must undo it.
                        audioBean.setAiVolume(value);
                        viewModel.saveSettings(new VideoSettingViewModel.ResultCallback() {
                            @Override
                            public void onSuccess() {
                                // Records the confirmed value; onFailure reads this field to roll
                                // back.
                                viewModel.aiVolume.set(value);
                            }

                            @Override
                            public void onFailure() {
                                // Rollback example: aiVolume holds 5 and the user drags to 8. If
                                // the save fails, the bean goes back to 5 and both sliders are
                                // rebuilt so the dialog shows 5 again.
                                audioBean.setAiVolume(viewModel.aiVolume.get());
                                List<LevelAdjustItemViewModel> items = new ArrayList<>();
                                items.add(new LevelAdjustItemViewModel(1, R.drawable.play_toolbar_volume_sm, audioBean.getAoRange(), audioBean.getAoVolume()));
                                items.add(new LevelAdjustItemViewModel(0, R.drawable.play_toolbar_talk_sm, audioBean.getAiRange(), audioBean.getAiVolume()));
                                dialog.setItems(items);
                            }
                        });
                        break;
                    case 1:
                        VideoGsonBean.DataBean.ChannelBean.AudioBean aoBean = channel.getAudio();
                        aoBean.setAoVolume(value);
                        viewModel.saveSettings(new VideoSettingViewModel.ResultCallback() {
                            @Override
                            public void onSuccess() {
                                viewModel.aoVolume.set(value);
                            }

                            @Override
                            public void onFailure() {
                                // Same rollback as the AI case, using aoVolume as the last
                                // confirmed value.
                                aoBean.setAoVolume(viewModel.aoVolume.get());
                                List<LevelAdjustItemViewModel> items = new ArrayList<>();
                                items.add(new LevelAdjustItemViewModel(1, R.drawable.play_toolbar_volume_sm, aoBean.getAoRange(), aoBean.getAoVolume()));
                                items.add(new LevelAdjustItemViewModel(0, R.drawable.play_toolbar_talk_sm, aoBean.getAiRange(), aoBean.getAiVolume()));
                                dialog.setItems(items);
                            }
                        });
                        break;
                    case 2:
                        VideoGsonBean.DataBean.ChannelBean.BrightnessBean bright = channel.getBrightness();
                        bright.setBright(value);
                        viewModel.saveSettings(new VideoSettingViewModel.ResultCallback() {
                            @Override
                            public void onSuccess() {
                                viewModel.brightness.set(value);
                            }

                            @Override
                            public void onFailure() {
                                // Restores the last confirmed brightness; only the single
                                // brightness item is rebuilt, matching showBrightnessDialog.
                                bright.setBright(viewModel.brightness.get());
                                List<LevelAdjustItemViewModel> items = new ArrayList<>();
                                items.add(new LevelAdjustItemViewModel(2, R.drawable.setting_video_ic_bright_black, bright.getRange(), bright.getBright()));
                                dialog.setItems(items);
                            }
                        });
                        break;
                }
            }
        };

        /**
         * Opens a one-item dialog of type 2 and routes changes through levelCallback like the
         * speaker dialog.
         */
        public final void showBrightnessDialog() {
            VideoGsonBean.DataBean.ChannelBean.BrightnessBean brightness = viewModel.channel.getBrightness();
            List<LevelAdjustItemViewModel> items = new ArrayList<>();
            LevelAdjustItemViewModel brightnessItem = new LevelAdjustItemViewModel(2, R.drawable.setting_video_ic_bright_black, brightness.getRange(), brightness.getBright());
            items.add(brightnessItem);
            LevelAdjustDialog dialog = new LevelAdjustDialog(LiveVideoSettingActivity.this);
            LiveVideoSettingActivity.this.dialog = dialog.setTitle(R.string.IDS_REMOTE_SETTING_BRIGHTNESS).setItems(items).setListener(levelCallback).setOnDismissListener(new Dialog2.OnDismissListener() {
                @Override
                public void onDismiss(Dialog2 dialog) {
                    viewModel.brightnessDialogShowing.set(false);
                }
            }).show();
            viewModel.brightnessDialogShowing.set(true);
        }

        /**
         * The items are listed in display order, but their values are 0, 3, 1, 2. The value, not
         * the position, is what gets written to flipAndRotate.
         */
        public final void showFlipDialog() {
            List<FlipItem> items = new ArrayList<>();
            items.add(new FlipItem(0, R.drawable.setting_video_ic_flip_1_selected, R.drawable.setting_video_ic_flip_1));
            items.add(new FlipItem(3, R.drawable.setting_video_ic_flip_2_selected, R.drawable.setting_video_ic_flip_2));
            items.add(new FlipItem(1, R.drawable.setting_video_ic_flip_3_selected, R.drawable.setting_video_ic_flip_3));
            items.add(new FlipItem(2, R.drawable.setting_video_ic_flip_4_selected, R.drawable.setting_video_ic_flip_4));
            FlipDialog flipDialog = new FlipDialog(LiveVideoSettingActivity.this);
            flipDialog.title.setText(R.string.IDS_REMOTE_SETTING_FLIP);
            flipDialog.adapter.setData(items);
            // Preselects the item whose value equals the current flipAndRotate before the dialog
            // is shown.
            FlipDialog selectedDialog = flipDialog.selectByValue(viewModel.flipAndRotate.get());
            selectedDialog.flipListener = (target, value) -> applyFlip(target, value);
            selectedDialog.setOnDismissListener((Dialog2.OnDismissListener) dismissed -> onFlipDismiss(dismissed))
                    .show();
            viewModel.flipDialogShowing.set(true);
        }

        /**
         * Writes the chosen value into the channel and saves. On success the observable and the
         * dialog selection move to the new value. On failure only the bean is restored, and the
         * dialog selection is left as it was.
         */
        private void applyFlip(FlipDialog dialog, int flipValue) {
            VideoGsonBean.DataBean.ChannelBean channel = viewModel.channel;
            channel.setFlipAndRotate(flipValue);
            viewModel.saveSettings(new VideoSettingViewModel.ResultCallback() {
                @Override
                public void onSuccess() {
                    viewModel.flipAndRotate.set(flipValue);
                    dialog.selectByValue(flipValue);
                }

                @Override
                public void onFailure() {
                    channel.setFlipAndRotate(viewModel.flipAndRotate.get());
                }
            });
        }

        private void onFlipDismiss(Dialog2 dialog) {
            viewModel.flipDialogShowing.set(false);
        }

        /**
         * Any value other than 1 becomes 1, and 1 becomes 0. Example: WDR 0 becomes 1; if the save
         * fails, the bean is reset from wdrEnabled (true gives 1, false gives 0).
         */
        public final void toggleWdr() {
            VideoGsonBean.DataBean.ChannelBean channel = viewModel.channel;
            channel.setWDR(channel.getWDR() == 1 ? 0 : 1);
            viewModel.saveSettings(new VideoSettingViewModel.ResultCallback() {
                @Override
                public void onSuccess() {
                    viewModel.wdrEnabled.set(channel.getWDR() == 1);
                }

                @Override
                public void onFailure() {
                    channel.setWDR(viewModel.wdrEnabled.get() ? 1 : 0);
                }
            });
        }

        /**
         * Same toggle-and-rollback pattern as toggleWdr, using showTimeEnabled as the last
         * confirmed state.
         */
        public final void toggleShowTime() {
            VideoGsonBean.DataBean.ChannelBean channel = viewModel.channel;
            channel.setShowTime(channel.getShowTime() == 1 ? 0 : 1);
            viewModel.saveSettings(new VideoSettingViewModel.ResultCallback() {
                @Override
                public void onSuccess() {
                    viewModel.showTimeEnabled.set(channel.getShowTime() == 1);
                }

                @Override
                public void onFailure() {
                    channel.setShowTime(viewModel.showTimeEnabled.get() ? 1 : 0);
                }
            });
        }

        /**
         * Same toggle-and-rollback pattern, using showCameraNameEnabled as the last confirmed
         * state.
         */
        public final void toggleShowCameraName() {
            VideoGsonBean.DataBean.ChannelBean channel = viewModel.channel;
            channel.setShowCameraName(channel.getShowCameraName() == 1 ? 0 : 1);
            viewModel.saveSettings(new VideoSettingViewModel.ResultCallback() {
                @Override
                public void onSuccess() {
                    viewModel.showCameraNameEnabled.set(channel.getShowCameraName() == 1);
                }

                @Override
                public void onFailure() {
                    channel.setShowCameraName(viewModel.showCameraNameEnabled.get() ? 1 : 0);
                }
            });
        }

        /**
         * Same toggle-and-rollback pattern, using nightViewEnabled as the last confirmed state.
         */
        public final void toggleNightView() {
            VideoGsonBean.DataBean.ChannelBean channel = viewModel.channel;
            channel.setNightView(channel.getNightView() == 1 ? 0 : 1);
            viewModel.saveSettings(new VideoSettingViewModel.ResultCallback() {
                @Override
                public void onSuccess() {
                    viewModel.nightViewEnabled.set(channel.getNightView() == 1);
                }

                @Override
                public void onFailure() {
                    channel.setNightView(viewModel.nightViewEnabled.get() ? 1 : 0);
                }
            });

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The viewer is given a fresh view model, which is read back through getViewModel and cast
        // so startPreview and stopPreview can control playback.
        viewer = new RemoteSettingVideoViewer(getApplicationContext());
        RemoteSettingVideoViewModel viewModel2 = new RemoteSettingVideoViewModel();
        viewer.setViewModel(viewModel2);
        viewModel3 = ((RemoteSettingVideoViewModel) viewer.getViewModel());
        // While the selected channel's audioEnabled is on, setAllToggles(false) is called no
        // matter what the frame flag is. Otherwise the toggles follow the frame flag, and a null
        // value is ignored.
        viewModel3.getFrameArrived().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (selectedChannel != null && selectedChannel.audioEnabled.get()) {
                    viewModel.setAllToggles(false);
                } else if (aBoolean != null) {
                    viewModel.setAllToggles(aBoolean);
                }
            }
        });

        spinnerAdapter = new ChannelSelectAdapter(R.layout.spinner_channel_dark, R.layout.spinner_channel_list_dark);
        binding.toolBar.getSpinner().setAdapter(spinnerAdapter);
        binding.toolBar.setLeftLayoutClickListener(this::onBackClicked);
        binding.toolBar.setRightButton1ClickListener(this::onRightButtonClicked);
        binding.toolBar.setRightButton1Visible(false);

        // IPC devices get no spinner and no selection listener, so only the first channel from
        // onChannelsLoaded is ever used.
        if (device.deviceType == DeviceEnums.DeviceType.IPC) {
            binding.toolBar.hideSpinner();
        } else {
            binding.toolBar.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The order matters. The preview on the old channel stops first. The callback
                    // is then detached from the old channel before selectedChannel is replaced,
                    // and attached to the new one. If the old channel were replaced before
                    // detaching, the callback would stay on it.
                    stopPreview();

                    unregisterPropertyCallback();
                    // Reads the channel list's current value directly; the index comes from the
                    // spinner, which was filled from the same list.
                    selectedChannel = viewModel.getChannelList().getValue().get(i);
                    registerPropertyCallback();

                    startPreview();

                    // The right toolbar button is shown only for channels that report PTZ privacy
                    // support.
                    binding.toolBar.setRightButton1Visible(selectedChannel.isPtzPrivacySupported());
                    spinnerAdapter.selectPosition(i);
                    spinnerAdapter.notifyDataSetChanged();
                    viewModel.selectChannel(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) { }
            });
        }
        // The viewer is detached from any existing parent before it is added, because a view can
        // have only one parent.
        if (viewer.getParent() != null) {
            ((ViewGroup) viewer.getParent()).removeView(viewer);
        }
        final int screenWidth = ScreenUtils.getScreenWidth();
        // Height comes from the saved aspect-ratio preference (default 1) at full screen width; -1
        // in the layout params is MATCH_PARENT.
        final int screenHeight = AspectRatioUtils.getVideoHeight(PreferenceHelper.getInt(getApplicationContext(), "configVideoAspectRatio", 1), screenWidth);
        binding.contentFrame.addView(viewer, new FrameLayout.LayoutParams(-1, screenHeight));

    }

    @Override
    protected final void observeViewModel() {
        super.observeViewModel();

        // Channel updates run onChannelsLoaded, which resets the selection to the first channel
        // each time.
        viewModel.getChannelList().observe(this, list -> onChannelsLoaded(list));
    }

    ChannelSelectAdapter spinnerAdapter;

    /**
     * Fills the spinner for non-IPC devices, moves the audioEnabled callback to the first channel
     * and starts the preview on it.
     */
    private void onChannelsLoaded(List<ChannelViewModel> list) {
        // When the list is null or empty, the spinner, selection and preview keep their previous state.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        if (device.deviceType != DeviceEnums.DeviceType.IPC) {
            List<ChannelItem> channelItems = new ArrayList<>();
            for (ChannelViewModel channelViewModel : list) {
                // Each spinner entry uses the channel record's name, with a second argument of 0.
                channelItems.add(new ChannelItem(channelViewModel.channelRecord.name, (byte) 0));
            }
            spinnerAdapter.setItems(channelItems);
            spinnerAdapter.selectPosition(0);
            spinnerAdapter.notifyDataSetChanged();
        }

        unregisterPropertyCallback();
        // Always selects index 0, even if the spinner had another selection before the list
        // changed.
        selectedChannel = list.get(0);
        binding.toolBar.setRightButton1Visible(selectedChannel.isPtzPrivacySupported());
        registerPropertyCallback();

        startPreview();
    }

    ChannelViewModel selectedChannel;

    private Observable.OnPropertyChangedCallback channelPropertyCallback;

    /**
     * Result codes: 0 shows the saved message, -2 shows the invalid-parameter message, and any
     * other value shows the failure message.
     */
    @Override
    protected final void showResultMessage(int result) {
        if (result == 0) {
            ToastUtils.showShort(R.string.IDS_SAVE_SUCCESS);
        } else if (result == -2) {
            ToastUtils.showShort(R.string.IDS_ACCOUNT_MANAGER_INVALID_PARAM);
        } else {
            ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Also called from onChannelsLoaded; before any channel is selected it returns early
        // without playing.
        startPreview();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, which detaches the callback again so no changes are received while
        // stopped.
        registerPropertyCallback();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The preview stops whenever the screen leaves view; onResume starts it again for the same
        // selected channel.
        stopPreview();
        unregisterPropertyCallback();
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Only PTZ-privacy channels get the callback. It is created once and reused across channel
     * switches.
     */
    final void registerPropertyCallback() {
        if (selectedChannel != null && selectedChannel.isPtzPrivacySupported()) {
            if (channelPropertyCallback == null) {
                channelPropertyCallback = new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable observable, int i) {
                        if (LiveVideoSettingActivity.this.selectedChannel == null) {
                            return;
                        }

                        // Only audioEnabled changes matter. When it turns on, the right button is
                        // selected and setAllToggles(false) is called; when it turns off, the
                        // reverse happens.
                        if (observable == LiveVideoSettingActivity.this.selectedChannel.audioEnabled) {
                            if (LiveVideoSettingActivity.this.selectedChannel.audioEnabled.get()) {
                                binding.toolBar.setRightButton1Selected(true);
                                viewModel.setAllToggles(false);
                            } else {
                                binding.toolBar.setRightButton1Selected(false);
                                viewModel.setAllToggles(true);
                            }
                        }
                    }
                };
            }
            selectedChannel.audioEnabled.addOnPropertyChangedCallback(channelPropertyCallback);
        }
    }

    final void unregisterPropertyCallback() {
        // Checks the same privacy-support condition as registerPropertyCallback, so it must run
        // before selectedChannel changes in order to detach from the channel that was registered.
        if (selectedChannel != null && selectedChannel.isPtzPrivacySupported()) {
            if (channelPropertyCallback != null) {
                selectedChannel.audioEnabled.removeOnPropertyChangedCallback(channelPropertyCallback);
            }
        }
    }

    public final void startPreview() {
        Logger.d("LiveVideoSetting", "video setting start preview");
        if (selectedChannel == null) {return;}
        if (isViewModelMissing()) {return;}
        // The playback target is set to the selected channel before startPlay, so each call plays
        // whichever channel is selected now.
        viewModel3.playInfo.setRsChannel(selectedChannel);
        viewModel3.startPlay();
    }

    public final void stopPreview() {
        if (isViewModelMissing()) {return;}
        viewModel3.stop().subscribe();
    }

    private boolean isViewModelMissing() {
        if (viewModel3 == null) {
            Logger.d("LiveVideoSetting", "videoViewModel is null!");
            return true;
        }
        return false;
    }

    /**
     * Runs only for PTZ-capable channels. It requests the opposite of the current audioEnabled
     * state: on asks for privacy mode off, and off asks for it on.
     */
    private void onRightButtonClicked(View v) {
        if (selectedChannel == null || !selectedChannel.isPtzSupported()) {
            return;
        }
        if (selectedChannel.audioEnabled.get()) {
            viewModel.setPrivacyMode(false);
        } else {
            viewModel.setPrivacyMode(true);
        }
    }
}
