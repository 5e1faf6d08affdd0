/*
 * Replacement for the CalendarView library (com.sch.calendar), which no registry here serves.
 * Written from this project's callers: only what they use.
 */
package com.sch.calendar.adapter;

import android.view.View;

import com.sch.calendar.CalendarView;
import com.sch.calendar.entity.Date;

/**
 * Supplies the layout of one day cell and binds each shown day (month 0-11) to it, from data of
 * the caller's own type T. The calendar fills the cell's TextView with id tv_day_of_month with
 * the day's number before binding.
 */
public abstract class VagueAdapter<T> {

    private final int dayLayout;
    private T data;
    private CalendarView calendarView;

    public VagueAdapter(int dayLayout) {
        this.dayLayout = dayLayout;
    }

    public int getDayLayout() {
        return dayLayout;
    }

    /** Called by the calendar this adapter is set on. */
    public void attach(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    public abstract void onBindVague(View dayView, int year, int month, int dayOfMonth);

    /** Marks the cell of today. */
    public abstract void flagToday(View todayView);

    /** Styles the cell of any other day. */
    public abstract void flagNotToday(View dayView, Date date);

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /** Rebinds every shown day. */
    public void notifyDataSetChanged() {
        if (calendarView != null) {
            calendarView.rebind();
        }
    }

    /** Rebinds the days if the given month (0-11) is the one shown. */
    public void notifyDataSetChanged(int year, int month) {
        if (calendarView != null && calendarView.isShowing(year, month)) {
            calendarView.rebind();
        }
    }
}
