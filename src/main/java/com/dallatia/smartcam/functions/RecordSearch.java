/*
 * Starts a native search for recordings on a logged-in device session. It packs the channel,
 * stream type, record type, begin and end times, a detail flag and the page size into one JSON
 * string. The caller's searchResult object is passed to the native call alongside the JSON. The
 * nonzero handle that comes back is stored in searchHandle.
 */
package com.dallatia.smartcam.functions;

import com.dallatia.sdkwrapper.functions.JniHandler;
import com.dallatia.smartcam.model.data.DeviceEnums;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecordSearch {
    public long searchHandle = 0;

    /**
     * Only a nonzero native id counts as success and is stored. On failure searchHandle keeps
     * its previous value. countPerPage is sent as "count".
     */
    public final DeviceEnums.ResultCode searchRecordByDay(long deviceSessionId,
                                                          int channel,
                                                          String streamType,
                                                          int recordType,
                                                          String startTime,
                                                          String endTime,
                                                          boolean needFileInfo,
                                                          int countPerPage,
                                                          Object searchResult) {
        final JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("channel", channel);
            jsonParams.put("stream type", streamType);
            jsonParams.put("record type", recordType);
            jsonParams.put("begin time", startTime);
            jsonParams.put("end time", endTime);
            jsonParams.put("detail info", needFileInfo);
            jsonParams.put("count", countPerPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // For example, channel 0, countPerPage 20 and needFileInfo true are sent as "channel":0,
        // "count":20 and "detail info":true, alongside the other keys.
        long ret = JniHandler.rs_search_record_by_day(deviceSessionId, jsonParams.toString(), searchResult);
        if (ret != 0) {
            searchHandle = ret;
            return DeviceEnums.ResultCode.rs_success;
        }
        return DeviceEnums.ResultCode.rs_fail;
    }

}
