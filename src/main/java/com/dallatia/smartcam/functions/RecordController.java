/*
 * Recording contract implemented by BasePlayer: start with a file and picture name, and stop, each
 * returning a ResultCode.
 */
package com.dallatia.smartcam.functions;

import com.dallatia.smartcam.model.data.DeviceEnums;

import org.json.JSONException;

public interface RecordController {
    DeviceEnums.ResultCode startRecord(String fileName,String pictureName) throws JSONException;

    DeviceEnums.ResultCode stopRecord();
}
