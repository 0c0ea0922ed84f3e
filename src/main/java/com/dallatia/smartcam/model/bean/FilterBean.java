/*
 * Gson-mapped filter whose thirteen keys are the same names as DefaultBean's push flags, so a
 * filter can be built one entry per flag. Each key comes from @SerializedName, not from the
 * m-prefixed field name, and the getters and setters only hand the objects in and out. For
 * example, setMotion(new ChannelList(Arrays.asList(0, 2))) writes "Motion":{"Channel":[0,2]},
 * while setStorageFull(new StorageError()) writes "StorageFull":{}.
 */
package com.dallatia.smartcam.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Push filter of a subscription, one entry per event type. Channel-based events carry a
 * ChannelList and storage events a StorageError. An entry left null is not written.
 */
public class FilterBean {
    /**
     * The seven channel-based entries, Motion through Sound, each hold the channels their event is
     * pushed for.
     */
    @SerializedName("Motion")
    private ChannelList mMotion;
    @SerializedName("IOAlarm")
    private ChannelList mIOAlarm;
    @SerializedName("PIRAlarm")
    private ChannelList mPIRAlarm;
    @SerializedName("VideoLoss")
    private ChannelList mVideoLoss;
    @SerializedName("Intellect")
    private ChannelList mIntellect;
    @SerializedName("LowBattery")
    private ChannelList mLowBattery;
    @SerializedName("Sound")
    private ChannelList mSound;
    /**
     * The six storage entries all use StorageError, whose presence alone switches its event on.
     * The JSON key, not the type, tells which storage event an entry is for.
     */
    @SerializedName("StorageError")
    private StorageError mStorageError;
    @SerializedName("StorageFull")
    private StorageError mStorageFull;
    @SerializedName("StorageUnformatted")
    private StorageError mStorageUnformatted;
    @SerializedName("StorageNull")
    private StorageError mStorageNull;
    @SerializedName("StorageReadOnly")
    private StorageError mStorageReadOnly;
    @SerializedName("StorageLimit")
    private StorageError mStorageLimit;

    public ChannelList getMotion() {
        return mMotion;
    }

    /**
     * Stores the reference as given, so later changes to the same ChannelList or its list show up
     * in this filter.
     */
    public void setMotion(ChannelList motion) {
        mMotion = motion;
    }

    public ChannelList getIOAlarm() {
        return mIOAlarm;
    }

    public void setIOAlarm(ChannelList ioAlarm) {
        mIOAlarm = ioAlarm;
    }

    public ChannelList getPIRAlarm() {
        return mPIRAlarm;
    }

    public void setPIRAlarm(ChannelList pirAlarm) {
        mPIRAlarm = pirAlarm;
    }

    public ChannelList getVideoLoss() {
        return mVideoLoss;
    }

    public void setVideoLoss(ChannelList videoLoss) {
        mVideoLoss = videoLoss;
    }

    public ChannelList getIntellect() {
        return mIntellect;
    }

    public void setIntellect(ChannelList intellect) {
        mIntellect = intellect;
    }

    public ChannelList getLowBattery() {
        return mLowBattery;
    }

    public void setLowBattery(ChannelList lowBattery) {
        mLowBattery = lowBattery;
    }

    public ChannelList getSound() {
        return mSound;
    }

    public void setSound(ChannelList sound) {
        mSound = sound;
    }

    /**
     * Returns null for an entry that was never set or that parsed JSON lacked, so callers check
     * before use.
     */
    public StorageError getStorageError() {
        return mStorageError;
    }

    public void setStorageError(StorageError storageError) {
        mStorageError = storageError;
    }

    public StorageError getStorageFull() {
        return mStorageFull;
    }

    public void setStorageFull(StorageError storageFull) {
        mStorageFull = storageFull;
    }

    public StorageError getStorageUnformatted() {
        return mStorageUnformatted;
    }

    public void setStorageUnformatted(StorageError storageUnformatted) {
        mStorageUnformatted = storageUnformatted;
    }

    public StorageError getStorageNull() {
        return mStorageNull;
    }

    public void setStorageNull(StorageError storageNull) {
        mStorageNull = storageNull;
    }

    public StorageError getStorageReadOnly() {
        return mStorageReadOnly;
    }

    public void setStorageReadOnly(StorageError storageReadOnly) {
        mStorageReadOnly = storageReadOnly;
    }

    public StorageError getStorageLimit() {
        return mStorageLimit;
    }

    public void setStorageLimit(StorageError storageLimit) {
        mStorageLimit = storageLimit;
    }
}
