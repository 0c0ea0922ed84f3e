/*
 * Decides when the in-app evaluation prompt is due, keeping its state in preferences.
 * saveNextEvaluateTime stores a formatted due time one trial period from now. isEvaluationDue
 * reschedules that time whenever the installed version name differs from the stored one. It then
 * reports the prompt as due once that time has passed and no evaluation is recorded.
 */
package com.dallatia.smartcam.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dallatia.common.log.Logger;
import com.dallatia.common.preference.PreferenceHelper;
import com.dallatia.common.util.VersionUtil;
import com.dallatia.smartcam.pref.UserPrefs;

import java.util.concurrent.TimeUnit;

public final class EvaluateUtils {

    public static void saveNextEvaluateTime(Context context) {
        long finalTime;
        // The trial length comes from app metadata, in days. A missing, empty or non-integer value
        // falls back to 14 days: "7" gives 604800000 ms, while "x" gives 1209600000 ms.
        String trialPeriod = MetaDataUtils.getMetaDataInApp("trialPeriod");
        if (TextUtils.isEmpty(trialPeriod)) {
            finalTime = TimeUnit.DAYS.toMillis(14);
        } else {
            try {
                finalTime = TimeUnit.DAYS.toMillis(Integer.valueOf(trialPeriod));
            } catch (NumberFormatException e) {
                Logger.d("EvaluateUtils", "NumberFormatException, metaTrialPeriod: %s", trialPeriod);
                finalTime = TimeUnit.DAYS.toMillis(14);
            }
        }
        // The due time is saved as a formatted string rather than raw millis, and isEvaluationDue
        // parses it back with string2Millis.
        PreferenceHelper.putString(context, "nextEvaluateTime", TimeUtils.millis2String(TimeUtils.getNowMills() + finalTime));
    }

    /**
     * 是否到体验评价
     */
    public static boolean isEvaluationDue(Activity mContext) {
        boolean evaluateState = PreferenceHelper.getBoolean(mContext.getApplicationContext(), "evaluateState", false);

        String appVersionNameTemp = UserPrefs.getAppVersionName(mContext.getApplicationContext());
        String appVersionName = AppUtils.getAppVersionName();

        String evaluateVersion = MetaDataUtils.getMetaDataInApp("evaluateVersion");
        // Without evaluateVersion metadata the prompt is never due, and preferences are left
        // untouched.
        if (TextUtils.isEmpty(evaluateVersion)) {
            return false;
        }

        if (!appVersionName.equals(appVersionNameTemp)) {
            // Two cases restart the countdown and clear any recorded evaluation: a first run with
            // no stored version, or an upgrade from a version older than evaluateVersion. Any
            // other version change restarts the countdown only if no evaluation was recorded yet.
            if (TextUtils.isEmpty(appVersionNameTemp) || VersionUtil.compare(appVersionNameTemp, evaluateVersion) < 0) {
                saveNextEvaluateTime(mContext.getApplicationContext());
                evaluateState = false;
            } else if (!evaluateState) {
                saveNextEvaluateTime(mContext.getApplicationContext());
            }

            PreferenceHelper.putString(mContext.getApplicationContext(), "AppVersionName", appVersionName);
            PreferenceHelper.putBoolean(mContext.getApplicationContext(), "evaluateState", evaluateState);
        }

        String nextEvaluateTimeStr = UserPrefs.getNextEvaluateTime(mContext.getApplicationContext());
        if (!evaluateState) {
            return TimeUtils.getNowMills() >= TimeUtils.string2Millis(nextEvaluateTimeStr);
        }
        return false;
    }
}
