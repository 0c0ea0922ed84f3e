/*
 * Provides a dialog for recording a short voice clip for an alarm, playing it back, naming it and
 * saving it to a device. A tap on the record image prepares the shared AudioRecorder singleton
 * (paths, buffer size, AudioRecord and AudioTrack), starts a RecordThread and arms a 30-second
 * timeout. A second tap, or the timeout, calls stopRecording, which restores live sound and
 * switches the layout to the playback state. Playback uses the same singleton's AudioTrack with a
 * PlayThread, and recordCallback stops it when playback ends. Saving runs SaveCustomAlarmRecord or
 * SaveAlarmRecord on an IO thread; on success it releases all audio objects and closes the dialog.
 */
package com.dallatia.smartcam.ui.live.widget;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.common.rx.DelayedTask;
import com.dallatia.rsuisdk.widget.dialog.Dialog2;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.functions.SaveAlarmRecord;
import com.dallatia.smartcam.functions.SaveCustomAlarmRecord;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.ui.live.LiveMessage;
import com.dallatia.smartcam.ui.live.video.LiveVideoViewModel;
import com.dallatia.smartcam.util.FileUtil;
import com.dallatia.smartcam.util.audio.AudioPathUtils;
import com.dallatia.smartcam.util.audio.AudioRecorder;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves only as a holder for the nested dialog class.
 */
public final class LiveRecordDialogs {

    /**
     * Callers assign deviceInfo and liveVideoModel directly. deviceInfo is dereferenced when the
     * save button passes its checks, so it must be set by then. If liveVideoModel is null, live
     * sound is simply left alone.
     */
    public static final class AddRecordDialog extends Dialog2.RsDialogListener<AddRecordDialog> implements View.OnClickListener {

        public DeviceViewModel deviceInfo;
        public LiveVideoViewModel liveVideoModel;
        private Button cancelButton, posButton, negButton;
        private ImageView recordImage, closeImage;
        private RecordPlayView recordPlayView;
        private EditText nameEdit;
        Chronometer timerView;
        TextView tipsText;
        /**
         * isRecording is true while a recording session runs. isPressing flips with each tap on
         * the record image, so every second tap takes the stop branch.
         */
        boolean isRecording = false;
        private boolean isPlaying = false;
        /**
         * Base path of the take; the recorder's g711 and base64 paths are built by appending
         * suffixes to it. Each action checks it for null before touching audio.
         */
        String recordPath = FileUtil.recordInfoPcmPath;
        /**
         * Holds the trimmed name only when it is 1 to 16 characters long, otherwise "", which the
         * save button rejects.
         */
        private String recordName = "";

        long recordStartTime;
        Disposable timeoutDisposable;
        boolean isPressing = false;

