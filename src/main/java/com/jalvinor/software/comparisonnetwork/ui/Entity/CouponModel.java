/*
 * Declares a class with no fields or methods, so it carries no data.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

public class CouponModel {
}
