/*
 * Drives local playback of one recorded file on a data-bound screen. startPlayback opens filePath
 * on player, reads the file's time range and starts a 200 ms timer whose ticks go through
 * uiHandler to set the time text and the seek bar progress. Pause, fast forward, rewind and single
 * frame all go through player.setPlaySpeed, with speedLevel tracking the current step. A seek runs
 * prepareDownload, then onSeek for each user move, then onSeekFinished; in between,
 * ThumbnailManager sends preview images back through onBytes. A separate timer hides the controls
 * 5 seconds after it starts.
 */
package com.dallatia.smartcam.ui.filelist;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.dallatia.sdkwrapper.callbacks.BytesCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.base.BaseViewModel;
import com.dallatia.smartcam.functions.LocalPlayback;
import com.dallatia.smartcam.functions.ThumbnailManager;
import com.dallatia.smartcam.model.data.RecordFile;
import com.dallatia.smartcam.util.ApiService;
import com.dallatia.smartcam.util.FileUtil;
import com.dallatia.smartcam.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class RecordPlayViewModel extends BaseViewModel implements BytesCallback {
	private static final int MSG_UPDATE_POS = 1;
	private static final int MSG_PLAY_END = 2;
	private static final int MSG_HIDE_CONTROLS = 3;


	/**
	 * Static, so it is shared by every instance; the constructor sets it to GMT, so timestamps are
	 * formatted in GMT.
	 */
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

	private ThumbnailManager playbackController;

	public PlaybackController player;
	int channelId;
	public ApiService apiService;
	public String filePath;
	public ObservableBoolean playing = new ObservableBoolean();
	public ObservableField<String> statusText = new ObservableField<>();
	public final ObservableBoolean paused = new ObservableBoolean(false);
	public final ObservableBoolean soundOn = new ObservableBoolean(true);
	public final ObservableInt progress = new ObservableInt();
	public final ObservableInt maxProgress = new ObservableInt();
	public final ObservableField<String> timeText = new ObservableField<>();
	public final ObservableBoolean controlsVisible = new ObservableBoolean(true);
	public ObservableField<Bitmap> thumbnail = new ObservableField<>();
	static int thumbnailIndex = 0;
	private static Bitmap defaultThumbnail;
	// 视频开始和结束时间
	private long startTime, endTime;
	private int speedLevel;
	private Timer progressTimer;
	private TimerTask progressTask;
	private Timer hideControlsTimer;
	private TimerTask hideControlsTask;
	/**
	 * Static so the static binding adapter loadThumbnail can read it. It is true from
	 * prepareDownload until onSeekFinished.
	 */
	private static boolean seeking;

	public RecordPlayViewModel() {
		timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		playbackController = new ThumbnailManager();
	}

	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case MSG_UPDATE_POS:
				long now = (long) msg.obj;
				timeText.set(TimeUtils.formatTimestamp(now, timeFormat));
				// Progress is in milliseconds from the file start: with startTime 1000 and now
				// 13000, the bar is set to 12000.
				progress.set((int) (now - startTime));
				break;
			case MSG_PLAY_END:
				progress.set(maxProgress.get());
				break;
			case MSG_HIDE_CONTROLS:
				controlsVisible.set(false);
				break;
			default:
				break;
			}
		}
	};


	/**
	 * Positive levels 1 to 4 select 2x to 16x faster and negative levels select the same factors
	 * slower. Level 0 is normal speed, and any other value changes nothing.
	 */
	private void setPlaybackSpeed(int speedLevel) {
		switch (speedLevel) {
		case 1:
			player.setPlaySpeed("2 times faster");
			break;
		case 2:
			player.setPlaySpeed("4 times faster");
			break;
		case 3:
			player.setPlaySpeed("8 times faster");
			break;
		case 4:
			player.setPlaySpeed("16 times faster");
			break;

		case -1:
			player.setPlaySpeed("2 times slower");
			break;
		case -2:
			player.setPlaySpeed("4 times slower");
			break;
		case -3:
			player.setPlaySpeed("8 times slower");
			break;
		case -4:
			player.setPlaySpeed("16 times slower");
			break;

		case 0:
			player.setPlaySpeed("normal");
			break;
		default:
			break;
		}
	}

	private void loadTimeRange() {
		long[] ts = player.getFileTimeRange(filePath);
		startTime = ts[0];
		endTime = ts[1];
		timeText.set(TimeUtils.formatTimestamp(startTime, timeFormat));
		// For example, a range of 1000 to 61000 gives a maximum of 59500.
		maxProgress.set((int) (endTime - startTime - 500));
	}

	public final void startPlayback() {
		player.play(filePath);
		if (soundOn.get()) {
			player.enableSound();
		} else {
			player.closeSound();
		}
		progress.set(0);
		paused.set(false);
		loadTimeRange();
		speedLevel = 0;
		startProgressTimer();
		// The hide timer only starts when this view model's own playing flag is false.
		if (!playing.get()) {
			startHideTimer();
		}
	}

	public final void togglePause() {
		// If the player has stopped, a pause tap restarts the file from the beginning instead of
		// toggling pause.
		if (!player.playing.get()) {
			startPlayback();
		} else {
			if (!paused.get()) {
				player.setPlaySpeed("pause");
				stopProgressTimer();
			} else {
				player.setPlaySpeed("normal");
				startProgressTimer();
			}
			paused.set(!paused.get());
		}
	}

	private void startProgressTimer() {
		// 为保证添加一个后只存在一个progresstimer，这里无条件调用stop
		stopProgressTimer();
		if (progressTimer == null) {
			progressTimer = new Timer();
		}
		final Timer ownTimer = progressTimer;
		// stopProgressTimer has just nulled both fields, so a new Timer and task are always built;
		// a cancelled TimerTask cannot be scheduled again.
		if (progressTask == null) {
			progressTask = new TimerTask() {
				@Override
				public void run() {
					// When playback ends, the task stops its own timer and the handler moves the
					// bar to maxProgress.
					if (!player.playing.get()) {
						cancel();
						ownTimer.cancel();
						Message msg = new Message();
						msg.what = MSG_PLAY_END;
						uiHandler.sendMessage(msg);
						return;
					}
					LocalPlayback playback = player.playback;
					long time = 0;
					if (playback != null && playback.playHandle != 0) {
						time = JniHandler.rs_get_current_time_millisecond(playback.playHandle);
					}
					// A zero time means there is no play handle yet, or no reading, so the bar is
					// left as it is.
					if (time != 0) {
						Message msg = new Message();
						msg.what = MSG_UPDATE_POS;
						msg.obj = time;
						uiHandler.sendMessage(msg);
					}
				}
			};
		}
		progressTimer.schedule(progressTask, 100, 200);
	}

	void stopProgressTimer() {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		if (progressTask != null) {
			progressTask.cancel();
			progressTask = null;
		}
	}

	public final void fastForward() {
		if (!player.playing.get()) {
			return;
		}
		// The paused flag also marks that a speed change is active. When it is false, stepping
		// starts from level 1, and repeated taps cycle 1, 2, 3, 4, 1. Because paused is set to
		// true, a later togglePause goes back to normal speed.
		if (!paused.get()) {
			speedLevel = 0;
		}
		if (speedLevel > 0 && speedLevel < 4) {
			speedLevel++;
		} else {
			speedLevel = 1;
		}
		paused.set(true);
		startProgressTimer();
		setPlaybackSpeed(speedLevel);
	}

	public final void rewind() {
		if (!player.playing.get()) {
			return;
		}
		if (!paused.get()) {
			speedLevel = 0;
		}
		// Mirrors fastForward: the levels cycle -1, -2, -3, -4, -1.
		if (speedLevel < 0 && speedLevel > -4) {
			speedLevel--;
		} else {
			speedLevel = -1;
		}
		paused.set(true);
		startProgressTimer();
		setPlaybackSpeed(speedLevel);
	}

	public final void stepFrame() {
		if (!player.playing.get()) {
			return;
		}
		paused.set(true);
		// Setting paused means the next togglePause resumes normal speed.
		player.setPlaySpeed("single frame");
	}

	public final void snapshot() {
		final RecordFile file = new RecordFile(filePath);
		String filename = file.deviceId + "%^%" + file.deviceName + "%^%" + file.channelId
				+ "%^%" + file.channelName + "%^%";
		String path = FileUtil.getMediaFilePath(filename, "IMAGE");
		// Capture only happens when the player returns a name for the path. The view's size and
		// its position in the window are passed so the capture covers the video area.
		String fileName = player.validateFile(path);
		if (fileName != null) {
			RecordPlayVideoView videoView = player.videoView;
			int width = videoView.getWidth(), height = videoView.getHeight();
			int[] location = new int[2];
			videoView.getLocationInWindow(location);
			apiService.fileName = fileName;
			apiService.width = width;
			apiService.height = height;
			apiService.slotIndex = channelId;
			apiService.location = location;
			apiService.capture();
		}
	}

	public final void toggleSound() {
		if (soundOn.get()) {
			player.closeSound();
		} else {
			player.enableSound();
		}
		// The flag flips after the player call, so the branch above sees the sound state being left.
		soundOn.set(!soundOn.get());
	}

	public final void startHideTimer() {
		stopHideTimer();
		if (hideControlsTimer == null) {
			hideControlsTimer = new Timer();
		}
		if (hideControlsTask == null) {
			hideControlsTask = new TimerTask() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = MSG_HIDE_CONTROLS;
					uiHandler.sendMessage(msg);
				}
			};
		}
		hideControlsTimer.schedule(hideControlsTask, 5000);
	}

	public final void stopHideTimer() {
		if (hideControlsTimer != null) {
			hideControlsTimer.cancel();
			hideControlsTimer = null;
		}
		if (hideControlsTask != null) {
			hideControlsTask.cancel();
			hideControlsTask = null;
		}
	}

	public final void onSeek(int position, boolean byUser) {
		if (byUser) {
			long showPos = startTime + position; // 当前秒数
			timeText.set(TimeUtils.formatTimestamp(showPos, timeFormat));
			// Only moves made by the user update the time text and ask for a preview thumbnail at
			// the absolute time.
			playbackController.seekLocalThumbnails(showPos);
		}
	}

	public final void prepareDownload() {
		seeking = true;
		stopProgressTimer();
		// Stopping the progress timer during a seek keeps its ticks from moving the bar while the
		// user drags it.
		if (!playing.get()) {
			stopHideTimer();
		}
		playbackController.startLocalThumbnails(filePath, this);
	}

	public final void onSeekFinished(SeekBar seekbar) {
		String time = TimeUtils.formatTimestamp(startTime + seekbar.getProgress(), timeFormat);
		// The seek target is sent as a formatted time string. If playback had ended, it is first
		// restarted and then moved to that time.
		if (!player.playing.get()) {
			startPlayback();
			player.setPlayMode(time);
		} else {
			player.setPlayMode(time);
			startProgressTimer();
			startHideTimer();
			paused.set(false);
		}
		player.speedText.set("");
		seeking = false;
		playbackController.stopLocalThumbnails();
		// The preview is replaced with the default bitmap, which is loaded once and then kept in
		// the static field.
		if (defaultThumbnail == null) {
			defaultThumbnail = ImageUtils.getBitmap(thumbnailIndex);
		}
		thumbnail.set(defaultThumbnail);
	}

	@BindingAdapter("thumbnail")
	public static void loadThumbnail(ImageView view, Bitmap thumbnail) {
		// Thumbnails are shown only while seeking; at any other time, or when the bitmap is null,
		// the default image is used.
		if (thumbnail != null && seeking) {
			view.setImageBitmap(thumbnail);
		} else {
			if (defaultThumbnail == null) {
				defaultThumbnail = ImageUtils.getBitmap(thumbnailIndex);
			}
			view.setImageBitmap(defaultThumbnail);
		}
	}

	@Override
	public void onBytes(byte[] data) {
		// Thumbnail bytes may arrive off the main thread, so the bitmap is decoded and set inside
		// a posted Runnable.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				thumbnail.set(ConvertUtils.bytes2Bitmap(data));
			}
		});
	}

	@Override
	public void onDestroy(@NonNull LifecycleOwner owner) {
		// Releases apiService when the owning lifecycle is destroyed.
		apiService.release();
	}
}
