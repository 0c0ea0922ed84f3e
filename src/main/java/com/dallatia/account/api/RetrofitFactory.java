/*
 * Turns an OkHttp builder into a Retrofit service that returns RxJava 2 types and converts bodies
 * with Gson. Both public methods add an application interceptor that sets a JSON Accept header and
 * a fresh X-RS-Request-ID on every call; the token variant also sets Authorization. Both then
 * build through one lazily created Retrofit.Builder shared by the whole process.
 */
package com.dallatia.account.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class RetrofitFactory {
    /**
     * volatile lets the double-checked creation below publish a fully configured builder to other
     * threads.
     */
    private volatile static Retrofit.Builder retrofitBuilder;

    static Retrofit.Builder getRetrofitBuilder() {
        if (retrofitBuilder == null) {
            synchronized (Retrofit.Builder.class) {
                if (retrofitBuilder == null) {
                    // Holds only the call adapter and the converter; each caller sets baseUrl and
                    // client just before build(), and the builder keeps the last values set.
                    retrofitBuilder = new Retrofit.Builder()
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create());
                }
            }
        }
        return retrofitBuilder;
    }

    public static <S> S createService(@NonNull OkHttpClient.Builder builder, @NonNull Class<S> serviceClass, String baseUrl) {
        Interceptor interceptor = chain -> {
            Request requestOriginal = chain.request();

            Request request = requestOriginal.newBuilder()
                    .header("Accept", "application/json")
                    .header("X-RS-Request-ID", UUID.randomUUID().toString())
                    .method(requestOriginal.method(), requestOriginal.body())
                    .build();

            return chain.proceed(request);
        };

        // Added to the caller's own builder, so reusing that builder for another service would
        // stack a second header interceptor.
        builder.addInterceptor(interceptor);

        Retrofit retrofit = getRetrofitBuilder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .build();

        return retrofit.create(serviceClass);
    }

    public static <S> S createServiceWithToken(@NonNull OkHttpClient.Builder builder, Class<S> serviceClass, String baseUrl, String authToken) {
        // isEmpty rejects both null and "".
        if (TextUtils.isEmpty(authToken)) {
            throw new IllegalArgumentException("'authToken' must not empty!");
        }
        Interceptor interceptor = chain -> {
            Request requestOriginal = chain.request();

            Request request = requestOriginal.newBuilder()
                    .header("Accept", "application/json")
                    .header("Authorization", authToken)
                    .header("X-RS-Request-ID", UUID.randomUUID().toString())
                    .method(requestOriginal.method(), requestOriginal.body())
                    .build();

            return chain.proceed(request);
        };

        builder.addInterceptor(interceptor);

        Retrofit retrofit = getRetrofitBuilder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .build();

        return retrofit.create(serviceClass);
    }
}
