/*
 * Server settings for the regional cloud host. It returns fixed base, help and privacy URLs and an
 * empty terms URL, and both privacy getters return the same page.
 */
package com.dallatia.smartcam.environment;

/**
 * Environment for the regional cloud host, using the base class defaults otherwise.
 */
public final class DefaultCloudEnvironment extends ServerEnvironment {

    /**
     * The match is exact and case-sensitive, so a null or upper-cased host is not recognised.
     * SmartCamLiteEnvironment matches this same host string.
     */
    @Override
    public boolean matchesHost(String baseUrlHost) {
        return "region.vendor.example".equals(baseUrlHost);
    }

    @Override
    public String getBaseUrl() {
        return "https://region.vendor.example/";
    }

    @Override
    public String getHelpUrl() {
        return "http://legal.docs.example/CameView%20Lite/en/help.html";
    }

    @Override
    public String getPrivacyPolicyUrl() {
        return "http://legal.docs.example/CameView%20Lite/en/privacy_policy.html";
    }

    @Override
    public String getTermsUrl() {
        return "";
    }

    @Override
    public String getPrivacyUrl() {
        return "http://legal.docs.example/CameView%20Lite/en/privacy_policy.html";
    }
}
