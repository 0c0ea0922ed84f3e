/*
 * Creates the OkHttp client builders behind the account services. The base builder sets 30-second
 * timeouts, logging and error mapping. The TLS variant adds a fixed protocol and cipher list, the
 * platform trust store and an extra host check. That host check reads EnvironmentHolder.current at
 * each handshake, not when the builder is made. Callers get a builder rather than a client, so
 * they can add interceptors before building.
 */
package com.dallatia.account.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import com.dallatia.smartcam.environment.EnvironmentHolder;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpClientFactory {

    @NonNull
    private static OkHttpClient.Builder createClientBuilder() {
        // BASIC logging records request and response lines with status and timing, but not headers
        // or bodies.
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC));

        // 异常拦截器
        okHttpBuilder.addInterceptor(new ErrorHandlingInterceptor());
        // Added first, so on the way back it sees the response only after interceptors that
        // callers add later have returned it.
        return okHttpBuilder;
    }

    @NonNull
    static OkHttpClient.Builder createClientBuilderWithTls(@Nullable SSLContext sslContext) {
        // A null context, which TlsContextUtils returns when creation fails, falls back to
        // OkHttp's platform TLS defaults.
        if (null == sslContext) {
            return createClientBuilder();
        }
        // host name must match the session certificate and be accepted by the current environment
        HostnameVerifier hostnameVerifier = (hostName, sslSession) ->
                HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, sslSession)
                        && EnvironmentHolder.current.matchesHost(hostName);

        //创建证书信任管理器
        X509TrustManager trustManager = createTrustManager();

        // 采用定制的安全策略
        ConnectionSpec spec = createTlsSpec();

        OkHttpClient.Builder builder = createClientBuilder();
        // Only this one spec is allowed, so OkHttp refuses plain http URLs and negotiates TLS 1.2
        // only.
        builder
                .connectionSpecs(Collections.singletonList(spec))
                .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                .hostnameVerifier(hostnameVerifier);
        return builder;
    }

    private static ConnectionSpec createTlsSpec() {
        // Starts from MODERN_TLS but replaces both lists: TLS 1.2 and these twelve suites, of
        // which OkHttp enables the ones the socket also supports.
        return new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                        CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_RSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
                        CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA
                )
                .build();
    }

    private static X509TrustManager createTrustManager() {
        X509TrustManager trustManager;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // OkHttp needs exactly one X509TrustManager to clean certificate chains, so any other
            // result is rejected.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            trustManager = (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            // Turns the checked exception into an unchecked error, dropping its message and cause.
            throw new AssertionError();
        }
        return trustManager;
    }
}
