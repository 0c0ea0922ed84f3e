package com.dallatia.sdkwrapper.callbacks;

/**
 * Receives the events of one logged-in device. onConnectionStatus gets a JSON object such as
 * {"status":"success"}; onAlarmMessage gets an alarm type name (for example "MsgDevStatReport")
 * and its JSON parameter text.
 */
public interface DeviceCallback {

  void onConnectionStatus(String status);

  void onAlarmMessage(String type, String param);

}
