package com.dallatia.smartcam.ui.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceGroup;
import com.dallatia.smartcam.model.data.DeviceViewModel;

/**
 * What a tap on a home list row asks for; HomeDeviceItemAdapter calls it on its listener and
 * HomeFragment carries it out.
 */
public interface DeviceActionListener {

    /** A tile that needs attention: its credentials are asked for again. */
    void showEditCredentialsDialog(DeviceViewModel device);

    /** An offline camera: its network setup is opened. */
    void addCardCamera(DeviceViewModel device);

    void onChannelClick(ChannelViewModel channel);

    /** The play icon of a recorder: the device preview, split from channel 0. */
    void previewDevice(DeviceViewModel device);

    void showDeviceSettingsMenu(DeviceViewModel device);

    /** The edit icon in edit mode: delete the device from the account. */
    void confirmDeleteDevice(DeviceViewModel device);

    void moveGroupToTop(DeviceGroup source, MultiItemEntity entity);

    /** A channel with no camera paired yet. */
    void pairChannel(DeviceViewModel device, ChannelViewModel channel);
}
