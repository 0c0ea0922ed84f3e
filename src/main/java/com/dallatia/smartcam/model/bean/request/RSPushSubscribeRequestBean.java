/*
 * Push subscribe request with msgType "PushService" and the sub type "Subscribe". Its payload
 * carries a MobileBean under the key Mobile and a FilterBean under the key Filter. The
 * one-argument constructor sets both the message type and the data, while the no-arg constructor
 * leaves data for a later setData. toJson passes RequestParam as the type argument, so the nested
 * beans are serialized as RequestParam's fields.
 */
package com.dallatia.smartcam.model.bean.request;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.annotations.SerializedName;
import com.dallatia.smartcam.gson.ParameterizedTypeImpl;
import com.dallatia.smartcam.model.bean.FilterBean;
import com.dallatia.smartcam.model.bean.MobileBean;
import com.dallatia.smartcam.model.bean.SubDataBean;

public class RSPushSubscribeRequestBean extends RequestGsonBean<RSPushSubscribeRequestBean.RequestParam> {

    public RSPushSubscribeRequestBean() {
        setMsgType("PushService");
    }

    public RSPushSubscribeRequestBean(RequestParam bean) {
        setMsgType("PushService");
        setData(bean);
    }

    @Override
    public String toJson() {
        return GsonUtils.toJson(this, new ParameterizedTypeImpl(RSPushSubscribeRequestBean.class, new Class[]{RequestParam.class}));
    }

    public static class RequestParam extends SubDataBean {
        /**
         * Both Mobile and Filter stay null until they are set.
         */
        @SerializedName("Mobile")
        private MobileBean mMobile;
        @SerializedName("Filter")
        private FilterBean mFilter;

        public RequestParam() {
            setSubType("Subscribe");
        }

        public MobileBean getMobile() {
            return mMobile;
        }

        public void setMobile(MobileBean mobile) {
            mMobile = mobile;
        }

        public FilterBean getFilter() {
            return mFilter;
        }

        public void setFilter(FilterBean filter) {
            mFilter = filter;
        }
    }
}
