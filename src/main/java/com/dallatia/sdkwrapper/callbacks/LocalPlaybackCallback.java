package com.dallatia.sdkwrapper.callbacks;

/**
 * Status listener of a local file playback; each call carries one JSON status object such as
 * {"status":"file play end"}.
 */
public interface LocalPlaybackCallback {

  void onString(String status);

}
