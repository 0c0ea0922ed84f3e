/*
 * Sends a new password to a device as a plain string through ParamHelper.setParameter when its
 * Observable is subscribed, and emits the device's result code. Only on rs_success is the password
 * written into the device's stored record and saved through DeviceRepository; the user name is
 * left unchanged.
 */
package com.dallatia.smartcam.ui.event;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.dallatia.smartcam.functions.ParamHelper;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;

final class PasswordSubscriber implements ObservableOnSubscribe<DeviceEnums.ResultCode> {
    final EventViewModel viewModel;
    final DeviceViewModel device;
    final String password;

    PasswordSubscriber(EventViewModel viewModel, DeviceViewModel device, String password) {
        this.viewModel = viewModel;
        this.device = device;
        this.password = password;
    }

    @Override
    public final void subscribe(ObservableEmitter<DeviceEnums.ResultCode> emitter) {
        DeviceEnums.ResultCode res = ParamHelper.setParameter(device, 505, 800, password);
        // On failure the stored password stays as it was, so it keeps matching what the device
        // last accepted.
        if (DeviceEnums.ResultCode.rs_success == res) {
            device.dbDevice.password = password;
            DeviceRepository.INSTANCE.updateDevice(device);
        }
        emitter.onNext(res);
    }
}
