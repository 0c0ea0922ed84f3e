/*
 * Exposes pan-tilt state and commands to a data-bound view for one channel. setData stores the
 * channel data and derives the lock first, then the three preset availability flags and the
 * enabled flags. registerCallbacks and unregisterCallbacks attach the same property callback to
 * four channel fields so later changes redo that derivation; both need setData called first, or
 * they dereference a null ptzData. Preset calls and direction touches build commands through
 * cameraService and send them on an io thread, and stop and direction moves need ptzListener set,
 * which checkListener enforces by throwing. updateCallState keeps at most one of the idle and
 * three preset highlight flags set.
 */
package com.dallatia.smartcam.ui.live.ptz;

import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.util.PtzControlUtil;
import com.dallatia.smartcam.environment.EnvironmentHolder;

public final class PtzControlViewModel {

    /**
     * Highlight flags for the current preset, changed only through updateCallState.
     */
    public final ObservableBoolean isIdle = new ObservableBoolean(false);
    public final ObservableBoolean isCallOne = new ObservableBoolean(false);
    public final ObservableBoolean isCallTwo = new ObservableBoolean(false);
    public final ObservableBoolean isCallThree = new ObservableBoolean(false);

    /**
     * isEnabled and isControlEnabled both mirror the negation of isLocked, set together in
     * updateEnabled.
     */
    public final ObservableBoolean isEnabled = new ObservableBoolean(true);
    /**
     * Each canCall flag is true only while unlocked and the matching channel text is not the empty
     * string.
     */
    public final ObservableBoolean canCallOne = new ObservableBoolean(false);
    public final ObservableBoolean canCallTwo = new ObservableBoolean(false);
    public final ObservableBoolean canCallThree = new ObservableBoolean(false);
    public final ObservableBoolean isControlEnabled = new ObservableBoolean(true);
    public final ObservableField<String> callText = new ObservableField<>("");
    /**
     * True while talk is enabled on the channel, unless the environment reports PTZ as
     * unrestricted.
     */
    public final ObservableBoolean isLocked = new ObservableBoolean(false);
    /**
     * Must be assigned before stop or moveDirection, otherwise checkListener throws
     * IllegalArgumentException.
     */
    public PresetPanel ptzListener;
    public PtzControlUtil cameraService;
    /**
     * Null until setData; the property callback returns early while it is null.
     */
    ChannelViewModel ptzData;

    public PtzControlViewModel() {
    }

    /**
     * updateLocked runs before updateEnabled because the refresh methods read isLocked to decide
     * each canCall flag.
     */
    public final void setData(ChannelViewModel data) {
        this.ptzData = data;
        updateLocked();
        updateEnabled();
    }

    /**
     * Needs setData first. A change to any of the three text fields refreshes only its own flag,
     * while a talkEnabled change re-derives the lock and every flag.
     */
    public final void registerCallbacks() {
        ptzData.subtitle.addOnPropertyChangedCallback(propertyCallback);
        ptzData.statusText.addOnPropertyChangedCallback(propertyCallback);
        ptzData.sourceName.addOnPropertyChangedCallback(propertyCallback);

        ptzData.talkEnabled.addOnPropertyChangedCallback(propertyCallback);
    }

    /**
     * Removal works because the same propertyCallback instance that was added is passed back.
     */
    public final void unregisterCallbacks() {
        ptzData.subtitle.removeOnPropertyChangedCallback(propertyCallback);
        ptzData.statusText.removeOnPropertyChangedCallback(propertyCallback);
        ptzData.sourceName.removeOnPropertyChangedCallback(propertyCallback);
        ptzData.talkEnabled.removeOnPropertyChangedCallback(propertyCallback);
    }

    /**
     * Example: in a restricted environment with talkEnabled true, isLocked becomes true, and
     * updateEnabled then clears all three canCall flags and both enabled flags.
     */
    final void updateLocked() {
        if (EnvironmentHolder.current.isPtzUnrestricted()) {
            isLocked.set(false);
        } else {
            isLocked.set(ptzData.talkEnabled.get());
        }
    }

    /**
     * Must follow updateLocked, since every branch here reads the lock value it leaves behind.
     */
    final void updateEnabled() {
        refreshCallOne();
        refreshCallTwo();
        refreshCallThree();

        if (isLocked.get()) {
            isEnabled.set(false);
            isControlEnabled.set(false);
        } else {
            isEnabled.set(true);
            isControlEnabled.set(true);
        }
    }

    final void refreshCallOne() {
        // A null subtitle does not equal the empty string, so it counts as present here.
        if (!isLocked.get() && !"".equals(ptzData.subtitle.get())) {
            canCallOne.set(true);
        }else {
            canCallOne.set(false);
        }
    }

