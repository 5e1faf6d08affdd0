/*
 * Holds the result of a login or register call: a token, a login mode string and two nested
 * account records, CustomerBean and PromoterBean. Either nested reference stays null unless it is
 * set, and the bean does not check that exactly one is present or that the token is non-empty. The
 * nested types are plain data with no link back to the outer object, so the token is read from the
 * outer bean and account details from whichever nested bean is set.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * The answer of the login and register calls: the session token and the account behind it
 * (a customer, or a promoter for channel accounts).
 */
public class LoginInfor {
    /**
     * Returned exactly as set; the bean does not keep or refresh it anywhere else.
     */
    private String token;
    /**
     * A free string; this class defines no allowed values for it.
     */
    private String loginMode;
    /**
     * customer and promoter are independent fields; both, one or neither may be set.
     */
    private CustomerBean customer;
    private PromoterBean promoter;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(String loginMode) {
        this.loginMode = loginMode;
    }

    public CustomerBean getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }

    public PromoterBean getPromoter() {
        return promoter;
    }

    public void setPromoter(PromoterBean promoter) {
        this.promoter = promoter;
    }

    /**
     * The customer account, with ids, names, contact numbers, status strings and a location. id is
     * an int and reads 0 when absent, while the other id-like fields are strings and read null.
     */
    public static class CustomerBean {
        private int id;
        private String type;
        private String contactName;
        private String headImgUrl;
        private String realName;
        private String shortName;
        private String tel;
        /**
         * Kept apart from tel; setting one does not change the other.
         */
        private String safetyPhone;
        private String levelCN;
        /**
         * A single string, not a list; any splitting into separate ids is left to the caller.
         */
        private String permissionIds;
        private String accountNoAuditStatus;
        private String bindPromoterAccountId;
        private String businessType;
        /**
         * False on a new instance, so an account reads as not a master account until the value is
         * set.
         */
        private boolean masterAccount;
        /**
         * longitude and latitude read 0.0 when unset, which is also a real coordinate, so they
         * cannot mark a missing location.
         */
        private double longitude;
        private double latitude;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getSafetyPhone() {
            return safetyPhone;
        }

        public void setSafetyPhone(String safetyPhone) {
            this.safetyPhone = safetyPhone;
        }

        public String getLevelCN() {
            return levelCN;
        }

        public void setLevelCN(String levelCN) {
            this.levelCN = levelCN;
        }

        public String getPermissionIds() {
            return permissionIds;
        }

        public void setPermissionIds(String permissionIds) {
            this.permissionIds = permissionIds;
        }

        public String getAccountNoAuditStatus() {
            return accountNoAuditStatus;
        }

        public void setAccountNoAuditStatus(String accountNoAuditStatus) {
            this.accountNoAuditStatus = accountNoAuditStatus;
        }

        public String getBindPromoterAccountId() {
            return bindPromoterAccountId;
        }

        public void setBindPromoterAccountId(String bindPromoterAccountId) {
            this.bindPromoterAccountId = bindPromoterAccountId;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public boolean isMasterAccount() {
            return masterAccount;
        }

        public void setMasterAccount(boolean masterAccount) {
            this.masterAccount = masterAccount;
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

    /**
     * The promoter account: seven strings with plain accessors. uuid is text here, unlike the int
     * id of CustomerBean, so the two kinds of account id cannot be swapped for each other without
     * conversion.
     */
    public static class PromoterBean {
        private String uuid;
        private String type;
        private String name;
        private String companyName;
        private String platformName;
        /**
         * A display string stored as given; no separate status code is kept beside it.
         */
        private String checkStatusCN;
        private String phone;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public String getCheckStatusCN() {
            return checkStatusCN;
        }

        public void setCheckStatusCN(String checkStatusCN) {
            this.checkStatusCN = checkStatusCN;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
