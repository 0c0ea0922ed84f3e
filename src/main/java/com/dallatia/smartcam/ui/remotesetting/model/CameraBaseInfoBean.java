/*
 * Builds a request carrying a camera name and password, tagged with the message type set in the
 * constructor, and turns it into JSON text through toJson.
 */
package com.dallatia.smartcam.ui.remotesetting.model;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.annotations.SerializedName;
import com.dallatia.smartcam.gson.ParameterizedTypeImpl;
import com.dallatia.smartcam.model.bean.request.RequestGsonBean;

public class CameraBaseInfoBean extends RequestGsonBean<CameraBaseInfoBean.RequestParam> {

    public CameraBaseInfoBean() {
        // Every instance starts with this message type, so callers need not set it.
        setMsgType("setCameraBaseInfo");
    }

    @Override
    public String toJson() {
        // The type built from CameraBaseInfoBean and RequestParam is handed to GsonUtils so Gson
        // serializes against a declared type rather than the runtime class, whose type argument is
        // erased.
        return GsonUtils.toJson(this, new ParameterizedTypeImpl(CameraBaseInfoBean.class, new Class[]{RequestParam.class}));
    }

    public static class RequestParam {
        /**
         * In JSON these appear as "CameraName" and "CameraPassword"; the m-prefixed names never
         * do.
         */
        @SerializedName(value = "CameraName")
        private String mCameraName;
        @SerializedName(value = "CameraPassword")
        private String mCameraPassword;

        public RequestParam() {
        }

        public RequestParam(String CameraName, String CameraPassword) {
            this.mCameraName = CameraName;
            this.mCameraPassword = CameraPassword;
        }

        public String getCameraName() {
            return mCameraName;
        }

        public void setCameraName(String CameraName) {
            this.mCameraName = CameraName;
        }

        public String getCameraPassword() {
            return mCameraPassword;
        }

        public void setCameraPassword(String CameraPassword) {
            this.mCameraPassword = CameraPassword;
        }
    }
}
