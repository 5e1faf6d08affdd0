package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Pictures for the img tags of HTML shown in a TextView. Each tag first gets an empty, zero-sized
 * drawable; Glide loads the picture from its src, and when it arrives the drawable takes it,
 * narrowed to the TextView's width if wider, and the TextView lays its text out again.
 */
public class ImageGet implements Html.ImageGetter {

    private final Context mContext;
    private final TextView mTextView;

    public ImageGet(Context context, TextView textView) {
        mContext = context;
        mTextView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LoadedDrawable holder = new LoadedDrawable();
        // The application context keeps a load that ends after its screen closed from failing.
        Glide.with(mContext.getApplicationContext()).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                int room = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
                if (room > 0 && width > room) {
                    height = height * room / width;
                    width = room;
                }
                holder.image = new BitmapDrawable(mContext.getResources(), resource);
                holder.image.setBounds(0, 0, width, height);
                holder.setBounds(0, 0, width, height);
                // The text's image spans hold this drawable; setting the text again measures them anew.
                mTextView.setText(mTextView.getText());
            }
        });
        return holder;
    }

    /** Draws the loaded picture once there is one, nothing before. */
    private static class LoadedDrawable extends Drawable {
        Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
