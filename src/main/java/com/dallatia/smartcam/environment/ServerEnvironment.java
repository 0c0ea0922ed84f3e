package com.dallatia.smartcam.environment;

/**
 * The cloud environment the app talks to: its host, its web pages and what it supports. Every
 * environment extends this; {@link EnvironmentHolder#current} holds the one in use.
 */
public abstract class ServerEnvironment {

    public abstract boolean matchesHost(String baseUrlHost);

    public abstract String getBaseUrl();

    public abstract String getHelpUrl();

    public abstract String getPrivacyPolicyUrl();

    public abstract String getTermsUrl();

    public abstract String getPrivacyUrl();

    public boolean isDebugBuild() {
        return false;
    }

    public int getServerType() {
        return 1;
    }

    /** The live quality used until the user picks one: 0 HD, 1 normal, 2 the last one chosen. */
    public int getDefaultStreamType() {
        return 0;
    }


    public boolean isFaceIntelligenceSupported() {
        return true;
    }

    public boolean isPirMotionSupported() {
        return true;
    }

    public boolean isHumanDetectionSupported() {
        return true;
    }

    public boolean isEmailSupported() {
        return false;
    }

    public boolean supportsFingerprint() {
        return true;
    }

    /** Whether PTZ stays usable while the channel's trace mode is on. */
    public boolean isPtzUnrestricted() {
        return false;
    }
}

