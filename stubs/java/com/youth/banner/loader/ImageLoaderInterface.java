/*
 * Replacement for the Banner library (com.youth.banner), which no registry here serves.
 * Written from this project's callers: only what they use.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/** Makes the view of one banner page and shows one image (a URL, file, resource id...) in it. */
public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
