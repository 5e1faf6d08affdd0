/*
 * Replacement for the AndroidQuick library (la.xiong.androidquick), which no registry here
 * serves. Written from this project's callers: only what they use. Loads through Glide 3.7.0.
 */
package la.xiong.androidquick.tool.Glid;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Image loading into ImageViews: as is, cut to a circle, or with rounded corners. A placeholder
 * argument may be a drawable resource id or a colour value (both are used by the callers).
 */
public class GlidUtils {

    private GlidUtils() {
    }

    public static void loadImageNormal(Context context, String url, ImageView imageView) {
        if (!usable(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImageNormal(Context context, String url, ImageView imageView, int placeholder) {
        if (!usable(context)) {
            return;
        }
        withPlaceholder(context, Glide.with(context).load(url), placeholder).into(imageView);
    }

    public static void loadImageNormal(Context context, int resId, ImageView imageView) {
        if (!usable(context)) {
            return;
        }
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadCircleImageView(Context context, String url, ImageView imageView) {
        if (!usable(context)) {
            return;
        }
        Glide.with(context).load(url).transform(new CircleTransform(context)).into(imageView);
    }

    public static void loadCircleImageView(Context context, String url, ImageView imageView, int placeholder) {
        if (!usable(context)) {
            return;
        }
        withPlaceholder(context, Glide.with(context).load(url), placeholder)
                .transform(new CircleTransform(context)).into(imageView);
    }

    /** Centre-cropped, corners rounded by radiusPx pixels. */
    public static void loadRoundImageView(Context context, String url, ImageView imageView, int radiusPx) {
        if (!usable(context)) {
            return;
        }
        Glide.with(context).load(url).transform(new CenterCrop(context), new RoundTransform(context, radiusPx)).into(imageView);
    }

    /** Glide refuses a destroyed screen; nothing is loaded for one. */
    private static boolean usable(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
            return !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
        }
        return context != null;
    }

    /** The same placeholder is shown while loading and on failure. */
    private static <T> DrawableRequestBuilder<T> withPlaceholder(Context context, DrawableRequestBuilder<T> request, int placeholder) {
        if (isResource(context, placeholder)) {
            return request.placeholder(placeholder).error(placeholder);
        }
        ColorDrawable color = new ColorDrawable(placeholder);
        return request.placeholder(color).error(color);
    }

    private static boolean isResource(Context context, int value) {
        if (value == 0) {
            return false;
        }
        try {
            context.getResources().getResourceName(value);
            return true;
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    /** Centre square of the image, cut to a circle. */
    static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap square = Bitmap.createBitmap(toTransform, x, y, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return "la.xiong.androidquick.GlidUtils.Circle";
        }
    }

    /** Rounded corners of the given pixel radius. */
    static class RoundTransform extends BitmapTransformation {
        private final int radius;

        RoundTransform(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int w = toTransform.getWidth();
            int h = toTransform.getHeight();
            Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            return "la.xiong.androidquick.GlidUtils.Round" + radius;
        }
    }
}
