/*
 * Stands in for MapView of the Baidu map SDK (com.baidu.mapapi), which no registry here serves and
 * whose tiles come from a map engine on a device. This plain view draws a placeholder: a grid,
 * the centre with its coordinates and zoom, and the device's position (with its accuracy circle)
 * where the map's status puts it. It takes no gestures.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public BaiduMap getMap() {
        return map;
    }

    /** There is no engine to pause or resume. */
    public void onPause() {
    }

    public void onResume() {
    }

    /** After this the map reports no more status changes. */
    public void onDestroy() {
        map.clearListener();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        boolean satellite = map.getMapType() == 2;
        canvas.drawColor(satellite ? Color.rgb(60, 90, 60) : Color.rgb(234, 230, 220));

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(satellite ? Color.rgb(80, 110, 80) : Color.rgb(214, 208, 196));
        float step = 64 * density;
        for (float x = 0; x < w; x += step) {
            canvas.drawLine(x, 0, x, h, paint);
        }
        for (float y = 0; y < h; y += step) {
            canvas.drawLine(0, y, w, y, paint);
        }

        MapStatus status = map.getStatus();
        float cx = w / 2f;
        float cy = h / 2f;
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(cx - 10 * density, cy, cx + 10 * density, cy, paint);
        canvas.drawLine(cx, cy - 10 * density, cx, cy + 10 * density, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(12 * density);
        paint.setColor(satellite ? Color.WHITE : Color.DKGRAY);
        canvas.drawText("地图占位 (map placeholder)", 8 * density, 20 * density, paint);
        canvas.drawText(String.format(Locale.US, "%.5f, %.5f  zoom %.0f",
                status.target.latitude, status.target.longitude, status.zoom), 8 * density, 38 * density, paint);

        MyLocationData data = map.getLocationData();
        if (map.isMyLocationEnabled() && data != null) {
            drawMyLocation(canvas, status, data, cx, cy);
        }
    }

    /** Web-Mercator scale: 256 px per world at zoom 0, doubling with each level. */
    private void drawMyLocation(Canvas canvas, MapStatus status, MyLocationData data, float cx, float cy) {
        double worldPx = 256 * density * Math.pow(2, status.zoom);
        double pxPerDegree = worldPx / 360d;
        float x = (float) (cx + (data.longitude - status.target.longitude) * pxPerDegree);
        float y = (float) (cy - (mercatorY(data.latitude) - mercatorY(status.target.latitude)) * worldPx / (2 * Math.PI));
        double metresPerPx = 40075016.686 * Math.cos(Math.toRadians(data.latitude)) / worldPx;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(60, 30, 120, 230));
        canvas.drawCircle(x, y, (float) (data.accuracy / metresPerPx), paint);

        MyLocationConfiguration configuration = map.getLocationConfiguration();
        Bitmap marker = configuration != null ? configuration.customMarker : null;
        if (marker != null) {
            canvas.drawBitmap(marker, x - marker.getWidth() / 2f, y - marker.getHeight() / 2f, paint);
        } else {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, 8 * density, paint);
            paint.setColor(Color.rgb(30, 120, 230));
            canvas.drawCircle(x, y, 6 * density, paint);
        }
        if (configuration != null && configuration.enableDirection) {
            double heading = Math.toRadians(data.direction);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            canvas.drawLine(x, y, (float) (x + Math.sin(heading) * 20 * density),
                    (float) (y - Math.cos(heading) * 20 * density), paint);
        }
    }

    private static double mercatorY(double latitude) {
        double phi = Math.toRadians(latitude);
        return Math.log(Math.tan(Math.PI / 4 + phi / 2));
    }
}
