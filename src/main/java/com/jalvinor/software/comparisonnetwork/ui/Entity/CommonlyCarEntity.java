/*
 * Holds one fleet vehicle as strings plus three boolean flags, each with a plain getter and
 * setter. Every identifying or measured value, including id and tankCapacity, is kept as text, so
 * any numeric handling is left to callers. The flags are false on a new instance, and the bean
 * keeps no link between them.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A vehicle of the fleet of the user.
 */
public class CommonlyCarEntity {
    private String id;
    private String shortenedForm;
    private String codeNumber;
    private String vehicleNumber;
    private String vehicleTrailer;
    private String cableMarker;
    private String tankCapacity;
    private String warehouseNumber;
    private String driverName;
    /**
     * Starts false on a new bean; nothing here clears it, so a bean that is reused keeps whatever
     * was last set.
     */
    private boolean check;
    /**
     * Defaults to false; this class does not keep editDriver and editYa exclusive, so both can be
     * true at once.
     */
    private boolean editDriver;
    /**
     * editDriver and editYa travel with the JSON of the bean to the edit screen to say which part to
     * edit.
     */
    private boolean editYa;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShortenedForm() {
        return shortenedForm;
    }

    public void setShortenedForm(String shortenedForm) {
        this.shortenedForm = shortenedForm;
    }

    public String getCodeNumber() {
        return codeNumber;
    }

    public void setCodeNumber(String codeNumber) {
        this.codeNumber = codeNumber;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getVehicleTrailer() {
        return vehicleTrailer;
    }

    public void setVehicleTrailer(String vehicleTrailer) {
        this.vehicleTrailer = vehicleTrailer;
    }

    public String getCableMarker() {
        return cableMarker;
    }

    public void setCableMarker(String cableMarker) {
        this.cableMarker = cableMarker;
    }

    /**
     * Returned as the raw string; it is not parsed, so an empty or non-numeric value passes
     * straight through.
     */
    public String getTankCapacity() {
        return tankCapacity;
    }

    public void setTankCapacity(String tankCapacity) {
        this.tankCapacity = tankCapacity;
    }

    public String getWarehouseNumber() {
        return warehouseNumber;
    }

    public void setWarehouseNumber(String warehouseNumber) {
        this.warehouseNumber = warehouseNumber;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isEditDriver() {
        return editDriver;
    }

    public void setEditDriver(boolean editDriver) {
        this.editDriver = editDriver;
    }

    public boolean isEditYa() {
        return editYa;
    }

    public void setEditYa(boolean editYa) {
        this.editYa = editYa;
    }
}
