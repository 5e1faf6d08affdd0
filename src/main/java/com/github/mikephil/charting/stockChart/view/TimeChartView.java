package com.github.mikephil.charting.stockChart.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import la.xiong.androidquick.ui.eventbus.EventCenter;

/**
 * The K-line popup's charts. Their x values are epoch milliseconds, labelled by the subclass's
 * time pattern (rounded to the minute, the precision a float holds them to). After initChart they take their line from the app's event bus: any EventCenter
 * whose data is a LineData is shown, until eventBusUnregister.
 */
public abstract class TimeChartView extends LineChart {

    public TimeChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pattern of the x labels. */
    protected abstract String timePattern();

    /** compact: sized for the popup, with smaller and fewer labels. */
    public void initChart(boolean compact) {
        setNoDataText("暂无数据");
        getDescription().setEnabled(false);
        float textSize = compact ? 8f : 10f;
        int labels = compact ? 4 : 6;
        getXAxis().setTextSize(textSize);
        getXAxis().setLabelCount(labels);
        getXAxis().setDrawGridLines(false);
        getXAxis().setValueFormatter((value, axis) ->
                new SimpleDateFormat(timePattern(), Locale.CHINA).format(new Date(Math.round(value / 60000d) * 60000L)));
        getAxisLeft().setTextSize(textSize);
        getAxisLeft().setLabelCount(labels);
        getLegend().setTextSize(textSize);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onEventMainThread(EventCenter event) {
        if (event.getData() instanceof LineData) {
            setData((LineData) event.getData());
        }
    }

    public void eventBusUnregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
