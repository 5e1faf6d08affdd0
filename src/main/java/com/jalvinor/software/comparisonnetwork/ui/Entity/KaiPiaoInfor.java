/*
 * Holds a company's invoice details as eight string fields with plain accessors and no checks.
 * Identifiers such as the taxpayer number and the bank account are kept as text, which keeps
 * leading zeros and long digit runs that a numeric type would drop or overflow.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * The invoice details of a company. The two image fields hold uploaded file ids.
 */
public class KaiPiaoInfor {
    private String companyName;
    /**
     * Stored as given; its format and length are not checked here.
     */
    private String taxpayerIdentificationNumber;
    private String address;
    private String phone;
    private String parentBankName;
    private String parentBankAccount;
    /**
     * Null until an upload id is set; the bean keeps no link between the two image ids.
     */
    private String businessLicenseImage;
    private String otherCertificateImage;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTaxpayerIdentificationNumber() {
        return taxpayerIdentificationNumber;
    }

    /**
     * Takes the value unchanged; whitespace and separators are not trimmed.
     */
    public void setTaxpayerIdentificationNumber(String taxpayerIdentificationNumber) {
        this.taxpayerIdentificationNumber = taxpayerIdentificationNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getParentBankName() {
        return parentBankName;
    }

    public void setParentBankName(String parentBankName) {
        this.parentBankName = parentBankName;
    }

    public String getParentBankAccount() {
        return parentBankAccount;
    }

    public void setParentBankAccount(String parentBankAccount) {
        this.parentBankAccount = parentBankAccount;
    }

    public String getBusinessLicenseImage() {
        return businessLicenseImage;
    }

    public void setBusinessLicenseImage(String businessLicenseImage) {
        this.businessLicenseImage = businessLicenseImage;
    }

    public String getOtherCertificateImage() {
        return otherCertificateImage;
    }

    public void setOtherCertificateImage(String otherCertificateImage) {
        this.otherCertificateImage = otherCertificateImage;
    }
}
