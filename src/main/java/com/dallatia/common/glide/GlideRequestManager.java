package com.dallatia.common.glide;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.c.h;
import com.bumptech.glide.c.m;
import com.bumptech.glide.f.f;
import com.bumptech.glide.i;
import com.bumptech.glide.j;

public final class GlideRequestManager extends j {

    public GlideRequestManager(@NonNull com.bumptech.glide.c_2 glide, @NonNull h lifecycle, @NonNull m requestManagerTreeNode, @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public final void a(@NonNull f requestOptions) {
        // Stored options are always GlideRequestOptions. Any other options object is merged into a
        // fresh GlideRequestOptions first.
        if (requestOptions instanceof GlideRequestOptions) {
            super.a(requestOptions);
        } else {
            super.a(new GlideRequestOptions().applyOptions(requestOptions));
        }
    }

    @NonNull
    @CheckResult
    @Override
    public final i a(@NonNull Class resourceClass) {
        // Every builder from this manager is a GlideRequestBuilder bound to this manager.
        return new GlideRequestBuilder(super.a, this, resourceClass, super.b /* context */);
    }

}
