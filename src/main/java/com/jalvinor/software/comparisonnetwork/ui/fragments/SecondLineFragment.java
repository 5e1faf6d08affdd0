package com.jalvinor.software.comparisonnetwork.ui.fragments;

import butterknife.BindView;

import com.github.mikephil.charting.stockChart.view.OneDayView;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;

/**
 * A full-size intraday (time-sharing) line chart. The chart takes its line from the app's event
 * bus while the view lives.
 */
public class SecondLineFragment extends BaseFragment {

    @BindView(R.id.chart)
    OneDayView oneDayView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_second_line;
    }

    @Override
    protected void initViewsAndEvents() {
        // Not the popup's compact size: larger and more labels.
        oneDayView.initChart(false);
    }

    @Override
    public void onDestroyView() {
        // The chart leaves the event bus before its view is torn down.
        oneDayView.eventBusUnregister();
        super.onDestroyView();
    }
}
