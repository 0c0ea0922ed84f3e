/*
 * Binding variable ids that bindings use to say which variable changed; each name maps to a fixed
 * small int.
 */
package com.dallatia.smartcam;

/** Ids of the binding variables, as BindingMapper's table names them. */
public class BR {
  /**
   * _all, 0, stands for every variable at once when a change is notified.
   */
  public static final int _all = 0;
  public static final int aboutViewModel = 1;
  public static final int data = 2;
  public static final int viewmodel = 3;
  public static final int functionViewModel = 4;
  public static final int recordType = 5;
  public static final int localmodel = 6;
  public static final int eventPlayViewModel = 7;
  public static final int click = 8;
  public static final int remoteViewModel = 9;
  public static final int liveViewModel = 10;
  public static final int view = 11;
  public static final int vm = 12;
  public static final int viewModel = 13;
  public static final int model = 14;
  public static final int wifiViewModel = 15;
}
