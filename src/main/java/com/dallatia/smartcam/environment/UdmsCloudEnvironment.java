/*
 * Server settings for the platform cloud host. It returns English-only help and privacy pages and
 * an empty terms URL, with the same feature flags as SmartCamLiteEnvironment.
 */
package com.dallatia.smartcam.environment;

/**
 * Environment for the platform cloud host; reports server type 2 and supports e-mail.
 */
public final class UdmsCloudEnvironment extends ServerEnvironment {

    @Override
    public boolean matchesHost(String baseUrlHost) {
        return "platform.vendor.example".equals(baseUrlHost);
    }

    /**
     * The two literals are identical, so this always evaluates to false.
     */
    @Override
    public boolean isDebugBuild() {
        return !"release".equalsIgnoreCase("release");
    }

    /**
     * This base URL has no trailing slash, unlike the URLs returned by DefaultCloudEnvironment and
     * SmartCamLiteEnvironment.
     */
    @Override
    public String getBaseUrl() {
        return "https://platform.vendor.example";
    }

    @Override
    public int getServerType() {
        return 2;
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

    @Override
    public boolean isFaceIntelligenceSupported() {
        return false;
    }

    @Override
    public boolean isPirMotionSupported() { return false; }

    @Override
    public boolean isEmailSupported() { return true; }
}
