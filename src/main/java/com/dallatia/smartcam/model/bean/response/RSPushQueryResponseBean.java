/*
 * Models a push-query response whose payload carries a DefaultBean under the JSON key Default and
 * a FilterBean under the key Filter. fromJson parses the full response with a parameterized type
 * of this class over ResponseBean, so the payload is typed. Either field stays null when its key
 * is absent from the JSON.
 */
package com.dallatia.smartcam.model.bean.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.dallatia.smartcam.gson.ParameterizedTypeImpl;
import com.dallatia.smartcam.model.bean.DefaultBean;
import com.dallatia.smartcam.model.bean.FilterBean;

import java.lang.reflect.Type;

public class RSPushQueryResponseBean extends ResponseGsonBean<RSPushQueryResponseBean.ResponseBean> {

    public static RSPushQueryResponseBean fromJson(String json) {
        Type type = new ParameterizedTypeImpl(RSPushQueryResponseBean.class, new Class[]{ResponseBean.class});
        return new Gson().fromJson(json, type);
    }

    public static class ResponseBean{

        @SerializedName("Default")
        private DefaultBean mDefault;
        @SerializedName("Filter")
        private FilterBean mFilter;

        public DefaultBean getDefault() {
            return mDefault;
        }

        public void setDefault(DefaultBean aDefault) {
            mDefault = aDefault;
        }

        public FilterBean getFilter() {
            return mFilter;
        }

        public void setFilter(FilterBean filter) {
            mFilter = filter;
        }

    }

}
