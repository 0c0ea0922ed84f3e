/*
 * Sends a user name and password to a device as a JSON object with UserName and Password keys,
 * through ParamHelper.setParameter, each time its Observable is subscribed. Only when the device
 * answers rs_success are both credentials copied into the device's stored record and saved through
 * DeviceRepository. The local copy therefore changes only once the device has accepted the new
 * values. The result code is emitted whatever it is.
 */
package com.dallatia.smartcam.ui.event;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.dallatia.smartcam.functions.ParamHelper;
import com.dallatia.smartcam.model.DeviceRepository;
import com.dallatia.smartcam.model.data.DeviceEnums;
import com.dallatia.smartcam.model.data.DeviceViewModel;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginSubscriber implements ObservableOnSubscribe<DeviceEnums.ResultCode> {
    final EventViewModel viewModel;
    final String username;
    final String password;
    final DeviceViewModel device;

    LoginSubscriber(EventViewModel viewModel, String username, String password, DeviceViewModel device) {
        this.viewModel = viewModel;
        this.username = username;
        this.password = password;
        this.device = device;
    }

    @Override
    public final void subscribe(ObservableEmitter<DeviceEnums.ResultCode> emitter) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("UserName", username);
        object.put("Password", password);

        DeviceEnums.ResultCode res = ParamHelper.setParameter(device, 505, 801, object.toString());
        if (DeviceEnums.ResultCode.rs_success == res) {
            // Both fields are updated together so that one save persists the pair.
            device.dbDevice.user = username;
            device.dbDevice.password = password;
            DeviceRepository.INSTANCE.updateDevice(device);
        }
        emitter.onNext(res);
    }
}
