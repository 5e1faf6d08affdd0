/*
 * Marker box that shows a number and a string set beforehand through setData, not the highlighted
 * entry's own value. Call setData first; refreshContent then copies both into the two text views,
 * and getOffset places the box above the touched point.
 */
package com.github.mikephil.charting.stockChart;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.github.mikephil.charting.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class LeftMarkerView extends MarkerView {

    private TextView markerTv;
    private TextView markerdata;
    private float num;
    private int precision;
    private String data;

    public LeftMarkerView(Context context, int layoutResource, int mprecision) {
        super(context, layoutResource);
        this.precision = mprecision;
        markerTv = findViewById(R.id.marker_tv);
        markerdata = findViewById(R.id.marker_data);
        markerTv.setTextSize(10);
        markerdata.setTextSize(10);

    }

    /**
     * Leaves any earlier string in place, so the second text view keeps showing it.
     */
    public void setData(float number){
        Log.i("LeftMarkerViewdata","number------>"+number);
        num = number;
    }
    public void setData(float number,String data){
        Log.i("LeftMarkerViewdata","number------>"+number);
        num = number;
        this.data = data;


    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        Log.i("LeftMarkerViewdata","ex"+e.getX()+"ey"+e.getY()+"edata"+e.getData());
        markerTv.setText(String.valueOf(num));
        markerdata.setText(data);

    }

    @Override
    public MPPointF getOffset() {
        // Shifts left by half the width and up by the full height, so the box sits centred just
        // above the highlighted point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }


}
