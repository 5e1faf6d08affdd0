/*
 * Pairs a product parameter key with its value, both held as text behind plain accessors.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * One parameter of a product, name and value.
 */
public class OilBeanParams {
    /**
     * Held as a String even though it is an identifier, so keys must be compared as text.
     */
    private String productParamId;
    private String paramValue;

    public String getProductParamId() {
        return productParamId;
    }

    public void setProductParamId(String productParamId) {
        this.productParamId = productParamId;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
