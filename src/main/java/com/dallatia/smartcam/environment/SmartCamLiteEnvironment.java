/*
 * Server settings for the SmartCam Lite build on the regional host. Each help or legal getter
 * reads the current app language on every call and picks the Korean or English page, so a language
 * change takes effect on the next call without rebuilding the environment. Face intelligence and
 * PIR motion are reported as unsupported and e-mail as supported.
 */
package com.dallatia.smartcam.environment;

import com.dallatia.smartcam.util.LanguageSettings;

/**
 * SmartCam Lite environment on the regional cloud host; help and legal pages
 * are served in Korean when the app language is "ko".
 */
public final class SmartCamLiteEnvironment extends ServerEnvironment {

    /**
     * Matches the same host string as DefaultCloudEnvironment.
     */
    @Override
    public boolean matchesHost(String baseUrlHost) {
        return "region.vendor.example".equals(baseUrlHost);
    }

    @Override
    public String getHelpUrl() {
        // The language code must equal "ko" exactly, so "ko-KR" or "en" both fall through to the
        // English page.
        if (LanguageSettings.getLanguage().equals("ko")) {
            return "http://legal.docs.example/SmartCam%20Lite/ko/help.html";
        } else {
            return "http://legal.docs.example/SmartCam%20Lite/en/help.html";
        }
    }

    @Override
    public String getPrivacyPolicyUrl() {
        if (LanguageSettings.getLanguage().equals("ko")) {
            return "http://legal.docs.example/SmartCam%20Lite/ko/privacy_policy.html";
        } else {
            return "http://legal.docs.example/SmartCam%20Lite/en/privacy_policy.html";
        }
    }

    @Override
    public String getTermsUrl() {
        if (LanguageSettings.getLanguage().equals("ko")) {
            return "http://legal.docs.example/SmartCam%20Lite/ko/terms.html";
        } else {
            return "http://legal.docs.example/SmartCam%20Lite/en/terms.html";
        }
    }

    /**
     * Returns the same page as getPrivacyPolicyUrl for each language.
     */
    @Override
    public String getPrivacyUrl() {
        if (LanguageSettings.getLanguage().equals("ko")) {
            return "http://legal.docs.example/SmartCam%20Lite/ko/privacy_policy.html";
        } else {
            return "http://legal.docs.example/SmartCam%20Lite/en/privacy_policy.html";
        }
    }

    @Override
    public boolean isDebugBuild() {
        // The two literals are identical, so this always evaluates to false.
        return !"release".equalsIgnoreCase("release");
    }

    @Override
    public String getBaseUrl() {
        return "https://region.vendor.example/";
    }

    @Override
    public int getServerType() {
        return 2;
    }

    @Override
    public boolean isFaceIntelligenceSupported() {
        return false;
    }

    @Override
    public boolean isPirMotionSupported() {
        return false;
    }

    @Override
    public boolean isEmailSupported() {
        return true;
    }
}
