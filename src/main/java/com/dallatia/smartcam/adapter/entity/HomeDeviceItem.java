/*
 * Holds the view state for one device tile on the home list, driven by a DeviceViewModel through
 * observable fields for data binding. The constructor applies the current statusText through
 * updateStatus and then registers three listeners on the device. A change to connected selects the
 * device's first channel and calls changeListener if it is set, and a change to statusText or
 * upgradeProgress runs updateStatus again. release() removes those three listeners, and finalize
 * also calls it. A listener on coverPath passes each new path to coverListener.
 */
package com.dallatia.smartcam.adapter.entity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.dallatia.common.log.Logger;
import com.dallatia.common.util.ResourceStrings;
import com.dallatia.smartcam.R;
import com.dallatia.smartcam.adapter.callback.ActionCallback;
import com.dallatia.smartcam.adapter.callback.StringCallback;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceViewModel;
import com.dallatia.smartcam.util.FileUtil;

import java.io.File;
import java.util.List;
import java.util.Locale;

public final class HomeDeviceItem implements DisplayItem {

    /**
     * The connecting overlay is the starting state, but the updateStatus call in the constructor
     * replaces it at once.
     */
    public final ObservableInt connectingVisibility = new ObservableInt(View.VISIBLE);
    public final ObservableInt connectedVisibility = new ObservableInt(View.GONE);
    public final ObservableInt offlineVisibility = new ObservableInt(View.GONE);
    public final ObservableInt channelVisibility = new ObservableInt(View.VISIBLE);
    public final ObservableInt hintVisibility = new ObservableInt(View.GONE);
    /**
     * Typed as CharSequence so it can hold the SpannableString from updateHintText as well as
     * plain strings.
     */
    public final ObservableField<CharSequence> statusText = new ObservableField<>("");
    public final ObservableInt iconRes = new ObservableInt();
    /**
     * Chooses between sizes: when true, the icon methods pick the small play and offline icons and
     * updateHintText uses the smaller text sizes.
     */
    public final ObservableBoolean playing = new ObservableBoolean(false);
    public final ObservableBoolean checked = new ObservableBoolean(false);
    public final ObservableInt maxLines = new ObservableInt(2);
    /** Shows the delete icon while the list is in edit mode: the row binds it as hintVisibility. */
    public final ObservableInt editVisibility = hintVisibility;
    public ObservableField<String> coverPath = new ObservableField<>("");
    public StringCallback coverListener;

    public DeviceViewModel device;
    /**
     * Stays null until connected first changes while the device has channels;
     * updateChannelVisibility hides the channel area while it is null.
     */
    public ChannelViewModel channel;
    private StatusObserver statusObserver;
    private ActionCallback changeListener;
    private Observable.OnPropertyChangedCallback connectCallback;
    private Observable.OnPropertyChangedCallback statusCallback;

    public HomeDeviceItem(DeviceViewModel device) {
        this.device = device;
        // statusText must not be null here, because a switch on a null String throws
        // NullPointerException.
        updateStatus(device.statusText.get());

        Logger.debug("HomeItemDeviceIPC", "init addPropertyChanged");
        //当设备的连接状态发生变化时，会自动更新设备视图信息
        connectCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public final void onPropertyChanged(Observable sender, int propertyId) {
                Logger.debug("HomeItemDeviceIPC", "Device(%s).isConnected has changed, isConnected: %b", device.dbDevice.address, (boolean) device.connected.get());
                List<ChannelViewModel> allChannels = device.channels;
                if (allChannels != null && !allChannels.isEmpty()) {
                    // Only the first channel is shown, and a null or empty list leaves the current
                    // channel as it was.
                    setChannel(allChannels.get(0));
                }
                if (changeListener != null) {
                    changeListener.onTriggered();
                }
            }
        };
        device.connected.addOnPropertyChangedCallback(connectCallback);

        statusCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public final void onPropertyChanged(Observable sender, int propertyId) {
                // One callback serves both observables, so sender tells them apart. A progress
                // change rebuilds the text only during "firmware downloading", because only that
                // message includes the percentage.
                if (sender.equals(device.statusText)) {
                    updateStatus(device.statusText.get());
                } else if (sender.equals(device.upgradeProgress) && "firmware downloading".equals(device.statusText.get())) {
                    updateStatus(device.statusText.get());
                }

                if (statusObserver != null) {
                    device.statusText.get();
                }
            }
        };
        device.statusText.addOnPropertyChangedCallback(statusCallback);
        device.upgradeProgress.addOnPropertyChangedCallback(statusCallback);

        if (channel != null) {
            setCoverPath(FileUtil.getDeviceCoverPath(channel, "IMAGE"));
        }

        coverPath.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public final void onPropertyChanged(Observable sender, int propertyId) {
                if (coverListener != null) {
                    coverListener.onValueChanged(coverPath.get());
                }
            }
        });
    }

    @Override
    public final String getItemKey() {
        // Every device item returns "2", so ItemDragCallback treats any two device tiles as
        // compatible for a move.
        return String.valueOf(getItemType());
    }

    /**
     * Updates the channel visibility first and then loads the new channel's cover image.
     */
    public final void setChannel(ChannelViewModel channel) {
        this.channel = channel;
        updateChannelVisibility();
        setCoverPath(FileUtil.getDeviceCoverPath(this.channel, "IMAGE"));
    }

    public final void setCoverPath(String coverPath) {
        File file = new File(coverPath);
        if (file.exists()) {
            this.coverPath.set(coverPath);
        } else {
            this.coverPath.set("");
        }
    }

    /**
     * Worked cases: "Password error" shows the offline overlay with the user-error message.
     * "Offline" shows the offline overlay with the two-part hint from updateHintText. An unlisted
     * string such as "rebooting" shows the offline overlay with its message from getStatusMessage.
     * Only "Connecting" and "Connected" clear statusText.
     */
    private void updateStatus(String status) {
        Logger.debug("HomeItemDeviceIPC", "connect status: %s", status);
        switch (status) {
            case "Connecting": {
                connectingVisibility.set(View.VISIBLE);
                connectedVisibility.set(View.GONE);
                offlineVisibility.set(View.GONE);
                statusText.set("");
                break;
            }
            case "Offline": {
                connectingVisibility.set(View.GONE);
                connectedVisibility.set(View.GONE);
                offlineVisibility.set(View.VISIBLE);
                refreshPlaying();
                updateHintText();
                break;
            }
            case "Password error": {
                connectingVisibility.set(View.GONE);
                connectedVisibility.set(View.GONE);
                offlineVisibility.set(View.VISIBLE);
                refreshPlaying();
                statusText.set(getStatusMessage(status));
                break;
            }
            case "Connected": {
                connectingVisibility.set(View.GONE);
                connectedVisibility.set(View.VISIBLE);
                offlineVisibility.set(View.GONE);
                // Only the connected state sets iconRes in this method; the offline states keep
                // the last icon.
                updatePlayIcon();
                statusText.set("");
                break;
            }
            default: {
                connectingVisibility.set(View.GONE);
                connectedVisibility.set(View.GONE);
                offlineVisibility.set(View.VISIBLE);
                refreshPlaying();
                statusText.set(getStatusMessage(status));
                break;
            }
        }
    }

    /**
     * Maps a status string to display text. The four plain connection states give "", and any
     * string not listed falls through to the generic connect error.
     */
    private CharSequence getStatusMessage(String status) {
        String statusMessage;
        switch (status) {
            case "Offline":
            case "Connecting":
            case "Connected":
                statusMessage = "";
                break;
            case "Password error":
                statusMessage = ResourceStrings.getString(R.string.IDS_HOMEPAGE_DEVICE_CONNECT_USER_ERROR);
                break;
            case "User logined":
                statusMessage = ResourceStrings.getString(R.string.IDS_DEVICE_CONNECT_LOGINED);
                break;
            case "forbidden ip":
                statusMessage = ResourceStrings.getString(R.string.IDS_DEVICE_CONNECT_IP_ILLEGAL);
                break;
            case "No permissions":
                statusMessage = ResourceStrings.getString(R.string.IDS_DEVICE_CONNECT_NO_PERMISSION);
                break;
            case "rebooting":
                statusMessage = ResourceStrings.getString(R.string.IDS_DEVICE_CONNECT_REBOOTING);
                break;
            case "firmware downloading":
                // Example: at progress 42 this gives the localized updating text followed by
                // "(42)%", where "%%" is a literal percent sign.
                statusMessage = String.format(Locale.getDefault(), "%s(%d)%%", ResourceStrings.getString(R.string.IDS_DEVICE_CONNECT_UPDATING), device.upgradeProgress.get());
                break;
            case "Upgrade failed":
                statusMessage = ResourceStrings.getString(R.string.IDS_HOMEPAGE_DOWNLOAD_FAILED);
                break;
            case "Max user":
                statusMessage = ResourceStrings.getString(R.string.IDS_HOMEPAGE_DEVICE_CONNECT_USER_MAX);
                break;
            case "Unknown error":
            default:
                statusMessage = ResourceStrings.getString(R.string.IDS_DEVICE_CONNECT_ERROR);
                break;
        }
        return statusMessage;
    }

    public final void refreshPlaying() {
        playing.get();
    }

    public final void updatePlayIcon() {
        if (playing.get()) {
            iconRes.set(R.drawable.play_toolbar_play_sm);
        } else {
            iconRes.set(R.drawable.play_toolbar_play_md);
        }
    }

    /** The offline icon, small in the compact grid. */
    public final void updateOfflineIcon() {
        iconRes.set(playing.get() ? R.drawable.play_toolbar_offline_small : R.drawable.play_toolbar_offline_large);
    }

    /**
     * Splits the hint at its first newline. The first line gets 18dp and the rest 14dp, or 14dp
     * and 12dp when playing is true, and the newline itself is not sized. For "A\nBC" the spans
     * cover 0–1 and 2–4. Without a newline the text is set without spans.
     */
    public final void updateHintText() {
        String hintText = ResourceStrings.getString(R.string.IDS_DEVICE_CONNECT_CHECK_POWER_AND_NET);
        SpannableString spannableString = new SpannableString(hintText);
        int selectControlIndex = hintText.indexOf("\n");

        if (selectControlIndex != -1) {
            //设置第一段文字大小
            boolean isExpanded = playing.get();
            int height1 = 18;
            int height2 = 14;
            if (isExpanded) {
                height1 = 14;
                height2 = 12;
            }
            spannableString.setSpan(new AbsoluteSizeSpan(height1, true), 0, selectControlIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            //设置第二段文字大小
            spannableString.setSpan(new AbsoluteSizeSpan(height2, true), selectControlIndex + 1, hintText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        statusText.set(spannableString);
    }

    public final void updateChannelVisibility() {
        if (channel == null) {
            channelVisibility.set(View.GONE);
        } else {
            channelVisibility.set(View.VISIBLE);
        }
    }

    /**
     * Calls release() when the collector finalizes the item.
     */
    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
        Logger.debug("HomeItemDeviceIPC", "finalize");
        release();
    }

    /**
     * Removes the three registrations made on the device in the constructor; the home list calls
     * it when it drops the item, since the device keeps the item alive until then. The coverPath
     * listener belongs to this item and is not removed.
     */
    public final void release() {
        device.connected.removeOnPropertyChangedCallback(connectCallback);
        device.statusText.removeOnPropertyChangedCallback(statusCallback);
        device.upgradeProgress.removeOnPropertyChangedCallback(statusCallback);
    }

    @Override
    public final int getItemType() {
        // Type 2 is neither 1 nor 3, so ItemDragCallback lets device tiles be dragged and swiped.
        return 2;
    }

    public interface StatusObserver {
    }

}
