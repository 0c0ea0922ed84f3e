/*
 * Mutable holder that ties a DeviceEnums.ActionType to arbitrary data and an optional parent
 * action type. Any field a constructor does not take stays null. All fields are public.
 */
package com.dallatia.smartcam.model.event;

import com.dallatia.smartcam.model.data.DeviceEnums;

public final class ValueHolder {

    public DeviceEnums.ActionType type;
    public Object data;
    public DeviceEnums.ActionType parent;

    public ValueHolder() {

    }

    public ValueHolder(DeviceEnums.ActionType type) {
        this.type = type;
    }

    public ValueHolder(DeviceEnums.ActionType type, Object data) {
        this.type = type;
        this.data = data;
    }

    /**
     * The parent comes before data in this parameter list, while the fields are assigned in a
     * different order.
     */
    public ValueHolder(DeviceEnums.ActionType type,
                       DeviceEnums.ActionType parent,
                       Object data) {
        this.type = type;
        this.data = data;
        this.parent = parent;
    }

}
