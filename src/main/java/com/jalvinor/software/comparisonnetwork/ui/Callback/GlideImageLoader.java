/*
 * Album files are loaded by their path through the string overload, where Glide fetches the path
 * or URL and centre-crops it to fill the view.
 */
package com.jalvinor.software.comparisonnetwork.ui.Callback;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

/**
 * Loads the album's pictures with Glide.
 */
public class GlideImageLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).centerCrop().into(imageView);
    }
}
