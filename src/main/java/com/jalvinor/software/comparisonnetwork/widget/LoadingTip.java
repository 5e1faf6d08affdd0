package com.jalvinor.software.comparisonnetwork.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Tip laid over a screen's content while its data loads. setLoadingTip shows the state it is
 * given: a spinner with a line of text while loading, a line of text when the list is empty or
 * the request failed, and nothing at all (the view is gone) once loading has finished.
 * The views are built in code, so the tip needs no layout of its own. Until a state is set the tip
 * stays hidden, so a screen that never sets one (or sets one only when its list comes back empty)
 * keeps its content uncovered.
 */
public class LoadingTip extends LinearLayout {

    /**
     * The states a screen sets on its tip.
     */
    public enum LoadStatus {
        loading, empty, error, sereverError, finish
    }

    private ProgressBar progressBar;
    private TextView tvTips;

    public LoadingTip(Context context) {
        this(context, null);
    }

    public LoadingTip(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingTip(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // A tip covers the content under it, so touches stop here while it is shown.
        setClickable(true);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tvTips = new TextView(context);
        tvTips.setTextColor(Color.parseColor("#999999"));
        tvTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTips.setGravity(Gravity.CENTER);
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        addView(tvTips, tipParams);
        setVisibility(View.GONE);
    }

    /**
     * Shows the given state. finish hides the whole tip; every other state makes it visible with
     * its own text, and only loading shows the spinner.
     */
    public void setLoadingTip(LoadStatus loadStatus) {
        switch (loadStatus) {
            case loading:
                show(true, "加载中...");
                break;
            case empty:
                show(false, "暂无数据");
                break;
            case error:
                show(false, "网络异常，请检查网络后重试");
                break;
            case sereverError:
                show(false, "服务器异常，请稍后重试");
                break;
            case finish:
            default:
                setVisibility(View.GONE);
                break;
        }
    }

    private void show(boolean spinning, String text) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(spinning ? View.VISIBLE : View.GONE);
        tvTips.setText(text);
    }
}
