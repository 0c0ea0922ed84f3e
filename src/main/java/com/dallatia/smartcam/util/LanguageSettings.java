package com.dallatia.smartcam.util;

import java.util.Locale;

/**
 * The language the app shows, as a two-letter code such as "en" or "ko".
 */
public final class LanguageSettings {

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
