/*
 * Holds the data-bound state of one camera channel and answers which features it offers. A
 * ParamEntity row supplies the channel name and number. setDevice links the owning DeviceViewModel
 * and follows its name and connection state so the title stays current. JsonChannelInfo supplies
 * per-channel state and capability flags. Most capability checks read the device type and
 * deviceInfo, and some also need playing, which refreshChannelState sets from channelInfo.
 * setDevice must run before any method that reads device, because device starts out null.
 */
package com.dallatia.smartcam.model.data;

import androidx.databinding.BaseObservable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.dallatia.smartcam.db.DallaTiaDatabaseProvider;
import com.dallatia.smartcam.db.dao.ChannelDao;
import com.dallatia.smartcam.db.entity.ParamEntity;
import com.dallatia.smartcam.model.bean.AlarmAudioInfoBean;
import com.dallatia.smartcam.model.bean.AlarmSoundAppealBean;

import java.util.List;

public final class ChannelViewModel extends BaseObservable {

    public final ObservableBoolean playing = new ObservableBoolean(false);
    public final MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();
    public final ObservableBoolean selected = new ObservableBoolean(false);

    public final ObservableField<String> channelName = new ObservableField<>("");
    public final ObservableField<String> title = new ObservableField<>("");

    public final ObservableBoolean ready = new ObservableBoolean(false);
    public final ObservableBoolean recording = new ObservableBoolean(false);
    public final ObservableBoolean online = new ObservableBoolean(false);

    /**
     * The mobile stream is the default primary and the sub stream the default secondary; nothing
     * in this class changes either one.
     */
    public final ObservableField<DeviceEnums.StreamType> primaryStream = new ObservableField<>(DeviceEnums.StreamType.MobileStream);
    public final ObservableField<DeviceEnums.StreamType> secondaryStream = new ObservableField<>(DeviceEnums.StreamType.SubStream);

    public final ObservableBoolean alarmEnabled = new ObservableBoolean(false);
    public final ObservableBoolean soundEnabled = new ObservableBoolean(false);
    public final ObservableBoolean motionEnabled = new ObservableBoolean(false);
    public final ObservableBoolean cloudEnabled = new ObservableBoolean(false);

    public final ObservableBoolean privacyEnabled = new ObservableBoolean(false);
    public final ObservableBoolean audioEnabled = new ObservableBoolean(false);
    public final ObservableBoolean talkEnabled = new ObservableBoolean(false);
    public final ObservableBoolean floodLightEnabled = new ObservableBoolean(false);
    public final ObservableBoolean audioAlarmEnabled = new ObservableBoolean(false);

    public final ObservableField<String> homeTitle = new ObservableField<>("Home");
    public final ObservableField<String> subtitle = new ObservableField<>("");
    public final ObservableField<String> statusText = new ObservableField<>("");
    public final ObservableField<String> sourceName = new ObservableField<>("");

    public final ObservableField<AlarmAudioInfoBean.DataBean> alarmAudio = new ObservableField<>();
    public final ObservableField<AlarmSoundAppealBean.DataBean> alarmAppeal = new ObservableField<>();

    /**
     * channelRecord.type serves as the channel number throughout: it is the DAO key in
     * saveChannel, it is compared with analogChannelCount and audioNum, and it is passed to the
     * playback permission check.
     */
    public ParamEntity channelRecord;
    /**
     * Null until setDevice runs; updateTitle and every capability method dereference it without a
     * check.
     */
    public DeviceViewModel device;
    /**
     * A fresh JsonChannelInfo for each instance; its current state drives refreshChannelState and
     * getChannelState, and its flags refine the NVR and MDVR checks.
     */
    public JsonChannelInfo channelInfo;

    private ChannelDao channelDao;
    // Rebuilds the title whenever the device name or connection type changes
    private OnPropertyChangedCallback propertyListener = new OnPropertyChangedCallback() {
        @Override
        public final void onPropertyChanged(Observable observable, final int propertyId) {
            // Both observed fields lead to the same rebuild; the null check keeps updateTitle from
            // reading a cleared device.
            if (device == null) {
                return;
            }
            if (observable == device.deviceName) {
                ChannelViewModel.this.updateTitle();
            } else if (observable == device.connectionState) {
                ChannelViewModel.this.updateTitle();
            }
        }
    };

    /**
     * The channel must not be null, since its name is read at once; the title stays empty until
     * setDevice runs.
     */
    public ChannelViewModel(ParamEntity channel) {
        this.channelDao = DallaTiaDatabaseProvider.getDatabase().channelDao();
        this.channelRecord = channel;
        this.channelName.set(channel.name);
        this.channelInfo = new JsonChannelInfo();
    }

