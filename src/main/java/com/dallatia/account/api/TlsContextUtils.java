/*
 * Creates a fresh TLSv1.2 SSLContext with the platform's default key and trust managers and a new
 * SecureRandom; if the protocol or initialisation fails, it logs the error and returns null.
 */
package com.dallatia.account.api;

import androidx.annotation.Nullable;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

import com.dallatia.common.log.Logger;

public final class TlsContextUtils {

    private static SSLContext sslContext;

    @Nullable
    public static SSLContext createTlsContext() {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, new SecureRandom());

        } catch (Exception e) {
            Logger.e("UsAnlianSSLUtils", e, "#getCaSSLContext : %s", e.getMessage());
        }
        return sslContext;
    }
}
