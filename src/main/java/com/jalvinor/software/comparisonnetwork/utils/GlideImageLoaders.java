package com.jalvinor.software.comparisonnetwork.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banners' pictures with Glide.
 */
public class GlideImageLoaders extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(String.valueOf(path)).centerCrop().into(imageView);
    }
}
