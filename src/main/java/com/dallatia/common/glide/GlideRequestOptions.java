package com.dallatia.common.glide;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.f.f;

public final class GlideRequestOptions extends f implements Cloneable {

	@Override
	@CheckResult
	@NonNull
	public final com.bumptech.glide.f.a_2 b(@NonNull com.bumptech.glide.f.a_2 options) {
		// Routes through applyOptions so callers get a GlideRequestOptions back.
		return applyOptions(options);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions applyOptions(@NonNull com.bumptech.glide.f.a_2<?> options) {
		return (GlideRequestOptions) super.b(options);
	}

	@Override
	@CheckResult
	public final Object clone() {
		// The cast assumes super.b() returns a GlideRequestOptions; otherwise this throws
		// ClassCastException.
		return (GlideRequestOptions) super.b();
	}

}
