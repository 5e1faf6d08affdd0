/*
 * Replacement for the CalendarView library (com.sch.calendar), which no registry here serves.
 * Written from this project's callers: only what they use.
 */
package com.sch.calendar.listener;

import android.view.View;

/** Told which day the user tapped (month 0-11), with that day's view. */
public interface OnDateClickedListener {
    void onDateClicked(View view, int year, int month, int dayOfMonth);
}
