/*
 * Replacement for the Banner library (com.youth.banner), which no registry here serves.
 * Written from this project's callers: only what they use.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Base of the app's banner image loaders: pages are plain ImageViews filling the banner; a
 * subclass implements {@link #displayImage(Context, Object, ImageView)}.
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
