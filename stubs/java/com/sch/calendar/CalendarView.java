/*
 * Replacement for the CalendarView library (com.sch.calendar), which no registry here serves.
 * Written from this project's callers: only what they use.
 */
package com.sch.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sch.calendar.adapter.VagueAdapter;
import com.sch.calendar.entity.Date;
import com.sch.calendar.listener.OnDateClickedListener;
import com.sch.calendar.listener.OnMonthChangedListener;
import com.sch.calendar.util.DateUtil;

import java.util.Calendar;

/**
 * A month calendar: a header with the month and arrows to the previous and next month, the week
 * days, and six weeks of day cells made from the {@link VagueAdapter}'s layout. It opens on the
 * current month. A tap on a day goes to the OnDateClickedListener; turning the month goes to the
 * OnMonthChangedListener. Months here run from 0 to 11, as in java.util.Calendar; the app's
 * receivers add 1 to show them.
 */
public class CalendarView extends LinearLayout {

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView monthTitle;
    private final LinearLayout grid;
    private final FrameLayout[] cells = new FrameLayout[42];
    private VagueAdapter<?> adapter;
    private OnDateClickedListener onDateClickedListener;
    private OnMonthChangedListener onMonthChangedListener;
    private boolean showOverflowDate = true;
    private int year;
    private int month;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Date today = DateUtil.today();
        year = today.getYear();
        month = today.getMonth();

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView previous = headerText("\u2039");
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                turnMonth(-1);
            }
        });
        monthTitle = headerText("");
        TextView next = headerText("\u203a");
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                turnMonth(1);
            }
        });
        header.addView(previous, new LayoutParams(dp(48), dp(44)));
        header.addView(monthTitle, new LayoutParams(0, dp(44), 1));
        header.addView(next, new LayoutParams(dp(48), dp(44)));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout week = new LinearLayout(context);
        for (String day : WEEK_DAYS) {
            TextView label = new TextView(context);
            label.setText(day);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            week.addView(label, new LayoutParams(0, dp(32), 1));
        }
        addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < 7; column++) {
                FrameLayout cell = new FrameLayout(context);
                cells[row * 7 + column] = cell;
                line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            grid.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateTitle();
    }

    private TextView headerText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return view;
    }

    /**
     * Whether the month may be turned by dragging. This calendar turns months only by its header
     * arrows, whatever is asked here.
     */
    public void setCanDrag(boolean canDrag) {
    }

    /**
     * Whether the calendar may be pinched between month and week size. This calendar always
     * shows the whole month, whatever is asked here.
     */
    public void setScaleEnable(boolean scaleEnable) {
    }

    /** Whether the leading and trailing days of the neighbouring months fill the first and last week. */
    public void setShowOverflowDate(boolean showOverflowDate) {
        this.showOverflowDate = showOverflowDate;
        rebind();
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        onMonthChangedListener = listener;
    }

    public void setOnDateClickedListener(OnDateClickedListener listener) {
        onDateClickedListener = listener;
    }

    /** Makes a day view from the adapter's layout for every cell and binds the shown month. */
    public void setVagueAdapter(VagueAdapter<?> vagueAdapter) {
        adapter = vagueAdapter;
        adapter.attach(this);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (FrameLayout cell : cells) {
            cell.removeAllViews();
            cell.addView(inflater.inflate(adapter.getDayLayout(), cell, false));
        }
        rebind();
    }

    /** Whether the given month (0-11) is the one shown. */
    public boolean isShowing(int year, int month) {
        return this.year == year && this.month == month;
    }

    private void turnMonth(int step) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        calendar.add(Calendar.MONTH, step);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        updateTitle();
        rebind();
        if (onMonthChangedListener != null) {
            onMonthChangedListener.onMonthChanged(new Date(year, month, 1));
        }
    }

    private void updateTitle() {
        monthTitle.setText(year + "年" + (month + 1) + "月");
    }

    /** Binds every cell to its day of the shown month's six weeks. */
    public void rebind() {
        if (adapter == null) {
            return;
        }
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month, 1);
        Calendar day = (Calendar) first.clone();
        day.add(Calendar.DAY_OF_MONTH, -(first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        Date today = DateUtil.today();
        int dayNumberId = getResources().getIdentifier("tv_day_of_month", "id", getContext().getPackageName());
        for (FrameLayout cell : cells) {
            final int cellYear = day.get(Calendar.YEAR);
            final int cellMonth = day.get(Calendar.MONTH);
            final int cellDay = day.get(Calendar.DAY_OF_MONTH);
            day.add(Calendar.DAY_OF_MONTH, 1);
            final View dayView = cell.getChildAt(0);
            if (dayView == null) {
                continue;
            }
            boolean inMonth = cellMonth == month;
            dayView.setVisibility(inMonth || showOverflowDate ? View.VISIBLE : View.INVISIBLE);
            if (!inMonth && !showOverflowDate) {
                dayView.setOnClickListener(null);
                dayView.setClickable(false);
                continue;
            }
            View number = dayNumberId == 0 ? null : dayView.findViewById(dayNumberId);
            if (number instanceof TextView) {
                ((TextView) number).setText(String.valueOf(cellDay));
            } else if (dayView instanceof TextView) {
                ((TextView) dayView).setText(String.valueOf(cellDay));
            }
            if (cellYear == today.getYear() && cellMonth == today.getMonth() && cellDay == today.getDayOfMonth()) {
                adapter.flagToday(dayView);
            } else {
                adapter.flagNotToday(dayView, new Date(cellYear, cellMonth, cellDay));
            }
            adapter.onBindVague(dayView, cellYear, cellMonth, cellDay);
            dayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDateClickedListener != null) {
                        onDateClickedListener.onDateClicked(v, cellYear, cellMonth, cellDay);
                    }
                }
            });
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
