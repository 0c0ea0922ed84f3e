/*
 * Gives an event's title: the device name for IPC devices, otherwise the channel title. It returns
 * an empty string when the channel or its device is null.
 */
package com.dallatia.smartcam.util;

import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;

public final class EventTitleFormatter {
    public static String formatTitle(ChannelViewModel channel) {
        if (channel == null) {
            return "";
        } else if (channel.device == null) {
            return "";
        } else {
            DeviceViewModel device = channel.device;
            return device.deviceType.equals(DeviceEnums.DeviceType.IPC) ? device.deviceName.get() : channel.title.get();
        }
    }
}
