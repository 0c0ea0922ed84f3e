/*
 * Reads and writes settings in one private SharedPreferences file, choosing the typed getter or
 * setter from the runtime type of the default or the value. The typed wrappers box their
 * primitives and pass through get and put, except getString, which reads directly. Wi-Fi passwords
 * are ordinary strings kept under a key built from a prefix and the SSID.
 */
package com.dallatia.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class PreferenceHelper {

    private static final String FILE_NAME = "dallatia_preferences";
    private static final String WIFI_PASSWORD_PREFIX = "wifi_password_";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads a value of the type of the default given.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        SharedPreferences sp = preferences(context);
        // The default's runtime type picks the getter; for example, get(ctx, "k", 0L) reads a
        // long. A key stored under another type makes SharedPreferences throw ClassCastException.
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defaultValue));
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(sp.getLong(key, (Long) defaultValue));
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(sp.getFloat(key, (Float) defaultValue));
        }
        // A null default, a String, or any other type such as Double falls through to getString,
        // with the default passed as its toString text.
        return (T) sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /**
     * Stores a value under its own type.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        // These checks mirror get, so a value can be read back with a default of the same type.
        // Other objects are stored as their toString text, and null removes the key.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory copy at once and writes the file in the background.
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return get(context, key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return get(context, key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        put(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static void remove(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }

    /**
     * The password last used for a Wi-Fi network, by its SSID.
     */
    public static String getWifiPassword(Context context, String ssid, String defaultValue) {
        // The key is the prefix plus the SSID; for example, SSID "Home" gives
        // "wifi_password_Home".
        return getString(context, WIFI_PASSWORD_PREFIX + ssid, defaultValue);
    }

    public static void saveWifiPassword(Context context, String ssid, String password) {
        putString(context, WIFI_PASSWORD_PREFIX + ssid, password);
    }
}
