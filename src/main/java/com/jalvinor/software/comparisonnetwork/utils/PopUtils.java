/*
 * Shows anchored popup windows: a province list, a category picker, an order-kinds list and two
 * K-line chart panels. Each show method calls dismissLoadingDialog to close any popup still held
 * in the static window fields. It then builds a CustomPopWindow around a freshly inflated layout,
 * shows it against the anchor, and passes the content view (and, for K-line panels, their charts)
 * to the caller's callback to fill in. K-line panels keep their tab TextViews and charts in static
 * fields so choice can restyle the tabs. releaseWhenClosed unregisters those charts and clears the
 * fields when the panel's view detaches.
 */
package com.jalvinor.software.comparisonnetwork.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.stockChart.view.CoustomDayView;
import com.github.mikephil.charting.stockChart.view.DayDayView;
import com.github.mikephil.charting.stockChart.view.OneDayView;
import com.github.mikephil.charting.stockChart.view.TimeChartView;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.widget.CustomPopWindow;

public class PopUtils {

    /**
     * Chart, tab and window fields below are shared by both K-line panels; only one panel's views
     * are held at a time, and releaseWhenClosed resets them to null when that panel closes.
     */
    private static OneDayView oneDayView;
    private static DayDayView dayDayView;
    private static CoustomDayView coustomDayView;
    /**
     * Shared by both showPopCityListWindow overloads and shopPopOrderKinds, so opening any of them
     * replaces the reference to the previous one.
     */
    public static CustomPopWindow mListPopWindow;
    private static CustomPopWindow compairCategory;
    private static TextView tvSecond;
    private static TextView tvDay;
    private static CustomPopWindow keyLinePopWindow;

    /**
     * The one-argument form serves the list and category popups; the three-argument form is called
     * by showPopKLineView with its two charts. Implementers must provide both.
     */
    public interface HandleViewCallBack {
        void handView(View contentView);

        void handView(View contentView, OneDayView second, DayDayView day);
    }

    /**
     * Used by showPopKLineView2; choiceTag fires after a tab click has restyled the tabs, with tag
     * 0 for tvSecond and 1 for tvDay.
     */
    public interface HandleViewCallBack2 {
        void handView(View contentView, CoustomDayView coustomDayView);

        void choiceTag(CoustomDayView coustomDayView, int tag);
    }

