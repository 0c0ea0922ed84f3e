/*
 * Subclass of Glide's RequestBuilder that re-exposes the common builder calls and casts each
 * result back to GlideRequestBuilder: load, listeners, transition, transformations, sizing,
 * caching, priority and placeholder. Each override only delegates to the superclass, which returns
 * this builder or a clone of it; the clone keeps the runtime class, so the cast holds. Instances
 * come from GlideRequestManager.as, which passes in its Glide instance, itself and its context.
 * The overrides declare the raw RequestBuilder as their return type, so callers must cast to reach
 * the subclass type.
 */
package com.dallatia.common.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * The superclass is extended as a raw type, so the overrides take and return raw types, and
 * TranscodeType only appears on the private helper and on clone.
 */
public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder implements Cloneable {

	/**
	 * Package-private, so instances are expected to come from GlideRequestManager.as, which
	 * supplies the shared Glide instance, the manager itself, the resource class to transcode into
	 * and its context.
	 */
	GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class transcodeClass, @NonNull Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	/**
	 * Keeps the cast for option merging in one place; apply below is its only caller.
	 */
	@CheckResult
	@NonNull
	private GlideRequestBuilder<TranscodeType> applyOptions(@NonNull BaseRequestOptions<?> options) {
		return (GlideRequestBuilder<TranscodeType>) super.apply(options);
	}

	/**
	 * Each load overload sets the model for the request, and the cast checks at runtime that the
	 * superclass returned a GlideRequestBuilder.
	 */
	@Override
	@CheckResult
	public final RequestBuilder load(@Nullable String url) {
		return (GlideRequestBuilder) super.load(url);
	}

	@Override
	@CheckResult
	public final RequestBuilder load(@Nullable File model) {
		return (GlideRequestBuilder) super.load(model);
	}


	@Override
	@CheckResult
	public final RequestBuilder load(@Nullable Bitmap model) {
		return (GlideRequestBuilder) super.load(model);
	}

	@Override
	@CheckResult
	public final RequestBuilder load(@Nullable Object str) {
		return (GlideRequestBuilder) super.load(str);
	}

	/**
	 * addListener adds to any listeners already set, while listener below replaces them with the
	 * given one.
	 */
	@Override
	@CheckResult
	public final RequestBuilder addListener(@Nullable RequestListener listener) {
		return (GlideRequestBuilder) super.addListener(listener);
	}

	@Override
	@CheckResult
	public final RequestBuilder listener(@Nullable RequestListener listener) {
		return (GlideRequestBuilder) super.listener(listener);
	}

	@Override
	@CheckResult
	public final RequestBuilder transition(@NonNull TransitionOptions transitionOptions) {
		return (GlideRequestBuilder) super.transition(transitionOptions);
	}

	/**
	 * Delegates to applyOptions rather than casting inline, so the merged options come back as the
	 * same subclass.
	 */
	@Override
	@CheckResult
	public final RequestBuilder apply(@NonNull BaseRequestOptions requestOptions) {
		return applyOptions(requestOptions);
	}

	@Override
	@CheckResult
	public final RequestBuilder transform(@NonNull Transformation transformation) {
		return (GlideRequestBuilder) super.transform(transformation);
	}

	/**
	 * The optional transformations apply only to resource types that have a matching
	 * transformation and are skipped for others rather than failing.
	 */
	@Override
	@CheckResult
	public final RequestBuilder optionalCenterInside() {
		return (GlideRequestBuilder) super.optionalCenterInside();
	}

	@Override
	@CheckResult
	public final RequestBuilder optionalFitCenter() {
		return (GlideRequestBuilder) super.optionalFitCenter();
	}

	@Override
	@CheckResult
	public final RequestBuilder optionalCenterCrop() {
		return (GlideRequestBuilder) super.optionalCenterCrop();
	}

	@Override
	@CheckResult
	public final RequestBuilder downsample(@NonNull DownsampleStrategy strategy) {
		return (GlideRequestBuilder) super.downsample(strategy);
	}

	@Override
	@CheckResult
	public final RequestBuilder decode(@NonNull Class decodeClass) {
		return (GlideRequestBuilder) super.decode(decodeClass);
	}

	@Override
	@CheckResult
	public final RequestBuilder set(@NonNull Option option, @NonNull Object value) {
		return (GlideRequestBuilder) super.set(option, value);
	}

	@Override
	@CheckResult
	public final RequestBuilder signature(@NonNull Key signature) {
		return (GlideRequestBuilder) super.signature(signature);
	}

	/**
	 * Fixes the requested size in pixels instead of waiting to measure the target view.
	 */
	@Override
	@CheckResult
	public final RequestBuilder override(int width, int height) {
		return (GlideRequestBuilder) super.override(width, height);
	}

	/**
	 * Passing true makes this request bypass the memory cache, as GlideImageLoader does.
	 */
	@Override
	@CheckResult
	public final RequestBuilder skipMemoryCache(boolean isLoadAction) {
		return (GlideRequestBuilder) super.skipMemoryCache(isLoadAction);
	}

	@Override
	@CheckResult
	public final RequestBuilder placeholder(@DrawableRes int resourceId) {
		return (GlideRequestBuilder) super.placeholder(resourceId);
	}

	@Override
	@CheckResult
	public final RequestBuilder priority(@NonNull Priority priority) {
		return (GlideRequestBuilder) super.priority(priority);
	}

	@Override
	@CheckResult
	public final RequestBuilder diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
		return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
	}

	@Override
	@CheckResult
	public final RequestBuilder useAnimationPool(boolean doNotAnimate) {
		return (GlideRequestBuilder) super.useAnimationPool(doNotAnimate);
	}

	/**
	 * Scales the target size, limited by the annotation to 0.0 through 1.0; for example, 0.5 on a
	 * 200x200 view asks for a 100x100 image.
	 */
	@Override
	@CheckResult
	public final RequestBuilder sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
		return (GlideRequestBuilder) super.sizeMultiplier(sizeMultiplier);
	}

	/**
	 * The covariant return gives callers a typed copy without casting, and the copy can be changed
	 * without affecting this builder.
	 */
	@Override
	@CheckResult
	public final GlideRequestBuilder<TranscodeType> clone() {
		return (GlideRequestBuilder<TranscodeType>) super.clone();
	}
}
