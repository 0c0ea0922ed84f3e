/*
 * Manages one native human-face parameter session opened on a device session. startFaceParam opens
 * the session with a data callback and stores the nonzero id. sendFaceParam passes a parameter
 * string to that session. stopFaceParam closes it and resets the id. Sending before a start or
 * after a stop returns rs_fail without a native call.
 */
package com.dallatia.smartcam.functions;

import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.callbacks.DataCallback;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.model.data.DeviceEnums.ResultCode;

public final class FaceIntelligence {
    private long sessionId = 0;

    /**
     * Calling this again while a session is open overwrites the stored id without stopping the
     * earlier session.
     */
    public final ResultCode startFaceParam(long deviceSessionId, DataCallback dataCallback) {
        long startHumanFaceParamRet = JniHandler.rs_start_human_face_param(deviceSessionId, dataCallback);
        Logger.error("TAG", "=======>>startHumanFaceParam  ret:  " + startHumanFaceParamRet);
        if (startHumanFaceParamRet != 0){
            sessionId = startHumanFaceParamRet;
            return ResultCode.rs_success;
        }
        return ResultCode.rs_fail;
    }

    public final ResultCode sendFaceParam(String param) {

        if (sessionId == 0) {
            return ResultCode.rs_fail;
        }

        Logger.debug("RSFaceIntelligence", "=======>>sendHumanFaceParam  param:  " + param);
        int sendHumanFaceParamRet = JniHandler.rs_send_human_face_param(sessionId, param);
        Logger.debug("RSFaceIntelligence", "=======>>sendHumanFaceParam  ret:  " + sendHumanFaceParamRet);
        return ResultCode.fromCode(sendHumanFaceParamRet);
    }

    public final ResultCode stopFaceParam() {
        // With no open session, stopping counts as success, because fromCode receives rs_success's
        // own code.
        int stopHumanFaceParamRet = ResultCode.rs_success.resultCode;
        if (sessionId != 0) {
            stopHumanFaceParamRet = JniHandler.rs_stop_human_face_param(sessionId);
            sessionId = 0;
            Logger.error("TAG", "=======>>stopHumanFaceParam  ret:  " + stopHumanFaceParamRet);
        }
        return ResultCode.fromCode(stopHumanFaceParamRet);
    }

}