        public AddRecordDialog(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.live_record_add_dialog);
            nameEdit = (EditText) findViewById(R.id.et_alarm_name);
            cancelButton = (Button) findViewById(R.id.btn_cancel);
            posButton = (Button) findViewById(R.id.btn_pos);
            negButton = (Button) findViewById(R.id.btn_neg);
            recordImage = (ImageView) findViewById(R.id.iv_record);
            recordPlayView = (RecordPlayView) findViewById(R.id.record_play);
            tipsText = (TextView) findViewById(R.id.tv_tips);
            closeImage = (ImageView) findViewById(R.id.iv_close);
            timerView = (Chronometer) findViewById(R.id.timer);
            cancelButton.setOnClickListener(this);
            posButton.setOnClickListener(this);
            negButton.setOnClickListener(this);
            recordImage.setOnClickListener(this);
            closeImage.setOnClickListener(this);
            recordPlayView.setOnClickListener(this);
            nameEdit.setText(recordName);
            nameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Example: "  Front door  " trims to "Front door", length 10, so it is kept. A
                    // 17-character name stores "", and saving then shows the name-limit toast.
                    String name = editable.toString().trim();
                    int nameLength = name.length();
                    if (nameLength > 0 && nameLength <= 16) {
                        recordName = name;
                    } else {
                        recordName = "";
                    }
                }
            });

            // A tablet or landscape screen gets half the screen width; otherwise the dialog gets
            // 85%, so a 1080 px wide screen gives 918 px.
            if (DeviceUtils.isTablet() || ScreenUtils.isLandscape()) {
                setWidth((int) (ScreenUtils.getScreenWidth() * 0.50));
            } else {
                setWidth((int) (ScreenUtils.getScreenWidth() * 0.85));
            }

            // Opens in the record state, with the tip and record image shown and the playback
            // controls hidden.
            showRecordState(true);
            // Replaces the listener set above: each tap toggles recording on and off.
            recordImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When recordPath is null, isPressing still becomes true. The next tap then
                    // calls stopRecording, which does nothing because isRecording stays false.
                    if (!isPressing) {
                        isPressing = true;
                        if (!isRecording) {
                            if (recordPath != null) {
                                if (liveVideoModel != null) {
                                    // Mutes live video audio while the microphone records;
                                    // stopRecording opens it again.
                                    liveVideoModel.closeSound();
                                }
                                AudioRecorder recorder = AudioRecorder.AudioRecorderHolder.getInstance();
                                String path = recordPath;
                                recorder.recordPath = path;
                                recorder.filePath = path + "g711";
                                recorder.encodePath = path + "base64";
                                // 8 kHz mono 16-bit PCM
                                recorder.bufferSize = AudioRecord.getMinBufferSize(8000, 16, 2);
                                // Objects the singleton already holds are reused, and only missing
                                // ones are created, so a later take in the same dialog skips
                                // construction.
                                if (recorder.audioRecord != null && recorder.audioTrack != null) {
                                    Logger.info("AudioRecorder", "audio player is created");
                                } else {
                                    try {
                                        if (recorder.audioRecord == null) {
                                            // The arguments are the microphone source, 8000 Hz,
                                            // mono input, 16-bit PCM and the computed buffer.
                                            // READY marks that the recorder object exists.
                                            recorder.audioRecord = new AudioRecord(1, 8000, 16, 2, recorder.bufferSize);
                                            recorder.state = AudioRecorder.RecordState.READY;
                                        }
                                        if (Build.VERSION.SDK_INT >= 21) {
                                            Logger.info("AudioRecorder",
                                                    "audio track default sample rate: " + AudioTrack.getNativeOutputSampleRate(0));
                                            // Playback matches the recording format (8000 Hz,
                                            // mono, 16-bit PCM) with media usage, streaming mode
                                            // and a newly generated session id.
                                            recorder.audioTrack = new AudioTrack(new AudioAttributes.Builder().setUsage(1)
                                                    .setContentType(1).build(),
                                                    new AudioFormat.Builder().setChannelMask(4).setEncoding(2)
                                                    .setSampleRate(8000).build(), recorder.bufferSize, 1, 0);
                                        } else {
                                            // The constructor used before API 21 takes the music
                                            // stream, 8000 Hz, mono output, 16-bit PCM, the same
                                            // buffer and streaming mode.
                                            recorder.audioTrack = new AudioTrack(3, 8000, 4, 2, recorder.bufferSize, 1);
                                        }
                                    } catch (IllegalArgumentException e) {
                                        Logger.info("AudioRecorder", "create AudioTrack failed");
                                        if (recorder.audioTrack != null) {
                                            recorder.audioTrack.release();
                                        }
                                    }
                                    // A track that is missing or not in STATE_INITIALIZED (1) is
                                    // released and cleared, so a later play tap logs "start
                                    // failed" instead of using it.
                                    if (recorder.audioTrack == null || recorder.audioTrack.getState() != 1) {
                                        Logger.info("AudioRecorder", "audio track not init success");
                                        if (recorder.audioTrack != null) {
                                            recorder.audioTrack.release();
                                            recorder.audioTrack = null;
                                        }
                                    }
                                }
                                // Registers recordCallback so the end of playback reaches this
                                // dialog; releaseAudio clears it again.
                                AudioRecorder.AudioRecorderHolder.getInstance().listener = recordCallback;
                                AudioRecorder starter = AudioRecorder.AudioRecorderHolder.getInstance();
                                if (starter.audioRecord != null) {
                                    try {
                                        Logger.info("AudioRecorder", "startRecord");
                                        // If startRecording throws IllegalStateException, the
                                        // recorder is released and set to null, so the next tap
                                        // builds a new one.
                                        starter.audioRecord.startRecording();
                                    } catch (IllegalStateException e) {
                                        if (starter.audioRecord != null) {
                                            starter.audioRecord.release();
                                            starter.audioRecord = null;
                                        }
                                    }
                                    if (starter.audioRecord == null) {
                                        Logger.info("AudioRecorder", "startRecord failed");
                                    } else if (starter.audioRecord.getRecordingState() != 3) {
                                        Logger.info("AudioRecorder",
                                                "getRecordingState failed: " + starter.audioRecord.getRecordingState());
                                    } else {
                                        starter.recordThread = starter.new RecordThread();
                                        starter.recordThread.start();
                                    }
                                }
                                // Stop recording automatically once the time limit is reached.
                                timeoutDisposable = DelayedTask.delay(30 * 1000L, new DelayedTask.DelayedTaskCallback() {
                                    @Override
                                    public void doNext(long mill) {
                                        // The isRecording check makes the timeout do nothing once
                                        // recording has already stopped. stopRecording also
                                        // disposes this task.
                                        if (isRecording) {
                                            ToastUtils.showShort(R.string.IDS_LIVE_RECORD_TOO_LONG);
                                            stopRecording();
                                        }
                                    }

                                });
                                // The flag, timer and layout switch to recording even when the
                                // AudioRecord could not start.
                                isRecording = true;
                                tipsText.setVisibility(View.GONE);
                                timerView.setVisibility(View.VISIBLE);
                                timerView.setBase(SystemClock.elapsedRealtime());
                                timerView.start();
                                // Wall-clock start time that stopRecording subtracts to get whole
                                // seconds.
                                recordStartTime = System.currentTimeMillis();
                            }
                        }
                    } else {
                        isPressing = false;
                        stopRecording();
                    }
                }
            });
        }

        private void stopRecording() {
            // Runs only while a recording is active, so a tap and the timeout cannot both stop the
            // same take.
            if (recordPath != null && isRecording) {
                isPressing = false;
                if (liveVideoModel != null) {
                    liveVideoModel.openSound();
                }
                cancelSaveTask();
                AudioRecorder.AudioRecorderHolder.getInstance().stopRecord();
                isRecording = false;
                long timeMills = System.currentTimeMillis();
                long duration = timeMills - recordStartTime;
                // Integer division truncates. For example, 900 ms gives 0, which shows the
                // too-short toast and returns to the record state, while 2500 ms gives 2 and shows
                // the playback view labelled 2.
                int recordTime = (int) (duration / 1000);
                if (recordTime <= 0) {
                    ToastUtils.showShort(R.string.IDS_LIVE_RECORD_TOO_SHORT);
                    showRecordState(true);
                } else {
                    showRecordState(false);
                    recordPlayView.setTimeText(recordTime);
                }
            }
        }

        /**
         * Called from both branches of showRecordState, so every state switch stops and hides the
         * chronometer.
         */
        private void stopTimer() {
            timerView.stop();
            timerView.setVisibility(View.GONE);
        }

        /**
         * Disposes the pending 30-second timeout, if any. It is called on stop and on cancel so
         * that a stale timeout does not fire later.
         */
        final void cancelSaveTask() {
            if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
                timeoutDisposable.dispose();
            }
        }

        /**
         * AudioRecorder invokes this when playback ends, and the stop is posted to the view's
         * thread before any UI state changes.
         */
        AudioRecorder.OnPlayFinishListener recordCallback = new AudioRecorder.OnPlayFinishListener() {
            @Override
            public void onFinish() {
                recordPlayView.post(new Runnable() {
                    @Override
                    public void run() {
                        stopPlay();
                    }
                });
            }
        };

        private void stopPlay() {
            if (recordPath != null) {
                AudioRecorder.AudioRecorderHolder.getInstance().stopPlay();
                isPlaying = false;
            }
        }

        /**
         * Static because it only touches the AudioRecorder singleton. It stops and releases both
         * the recorder and the track, drops the listener and resets state to IDLE, so the next
         * take rebuilds everything.
         */
        static void releaseAudio() {
            AudioRecorder recorder = AudioRecorder.AudioRecorderHolder.getInstance();
            if (recorder.audioRecord != null) {
                recorder.stopRecord();
                recorder.audioRecord.release();
                recorder.audioRecord = null;
            }
            if (recorder.audioTrack != null) {
                recorder.stopPlay();
                recorder.audioTrack.release();
                recorder.audioTrack = null;
            }
            if (recorder.listener != null) {
                recorder.listener = null;
            }
            recorder.state = AudioRecorder.RecordState.IDLE;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Cancel and close both release audio, drop the timeout and dismiss without
                // saving.
                case R.id.btn_cancel:
                case R.id.iv_close:
                    releaseAudio();
                    cancelSaveTask();
                    dismiss();
                    break;
                // Discards the take: stops playback and returns to the record state, while the
                // audio objects stay allocated for the next take.
                case R.id.btn_neg:
                    stopPlay();
                    showRecordState(true);
                    break;
                case R.id.record_play:
                    if (!isPlaying) {
                        if (recordPath != null) {
                            AudioRecorder player = AudioRecorder.AudioRecorderHolder.getInstance();
                            if (player.audioTrack == null) {
                                Logger.info("AudioRecorder", "start failed");
                            } else {
                                // 3 is PLAYSTATE_PLAYING. A playing track is stopped first, then
                                // play restarts it and a new PlayThread streams the take.
                                if (player.audioTrack.getPlayState() == 3) {
                                    player.audioTrack.stop();
                                }
                                Logger.info("AudioRecorder", "audio play start");
                                player.audioTrack.play();
                                player.playThread = player.new PlayThread();
                                player.playThread.start();
                            }
                            // isPlaying is set even when no track exists, so the next tap on the
                            // play view runs stopPlay.
                            isPlaying = true;
                        }
                    } else {
                        stopPlay();
                    }
                    break;
                case R.id.btn_pos:
                    // The saved file is the decoded form of the recorder's recordPath. A null or
                    // empty result fails the save before the name is checked.
                    final String path = AudioPathUtils.toDecodedPath(AudioRecorder.AudioRecorderHolder.getInstance().recordPath);
                    if (path == null || path.length() <= 0) {
                        ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
                        return;
                    }
                    // recordName is "" whenever the text was outside 1 to 16 characters, so this
                    // check catches both empty and over-long input.
                    final boolean nameInvalid = recordName.length() <= 0
                            || recordName.length() > 16;
                    if (nameInvalid) {
                        ToastUtils.showShort(R.string.IDS_LIVE_RECORD_NAME_LIMIT);
                        return;
                    }
                    // Posts LiveMessage code 4 before the save starts, and code 5 once a result
                    // arrives.
                    EventBus.getDefault().post(new LiveMessage<>(4));
                    final DeviceViewModel device = deviceInfo;
                    final String fileName = recordName;
                    Observable<?> ob;
                    // The device's isCustomAlarmLongLink flag chooses which saver uploads the
                    // file, name and device.
                    if (deviceInfo.deviceInfo.isCustomAlarmLongLink()) {
                        ob = Observable.create(new SaveCustomAlarmRecord(fileName, path, device));
                    } else {
                        ob = Observable.create(new SaveAlarmRecord(fileName, path, device));
                    }
                    ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) {
                            // The emitted value is read as a Boolean. On true the dialog releases
                            // audio and closes; on false it stays open so the user can retry.
                            Boolean succ = (Boolean) o;
                            EventBus.getDefault().post(new LiveMessage<>(5));
                            if (succ) {
                                ToastUtils.showShort(R.string.IDS_SAVE_SUCCESS);
                                releaseAudio();
                                dismiss();
                            } else {
                                ToastUtils.showShort(R.string.IDS_SAVE_FAILED);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        /**
         * true shows the record controls with the hold-to-record tip; false shows playback, the
         * name field and the discard and save buttons. INVISIBLE keeps the name field's layout
         * space in the record state.
         */
        private void showRecordState(boolean isBeginState) {
            if (isBeginState) {
                tipsText.setText(R.string.IDS_LIVE_HOLD_TO_RECORD);
                tipsText.setVisibility(View.VISIBLE);
                recordPlayView.setVisibility(View.GONE);
                recordImage.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                negButton.setVisibility(View.GONE);
                posButton.setVisibility(View.GONE);
                nameEdit.setVisibility(View.INVISIBLE);
                closeImage.setVisibility(View.GONE);
                stopTimer();
            } else {
                tipsText.setText(R.string.IDS_LIVE_RECORD_COMPLETED);
                tipsText.setVisibility(View.VISIBLE);
                recordPlayView.setVisibility(View.VISIBLE);
                recordImage.setVisibility(View.INVISIBLE);
                cancelButton.setVisibility(View.GONE);
                negButton.setVisibility(View.VISIBLE);
                posButton.setVisibility(View.VISIBLE);
                nameEdit.setVisibility(View.VISIBLE);
                closeImage.setVisibility(View.VISIBLE);
                stopTimer();
            }
        }

        @Override
        public void dismiss() {
            // Clears the live video reference after closing. Audio objects are released only by
            // the cancel, close and successful-save paths.
            super.dismiss();
            if (liveVideoModel != null) {
                liveVideoModel = null;
            }
        }
    }
}
