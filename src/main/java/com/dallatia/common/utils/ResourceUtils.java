package com.dallatia.common.utils;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.Utils;

/**
 * Reads the app's resources where no context is at hand.
 */
public final class ResourceUtils {

    public static String getString(@StringRes int resId) {
        return Utils.getApp().getString(resId);
    }
}
