/*
 * Starts a native month-based record search and keeps the handle it returns.
 */
package com.dallatia.smartcam.functions;

import com.dallatia.common.log.Logger;
import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.model.data.DeviceEnums;

import org.json.JSONException;
import org.json.JSONObject;

public final class MonthSearch {

    public long handle = 0;

    /**
     * Packs channel, stream type, record type and time into a JSON request for the search given by
     * searchHandle, with onSearch handed to native code as the callback. A nonzero returned handle
     * is stored in handle and reported as rs_success, while 0 leaves handle unchanged and yields
     * rs_fail.
     */
    public final DeviceEnums.ResultCode searchRecordByMonth(long searchHandle, String channelNum, String streamType, int recordType, String time, Object onSearch) {
        JSONObject searchInfo = new JSONObject();

        try {
            searchInfo.put("channel", channelNum);
            searchInfo.put("stream type", streamType);
            searchInfo.put("record type", recordType);
            searchInfo.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.debug("RSMonthSearch", "RSMonthSearch: " + searchInfo.toString());
        long ss = JniHandler.rs_search_record_by_month(searchHandle, searchInfo.toString(), onSearch);
        if (ss != 0) {
            this.handle = ss;
            return DeviceEnums.ResultCode.rs_success;
        } else {
            return DeviceEnums.ResultCode.rs_fail;
        }
    }
}