    public final void setDevice(DeviceViewModel dev) {
        // Setting the same device again does nothing, so callbacks are never registered twice on
        // one device.
        if (device != dev) {
            if (device != null) {
                // Detaches from the previous device first, so its changes no longer rewrite this
                // channel's title.
                device.deviceName.removeOnPropertyChangedCallback(propertyListener);
                device.connectionState.removeOnPropertyChangedCallback(propertyListener);
            }
            device = dev;
            // Passing null leaves the channel detached and keeps the title it already had.
            if (device == null) {
                return;
            }
            // The title is built at once, so it is correct before the first change notification
            // arrives.
            updateTitle();
            device.deviceName.addOnPropertyChangedCallback(propertyListener);
            device.connectionState.addOnPropertyChangedCallback(propertyListener);
        }
    }

    /**
     * Assumes device is set. Example: device name Cam, channel name Door and a relay connection
     * give "Cam - Door[RLY]"; CONNECTION_NORMAL adds no tag and gives "Cam - Door".
     */
    private void updateTitle() {
        String str = "";
        if (device.connectionState.get() == DeviceEnums.ConnectionType.CONNECTION_P2P) {
            str = "[P2P]";
        } else if (device.connectionState.get() == DeviceEnums.ConnectionType.CONNECTION_RELAY) {
            str = "[RLY]";
        } else if (device.connectionState.get() == DeviceEnums.ConnectionType.CONNECTION_LAN) {
            str = "[LAN]";
        }
        title.set(device.deviceName.get() + " - " + channelName.get() + str);
    }

    // States 2 and 6 count as playing; state 6 also sets the online flag
    final void refreshChannelState() {
        final int curChnState = channelInfo.getCurChnState();
        // Every other value clears both flags, and state 2 clears online explicitly, so no stale
        // flag survives a refresh.
        if (curChnState != 2 && curChnState != 6) {
            playing.set(false);
            online.set(false);
        } else {
            playing.set(true);
            if (curChnState == 6) {
                online.set(true);
            } else {
                online.set(false);
            }
        }
    }

    /**
     * Order matters: the record is changed before saveChannel so the stored row gets the new name.
     * Needs device set, because updateTitle reads it.
     */
    public final void setChannelName(String newName) {
        channelName.set(newName);
        channelRecord.name = newName;
        updateTitle();
        saveChannel();
    }

    /**
     * Only updates a row already stored under the record's channel number; when none exists
     * nothing is written, and insertChannels is the separate path that adds rows.
     */
    public final void saveChannel() {
        if (channelDao.existsChannelNo(channelRecord.type)) {
            channelDao.updateChannel(channelRecord);
        }
    }

    /**
     * Builds a new list on each call, and wireless devices are checked first whatever their type.
     * Example: on an MDVR with analogChannelCount 4, channel 2 gets main and sub streams, while
     * channel 5 gets whatever channelInfo reports.
     */
    public final List<DeviceEnums.StreamType> getAvailableStreams() {
        final java.util.List<DeviceEnums.StreamType> list = new java.util.ArrayList<>();
        if (device.isWireless()) {
            list.add(DeviceEnums.StreamType.MainStream);
            list.add(DeviceEnums.StreamType.SubStream);
            return list;
        } else if (device.deviceType == DeviceEnums.DeviceType.NVR || device.deviceType == DeviceEnums.DeviceType.MDVR) {
            if (device.deviceType == DeviceEnums.DeviceType.MDVR && channelRecord.type < device.analogChannelCount) {
                list.add(DeviceEnums.StreamType.MainStream);
                list.add(DeviceEnums.StreamType.SubStream);
                return list;
            }
            list.addAll(channelInfo.getSupportStreams());
            return list;
        } else if (device.deviceType == DeviceEnums.DeviceType.IPC) {
            list.add(DeviceEnums.StreamType.MainStream);
            list.add(DeviceEnums.StreamType.SubStream);
            // Only IPC devices can add the mobile stream, and only when deviceInfo reports support
            // for it.
            if (device.deviceInfo.isSupportMobileStream()) {
                list.add(DeviceEnums.StreamType.MobileStream);
            }
            return list;
        } else {
            list.add(DeviceEnums.StreamType.MainStream);
            list.add(DeviceEnums.StreamType.SubStream);
            return list;
        }
    }

