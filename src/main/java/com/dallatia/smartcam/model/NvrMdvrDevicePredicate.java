package com.dallatia.smartcam.model;

import com.blankj.utilcode.util.f;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;

/**
 * Accepts a DeviceViewModel whose deviceType is NVR or MDVR; any other object throws on the cast.
 */
public final class NvrMdvrDevicePredicate implements f.a_2 {
    public NvrMdvrDevicePredicate(GroupRepository repository) {
        this.repository = repository;
    }

    final GroupRepository repository;

    @Override
    public final boolean a(Object o) {
        DeviceViewModel model = (DeviceViewModel) o;
        return model.deviceType == DeviceEnums.DeviceType.NVR ||
                model.deviceType == DeviceEnums.DeviceType.MDVR;
    }
}
