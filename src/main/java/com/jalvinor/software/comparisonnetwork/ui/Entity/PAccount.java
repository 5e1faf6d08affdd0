/*
 * Describes one receiving account: its id, user name, holder name, ID number, safety phone,
 * contract number and bank card count, held as plain state behind getters and setters.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A payee (receiving) account of the wallet.
 */
public class PAccount {
    private int id;
    private String userName;
    private String name;
    /**
     * Stored exactly as set; no masking or format check happens here, so any masking for display
     * is up to the caller.
     */
    private String idNo;
    private String safetyPhone;
    private String contractNo;
    /**
     * An int defaulting to 0, so an account read without this value reports zero cards, and a
     * missing value cannot be told apart from a real zero.
     */
    private int bankCardCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getSafetyPhone() {
        return safetyPhone;
    }

    public void setSafetyPhone(String safetyPhone) {
        this.safetyPhone = safetyPhone;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public int getBankCardCount() {
        return bankCardCount;
    }

    public void setBankCardCount(int bankCardCount) {
        this.bankCardCount = bankCardCount;
    }
}
