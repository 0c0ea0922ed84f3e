/*
 * Base for a lifecycle-aware video player: it builds a Player through a PlayerFactory, starts it
 * on an IO thread, and turns the player's raw status strings into normalized events for registered
 * PlayerCallback listeners. Stopping and starting are RxJava chains. startPlayback stops the
 * current player first, then re-subscribes to the channel's online flag, checks playInfo, creates
 * the player on the main thread and starts it on an IO thread. Channel online and offline changes
 * pass through notifyListeners, which reopens or stops the player before listeners are told.
 * onResume reopens a previously created player that is not playing, and onStop stops it.
 */
package com.dallatia.smartcam.base.videoviewer;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.CollectionUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.DallaTiaApplication;
import com.dallatia.smartcam.base.player.PlayerCallback;
import com.dallatia.smartcam.functions.player.VideoPlayer;
import com.dallatia.smartcam.functions.player.util.Preconditions;
import com.dallatia.smartcam.model.data.DeviceEnums.ResultCode;
import com.dallatia.smartcam.util.EventTitleFormatter;
import com.dallatia.smartcam.util.FileUtil;
import com.dallatia.smartcam.util.PlaybackHelper;
import com.tencent.bugly.crashreport.BuglyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础播放器
 */
public abstract class VideoViewModel<Player extends VideoPlayer, Info extends PlayParams>
        implements DefaultLifecycleObserver, PlayerCallback {

    public Info playInfo;
    /**
     * The last player the factory created; it stays set after a stop, which lets reopenPlayer tell
     * that a player existed.
     */
    Player player;
    /**
     * The factory from the last startPlayback, reused by reopenPlayer.
     */
    private PlayerFactory playerFactory;
    private List<PlayerCallback> listeners;
    private MutableLiveData<Boolean> playingLiveData;

    /**
     * The running start chain; stopAsync disposes it so a pending start does not go on after a
     * stop.
     */
    private Disposable playSubscription;

    /**
     * createPlayInfo runs during construction, before subclass field initializers, so it must not
     * rely on subclass fields; a null result fails the non-null check.
     */
    public VideoViewModel() {
        setPlayInfo(createPlayInfo());
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Logger.d("TAG", "onResume");
        if (!isPlayerActive()) {
            reopenPlayer();
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        Logger.d("TAG", "onStop");
        // The returned Observable is cold, so subscribe is needed to actually stop the player on
        // the IO scheduler.
        stop().subscribe();
    }

    public final MutableLiveData<Boolean> getPlayingLiveData() {
        if (playingLiveData == null) {
            playingLiveData = new MutableLiveData<>();
        }
        return playingLiveData;
    }

    protected abstract Info createPlayInfo();

    public final void setPlayInfo(@NonNull Info playInfo) {
        this.playInfo = Preconditions.checkNotNull(playInfo, "playInfo == null");
    }

    /**
     * 派发事件，并通知所有回调
     *
     * @param status 事件类型
     */
    @CallSuper
    public final void notifyListeners(@NonNull String status) {
        // Channel events are handled first, so on channel offline the player is already being
        // stopped when listeners hear it.
        dispatchChannelEvent(status);
        // The size is read once, so a listener added during dispatch is not called this round;
        // null entries are skipped.
        int size = CollectionUtils.isEmpty(listeners) ? 0 : listeners.size();
        for (int i = 0; i < size; i++) {
            PlayerCallback callback = listeners.get(i);
            if (callback == null) continue;
            callback.onStatus(status);
        }
    }

    /**
     * 停止播放Task
     *
     * @return 是否停止成功
     */
    public io.reactivex.Observable<ResultCode> stop() {
        // Stops watching the channel's online flag, so an online change after this does not call
        // onChannelOnline.
        unsubscribeChannelState();
        return stopAsync();
    }

    protected final io.reactivex.Observable<ResultCode> stopAsync() {
        // Disposing, clearing playingLiveData and sending stop play happen at call time on the
        // caller's thread, which must be the main thread because LiveData.setValue requires it;
        // only current.stop() waits for subscription.
        if (playSubscription != null) playSubscription.dispose();
        // Captures the player now, so a player created by a later start is not the one this chain
        // stops.
        Player current = player;
        getPlayingLiveData().setValue(false);
        notifyListeners("stop play");
        return io.reactivex.Observable.create((ObservableOnSubscribe<ResultCode>) emitter -> {
            if (current != null) {
                current.stop();
            }
            emitter.onNext(ResultCode.rs_success);
            emitter.onComplete();
        }).onErrorResumeNext(new io.reactivex.Observable<ResultCode>() {
            @Override
            protected void subscribeActual(Observer<? super ResultCode> observer) {
                observer.onSubscribe(Disposables.empty());
                Logger.d("VideoViewModel", "An exception occurred while stopping playback: %s",
                        EventTitleFormatter.formatTitle(playInfo.getRsChannel()));
                if (current != null) {
                    current.preview.stop(current.playerHandle);
                    current.surface.destroy(current.surfaceHandle);
                }
                observer.onNext(ResultCode.rs_success);
                observer.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 播放器，用于获取Player的事件状态
     *
     * @return Player
     */
    public Player getPlayer() {
        return player;
    }

    /**
     * 启动播放
     *
     * @param playerFactory 播放器工厂类，用于实例化播放器实例
     */
    protected final void startPlayback(@NonNull VideoViewModel<Player, Info>.PlayerFactory playerFactory) {

        // stop() runs synchronously while the chain is built, disposing the previous chain before
        // this one is stored.
        playSubscription = stop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((Consumer) __ -> subscribeChannelState())
                .filter((Predicate) __ -> isPlayInfoValid(playInfo))
                .observeOn(AndroidSchedulers.mainThread())
                .map((Function) __ -> {
                    // Runs on the main thread because it sets LiveData with setValue and notifies
                    // listeners.
                    this.playerFactory = Preconditions.checkNotNull(playerFactory, "PlayerFactory == null");
                    player = Preconditions.checkNotNull(this.playerFactory.createPlayer(playInfo), "player == null");
                    getPlayingLiveData().setValue(false);
                    notifyListeners("start play");
                    return player;
                })
                .observeOn(Schedulers.io())
                .map((Function) created -> ((VideoPlayer) created).start(this))
                .subscribe((Consumer) __ -> {
                });
    }

    /**
     * Restarts only when a player was created before, reusing the stored factory; before the first
     * startPlayback it does nothing.
     */
    protected final void reopenPlayer() {
        if (player != null) {
            startPlayback(playerFactory);
        }
    }

    protected abstract boolean isPlayInfoValid(Info info);

    @CallSuper
    public void subscribeChannelState() {
        try {
            // A NullPointerException during registration is logged instead of thrown;
            // unsubscribeChannelState does the same.
            getChannelOnlineState().addOnPropertyChangedCallback(channelStateCallback);
        } catch (NullPointerException e) {
            Logger.d("VideoViewModel", e.getMessage());
        }
    }

    @CallSuper
    protected void unsubscribeChannelState() {
        try {
            getChannelOnlineState().removeOnPropertyChangedCallback(channelStateCallback);
        } catch (NullPointerException e) {
            Logger.d("VideoViewModel", e.getMessage());
        }
    }

    @NonNull
    protected abstract ObservableBoolean getChannelOnlineState();

    final Observable.OnPropertyChangedCallback channelStateCallback = new Observable.OnPropertyChangedCallback() {

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // The cast holds because the callback is registered only on getChannelOnlineState().
            onChannelStateChanged((ObservableBoolean) sender);
        }
    };

    protected void onChannelStateChanged(ObservableBoolean observableBoolean) {
        if (observableBoolean.get()) {
            notifyListeners("channel online");
        } else {
            notifyListeners("channel offline");
        }
    }

    /**
     * 返回播放实例句柄
     *
     * @return playerHandle
     */
    public final long getPlayerHandle() {
        // -1 means no player has been created yet.
        return player == null ? -1 : player.playerHandle;
    }

    /**
     * 播放器是否正在执行播放任务
     *
     * @return true or false
     */
    public final boolean isPlayerActive() {
        return player != null && player.isPlaying();
    }

    @CallSuper
    public final void observeLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    @CallSuper
    protected void dispatchChannelEvent(String status) {
        // Other statuses are ignored here. Channel offline stops the player without unsubscribing,
        // so a later channel online can reopen it.
        switch (status) {
            case "channel online":
                onChannelOnline();
                break;
            case "channel offline":
                stopAsync().subscribe();
                break;
        }
    }

    protected void onChannelOnline() {
        reopenPlayer();
    }

    /**
     * 为内部成员提供回调
     */
    @Override
    @CallSuper
    public void onStatus(String status) {
        switch (status) {
            case "network frame arrieved":
                // The first network frame is where playingLiveData turns true; start and stop
                // leave it false until then.
                getPlayingLiveData().setValue(true);
                notifyListeners("frame arrieved");
                break;
            case "start open stream":
                notifyListeners("start open stream");
                break;
            case "open stream success":
                notifyListeners("open stream");
                BuglyLog.i("VideoViewModel", "===>>  Open stream success ");
                break;
            case "open stream failed":
                notifyListeners("close stream");
                BuglyLog.i("VideoViewModel", "===>>  Open stream failed!");
                break;
            case "preivew closed":
                BuglyLog.i("VideoViewModel", "===>>  preivew closed");
                notifyListeners("preview close");
                break;
            case "file play end":
                notifyListeners("file play end");
                break;
            // For unmatched statuses, one that is a substring of start open stream, such as open
            // stream, still counts as opening, and one containing file play end counts as the end.
            // Anything else is logged with its readable message and reported as open stream Error.
            default:
                // 状态是"start open stream"的一部分时也视为开始打开码流
                if ("start open stream".contains(status))
                    notifyListeners("start open stream");
                else if (status.contains("file play end"))
                    notifyListeners("file play end");
                else {
                    Logger.d("VideoViewModel",
                            "checkStreamError: " + PlaybackHelper.getPlaybackErrorMessage(status, DallaTiaApplication.getInstance()));
                    notifyListeners("open stream Error");
                }
                break;
        }
    }

    public final void addListener(PlayerCallback listener) {
        // The list is created lazily, and a listener equal to one already present is not added
        // again.
        if (listeners == null) listeners = new ArrayList<>();
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(PlayerCallback listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public final String[] getChannelProperties(String action) {
        // Returns an empty array when playInfo is null; otherwise FileUtil builds the paths for
        // the channel and action.
        if (playInfo == null) return new String[0];
        return FileUtil.buildMediaPaths(playInfo.getRsChannel(), action);
    }

    /**
     * A non-static inner class, so each factory is bound to a VideoViewModel instance and uses its
     * Player and Info types. The result of createPlayer is checked against null in startPlayback.
     */
    public abstract class PlayerFactory {
        protected PlayerFactory() {
        }

        /**
         * 创建播放器的实例
         *
         * @return Player
         */
        @NonNull
        protected abstract Player createPlayer(Info info);
    }
}
