/*
 * Fetches a Firebase Cloud Messaging token for the sender id held in the app resources whenever
 * the token is refreshed, then posts a debug log onto the handler's thread.
 */
package com.dallatia.smartcam.ui.remotesetting.notification.service.firebaseservice;

import android.os.Handler;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.dallatia.common.log.Logger;
import com.dallatia.smartcam.R;

import java.io.IOException;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

  /**
   * Built without a looper, so it posts to the looper of the thread that creates the service.
   */
  private Handler handler = new Handler();

  @Override
  public void onTokenRefresh() {
    try {
      String token = FirebaseInstanceId.getInstance().getToken(getString(R.string.gcm_defaultSenderId), "FCM");
      handler.post(new Runnable() {
        @Override
        public void run() {
          Logger.debug("MyFirebaseIIDService", "sendRegistrationToServer");
        }
      });
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
