/*
 * Runs getprop once per key and keeps its first output line in a static map, so later reads of
 * that key parse the remembered text without starting another process.
 */
package com.dallatia.smartcam.functions.player.video;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public final class SystemPropertyReader {

  private static Map<String, String> propertyCache = new HashMap<>();

  // Reads an integer system property through getprop, caching the raw value; returns 0 on any failure.
  public static int getIntProperty(String key) {
    // Keys over 31 characters throw before the cache or the process is used, so this exception is
    // not turned into 0 by the catch below.
    if (key.length() > 31) {
      throw new IllegalArgumentException("key.length > 31");
    }

    try {
      String propValue;
      if (propertyCache.containsKey(key)) {
        propValue = propertyCache.get(key);
      } else {
        Process localProcess = Runtime.getRuntime().exec("/system/bin/getprop " + key);
        localProcess.waitFor();
        BufferedReader localBufferedReader =
            new BufferedReader(new InputStreamReader(localProcess.getInputStream()));
        propValue = localBufferedReader.readLine();
        localBufferedReader.close();
        localProcess.destroy();
        propertyCache.put(key, propValue);
      }
      return Integer.parseInt(propValue);
    } catch (Exception e) {
      return 0;
    }
  }
}
