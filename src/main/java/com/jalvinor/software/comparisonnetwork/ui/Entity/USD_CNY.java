package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * The answer of the exchange-rate call of the market page; the page reads nothing from it.
 */
public class USD_CNY {
}
