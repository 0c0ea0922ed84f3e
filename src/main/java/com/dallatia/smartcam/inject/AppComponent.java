/*
 * Exposes the two objects the app's injection graph provides: an ApiService and a SessionManager.
 */
package com.dallatia.smartcam.inject;

import com.dallatia.smartcam.util.ApiService;
import com.dallatia.smartcam.util.SessionManager;

public interface AppComponent {
  ApiService getService();

  SessionManager getManager();
}
