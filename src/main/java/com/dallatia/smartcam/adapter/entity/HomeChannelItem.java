/*
 * Holds the view state for one channel tile on the home list as observable fields for data
 * binding. The constructor runs refresh() and registers a listener on channel.playing that runs
 * refresh() again and then calls changeListener, so the tile follows the channel. release()
 * removes that listener. A second listener, on coverPath, passes each new path to coverListener.
 * refresh() chooses among three states: the channel is playing, isLongPowerSupplyAvailable() is
 * true, or neither, which shows the offline overlay.
 */
package com.dallatia.smartcam.adapter.entity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.blankj.utilcode.util.ColorUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.callback.ActionCallback;
import com.dallatia.smartcam.adapter.callback.StringCallback;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.util.FileUtil;

import java.io.File;

public final class HomeChannelItem implements DisplayItem {

    public final ObservableInt iconRes = new ObservableInt();
    public final ObservableInt backgroundColor = new ObservableInt();
    public final ObservableField<CharSequence> statusText = new ObservableField<>("");
    public final ObservableInt offlineVisibility = new ObservableInt(View.VISIBLE);
    public final ObservableInt playVisibility = new ObservableInt(View.GONE);
    public final ObservableInt hintVisibility = new ObservableInt(View.GONE);
    public final ObservableInt maxLines = new ObservableInt(2);
    /**
     * This flag belongs to the item and is separate from channel.playing; it only chooses between
     * icon variants in refresh and updatePlayIcon.
     */
    public final ObservableBoolean playing = new ObservableBoolean(false);
    public final ObservableBoolean clickable = new ObservableBoolean(true);
    /**
     * An empty string means there is no cover image, and setCoverPath stores it when the file is
     * missing.
     */
    public ObservableField<String> coverPath = new ObservableField<>("");
    public StringCallback coverListener;

    public ChannelViewModel channel;
    public ActionCallback changeListener;
    private Observable.OnPropertyChangedCallback propertyCallback;

    public HomeChannelItem(ChannelViewModel channelViewModel) {
        this.channel = channelViewModel;
        // Sets the initial tile state from the channel before any listener is attached.
        refresh();

        Logger.debug("HomeItemChannel", "init addPropertyChanged");

        // This 0.6 alpha replaces the background that refresh() just chose, and it lasts until the
        // next refresh.
        backgroundColor.set(ColorUtils.setAlphaComponent(Color.BLACK, 0.6f));
        //当通道信息变化时，刷新通道显示内容
        propertyCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public final void onPropertyChanged(Observable sender, int propertyId) {
                refresh();
                if (changeListener != null) {
                    changeListener.onTriggered();
                }
            }
        };
        // The channel keeps a reference to this callback, and through it to the item, until
        // release() removes it.
        channel.playing.addOnPropertyChangedCallback(propertyCallback);

        if (channelViewModel != null) {
            setCoverPath(FileUtil.getDeviceCoverPath(channelViewModel, "IMAGE"));
        }

        coverPath.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public final void onPropertyChanged(Observable sender, int propertyId) {
                Logger.debug("HomeItemChannel", "Device [%s] onPropertyChanged, mCoverFilePath: %s", channel.device.dbDevice.address, coverPath.get());
                if (coverListener != null) {
                    coverListener.onValueChanged(coverPath.get());
                }
            }
        });
    }

    /**
     * Keeps the path only if a file exists there and otherwise stores "", so bindings can treat an
     * empty string as no cover.
     */
    public final void setCoverPath(String coverPath) {
        File file = new File(coverPath);
        if (file.exists()) {
            this.coverPath.set(coverPath);
        } else {
            this.coverPath.set("");
        }
    }

    /**
     * Worked cases: if the channel is playing, the play overlay shows at 0.2 alpha and the tile is
     * clickable. If it is not playing but isLongPowerSupplyAvailable() is true, the play overlay
     * shows an add icon at 0.1 alpha and the tile is not clickable. Otherwise the offline overlay
     * shows at 0.6 alpha and the tile is clickable. Every branch clears statusText and hides the
     * hint.
     */
    public final void refresh() {
        //判断当前通道的播放状态，如果播放则显示播放状态，否则显示离线状态
        if (channel.playing.get()) {
            offlineVisibility.set(View.GONE);
            playVisibility.set(View.VISIBLE);
            hintVisibility.set(View.GONE);
            updatePlayIcon();
            statusText.set("");
            backgroundColor.set(ColorUtils.setAlphaComponent(Color.BLACK, 0.2f));
            clickable.set(true);
        } else {
            //判断当前通道是否配对，如果配对，则标记为离线状态，否则标记未配对状态
            if (channel.isLongPowerSupplyAvailable()) {
                Logger.debug("HomeItemChannel", "Channel [%s] is Not paired", channel.channelName.get());
                offlineVisibility.set(View.GONE);
                playVisibility.set(View.VISIBLE);
                hintVisibility.set(View.GONE);
                statusText.set("");
                if (playing.get()) {
                    iconRes.set(R.drawable.home_add);
                } else {
                    iconRes.set(R.drawable.home_dev_add_dark_md);
                }
                backgroundColor.set(ColorUtils.setAlphaComponent(Color.BLACK, 0.1f));
                clickable.set(false);
            } else {
                Logger.debug("HomeItemChannel", "Channel [%s] is paired but not online", channel.channelName.get());
                offlineVisibility.set(View.VISIBLE);
                playVisibility.set(View.GONE);
                hintVisibility.set(View.GONE);
                statusText.set("");
                backgroundColor.set(ColorUtils.setAlphaComponent(Color.BLACK, 0.6f));
                clickable.set(true);
            }
        }
    }

    /**
     * 刷新播放时，图标和按钮图标变化内容
     */
    public final void updatePlayIcon() {
        iconRes.set(playing.get() ? R.drawable.play_toolbar_play_sm : R.drawable.play_toolbar_play_md);
    }

    /** Removes the registration on channel.playing; the home list calls it when it drops the item. */
    public final void release() {
        channel.playing.removeOnPropertyChangedCallback(propertyCallback);
    }

    @Override
    public final String getItemKey() {
        // Example: with an empty uuid, the key is the device address, a space and the mediaPort.
        // ItemDragCallback allows moves only between items with equal keys.
        String uuid = channel.device.dbDevice.uuid;
        if (TextUtils.isEmpty(uuid)) {
            uuid = channel.device.dbDevice.address + " " + channel.device.dbDevice.mediaPort;
        }
        return uuid;
    }

    @Override
    public final int getItemType() {
        // Type 0 is neither 1 nor 3, so ItemDragCallback lets channel tiles be dragged and swiped.
        return 0;
    }
}
