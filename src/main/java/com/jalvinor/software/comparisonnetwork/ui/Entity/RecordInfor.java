/*
 * Carries one withdrawal record. It holds the order number, bank card number, amount and fee as
 * text, a status code with its display text, entry and refund times, and a failure reason. A
 * nested payee holds just a name.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A withdrawal record. status is one of sys_handle, pending, success, fail_refunding,
 * fail_refunded.
 */
public class RecordInfor {
    private String orderNo;
    private String bankCardNo;
    /**
     * amount and fee are separate strings and the class does not net one against the other; a
     * caller wanting the net of "100" and "2" must parse both to get 98.
     */
    private String amount;
    private String fee;
    /**
     * The raw status code, compared as text against the listed values; statusCN is a separate
     * display string and is not derived from it here.
     */
    private String status;
    private String statusCN;
    private String entryTime;
    /**
     * refundTime and failReason are plain strings that stay null when never set.
     */
    private String refundTime;
    private String failReason;
    private PayeeBean payee;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusCN() {
        return statusCN;
    }

    public void setStatusCN(String statusCN) {
        this.statusCN = statusCN;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    /**
     * Returns the nested object itself, which is null until setPayee runs, so reading
     * getPayee().getName() needs a null check.
     */
    public PayeeBean getPayee() {
        return payee;
    }

    public void setPayee(PayeeBean payee) {
        this.payee = payee;
    }

    /**
     * Carries only the payee's name.
     */
    public static class PayeeBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
