/*
 * Holds one payment record as five strings (payer, payee, amount, payment time and a receipt image
 * reference), each behind plain accessors.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A payment record with its receipt image.
 */
public class PaymentReItem {
    private String payer;
    private String payee;
    /**
     * Amount is text, so it must be parsed before any arithmetic or numeric sorting.
     */
    private String amount;
    private String paymentTime;
    /**
     * Kept as a string reference; loading or decoding the image is left to the caller.
     */
    private String receiptImg;

    public String getPayer() {
        return payer;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getReceiptImg() {
        return receiptImg;
    }

    public void setReceiptImg(String receiptImg) {
        this.receiptImg = receiptImg;
    }
}
