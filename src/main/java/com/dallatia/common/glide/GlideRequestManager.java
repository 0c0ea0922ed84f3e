/*
 * A RequestManager that makes Glide hand out GlideRequestBuilder instances and keeps its default
 * options as GlideRequestOptions. Plain RequestOptions passed to setRequestOptions are copied onto
 * a fresh GlideRequestOptions, so later option calls also return the subclass.
 */
package com.dallatia.common.glide;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestManager extends RequestManager {

    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode requestManagerTreeNode, @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public final void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // An instance that is already the subclass is stored as given; any other options have
        // their settings merged onto a new GlideRequestOptions.
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideRequestOptions().applyOptions(requestOptions));
        }
    }

    @NonNull
    @CheckResult
    @Override
    public final RequestBuilder as(@NonNull Class resourceClass) {
        // Glide's asBitmap, asDrawable and load calls go through as, so every builder this manager
        // creates is a GlideRequestBuilder that shares its Glide instance and context.
        return new GlideRequestBuilder(super.glide, this, resourceClass, super.context);
    }

}
