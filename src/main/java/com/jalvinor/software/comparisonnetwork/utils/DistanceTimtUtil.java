package com.jalvinor.software.comparisonnetwork.utils;

/**
 * Time left between two instants (milliseconds), for the "starts in" and "ends in" labels.
 */
public class DistanceTimtUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** Whole days from now to later, rounded up; 0 when later is not after now. */
    public static long getDistanceToDay(long now, long later) {
        long distance = later - now;
        return distance <= 0 ? 0 : (distance + DAY - 1) / DAY;
    }

    /** Days, hours and minutes from now to later, e.g. "2天3小时15分"; "0" when later is past. */
    public static String getDistanceToDayMin(long now, long later) {
        long distance = later - now;
        if (distance <= 0) {
            return "0";
        }
        return distance / DAY + "天" + distance % DAY / HOUR + "小时" + distance % HOUR / MINUTE + "分";
    }
}
