package com.dallatia.account.api;

import com.dallatia.smartcam.environment.EnvironmentHolder;

import e.s;

import java.util.UUID;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Builds AccountService instances against the base URL of the current environment, each with its
 * own HTTP client.
 */
public final class AccountServiceFactory {
    public static AccountService createService() {
        OkHttpClient.Builder builder = HttpClientFactory.createClientBuilderWithTls(TlsContextUtils.createTlsContext());

        final String baseUrl = EnvironmentHolder.current.getBaseUrl();

        return RetrofitFactory.createService(builder, AccountService.class, baseUrl);
    }

    /**
     * Every request from the returned service carries HTTP Basic credentials, so a password change
     * means building a new service.
     */
    public static AccountService createServiceWithCredentials(String username, String password) {
        OkHttpClient.Builder builder = HttpClientFactory.createClientBuilderWithTls(TlsContextUtils.createTlsContext());

        final String baseUrl = EnvironmentHolder.current.getBaseUrl();

        if (username == null || password == null) {
            throw new IllegalArgumentException("'username' and 'password' must not null!");
        }

        // Credentials.basic encodes "username:password" in Base64 with a "Basic " prefix, e.g. "a"
        // and "b" give "Basic YTpi".
        final String credentials = Credentials.basic(username, password);

        // The header value is computed once above, but a fresh random X-RS-Request-ID is generated
        // for every request passing through.
        final Interceptor interceptor = chain -> {
            Request requestOriginal = chain.a();
            Request request = requestOriginal.a()
                    .a("Accept", "application/json")
                    .a("Authorization", credentials)
                    .a("X-RS-Request-ID", UUID.randomUUID().toString())
                    .a(requestOriginal.b, requestOriginal.d)
                    .a();

            return chain.proceed(request);
        };

        builder.a(interceptor);

        // getRetrofitBuilder returns one instance shared with RetrofitFactory, so calls made on it
        // here are seen by every later caller.
        s retrofit = RetrofitFactory.getRetrofitBuilder()
                .a(baseUrl)
                .a(builder.a())
                .a();

        return retrofit.a(AccountService.class);
    }

    public static AccountService createServiceWithToken(String authToken) {
        OkHttpClient.Builder builder = HttpClientFactory.createClientBuilderWithTls(TlsContextUtils.createTlsContext());

        final String baseUrl = EnvironmentHolder.current.getBaseUrl();

        return RetrofitFactory.createServiceWithToken(builder, AccountService.class, baseUrl, authToken);
    }
}
