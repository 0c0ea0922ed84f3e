package com.dallatia.sdkwrapper.callbacks;

/**
 * Live view panel contract. onJsonCallback also receives the SDK's talk status JSON, e.g.
 * {"status":"talk close"}, when the implementer is handed to a talk session.
 */
public interface PtzListener {

  void showPtzSettingDialog();

  boolean isPtzAvailable();

  void showRemoteSettingDialog();

  void closePtzPanel();

  void showLiveHelp();

  void togglePrivacyMode();

  void toggleTraceMode();

  void finishActivity();

  void setSplitLayout(int mode);

  void onJsonCallback(String json);

}
