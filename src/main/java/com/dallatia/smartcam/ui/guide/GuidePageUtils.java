/*
 * Decides whether the guide pages should appear, from app meta-data and the version that
 * GuidePagerActivity stores when its "not show again" box is checked. The guide shows only when
 * meta-data enables it and gives a non-empty guideVersion. In that case it shows if no version was
 * stored, or if the guide version compares as newer than the stored one.
 */
package com.dallatia.smartcam.ui.guide;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.common.util.VersionUtil;
import com.dallatia.common.log.Logger;

public final class GuidePageUtils {
    public static boolean shouldShowGuide(Activity activity) {
        try {
            // If the package name is not found, the catch below logs it and the result is false.
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData.getBoolean("showGuide", false)) {
                String guideVersion = String.valueOf(appInfo.metaData.get("guideVersion"));
                if (TextUtils.isEmpty(guideVersion)) {
                    return false;
                }
                // A result of 1 is what the warning reads as the first version being newer; it
                // only logs and does not change the outcome.
                if (VersionUtil.compare(guideVersion, "1.0.4") == 1) {
                    Logger.warn("GuidePageUtils", "guideVersion > appVersion, it seems something is wrong !!!");
                }
                String lastNotShowVersion = PreferenceHelper.getString(activity.getApplicationContext(), "not_show_guidepage_version", "");
                if (TextUtils.isEmpty(guideVersion)) {
                    return false;
                } else if (TextUtils.isEmpty(lastNotShowVersion)) {
                    return true;
                } else {
                    // With a stored version, the guide reappears only when compare returns 1 for
                    // the guide version against it.
                    return VersionUtil.compare(guideVersion, lastNotShowVersion) == 1;
                }
            } else {
                return false;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
