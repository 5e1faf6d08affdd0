/*
 * A full-screen pager of pictures. startImagePagerActivity packs the addresses and the start page
 * into the intent. onCreate reads them back through getImages, which a subclass may override to
 * supply its own list, and builds a ViewPager whose adapter makes one ImageView per page on demand
 * and loads it through GlidUtils. An empty list shows a short message and closes the screen before
 * any view is set.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.tool.Glid.GlidUtils;

/**
 * Shows pictures full screen on black, one page each, swiped sideways. Tapping a picture closes
 * the screen.
 */
public class BigImageActivity extends AppCompatActivity {

    /**
     * startImagePagerActivity writes these extras and onCreate and getImages read them, so both
     * sides must use the same keys.
     */
    private static final String EXTRA_IMAGES = "images";
    private static final String EXTRA_POSITION = "position";

    /**
     * Opens the pictures at the given addresses, starting at page position. A position past the
     * last picture opens the last one.
     */
    public static void startImagePagerActivity(Context context, List<String> images, int position) {
        Intent intent = new Intent(context, BigImageActivity.class);
        // The list is copied into an ArrayList because putStringArrayListExtra takes that type;
        // the caller's list is not kept.
        intent.putStringArrayListExtra(EXTRA_IMAGES, new ArrayList<>(images));
        intent.putExtra(EXTRA_POSITION, position);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature is requested and the fullscreen flag set before super.onCreate, since
        // window features must be requested before any content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        final List<String> images = getImages();
        if (images.isEmpty()) {
            ToastUtils.showShort("暂无图片");
            finish();
            return;
        }
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a fresh ImageView filling the container, and tapping it closes
                // the whole screen.
                ImageView image = new ImageView(BigImageActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                GlidUtils.loadImageNormal(BigImageActivity.this, images.get(position), image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page's view when the pager drops it, so views of far pages do not
                // pile up.
                container.removeView((View) object);
            }
        });
        // ViewPager keeps the page within 0..count-1.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
        setContentView(pager);
    }

    /** The picture addresses this screen was started with; empty when it was given none. */
    protected List<String> getImages() {
        List<String> images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        return images == null ? new ArrayList<String>() : images;
    }
}
