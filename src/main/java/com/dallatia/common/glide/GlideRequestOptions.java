/*
 * A RequestOptions subclass whose apply and clone return GlideRequestOptions. Because of this,
 * options wrapped by GlideRequestManager.setRequestOptions keep the subclass type through further
 * merging.
 */
package com.dallatia.common.glide;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {

	@Override
	@CheckResult
	@NonNull
	public final RequestOptions apply(@NonNull BaseRequestOptions<?> options) {
		return applyOptions(options);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions applyOptions(@NonNull BaseRequestOptions<?> options) {
		return (GlideRequestOptions) super.apply(options);
	}

	@Override
	@CheckResult
	public final GlideRequestOptions clone() {
		// super.clone() copies this object, so the copy is a GlideRequestOptions too.
		return (GlideRequestOptions) super.clone();
	}

}
