/*
 * Replaces LineChart of MPAndroidChart (com.github.mikephil.charting), which no registry here
 * serves. A view that holds a LineData and draws it: grid and labels of the x axis (below) and the
 * y axis (left), the data sets through its renderer, the highlighted entry, the description and
 * the legend, each as configured. A touch highlights the entry nearest to it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends View implements LineDataProvider {

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final ChartAnimator mAnimator = new ChartAnimator();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private LineChartRenderer mRenderer;
    private Highlight mHighlight;
    private String mNoDataText = "No chart data available.";

    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;

    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint();
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDensity;

    /**
     * This stub offers only the XML-inflation constructor, while MPAndroidChart's LineChart can
     * also be built from a Context alone or with a style attribute.
     */
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mDensity = getResources().getDisplayMetrics().density;
        mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setStrokeWidth(Math.max(1f, mDensity * 0.5f));
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(12f * mDensity);
    }

    /** Replaces the data shown; null clears the chart. Any highlight is dropped. */
    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        calcMinMax();
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Shown in the middle of the chart while it has no entries. */
    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setRenderer(LineChartRenderer renderer) {
        mRenderer = renderer;
        invalidate();
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /** Highlights the given entry; null removes the highlight. */
    public void highlightValue(Highlight highlight) {
        mHighlight = highlight;
        invalidate();
    }

    public Highlight getHighlighted() {
        return mHighlight;
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() == 0;
    }

    /**
     * The x range is the data's; the y range adds 10% of the data's span above and below, so the
     * line does not touch the edges. A single value gets a range around it.
     */
    private void calcMinMax() {
        if (isEmpty()) {
            return;
        }
        mXMin = mData.getXMin();
        mXMax = mData.getXMax();
        if (mXMax == mXMin) {
            mXMin -= 1f;
            mXMax += 1f;
        }
        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        float space = (yMax - yMin) * 0.1f;
        if (space == 0f) {
            space = Math.abs(yMax) * 0.1f;
            if (space == 0f) {
                space = 1f;
            }
        }
        mYMin = yMin - space;
        mYMax = yMax + space;
    }

    @Override
    public float getYChartMin() {
        return mYMin;
    }

    @Override
    public MPPointF getPixelForValues(float x, float y) {
        double px = mViewPortHandler.contentLeft()
                + ((double) x - mXMin) / ((double) mXMax - mXMin) * mViewPortHandler.contentWidth();
        double py = mViewPortHandler.contentBottom()
                - ((double) y - mYMin) / ((double) mYMax - mYMin) * mViewPortHandler.contentHeight();
        return new MPPointF((float) px, (float) py);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            if (mNoDataText != null) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        calculateOffsets();
        drawYAxis(canvas);
        drawXAxis(canvas);

        canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawData(canvas);
        canvas.restore();
        mRenderer.drawValues(canvas);
        if (mHighlight != null) {
            mRenderer.drawHighlighted(canvas, mHighlight);
        }
        drawDescription(canvas);
        drawLegend(canvas);
    }

    private float pad() {
        return 4f * mDensity;
    }

    private float lineHeight(float textSizeDp) {
        mLabelPaint.setTextSize(textSizeDp * mDensity);
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * The labels split the range into equal steps from its exact minimum to its exact maximum, so
     * a range of 0 to 10 with 6 labels gives 0, 2, 4, 6, 8 and 10. MPAndroidChart instead rounds
     * the step to a round figure and may draw another count unless the labels are forced.
     */
    private float yLabelValue(int i) {
        return mYMin + i * (mYMax - mYMin) / (mAxisLeft.getLabelCount() - 1);
    }

    private void calculateOffsets() {
        float pad = pad();
        float left = pad;
        float right = pad * 2;
        float top = pad * 2;
        float bottom = pad;
        if (mAxisLeft.isEnabled()) {
            mLabelPaint.setTextSize(mAxisLeft.getTextSize() * mDensity);
            float widest = 0f;
            for (int i = 0; i < mAxisLeft.getLabelCount(); i++) {
                widest = Math.max(widest, mLabelPaint.measureText(mAxisLeft.getFormattedLabel(yLabelValue(i))));
            }
            left += widest + pad;
            top = Math.max(top, lineHeight(mAxisLeft.getTextSize()) / 2f);
        }
        if (mXAxis.isEnabled()) {
            bottom += lineHeight(mXAxis.getTextSize()) + pad;
            mLabelPaint.setTextSize(mXAxis.getTextSize() * mDensity);
            right = Math.max(right, mLabelPaint.measureText(mXAxis.getFormattedLabel(mXMax)) / 2f);
        }
        if (mLegend.isEnabled() || (mDescription.isEnabled() && !isBlank(mDescription.getText()))) {
            bottom += Math.max(lineHeight(mLegend.getTextSize()), lineHeight(mDescription.getTextSize())) + pad;
        }
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    /**
     * Only a left axis is drawn in this stub, whereas MPAndroidChart also enables and draws a
     * right y axis by default.
     */
    private void drawYAxis(Canvas canvas) {
        if (!mAxisLeft.isEnabled()) {
            return;
        }
        mLabelPaint.setTextSize(mAxisLeft.getTextSize() * mDensity);
        mLabelPaint.setColor(mAxisLeft.getTextColor());
        mLabelPaint.setTextAlign(Paint.Align.RIGHT);
        mGridPaint.setColor(mAxisLeft.getGridColor());
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        float centre = -(fm.ascent + fm.descent) / 2f;
        float labelX = mViewPortHandler.contentLeft() - pad();
        for (int i = 0; i < mAxisLeft.getLabelCount(); i++) {
            float value = yLabelValue(i);
            float y = getPixelForValues(mXMin, value).y;
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mGridPaint);
            }
            canvas.drawText(mAxisLeft.getFormattedLabel(value), labelX, y + centre, mLabelPaint);
        }
        canvas.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(), mGridPaint);
    }

    /**
     * With no more entries than labels, each entry's x gets a label; otherwise the labels are
     * spread evenly over the range.
     */
    private void drawXAxis(Canvas canvas) {
        // These labels go below the content area in this stub, whereas MPAndroidChart puts the x
        // axis at the top by default and places its labels at rounded intervals rather than at
        // each entry's x.
        if (!mXAxis.isEnabled()) {
            return;
        }
        mLabelPaint.setTextSize(mXAxis.getTextSize() * mDensity);
        mLabelPaint.setColor(mXAxis.getTextColor());
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        mGridPaint.setColor(mXAxis.getGridColor());
        float baseline = mViewPortHandler.contentBottom() + pad() - mLabelPaint.getFontMetrics().ascent;

        ILineDataSet first = mData.getDataSetByIndex(0);
        int count = mXAxis.getLabelCount();
        boolean perEntry = first.getEntryCount() > 0 && first.getEntryCount() <= count;
        if (perEntry) {
            count = first.getEntryCount();
        }
        for (int i = 0; i < count; i++) {
            float value = perEntry ? first.getEntryForIndex(i).getX()
                    : mXMin + i * (mXMax - mXMin) / (count - 1);
            float x = getPixelForValues(value, mYMin).x;
            if (mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
            }
            String label = mXAxis.getFormattedLabel(value);
            float half = mLabelPaint.measureText(label) / 2f;
            float labelX = Math.max(half, Math.min(getWidth() - half, x));
            canvas.drawText(label, labelX, baseline, mLabelPaint);
        }
        canvas.drawLine(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom(),
                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom(), mGridPaint);
    }

    private void drawDescription(Canvas canvas) {
        if (!mDescription.isEnabled() || isBlank(mDescription.getText())) {
            return;
        }
        mLabelPaint.setTextSize(mDescription.getTextSize() * mDensity);
        mLabelPaint.setColor(mDescription.getTextColor());
        mLabelPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription.getText(), getWidth() - pad(),
                getHeight() - pad() - mLabelPaint.getFontMetrics().descent, mLabelPaint);
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        mLabelPaint.setTextSize(mLegend.getTextSize() * mDensity);
        mLabelPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        float baseline = getHeight() - pad() - fm.descent;
        float box = mLegend.getTextSize() * mDensity * 0.8f;
        float x = pad();
        Paint boxPaint = new Paint();
        for (ILineDataSet set : mData.getDataSets()) {
            String label = set.getLabel() == null ? "" : set.getLabel();
            boxPaint.setColor(set.getColor());
            canvas.drawRect(x, baseline - box, x + box, baseline, boxPaint);
            x += box + pad();
            mLabelPaint.setColor(mLegend.getTextColor());
            canvas.drawText(label, x, baseline, mLabelPaint);
            x += mLabelPaint.measureText(label) + pad() * 3;
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The entry nearest to the touched point, among the sets that allow highlighting. */
    private Highlight getHighlightByTouchPoint(float touchX, float touchY) {
        if (isEmpty() || mViewPortHandler.contentWidth() <= 0f) {
            return null;
        }
        float xValue = (float) (mXMin + ((double) touchX - mViewPortHandler.contentLeft())
                / mViewPortHandler.contentWidth() * ((double) mXMax - mXMin));
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            int index = set.getEntryIndex(xValue);
            if (index < 0) {
                continue;
            }
            Entry e = set.getEntryForIndex(index);
            MPPointF p = getPixelForValues(e.getX(), e.getY());
            float distance = (float) Math.hypot(p.x - touchX, p.y - touchY);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(e.getX(), e.getY(), s);
            }
        }
        return best;
    }

    /**
     * A press or move here only highlights the nearest entry. The chart is not dragged, zoomed or
     * flung, all of which MPAndroidChart's touch listener does by default, and its highlighting on
     * drag can be turned off, which this stub has no setting for.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                if (h != null) {
                    highlightValue(h);
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }
}
