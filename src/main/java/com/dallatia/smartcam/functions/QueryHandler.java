/*
 * Contract for running a query for a given stream type and returning the outcome as a ResultCode.
 */
package com.dallatia.smartcam.functions;

import com.dallatia.smartcam.model.data.DeviceEnums;

import org.json.JSONException;

public interface QueryHandler {
    DeviceEnums.ResultCode handleQuery(DeviceEnums.StreamType streamType) throws JSONException;
}
