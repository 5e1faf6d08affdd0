/*
 * Holds one product review as plain data: five string fields, each with a getter and a setter.
 * There are no checks and no derived values, so whatever is set is read back unchanged, null
 * included.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A product review.
 */
public class CommentEntity {
    private String customerName;
    private String productName;
    private String createTime;
    private String content;
    /**
     * Image ids as one string; the screens split it themselves.
     */
    private String imgs;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the raw joined string; a null or empty value is passed on as is, so any caller that
     * splits it has to handle both.
     */
    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }
}