    /**
     * Passing a RelativeLayout selects this overload rather than the View one further down. Width
     * follows the anchor's measured width less 2dp, so the anchor must already be laid out; before
     * layout its measured width is 0. Height is fixed at 200dp.
     */
    public static void showPopCityListWindow(final Context mContext, RelativeLayout retag, final HandleViewCallBack handleViewCallBack) {
        //处理popWindow 显示内容
        //固定宽度
        int width = retag.getMeasuredWidth();
        int height = retag.getMeasuredHeight();

        int pwidth = width - MyScreenUtil.dip2px(mContext, 2);
        int pheight = MyScreenUtil.dip2px(mContext, 200);

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_select_province_list, null);
        // The previous list window is closed before mListPopWindow is overwritten, otherwise the
        // old reference would be lost while it is still on screen.
        dismissLoadingDialog(mContext);
        // Offsets are in pixels: 2 to the right and 1 up from the anchor's bottom-left corner.
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .size(pwidth, pheight)
                .create()
                .showAsDropDown(retag, 2, -1);
        // The callback runs after showing, so the caller fills a content view that is already
        // attached.
        handleViewCallBack.handView(contentView);
    }


    /**
     * Spans the full screen width at 260dp high with the background darkened; outside touches are
     * not set to dismiss it.
     */
    public static void ShowCompairCategory(final Context mContext, View retag, final HandleViewCallBack handleViewCallBack) {
        //处理popWindow 显示内容
        //固定宽度
        int width = retag.getMeasuredWidth();
        int height = retag.getMeasuredHeight();

        int pwidth = MyScreenUtil.getScreenWidth(mContext);
        int pheight = MyScreenUtil.dip2px(mContext, 260);

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_select_category_list, null);
        dismissLoadingDialog(mContext);
        compairCategory = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .size(pwidth, pheight)
                .create()
                .showAsDropDown(retag, 2, -1);
        handleViewCallBack.handView(contentView);
    }


    /**
     * Defaults to the left-aligned placement.
     */
    public static void showPopKLineView2(final Context mContext, View view, final HandleViewCallBack2 handleViewCallBack) {
        showPopKLineView2(mContext, view, handleViewCallBack, true);
    }

    /**
     * The panel is 5/6 of the screen width and 180dp high, raised by its own height so it covers
     * the anchor's area instead of hanging below it. For example, on a 1080px screen pwidth is
     * 900; with a 200px-wide anchor, right alignment uses x = -(900 - 200) = -700, lining the
     * panel's right edge up with the anchor's right edge.
     */
    public static void showPopKLineView2(final Context mContext, View view, final HandleViewCallBack2 handleViewCallBack, boolean isleft) {
        // Closing the previous panel detaches its content view, which triggers the listener that
        // releaseWhenClosed attached to it.
        dismissLoadingDialog(mContext);
        int width = view.getMeasuredWidth();
        int pwidth = MyScreenUtil.getScreenWidth(mContext) * 5 / 6;
        int pheight = MyScreenUtil.dip2px(mContext, 180);

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_k_line2, null);
        tvSecond = (TextView) contentView.findViewById(R.id.tv_second);
        tvDay = (TextView) contentView.findViewById(R.id.tv_day);
        coustomDayView = (CoustomDayView) contentView.findViewById(R.id.chart_one);
        coustomDayView.setDispath(true);
        coustomDayView.setNormoldata(true);
        // The two setters above run before initChart so the chart is built with them applied.
        coustomDayView.initChart();
        // Registered before the window is shown, so the release happens however the panel later
        // closes.
        releaseWhenClosed(contentView);


        tvDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tabs are restyled first, then the caller is told which tab was chosen so it can
                // reload the chart.
                choice(1);
                handleViewCallBack.choiceTag(coustomDayView, 1);
            }
        });
        tvSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice(0);
                handleViewCallBack.choiceTag(coustomDayView, 0);
            }
        });


        keyLinePopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .size(pwidth, pheight)
                .create();
        if (isleft) {
            keyLinePopWindow.showAsDropDown(view, 20, -pheight);
        } else {
            keyLinePopWindow.showAsDropDown(view, -(pwidth - width), -pheight);
        }

        // The caller receives the chart so it can load the initial data.
        handleViewCallBack.handView(contentView, coustomDayView);
    }

    public static void showPopKLineView(final Context mContext, View view, final HandleViewCallBack handleViewCallBack) {
        showPopKLineView(mContext, view, handleViewCallBack, true);
    }

    /**
     * Same sizing and placement as showPopKLineView2, but with two charts, and tab clicks here
     * only call choice without notifying the callback.
     */
    public static void showPopKLineView(final Context mContext, View view, final HandleViewCallBack handleViewCallBack, boolean isleft) {
        dismissLoadingDialog(mContext);
        int width = view.getMeasuredWidth();
        int pwidth = MyScreenUtil.getScreenWidth(mContext) * 5 / 6;
        int pheight = MyScreenUtil.dip2px(mContext, 180);

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_k_line, null);
        tvSecond = (TextView) contentView.findViewById(R.id.tv_second);
        tvDay = (TextView) contentView.findViewById(R.id.tv_day);
        oneDayView = (OneDayView) contentView.findViewById(R.id.chart_second);
        dayDayView = (DayDayView) contentView.findViewById(R.id.chart_day);
        oneDayView.initChart(true);
        dayDayView.initChart(true);
        // Both charts are passed so both leave the event bus when this panel detaches.
        releaseWhenClosed(contentView, oneDayView, dayDayView);


        tvDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice(1);
            }
        });
        tvSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice(0);
            }
        });


        keyLinePopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .size(pwidth, pheight)
                .create();
        if (isleft) {
            keyLinePopWindow.showAsDropDown(view, 20, -pheight);
        } else {
            keyLinePopWindow.showAsDropDown(view, -(pwidth - width), -pheight);
        }

        handleViewCallBack.handView(contentView, oneDayView, dayDayView);
    }

    /**
     * However the K-line popup closes, its charts leave the event bus, and the static fields stop
     * holding its views and activity unless a newer popup has replaced them.
     */
    private static void releaseWhenClosed(View contentView, final TimeChartView... charts) {
        // Snapshot of this panel's tab view; it identifies whether the static fields still belong
        // to this panel when it closes.
        final TextView shownSecond = tvSecond;
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Charts are always unregistered on detach, even when a newer panel already owns
                // the static fields.
                for (TimeChartView chart : charts) {
                    chart.eventBusUnregister();
                }
                // If a newer panel has already stored its own tvSecond, the fields belong to it
                // and are left untouched.
                if (tvSecond == shownSecond) {
                    oneDayView = null;
                    dayDayView = null;
                    coustomDayView = null;
                    tvSecond = null;
                    tvDay = null;
                    keyLinePopWindow = null;
                }
            }
        });
    }

    /**
     * Tag 0 highlights tvSecond; any other value highlights tvDay, swapping the two color pairs
     * between the tabs. Call it only while a K-line panel is showing, because the tab fields are
     * null once the panel closes.
     */
    public static void choice(int tag) {

        if (tag == 0) {
            tvSecond.setBackgroundColor(Color.parseColor("#FF5151"));
            tvSecond.setTextColor(Color.parseColor("#FFFFFF"));
            tvDay.setBackgroundColor(Color.parseColor("#EBEBEB"));
            tvDay.setTextColor(Color.parseColor("#333333"));
        } else {
            tvSecond.setBackgroundColor(Color.parseColor("#EBEBEB"));
            tvSecond.setTextColor(Color.parseColor("#333333"));
            tvDay.setBackgroundColor(Color.parseColor("#FF5151"));
            tvDay.setTextColor(Color.parseColor("#FFFFFF"));
        }

    }

    /**
     * Closes every tracked popup, each only while the Activity is not finishing. The cast requires
     * an Activity: with another Context the ClassCastException is caught and nothing is dismissed.
     * A failure at any step also skips the steps after it.
     */
    public static void dismissLoadingDialog(Context context) {
        try {
            if (!((Activity) context).isFinishing()) {
                if (mListPopWindow != null) {
                    mListPopWindow.dissmiss();
                }
            }

            if (!((Activity) context).isFinishing()) {
                if (keyLinePopWindow != null) {
                    // The current panel's two charts leave the event bus before its window is
                    // dismissed.
                    if (oneDayView != null) {
                        oneDayView.eventBusUnregister();
                    }
                    if (dayDayView != null) {
                        dayDayView.eventBusUnregister();
                    }
                    keyLinePopWindow.dissmiss();
                }
            }

            if (!((Activity) context).isFinishing()) {
                if (compairCategory != null) {
                    compairCategory.dissmiss();
                }
            }

        } catch (Throwable e) {
            return;
        }
    }


    /**
     * Fills the parent in both directions and drops directly below the anchor with no offset.
     */
    public static void showPopCityListWindow(final Context mContext, View retag, final HandleViewCallBack handleViewCallBack) {
        //处理popWindow 显示内容

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_select_province_list, null);
        dismissLoadingDialog(mContext);
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.CustomPopWindowStyle)
                .size(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                .create()
                .showAsDropDown(retag);
        handleViewCallBack.handView(contentView);
    }

    /**
     * Like the View overload of showPopCityListWindow, but with the order-kinds layout, a second
     * animation style and background darkening turned off.
     */
    public static void shopPopOrderKinds(final Context mContext, View retag, final HandleViewCallBack handleViewCallBack) {
        //处理popWindow 显示内容

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_order_kinds, null);
        dismissLoadingDialog(mContext);
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(false)
                .setAnimationStyle(R.style.CustomPopWindowStyle2)
                .size(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                .setBgDarkAlpha(0.6f)
                .create()
                .showAsDropDown(retag);


        handleViewCallBack.handView(contentView);
    }
}
