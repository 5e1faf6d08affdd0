package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A bank card bound to a payee account.
 */
public class CardBean {
    private int id;
    private String cardNo;
    private String bankName;
    private String phone;
    /**
     * The account screen overwrites it with the name of the account holder before display.
     */
    private String typeCN;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTypeCN() {
        return typeCN;
    }

    public void setTypeCN(String typeCN) {
        this.typeCN = typeCN;
    }
}
