package com.dallatia.common.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.g_2;
import com.bumptech.glide.i;
import com.bumptech.glide.j;
import com.bumptech.glide.k;
import com.bumptech.glide.load.d.a.l;
import com.bumptech.glide.load.g;
import com.bumptech.glide.load.h;
import com.bumptech.glide.load.m;

import java.io.File;

/**
 * Each override casts the parent's result back to GlideRequestBuilder, so chained calls keep this
 * type.
 */
public final class GlideRequestBuilder<TranscodeType> extends i implements Cloneable {

	/**
	 * Package-private, so only classes in this package, such as GlideRequestManager, create
	 * builders.
	 */
	GlideRequestBuilder(@NonNull com.bumptech.glide.c_2 glide, @NonNull j requestManager, @NonNull Class transcodeClass, @NonNull Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	@CheckResult
	@NonNull
	private GlideRequestBuilder<TranscodeType> applyOptions(@NonNull com.bumptech.glide.f.a_2<?> options) {
		// The cast is unchecked; the type argument is not verified at runtime.
		return (GlideRequestBuilder<TranscodeType>) super.a(options);
	}

	@Override
	@CheckResult
	public final i a() {
		return (GlideRequestBuilder) super.a();
	}

	@Override
	@CheckResult
	public final i a(@Nullable String url) {
		return (GlideRequestBuilder) super.a(url);
	}

	@Override
	@CheckResult
	public final i a(@Nullable File model) {
		return (GlideRequestBuilder) super.a(model);
	}


	@Override
	@CheckResult
	public final com.bumptech.glide.i a(@Nullable Bitmap model) {
		return (GlideRequestBuilder) super.a(model);
	}

	@Override
	@CheckResult
	public final com.bumptech.glide.i a(@Nullable Object str) {
		return (GlideRequestBuilder) super.a(str);
	}

	@Override
	@CheckResult
	public final com.bumptech.glide.i b(@Nullable com.bumptech.glide.f.e_2 listener) {
		return (GlideRequestBuilder) super.b(listener);
	}

	@Override
	@CheckResult
	public final com.bumptech.glide.i a(@Nullable com.bumptech.glide.f.e_2 listener) {
		return (GlideRequestBuilder) super.a(listener);
	}

	@Override
	@CheckResult
	public final com.bumptech.glide.i a(@NonNull k transitionOptions) {
		return (GlideRequestBuilder) super.a(transitionOptions);
	}

	@Override
	@CheckResult
	public final com.bumptech.glide.i a(@NonNull com.bumptech.glide.f.a_2 requestOptions) {
		// Both option-applying overrides share applyOptions, so they behave identically.
		return applyOptions(requestOptions);
	}

	@Override
	@CheckResult
	@NonNull
	public final com.bumptech.glide.f.a_2 b(@NonNull com.bumptech.glide.f.a_2 requestOptions) {
		return applyOptions(requestOptions);
	}

	@Override
	@CheckResult
	public final com.bumptech.glide.f.a_2 a(@NonNull m transformation) {
		return (GlideRequestBuilder) super.a(transformation);
	}

	@Override
	@CheckResult
	public final com.bumptech.glide.f.a_2 e() {
		return (GlideRequestBuilder) super.e();
	}

	@Override
	@CheckResult
	public final com.bumptech.glide.f.a_2 d() {
		return (GlideRequestBuilder) super.d();
	}

	@Override
	@CheckResult
	public final com.bumptech.glide.f.a_2 c() {
		return (GlideRequestBuilder) super.c();
	}

	@Override
	@CheckResult
	public final com.bumptech.glide.f.a_2 a(@NonNull l strategy) {
		return (GlideRequestBuilder) super.a(strategy);
	}

	@Override
	@CheckResult
	public final com.bumptech.glide.f.a_2 a(@NonNull Class decodeClass) {
		return (GlideRequestBuilder) super.a(decodeClass);
	}

	@Override
	@CheckResult
	public final com.bumptech.glide.f.a_2 a(@NonNull h option, @NonNull Object value) {
		return (GlideRequestBuilder) super.a(option, value);
	}

	@Override
	@CheckResult
	public final com.bumptech.glide.f.a_2 b() {
		return (GlideRequestBuilder) super.a();
	}

	@Override
	@CheckResult
	public final com.bumptech.glide.f.a_2 a(@NonNull g signature) {
		return (GlideRequestBuilder) super.a(signature);
	}

	@Override
	@CheckResult
	public final com.bumptech.glide.f.a_2 a(int width, int height) {
		return (GlideRequestBuilder) super.a(width, height);
	}

	@Override
	@CheckResult
	public final com.bumptech.glide.f.a_2 b(boolean isLoadAction) {
		return (GlideRequestBuilder) super.b(isLoadAction);
	}

	/**
	 * resourceId must be a drawable resource id.
	 */
	@Override
	@CheckResult
	public final com.bumptech.glide.f.a_2 a(@DrawableRes int resourceId) {
		return (GlideRequestBuilder) super.a(resourceId);
	}

	@Override
	@CheckResult
	public final com.bumptech.glide.f.a_2 a(@NonNull g_2 priority) {
		return (GlideRequestBuilder) super.a(priority);
	}

	@Override
	@CheckResult
	public final com.bumptech.glide.f.a_2 a(@NonNull com.bumptech.glide.load.b.j strategy) {
		return (GlideRequestBuilder) super.a(strategy);
	}

	@Override
	@CheckResult
	public final com.bumptech.glide.f.a_2 a(boolean doNotAnimate) {
		return (GlideRequestBuilder) super.a(doNotAnimate);
	}

	@Override
	@CheckResult
	public final com.bumptech.glide.f.a_2 a(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
		return (GlideRequestBuilder) super.a(sizeMultiplier);
	}

	@Override
	@CheckResult
	public final Object clone() {
		// Delegates to super.a(), the same call used by a().
		return (GlideRequestBuilder) super.a();
	}
}
