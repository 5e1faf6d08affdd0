/*
 * Shows one line chart in a CoustomDayView. initViewsAndEvents first calls initChart on the bound
 * view, then initdate builds a single styled data set and passes it to setDataToChart.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.graphics.Color;
import android.os.Bundle;

import butterknife.BindView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.stockChart.view.CoustomDayView;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;

import java.util.ArrayList;

public class TestZheXianOne extends BaseActivity {

    @BindView(R.id.coustomday)
    CoustomDayView coustomDayView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.zhexianone;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        coustomDayView.initChart();
        initdate();
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Builds 101 entries: x 0 with y -5, then x 1 with y 0, then x and y both equal to i for i
     * from 1 to 99, so x 1 appears twice. Each entry also carries a third int, which is fixed for
     * the first two and random from 0 to 99 for the rest.
     */
    public void initdate() {
        ArrayList<Entry> e1 = new ArrayList<>();
        e1.add(new Entry(0, -5, 96));
        e1.add(new Entry(1, 0, 92));
        for (int i = 1; i < 100; i++) {
            e1.add(new Entry(i, i, (int) (Math.random() * 100)));
        }
        LineDataSet set1 = new LineDataSet(e1, "8.8");
        set1.setColor(ColorTemplate.getHoloBlue());
        set1.setCircleColor(Color.WHITE);
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setFillAlpha(65);
        set1.setFillColor(ColorTemplate.getHoloBlue());
        set1.setHighLightColor(Color.rgb(244, 117, 117));
        set1.setDrawCircleHole(false);
        ArrayList<ILineDataSet> sets = new ArrayList<>();
        sets.add(set1);
        LineData cd = new LineData(sets);
        cd.setValueTextColor(Color.RED);
        cd.setValueTextSize(9f);
        coustomDayView.setDataToChart(cd);
    }
}
