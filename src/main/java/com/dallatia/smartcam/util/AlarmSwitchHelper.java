/*
 * Reads parameter 715 of a channel as JSON on an IO thread, flips either its flood-light mode or
 * its audio alarm switch between 0 and 1, and writes the edited JSON back, emitting the write's
 * result code. A null channel emits an empty string, so it ends in rs_fail with no write, like an
 * "err" reply.
 */
package com.dallatia.smartcam.util;

import android.text.TextUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Function;

import com.dallatia.smartcam.functions.ParamHelper;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlarmSwitchHelper {

    public static io.reactivex.Observable<DeviceEnums.ResultCode> toggleAlarmSwitch(ChannelViewModel channel, boolean floodLight) {
        return io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                if (channel == null) {
                    emitter.onNext("");
                    emitter.onComplete();
                    return;
                }
                // The blocking read runs on Schedulers.io because of the subscribeOn below.
                String jsonStr = ParamHelper.getParameter(channel.device, 715, channel.channelRecord.type, "");
                emitter.onNext(jsonStr);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).flatMap(new Function() {
            @Override
            public Object apply(Object o) throws JSONException {
                String s = (String) o;
                // Only a non-empty reply other than "err" is parsed and written back.
                if (!TextUtils.isEmpty(s) && !"err".equals(s)) {
                    JSONObject jsonObject = new JSONObject(s);
                    // Both keys must be present; a missing key makes get throw JSONException,
                    // which flatMap turns into an onError.
                    int sienType = (int) jsonObject.get("AudioAlarmSwitch");
                    int floodLightType = (int) jsonObject.get("FloodLightMode");
                    if (floodLight) {
                        // Any non-zero mode counts as on, so 0 becomes 1 and, for example, 2
                        // becomes 0.
                        jsonObject.put("FloodLightMode", floodLightType == 0 ? 1 : 0);
                        // OperBtn tells the device which control was pressed: 2 for flood light, 1
                        // for the audio alarm below.
                        jsonObject.put("OperBtn", 2);
                    } else {
                        jsonObject.put("AudioAlarmSwitch", sienType == 0 ? 1 : 0);
                        jsonObject.put("OperBtn", 1);
                    }
                    return io.reactivex.Observable.just(ParamHelper.setParameter(channel.device, 715, channel.channelRecord.type, jsonObject.toString()));
                }
                return io.reactivex.Observable.just(DeviceEnums.ResultCode.rs_fail);
            }
        });
    }


}
