/*
 * Holds the logged-in customer's account: id, company type and review status, names and contacts,
 * head image, level, business type, permissions, contract number, safety phone, audit status,
 * coupon count, two account flags and a position. Each field has a plain getter and setter with no
 * checks. Because type is an int, a Userinfo whose type was never set reads as 0, which the type
 * field's note gives as the not-verified case.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * The account details of the logged-in customer.
 */
public class Userinfo {
    private int id;
    /**
     * 0 while the company is not verified.
     */
    private int type;
    /**
     * shen_he_zhong, refuse or pass.
     */
    private String status;
    /**
     * statusCN is separate text from status and is not derived from it here, so the two must be
     * set together to stay in step.
     */
    private String statusCN;
    private String tlUuid;
    private String shortName;
    private String realName;
    private String contactName;
    private String contactTel;
    private String tel;
    private String email;
    /**
     * The file id of the head image.
     */
    private String headImg;
    /**
     * headImg holds the file id, while headImgUrl is a separate string; nothing here builds one
     * from the other.
     */
    private String headImgUrl;
    private String levelCN;
    private String businessType;
    /**
     * permissionIds is one string rather than a list, so checking a single permission means
     * searching or splitting it first.
     */
    private String permissionIds;
    private String contractNo;
    private String safetyPhone;
    private String accountNoAuditStatus;
    /**
     * couponCounts is text, so it must be parsed before any arithmetic, and it is null when never
     * set.
     */
    private String couponCounts;
    /**
     * Because the field keeps its "is" prefix, the accessors are isIsMasterAccount and
     * setIsMasterAccount, and bean-style readers see the property as isMasterAccount.
     */
    private boolean isMasterAccount;
    private boolean openPersonalAccount;
    /**
     * longitude and latitude are doubles, so a position never set reads 0.0, 0.0 rather than null,
     * and these fields alone cannot tell it apart from a real zero point.
     */
    private double longitude;
    private double latitude;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * status is null until set, which matches none of shen_he_zhong, refuse or pass.
     */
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

    public String getTlUuid() {
        return tlUuid;
    }

    public void setTlUuid(String tlUuid) {
        this.tlUuid = tlUuid;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getLevelCN() {
        return levelCN;
    }

    public void setLevelCN(String levelCN) {
        this.levelCN = levelCN;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getPermissionIds() {
        return permissionIds;
    }

    public void setPermissionIds(String permissionIds) {
        this.permissionIds = permissionIds;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getSafetyPhone() {
        return safetyPhone;
    }

    public void setSafetyPhone(String safetyPhone) {
        this.safetyPhone = safetyPhone;
    }

    public String getAccountNoAuditStatus() {
        return accountNoAuditStatus;
    }

    public void setAccountNoAuditStatus(String accountNoAuditStatus) {
        this.accountNoAuditStatus = accountNoAuditStatus;
    }

    public String getCouponCounts() {
        return couponCounts;
    }

    public void setCouponCounts(String couponCounts) {
        this.couponCounts = couponCounts;
    }

    public boolean isIsMasterAccount() {
        return isMasterAccount;
    }

    public void setIsMasterAccount(boolean isMasterAccount) {
        this.isMasterAccount = isMasterAccount;
    }

    public boolean isOpenPersonalAccount() {
        return openPersonalAccount;
    }

    public void setOpenPersonalAccount(boolean openPersonalAccount) {
        this.openPersonalAccount = openPersonalAccount;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
