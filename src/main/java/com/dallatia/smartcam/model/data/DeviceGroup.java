/*
 * Groups device view models under one EventEntity; the public device list starts empty and callers
 * add to it.
 */
package com.dallatia.smartcam.model.data;

import com.dallatia.smartcam.db.entity.EventEntity;

import java.util.ArrayList;
import java.util.List;

public final class DeviceGroup {

    public EventEntity entity;
    public List<DeviceViewModel> devices = new ArrayList<>();

    public DeviceGroup(EventEntity entity) {
        this.entity = entity;
    }
}
