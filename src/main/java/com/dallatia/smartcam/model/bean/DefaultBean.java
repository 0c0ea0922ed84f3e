package com.dallatia.smartcam.model.bean;

/**
 * Default push flags reported by the device, one per event type. The field names are the JSON
 * keys, and a missing key reads as false.
 */
public class DefaultBean {
    public boolean Motion;
    public boolean IOAlarm;
    public boolean PIRAlarm;
    public boolean VideoLoss;
    public boolean Intellect;
    public boolean LowBattery;
    public boolean Sound;
    public boolean StorageError;
    public boolean StorageFull;
    public boolean StorageUnformatted;
    public boolean StorageNull;
    public boolean StorageReadOnly;
    public boolean StorageLimit;
}
