/*
 * CollectionUtils predicate matching devices whose view-model deviceType is NVR or MDVR; each
 * element is cast to DeviceViewModel, so any other type throws ClassCastException.
 */
package com.dallatia.smartcam.model;

import com.blankj.utilcode.util.CollectionUtils;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;

public final class NvrMdvrDevicePredicate implements CollectionUtils.Predicate {
    public NvrMdvrDevicePredicate(GroupRepository repository) {
        this.repository = repository;
    }

    final GroupRepository repository;

    @Override
    public final boolean evaluate(Object o) {
        DeviceViewModel model = (DeviceViewModel) o;
        return model.deviceType == DeviceEnums.DeviceType.NVR ||
                model.deviceType == DeviceEnums.DeviceType.MDVR;
    }
}
