/*
 * Builds AccountService instances in three authentication variants: none, HTTP Basic credentials,
 * or a raw token. Each one starts from a fresh TLS-configured OkHttp builder pointed at the base
 * URL of the current environment. The anonymous and token variants hand off to RetrofitFactory.
 * The credentials variant adds its own header interceptor but still builds through the shared
 * Retrofit builder. EnvironmentHolder.current is read when the method runs, so a service built
 * before an environment switch keeps the old base URL.
 */
package com.dallatia.account.api;

import com.dallatia.smartcam.environment.EnvironmentHolder;

import retrofit2.Retrofit;

import java.util.UUID;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class AccountServiceFactory {
    public static AccountService createService() {
        OkHttpClient.Builder builder = HttpClientFactory.createClientBuilderWithTls(TlsContextUtils.createTlsContext());

        final String baseUrl = EnvironmentHolder.current.getBaseUrl();

        return RetrofitFactory.createService(builder, AccountService.class, baseUrl);
    }

    public static AccountService createServiceWithCredentials(String username, String password) {
        OkHttpClient.Builder builder = HttpClientFactory.createClientBuilderWithTls(TlsContextUtils.createTlsContext());

        final String baseUrl = EnvironmentHolder.current.getBaseUrl();

        // Null is rejected, but empty strings pass and are encoded into the Basic header as they
        // are.
        if (username == null || password == null) {
            throw new IllegalArgumentException("'username' and 'password' must not null!");
        }

        // Computed once as "Basic " plus the base64 of username:password, so every request from
        // this service sends the same header.
        final String credentials = Credentials.basic(username, password);

        // Runs once per call, so each call gets its own request ID while the Accept and
        // Authorization values stay fixed.
        final Interceptor interceptor = chain -> {
            Request requestOriginal = chain.request();
            Request request = requestOriginal.newBuilder()
                    .header("Accept", "application/json")
                    .header("Authorization", credentials)
                    .header("X-RS-Request-ID", UUID.randomUUID().toString())
                    .method(requestOriginal.method(), requestOriginal.body())
                    .build();

            return chain.proceed(request);
        };

        builder.addInterceptor(interceptor);

        // This is the same shared builder that RetrofitFactory uses; its baseUrl and client are
        // overwritten just before build().
        Retrofit retrofit = RetrofitFactory.getRetrofitBuilder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .build();

        return retrofit.create(AccountService.class);
    }

    public static AccountService createServiceWithToken(String authToken) {
        OkHttpClient.Builder builder = HttpClientFactory.createClientBuilderWithTls(TlsContextUtils.createTlsContext());

        final String baseUrl = EnvironmentHolder.current.getBaseUrl();

        return RetrofitFactory.createServiceWithToken(builder, AccountService.class, baseUrl, authToken);
    }
}
