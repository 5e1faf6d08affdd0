package com.jalvinor.software.comparisonnetwork.utils;

import java.math.BigDecimal;

/**
 * Exact money and quantity arithmetic on decimal texts; an empty or missing operand counts as 0.
 */
public class DecimalUtil {

    public static String add(String a, String b) {
        return toDecimal(a).add(toDecimal(b)).toPlainString();
    }

    public static String subtract(String a, String b) {
        return toDecimal(a).subtract(toDecimal(b)).toPlainString();
    }

    public static String multiply(String a, String b) {
        return toDecimal(a).multiply(toDecimal(b)).toPlainString();
    }

    private static BigDecimal toDecimal(String value) {
        return MySutls.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }
}
