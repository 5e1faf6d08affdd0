package com.jalvinor.software.comparisonnetwork.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banners' pictures with Glide: a web address or a drawable id.
 */
public class GlideImageLoaders extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Integer) {
            Glide.with(context).load((Integer) path).centerCrop().into(imageView);
        } else {
            Glide.with(context).load(String.valueOf(path)).centerCrop().into(imageView);
        }
    }
}
