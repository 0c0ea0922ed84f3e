package com.dallatia.smartcam.ui.event;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dallatia.smartcam.base.lifecyclecomponent.BaseLifecycleViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;

import java.util.List;

import io.reactivex.Observable;

/**
 * Holds the selected index, starting at 0; the device tree and credential subscribers keep a
 * reference to it.
 */
public class EventViewModel extends BaseLifecycleViewModel {
    public final ObservableField<Integer> selectedIndex = new ObservableField<>(0);

    public EventViewModel(@NonNull Application application) {
        super(application);
    }

    /** The rows of the device tree, built on subscription. */
    public final Observable<List<MultiItemEntity>> loadDevices() {
        return Observable.create(new DeviceTreeSubscriber(this));
    }

    /** Sets a camera's new password; emits the device's answer. */
    public final Observable<DeviceEnums.ResultCode> changePassword(String password, DeviceViewModel device) {
        return Observable.create(new PasswordSubscriber(this, device, password));
    }

    /** Sets a recorder's user name and password; emits the device's answer. */
    public final Observable<DeviceEnums.ResultCode> changeNVRPassword(DeviceViewModel device, String password, String userName) {
        return Observable.create(new LoginSubscriber(this, userName, password, device));
    }
}
