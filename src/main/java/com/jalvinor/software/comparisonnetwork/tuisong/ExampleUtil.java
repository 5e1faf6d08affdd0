package com.jalvinor.software.comparisonnetwork.tuisong;

/**
 * Helpers of the push messages.
 */
public class ExampleUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
