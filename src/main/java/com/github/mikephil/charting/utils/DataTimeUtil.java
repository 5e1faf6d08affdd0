package com.github.mikephil.charting.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates as yyyy-MM-dd strings, by the device clock and time zone.
 */
public class DataTimeUtil {

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    /** Today, e.g. "2024-05-08". */
    public static String getToday() {
        return new SimpleDateFormat(DAY_PATTERN, Locale.CHINA).format(Calendar.getInstance().getTime());
    }

    /** The day the given number of days before today; on 2024-05-08, 7 gives "2024-05-01". */
    public static String getDayBefore(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat(DAY_PATTERN, Locale.CHINA).format(calendar.getTime());
    }
}
