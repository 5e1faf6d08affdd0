/*
 * Replacement for the CalendarView library (com.sch.calendar), which no registry here serves.
 * Written from this project's callers: only what they use.
 */
package com.sch.calendar.listener;

import com.sch.calendar.entity.Date;

/** Told when the user turns the calendar to another month; centerDate is its first day. */
public interface OnMonthChangedListener {
    void onMonthChanged(Date centerDate);
}