    final void refreshCallTwo() {
        if (!"".equals(ptzData.statusText.get()) && !isLocked.get()) {
            canCallTwo.set(true);
        }else {
            canCallTwo.set(false);
        }
    }

    final void refreshCallThree() {
        if (!"".equals(ptzData.sourceName.get()) && !isLocked.get()) {
            canCallThree.set(true);
        }else {
            canCallThree.set(false);
        }
    }


    /**
     * Dispatches by comparing the sender's identity with each channel field, so one change can
     * trigger only the matching refresh.
     */
    Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public final void onPropertyChanged(Observable sender, int propertyId) {
            if (ptzData == null) {
                return;
            }

            if (sender == ptzData.subtitle) {
                refreshCallOne();
            }
            if (sender == ptzData.statusText) {
                refreshCallTwo();
            }
            if (sender == ptzData.sourceName) {
                refreshCallThree();
            }
            if (sender == ptzData.talkEnabled) {
                updateLocked();
                updateEnabled();
            }
        }
    };

    /**
     * Only opens the settings dialog through ptzListener; no command is sent.
     */
    public final void stop() {
        checkListener();
        ptzListener.showPtzSettingDialog();
    }

    /**
     * updateCallState leaves callText untouched for ids 1 to 3, so this line is what fills it with
     * the preset's label.
     */
    public final void callOne() {
        sendCall(1);
        callText.set(ptzData.subtitle.get());
    }

    public final void callTwo() {
        sendCall(2);
        callText.set(ptzData.statusText.get());
    }

    public final void callThree() {
        sendCall(3);
        callText.set(ptzData.sourceName.get());
    }

    /**
     * The highlight is updated right after subscribing, not when the command completes, and the
     * command result is not observed.
     */
    public final void sendCall(int callId) {
        String command = cameraService.buildPresetCommand("call", callId);
        cameraService.sendPtzCommand(command)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        updateCallState(callId);
    }

    /**
     * -1 clears every flag and callText, and 0 marks idle and also clears callText; 1 to 3
     * highlight one preset and keep callText; any other id changes nothing.
     */
    public final void updateCallState(int callId) {
        switch (callId) {
            case -1:
                isIdle.set(false);
                isCallOne.set(false);
                isCallTwo.set(false);
                isCallThree.set(false);
                callText.set("");
                break;
            case 0:
                isIdle.set(true);
                isCallOne.set(false);
                isCallTwo.set(false);
                isCallThree.set(false);
                callText.set("");
                break;
            case 1:
                isIdle.set(false);
                isCallOne.set(true);
                isCallTwo.set(false);
                isCallThree.set(false);
                break;
            case 2:
                isIdle.set(false);
                isCallOne.set(false);
                isCallTwo.set(true);
                isCallThree.set(false);
                break;
            case 3:
                isIdle.set(false);
                isCallOne.set(false);
                isCallTwo.set(false);
                isCallThree.set(true);
                break;
        }
    }

    /**
     * Maps the four arrow buttons to direction names: a press sends start and a release or cancel
     * sends stop for the same direction.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            // Only down, up and cancel events send commands. Returning false leaves the event unconsumed.
            switch (view.getId()) {
                case R.id.ib_up:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        moveDirection("up", true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        moveDirection("up", false);
                    }
                    break;
                case R.id.ib_down:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        moveDirection("down", true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        moveDirection("down", false);
                    }
                    break;
                case R.id.ib_left:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        moveDirection("left", true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        moveDirection("left", false);
                    }
                    break;
                case R.id.ib_right:
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        moveDirection("right", true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        moveDirection("right", false);
                    }
                    break;
            }
            return false;
        }
    };


    /**
     * Guards the methods that call into ptzListener.
     */
    private void checkListener() {
        if (ptzListener == null) {
            throw new IllegalArgumentException("mPtzListener is null");
        }
    }

    /**
     * Silently returns when ptzListener reports PTZ as unavailable, so no start or stop command is
     * sent.
     */
    public final void moveDirection(final String direction, final boolean isStart) {
        checkListener();
        if (!ptzListener.isPtzAvailable()) {
            return;
        }

        String command = isStart
                ? cameraService.buildNormalCommand(direction, "start")
                : cameraService.buildNormalCommand(direction, "stop");

        cameraService.sendPtzCommand(command)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public final void accept(Boolean result) {
                        // A successful start moves the camera away from any preset, so all
                        // highlights and callText are cleared through -1; stop results are
                        // ignored.
                        if (result && isStart) {
                            updateCallState(-1);
                        }
                    }
                });
    }
}
