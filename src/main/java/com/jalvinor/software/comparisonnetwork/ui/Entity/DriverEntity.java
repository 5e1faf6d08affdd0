/*
 * Holds one driver as five string fields and a check flag, each with a plain getter and setter and
 * no validation.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A driver of the fleet of the user.
 */
public class DriverEntity {
    private String id;
    private String driverName;
    private String driverNumber;
    private String driverPhone;
    /**
     * A display string set from outside; the bean does not derive it from any other field.
     */
    private String statusCN;
    /**
     * Starts false on a new instance and only changes through setCheck.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverNumber() {
        return driverNumber;
    }

    public void setDriverNumber(String driverNumber) {
        this.driverNumber = driverNumber;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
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
