/*
 * Glide module that registers no extra components and sets the preferred decode format to
 * ARGB_8888, which uses four bytes per pixel and keeps alpha.
 */
package com.garritec.fakecall;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public void registerComponents(Context context, Glide glide) {
        // No-Op
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }
}
