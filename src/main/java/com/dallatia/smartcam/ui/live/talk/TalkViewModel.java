/*
 * Drives push-to-talk on the live view. talkTouchListener posts a LiveMessage on every touch. On a
 * press, if a player handle exists and no talk is running, it saves and mutes the music stream
 * volume, closes player sound and starts talk on the channel with this object as the message
 * callback. A release or cancel undoes those steps, with isTalking pairing each start with one
 * stop. onMessage parses device status JSON and either posts a toggle message for talk close or
 * toasts the status text.
 */
package com.dallatia.smartcam.ui.live.talk;

import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ToastUtils;
import com.dallatia.sdkwrapper.callbacks.MessageCallback;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.base.videoviewer.live.LiveVideoState;
import com.dallatia.smartcam.functions.TalkController;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.ui.live.LiveMessage;
import com.dallatia.smartcam.ui.live.video.LiveVideoViewModel;
import com.dallatia.smartcam.util.audio.AudioSessionManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkViewModel extends ViewModel implements MessageCallback {
    public final ObservableBoolean talkAllowed = new ObservableBoolean(true);
    public final ObservableField<String> talkStatus = new ObservableField<>("");
    public final ObservableField<Integer> talkIcon = new ObservableField<>(R.drawable.shape_oval_orange_bg);
    /**
     * May be null; both touch branches check it and require a nonzero player handle before
     * touching audio or talk.
     */
    LiveVideoViewModel videoViewModel;
    TalkController talkService = new TalkController();
    /**
     * Keeps repeated presses from starting talk twice and a release from stopping talk that never
     * started.
     */
    boolean isTalking = false;

    /**
     * optString returns an empty string when status is missing, so such a message shows an empty
     * toast; malformed JSON is only logged.
     */
    @Override
    public final void onMessage(String content) {
        try {
            JSONObject object = new JSONObject(content);
            String status = object.optString("status");
            if ("talk close".equals(status)) {
                handleTalkToggle();
            } else {
                ToastUtils.showShort(status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts LiveMessage code 3 while talkAllowed is true, otherwise code 1.
     */
    private void handleTalkToggle() {
        if (talkAllowed.get()) {
            EventBus.getDefault().post(new LiveMessage<>(3));
        } else {
            EventBus.getDefault().post(new LiveMessage<>(1));
            if (videoViewModel != null && videoViewModel.getPlayer().playerHandle == 0L) {
                return;
            }
        }
    }

    public View.OnTouchListener talkTouchListener = new View.OnTouchListener() {
        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            // Code 2 is posted for every touch event, moves included, before the action is
            // checked.
            EventBus.getDefault().post(new LiveMessage<>(2));
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                talkIcon.set(R.drawable.shape_oval_orange_bg);
                if (videoViewModel != null && videoViewModel.getPlayer().playerHandle != 0 && !isTalking) {
                    isTalking = true;
                    // remember the music volume and mute it while talking
                    AudioSessionManager audioSession = AudioSessionManager.getInstance();
                    // The volume is saved in the AudioSessionManager singleton so the release
                    // branch can restore it.
                    audioSession.savedVolume = audioSession.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    audioSession.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
                    videoViewModel.closeSound();
                    // A failed start only shows a toast; isTalking stays true, so the release
                    // still restores the volume, reopens sound and calls stopTalk.
                    if (talkService.startTalk(((LiveVideoState) videoViewModel.playInfo).getRsChannel(), TalkViewModel.this) != DeviceEnums.ResultCode.rs_success) {
                        ToastUtils.showShort("open talk failed");
                    }
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // The icon is reset on every release or cancel, even when no talk was running.
                talkIcon.set(R.drawable.shape_circle_btn_normal_bg);
                if (videoViewModel != null && videoViewModel.getPlayer().playerHandle != 0 && isTalking) {
                    isTalking = false;
                    AudioSessionManager audioSession = AudioSessionManager.getInstance();
                    audioSession.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioSession.savedVolume, AudioManager.FLAG_PLAY_SOUND);
                    videoViewModel.openSound();
                    if (talkService.stopTalk() != DeviceEnums.ResultCode.rs_success) {
                        ToastUtils.showShort("close talk failed");
                    }
                }
            }
            // Consuming the down event keeps the move, up and cancel events of the same gesture
            // coming to this listener.
            return true;
        }
    };
}
