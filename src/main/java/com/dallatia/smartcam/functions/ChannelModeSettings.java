/*
 * Switches a channel's trace mode or privacy mode by sending a JSON request through
 * ParamHelper.setParameter inside a cold Observable. Both methods follow the same steps. They read
 * the channel number from channelRecord.type and put one ChannelInfo holding "On" or "Off" into a
 * DataBean. They set that as page data, serialise it with GsonUtils and pass it with the fixed
 * numeric arguments. Nothing is sent until subscription, and each new subscription sends the
 * request again.
 */
package com.dallatia.smartcam.functions;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import com.blankj.utilcode.util.GsonUtils;
import com.dallatia.smartcam.model.bean.PrivacyModeSetBean;
import com.dallatia.smartcam.model.bean.TraceModeSetBean;
import com.dallatia.smartcam.model.data.ChannelViewModel;
import com.dallatia.smartcam.model.data.DeviceEnums.ResultCode;

import java.util.ArrayList;
import java.util.List;

public final class ChannelModeSettings {

    /**
     * Emits exactly one Boolean and then completes. The value is true only when the device call
     * returns rs_success, so a failure arrives as false rather than through onError.
     */
    public static Observable<Boolean> setTraceMode(final ChannelViewModel channel, final boolean isEnable){
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            // The channel's type field is the channel number written into the request.
            final int channelNumber = channel.channelRecord.type;

            TraceModeSetBean traceModeSetBean = new TraceModeSetBean();
            traceModeSetBean.setMsgType("setTraceMode");

            TraceModeSetBean.DataBean deviceBean = new TraceModeSetBean.DataBean();

            List<TraceModeSetBean.DataBean.ChannelInfo> channelInfoList = new ArrayList<>();

            TraceModeSetBean.DataBean.ChannelInfo channelInfo = new TraceModeSetBean.DataBean.ChannelInfo();
            channelInfo.setChannel(channelNumber);

            if (isEnable) {
                channelInfo.setTraceMode("On");
            } else {
                channelInfo.setTraceMode("Off");
            }

            channelInfoList.add(channelInfo);
            deviceBean.setChannelInfo(channelInfoList);
            traceModeSetBean.setPageData(deviceBean);

            // This is a blocking call on whatever scheduler the subscriber chose, so subscribe off
            // the main thread.
            ResultCode resultCode = ParamHelper.setParameter(channel.device,
                    429,
                    2000,
                    GsonUtils.toJson(traceModeSetBean));
            // Every code other than rs_success, including timeouts or unknown codes, maps to
            // false.
            if (ResultCode.rs_success.equals(resultCode)) {
                emitter.onNext(true);
            } else {
                emitter.onNext(false);
            }
            emitter.onComplete();
        });
    }

    /**
     * Works like setTraceMode, with message type "setPrivacyMode" and the privacy field set
     * instead of the trace field.
     */
    public static Observable<Boolean> setPrivacyMode(final ChannelViewModel channel, final boolean isEnable){
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            final int channelNumber = channel.channelRecord.type;
            
            PrivacyModeSetBean privacyModeSetBean = new PrivacyModeSetBean();
            privacyModeSetBean.setMsgType("setPrivacyMode");

            PrivacyModeSetBean.DataBean deviceBean = new PrivacyModeSetBean.DataBean();

            List<PrivacyModeSetBean.DataBean.ChannelInfo> channelInfoList = new ArrayList<>();

            PrivacyModeSetBean.DataBean.ChannelInfo channelInfo = new PrivacyModeSetBean.DataBean.ChannelInfo();
            channelInfo.setChannel(channelNumber);

            if (isEnable) {
                channelInfo.setPrivacyMode("On");
            } else {
                channelInfo.setPrivacyMode("Off");
            }

            channelInfoList.add(channelInfo);
            deviceBean.setChannelInfo(channelInfoList);
            privacyModeSetBean.setPageData(deviceBean);

            // Uses the same fixed arguments as the trace request, so both requests reach the
            // device the same way and differ only in their JSON body.
            ResultCode resultCode = ParamHelper.setParameter(channel.device,
                    429,
                    2000,
                    GsonUtils.toJson(privacyModeSetBean));
            if (ResultCode.rs_success.equals(resultCode)) {
                emitter.onNext(true);
            } else {
                emitter.onNext(false);
            }
            emitter.onComplete();
        });
    }

}
