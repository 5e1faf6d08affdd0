package com.jalvinor.software.comparisonnetwork.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text conversions for the calendar and the price charts.
 */
public class MyTimerUtils {

    /** A "yyyy-MM-dd" day (today when null) in the given pattern. */
    public static String formatDate(String day, String pattern) {
        Date date = new Date();
        if (day != null) {
            try {
                date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day);
            } catch (ParseException e) {
                date = new Date();
            }
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Milliseconds of a date text in the given format; -1 when it does not parse. */
    public static long string2Millis(String time, DateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }
}
