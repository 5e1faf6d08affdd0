package com.github.mikephil.charting.stockChart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Price-history line chart of the product price tab, the K-line dialogs and the price-trend popup.
 * setDataToChart takes the line built from the server's points, and may take the raw prices and
 * dates in the same order as the entries. When prices come along and normoldata is off, x values
 * are epoch milliseconds and are labelled as MM-dd; otherwise they are ordinal numbers. Touching
 * the chart highlights the nearest point and shows its price (and date) above the line.
 */
public class CoustomDayView extends LineChart {

    private boolean dispatch;
    private boolean normalData;
    private List<Float> prices;
    private List<String> dates;

    private final Paint readoutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint readoutBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat priceFormat = new DecimalFormat("0.##");

    public CoustomDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupReadout();
    }

    /** Axes in grey, no description or legend, and the Chinese empty-state text. */
    public void initChart() {
        setNoDataText("暂无数据");
        getDescription().setEnabled(false);
        getLegend().setEnabled(false);

        XAxis xAxis = getXAxis();
        xAxis.setTextColor(Color.GRAY);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(5);
        xAxis.setValueFormatter((value, axis) -> isDateAxis() ? formatDate(value, "MM-dd")
                : String.valueOf(Math.round(value)));

        YAxis yAxis = getAxisLeft();
        yAxis.setTextColor(Color.GRAY);
        yAxis.setGridColor(Color.rgb(235, 235, 235));
        yAxis.setLabelCount(5);

    }

    private void setupReadout() {
        readoutPaint.setColor(Color.WHITE);
        readoutPaint.setTextSize(10f * getResources().getDisplayMetrics().density);
        readoutPaint.setTextAlign(Paint.Align.CENTER);
        readoutBackground.setColor(Color.argb(200, 80, 80, 80));
    }

    /** When true, a drag on the chart is kept from the scrolling parents while it lasts. */
    public void setDispath(boolean dispatch) {
        this.dispatch = dispatch;
    }

    /** When true, x values are ordinal numbers even if prices come along. */
    public void setNormoldata(boolean normalData) {
        this.normalData = normalData;
    }

    public void setDataToChart(LineData data) {
        setDataToChart(data, null, null);
    }

    public void setDataToChart(LineData data, List<Float> prices) {
        setDataToChart(data, prices, null);
    }

    /** A null data clears the chart. */
    public void setDataToChart(LineData data, List<Float> prices, List<String> dates) {
        this.prices = prices;
        this.dates = dates;
        setData(data);
    }

    private boolean isDateAxis() {
        return prices != null && !normalData;
    }

    /** A float holds epoch milliseconds to about two minutes, so the time is rounded to the minute. */
    private static String formatDate(float millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Math.round(millis / 60000d) * 60000L));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        if (dispatch && parent != null) {
            int action = event.getActionMasked();
            parent.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP
                    && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Highlight h = getHighlighted();
        if (h == null || isEmpty()) {
            return;
        }
        ILineDataSet set = getData().getDataSetByIndex(h.getDataSetIndex());
        int index = set.getEntryIndex(h.getX());
        float price = prices != null && index >= 0 && index < prices.size() && prices.get(index) != null
                ? prices.get(index) : h.getY();
        String text = priceFormat.format(price);
        if (dates != null && index >= 0 && index < dates.size()) {
            text += "  " + dates.get(index);
        } else if (isDateAxis()) {
            text += "  " + formatDate(h.getX(), "yyyy-MM-dd");
        }

        float pad = 4f * getResources().getDisplayMetrics().density;
        Paint.FontMetrics fm = readoutPaint.getFontMetrics();
        float width = readoutPaint.measureText(text) + pad * 2;
        float height = fm.descent - fm.ascent + pad;
        float centreX = getPixelForValues(h.getX(), h.getY()).x;
        float left = Math.max(getViewPortHandler().contentLeft(),
                Math.min(getViewPortHandler().contentRight() - width, centreX - width / 2f));
        float top = getViewPortHandler().contentTop();
        canvas.drawRoundRect(new RectF(left, top, left + width, top + height), pad, pad, readoutBackground);
        canvas.drawText(text, left + width / 2f, top + pad / 2f - fm.ascent, readoutPaint);
    }
}
