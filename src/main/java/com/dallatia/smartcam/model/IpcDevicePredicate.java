/*
 * CollectionUtils predicate that accepts a device whose view-model deviceType is IPC; each element
 * is cast to DeviceViewModel, so any other type throws ClassCastException.
 */
package com.dallatia.smartcam.model;

import com.blankj.utilcode.util.CollectionUtils;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;

public final class IpcDevicePredicate implements CollectionUtils.Predicate {
    public IpcDevicePredicate(GroupRepository repository) {
        this.repository = repository;
    }

    final GroupRepository repository;

    @Override
    public final boolean evaluate(Object o) {
        DeviceViewModel device = (DeviceViewModel) o;
        return device.deviceType == DeviceEnums.DeviceType.IPC;
    }
}
