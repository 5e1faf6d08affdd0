/*
 * Replacement for the CalendarView library (com.sch.calendar), which no registry here serves.
 * Written from this project's callers: only what they use.
 */
package com.sch.calendar.entity;

/** A calendar day; month runs from 0 (January) to 11, as in java.util.Calendar. */
public class Date {
    private final int year;
    private final int month;
    private final int dayOfMonth;

    public Date(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }
}
