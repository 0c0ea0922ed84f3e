package com.dallatia.account.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.b.a.a.a.g;

import e.a.a.a_2;
import e.s;

import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class RetrofitFactory {
    /**
     * volatile is needed for the double-checked locking below to publish a fully built builder.
     */
    private volatile static s.a_2 retrofitBuilder;

    /**
     * Built lazily once and shared by every service factory, so settings applied by one caller
     * persist for the next.
     */
    static s.a_2 getRetrofitBuilder() {
        if (retrofitBuilder == null) {
            synchronized (s.a_2.class) {
                if (retrofitBuilder == null) {
                    retrofitBuilder = new s.a_2()
                            .a(new g())
                            .a(a_2.a());
                }
            }
        }
        return retrofitBuilder;
    }

    /**
     * Every request gets Accept set to application/json and a new random X-RS-Request-ID.
     */
    public static <S> S createService(@NonNull OkHttpClient.Builder builder, @NonNull Class<S> serviceClass, String baseUrl) {
        Interceptor interceptor = chain -> {
            Request requestOriginal = chain.a();

            Request request = requestOriginal.a()
                    .a("Accept", "application/json")
                    .a("X-RS-Request-ID", UUID.randomUUID().toString())
                    .a(requestOriginal.b, requestOriginal.d)
                    .a();

            return chain.proceed(request);
        };

        builder.a(interceptor);

        s retrofit = getRetrofitBuilder()
                .a(baseUrl)
                .a(builder.a())
                .a();

        return retrofit.a(serviceClass);
    }

    public static <S> S createServiceWithToken(@NonNull OkHttpClient.Builder builder, Class<S> serviceClass, String baseUrl, String authToken) {
        // TextUtils.isEmpty rejects both null and "".
        if (TextUtils.isEmpty(authToken)) {
            throw new IllegalArgumentException("'authToken' must not empty!");
        }
        // The token is captured for the lifetime of the service; a new token requires building a
        // new service.
        Interceptor interceptor = chain -> {
            Request requestOriginal = chain.a();

            Request request = requestOriginal.a()
                    .a("Accept", "application/json")
                    .a("Authorization", authToken)
                    .a("X-RS-Request-ID", UUID.randomUUID().toString())
                    .a(requestOriginal.b, requestOriginal.d)
                    .a();

            return chain.proceed(request);
        };

        builder.a(interceptor);

        s retrofit = getRetrofitBuilder()
                .a(baseUrl)
                .a(builder.a())
                .a();

        return retrofit.a(serviceClass);
    }
}
