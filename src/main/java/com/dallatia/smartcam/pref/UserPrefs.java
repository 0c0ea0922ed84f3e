/*
 * Reads and writes named string preferences through PreferenceHelper, with each getter passing an
 * empty string as the fallback value.
 */
package com.dallatia.smartcam.pref;

import android.content.Context;

import com.dallatia.common.preference.PreferenceHelper;

public final class UserPrefs {
    public static String getUserName(Context ctx) {
        return PreferenceHelper.getString(ctx, "UserName", "");
    }

    public static String getUserId(Context ctx) {
        return PreferenceHelper.getString(ctx, "UserId", "");
    }

    public static void saveSyncDevTimestamp(Context ctx, String masterUserId, String timestamp) {
        // The key embeds the user id, so each master user keeps its own timestamp; for example, id
        // 7 writes the key SyncDevList_timestamp_7.
        PreferenceHelper.putString(ctx, "SyncDevList_timestamp_" + masterUserId, timestamp);
    }

    public static String getNextEvaluateTime(Context ctx) {
        return PreferenceHelper.getString(ctx, "nextEvaluateTime", "");
    }

    public static String getAppVersionName(Context ctx) {
        return PreferenceHelper.getString(ctx, "AppVersionName", "");
    }
}
