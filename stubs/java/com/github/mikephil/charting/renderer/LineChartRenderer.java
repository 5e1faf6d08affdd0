/*
 * Replaces LineChartRenderer of MPAndroidChart (com.github.mikephil.charting), which no registry
 * here serves. Draws each line data set of its chart on the canvas: the filled area under the
 * line, the line, the circles at the entries, the values above them, and the highlight lines.
 */
package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class LineChartRenderer {

    protected final LineDataProvider mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;

    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat valueFormat = new DecimalFormat("0.##");

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.mChart = chart;
        this.mAnimator = animator;
        this.mViewPortHandler = viewPortHandler;
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(dp(1f));
    }

    protected static float dp(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Number of entries of the set drawn, by the animator's x phase. */
    protected int drawnCount(ILineDataSet set) {
        return (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
    }

    protected MPPointF pixelOf(Entry e) {
        float yMin = mChart.getYChartMin();
        float y = yMin + (e.getY() - yMin) * mAnimator.getPhaseY();
        return mChart.getPixelForValues(e.getX(), y);
    }

    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet set) {
        int count = drawnCount(set);
        Path line = new Path();
        MPPointF first = null;
        MPPointF last = null;
        for (int i = 0; i < count; i++) {
            MPPointF p = pixelOf(set.getEntryForIndex(i));
            if (i == 0) {
                line.moveTo(p.x, p.y);
                first = p;
            } else {
                line.lineTo(p.x, p.y);
            }
            last = p;
        }
        if (first == null) {
            return;
        }

        if (set.isDrawFilledEnabled() && count > 1) {
            Path fill = new Path(line);
            fill.lineTo(last.x, mViewPortHandler.contentBottom());
            fill.lineTo(first.x, mViewPortHandler.contentBottom());
            fill.close();
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getFillColor());
            mRenderPaint.setAlpha(set.getFillAlpha());
            c.drawPath(fill, mRenderPaint);
        }

        if (count > 1) {
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setStrokeWidth(dp(set.getLineWidth()));
            c.drawPath(line, mRenderPaint);
        }

        // A single entry is always marked, or it would not show at all.
        if (set.isDrawCirclesEnabled() || count == 1) {
            float radius = dp(set.getCircleRadius());
            // The hole is always half the circle radius and always white in this stub, whereas
            // MPAndroidChart takes both from the data set's own circle hole radius and circle hole
            // colour (white by default).
            float holeRadius = radius / 2f;
            mRenderPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < count; i++) {
                MPPointF p = pixelOf(set.getEntryForIndex(i));
                mRenderPaint.setColor(set.getCircleColor());
                c.drawCircle(p.x, p.y, radius, mRenderPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mRenderPaint.setColor(Color.WHITE);
                    c.drawCircle(p.x, p.y, holeRadius, mRenderPaint);
                }
            }
        }
    }

    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            mValuePaint.setColor(set.getValueTextColor());
            mValuePaint.setTextSize(dp(set.getValueTextSize()));
            float lift = dp(set.getCircleRadius()) + dp(3f);
            int count = drawnCount(set);
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                MPPointF p = pixelOf(e);
                // Values are always printed with the fixed pattern 0.## in this stub, so 3.14159
                // shows as 3.14 and 2.0 as 2; MPAndroidChart passes each value through the data
                // set's value formatter instead.
                c.drawText(valueFormat.format(e.getY()), p.x, p.y - lift, mValuePaint);
            }
        }
    }

    /** Crossing lines through the highlighted entry, in its set's highlight colour. */
    public void drawHighlighted(Canvas c, Highlight highlight) {
        LineData data = mChart.getLineData();
        if (data == null || highlight.getDataSetIndex() >= data.getDataSetCount()) {
            return;
        }
        ILineDataSet set = data.getDataSetByIndex(highlight.getDataSetIndex());
        if (!set.isHighlightEnabled()) {
            return;
        }
        MPPointF p = mChart.getPixelForValues(highlight.getX(), highlight.getY());
        mHighlightPaint.setColor(set.getHighLightColor());
        // This stub always draws both lines, whereas MPAndroidChart draws each line only while the
        // set has the vertical or the horizontal highlight indicator enabled (both are on by
        // default).
        c.drawLine(p.x, mViewPortHandler.contentTop(), p.x, mViewPortHandler.contentBottom(), mHighlightPaint);
        c.drawLine(mViewPortHandler.contentLeft(), p.y, mViewPortHandler.contentRight(), p.y, mHighlightPaint);
    }
}
