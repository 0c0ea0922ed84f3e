package com.dallatia.smartcam.ui.remotesetting.notification.pushUtil.request;

/**
 * Reply of GetAccessTokenApi. The field name is the JSON key, so it stays null when the reply
 * carries no AccessToken.
 */
public class ServerAccessToken {
    public String AccessToken;
}