    /**
     * Never true unless the channel is playing; NVR and MDVR need both the device flag and the
     * channel flag, and all other types report no support.
     */
    public final boolean isFloodLightSupported() {
        if (!playing.get()) {
            return false;
        }
        DeviceEnums.DeviceType deviceType = device.deviceType;
        if (deviceType == DeviceEnums.DeviceType.IPC) {
            return device.deviceInfo.isSupportFloodLight();
        }
        if (deviceType == DeviceEnums.DeviceType.MDVR || deviceType == DeviceEnums.DeviceType.NVR) {
            return device.deviceInfo.isSupportFloodLight() && channelInfo.isSupportFloodLight();
        }
        return false;
    }

    /**
     * Returns false when the channel is not playing or deviceInfo is not yet initialized, before
     * any talk mode is read.
     */
    public final boolean isHalfTalkSupported() {
        if (!playing.get()) {
            return false;
        }
        DeviceEnums.DeviceType deviceType = device.deviceType;
        if (!device.deviceInfo.isInited()) {
            return false;
        }
        int talkMode;
        // A talk mode of 0 rules talk out before any device type is checked.
        if ((talkMode = device.deviceInfo.getTalkMode()) == 0) {
            return false;
        }
        int audioNum = device.deviceInfo.getAudioNum();
        // Mode 4 decides by channel number alone: with audioNum 2, channels 0 and 1 qualify and
        // channel 2 falls through to false.
        if (talkMode == 4) {
            if (audioNum > channelRecord.type) {
                return true;
            }
        } else {
            if (deviceType == DeviceEnums.DeviceType.IPC) {
                return true;
            }
            if (deviceType == DeviceEnums.DeviceType.NVR) {
                return channelInfo.isSupportHalfTalk();
            }
            if (deviceType == DeviceEnums.DeviceType.MDVR) {
                int analogCount = device.analogChannelCount;

				// Analog MDVR channels never qualify: with analogChannelCount 4, channel 3 is
				// false and channel 4 depends on channelInfo.
				return channelRecord.type >= analogCount && channelInfo.isSupportHalfTalk();
            }
        }
        return false;
    }

    /**
     * Wireless devices never offer PTZ here, even when deviceInfo reports it.
     */
    public final boolean isPtzSupported() {
        return playing.get() && !device.isWireless() && device.deviceInfo.isSupportPtz();
    }

    /**
     * This check and the two that follow ask deviceInfo only, with no playing or connection
     * requirement.
     */
    public final boolean isPtzPrivacySupported() {
        return device.deviceInfo.isSupportPtzPrivacyMode();
    }

    public final boolean isAlarmSetSupported() {
        return device.deviceInfo.isSupportAlarmSet();
    }

    public final boolean isCustomAlarmSupported() {
        return device.deviceInfo.isSupportCustomAlarm();
    }

    /**
     * A disconnected device yields false before deviceInfo is asked about the channel number.
     */
    public final boolean hasPlayBackPermission() {
        if (!device.connected.get()) {
            return false;
        }
        return device.deviceInfo.hasPlayBackPermission(channelRecord.type);
    }

    @Override
    public final String toString() {
        // The channelON label prints the channel number taken from channelRecord.
        return "devName: " + title.get() + "  channelON: " + channelRecord.type;
    }

    /**
     * Inserts the given entity, not channelRecord, wrapped in a one-element array; this view
     * model's own state is left unchanged.
     */
    public final void insertChannels(ParamEntity channel) {
        channelDao.insertChannels(new ParamEntity[]{channel});
    }


    public final boolean isLongPowerSupplyAvailable() {
        // getChannelState returns 1 only once channelInfo is initialized and reports state 1, so
        // an uninitialized channel always fails this check.
        return device.connected.get() && getChannelState() == 1 && (device.isWireless() || device.isLiteWireless() || channelInfo.isSupportLongPowerSupply());
    }

    /**
     * Passes the id straight to the DAO and returns its boxed result as it is.
     */
    public final java.lang.Long queryChannelId(long id) {
        return channelDao.findLatestKey(id);
    }

    /**
     * Returns -1 when channelInfo is not initialized, passes 0 to 3 through, and turns anything
     * else into -1; state 6, which refreshChannelState counts as playing, therefore reads as -1
     * here.
     */
    public final int getChannelState() {
        if (!channelInfo.isInited()) {
            return -1;
        }
        int curChnState = channelInfo.getCurChnState();
        if (curChnState == 0) {
            return 0;
        }
        if (curChnState == 1) {
            return 1;
        }
        if (curChnState == 2) {
            return 2;
        }
        if (curChnState != 3) {
            return -1;
        }
        return 3;
    }

    /**
     * A device-level flag only; neither the channel nor its playing state is consulted.
     */
    public final boolean isThumbnailSupported() {
        return device.deviceInfo.isSupportThumbnail();
    }
}
