/*
 * A plain data holder for one escort record: five text fields and a selection flag, each read and
 * written only through its getter and setter with no checks, so every text field stays null and
 * check stays false until set.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * An escort (supercargo) of the fleet of the user.
 */
public class YaEntity {
    private String id;
    private String supercargoName;
    private String supercargoNumber;
    private String supercargoPhone;
    private String statusCN;
    /**
     * Selection flag for the record; nothing in this class changes it apart from setCheck.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSupercargoName() {
        return supercargoName;
    }

    public void setSupercargoName(String supercargoName) {
        this.supercargoName = supercargoName;
    }

    public String getSupercargoNumber() {
        return supercargoNumber;
    }

    public void setSupercargoNumber(String supercargoNumber) {
        this.supercargoNumber = supercargoNumber;
    }

    public String getSupercargoPhone() {
        return supercargoPhone;
    }

    public void setSupercargoPhone(String supercargoPhone) {
        this.supercargoPhone = supercargoPhone;
    }

    public String getStatusCN() {
        return statusCN;
    }

    public void setStatusCN(String statusCN) {
        this.statusCN = statusCN;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
