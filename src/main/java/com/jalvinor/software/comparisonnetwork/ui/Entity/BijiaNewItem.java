/*
 * Holds the data of one listing as a plain mutable object: private fields, each exposed through a
 * public getter and setter, plus a nested ParamsBean type for the entries of the params list. No
 * method computes, checks or converts anything, and each getter returns exactly what its setter
 * last stored. State lives only in the instance fields. Until a setter runs they keep Java
 * defaults: ints read 0, doubles 0.0, booleans false, and Strings and the list read null. No call
 * order is required between accessors.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

import java.util.List;

/**
 * The class declares no constructor, so the compiler supplies a public no-argument one. Instances
 * can be created empty and filled field by field through setters, which is the shape
 * reflection-based mappers and bean tools expect.
 */
public class BijiaNewItem {

    /**
     * categoryId is an int, while topCategoryId and categoryIdTree are Strings, so comparing them
     * needs an explicit conversion.
     */
    private int categoryId;
    private String shareStatus;
    /**
     * 保证金百分比
     */
    private int depositPercentage;
    private boolean shareBuy;
    /**
     * sales, qty and lockQty are doubles, shareBuyTotalQty is a String and minBuyQty an int, so
     * quantities arrive in mixed types and arithmetic across them needs conversion first.
     */
    private double sales;
    /**
     * 起订量
     */
    private int minBuyQty;
    /**
     * id, userId and realUserId are separate ints with no link kept between them here. An unset
     * one reads 0. userName and realUserName are likewise stored independently.
     */
    private int id;
    private int userId;
    private int realUserId;
    private String userName;
    private int cycle;
    /**
     * 图标
     */
    private int logo;
    private String topCategoryId;
    private String businessType;
    /**
     * Each CN-suffixed String is a separate field next to its code field (businessType, status,
     * entryMode, priceType, unitId, payWay, shareStatus). Setting one of a pair never updates the
     * other, so whoever fills the object must set both.
     */
    private String businessTypeCN;
    private double qty;
    private String storeProvince;
    private String storeCity;
    private String shareBegin;//分享开始时间
    private String shareEnd;//分享结束时间
    private String distance;//距离
    private String status;
    private String statusCN;
    private String desc;//描述
    private String categoryName;
    private String entryMode;
    private String entryModeCN;
    private String priceType;
    private String priceTypeCN;
    /**
     * attachIds, attachNames and attachs are three independent Strings, and the class neither
     * splits nor aligns them.
     */
    private String attachIds;
    private String attachNames;
    /**
     * The list reference is stored as given and returned as is, so adding or removing entries
     * through getParams changes this object. It stays null until setParams is called.
     */
    private List<ParamsBean> params;
    private String contactName;
    private String contactPhone;
    /**
     * price, bidPrice, freightAmount, stock and agio are kept as text, with no parsing here. A
     * value like "12.50" stays the string "12.50" until a caller converts it.
     */
    private String bidPrice;
    /**
     * Both percentage fields are plain ints with no range check, so values below 0 or above 100
     * are stored unchanged.
     */
    private int depositRefundPercent;
    private String unitId;
    private String unitIdCN;
    private String payWay;
    private String payWayCN;
    private String businessStatus;
    private String freightAmount;
    private String realUserName;
    /**
     * Date-like fields (releaseDate, shareBegin, shareEnd, contractDate, arrivedDate, timestamp)
     * are Strings. No format is enforced, and ordering them compares text unless a caller parses
     * them first.
     */
    private String releaseDate;
    private String shareBuyTotalQty;
    private String shareStatusCN;
    private String addressPre;
    /**
     * Coordinates are doubles defaulting to 0.0, so an object whose setters were never called
     * reports the point 0.0, 0.0 rather than null. distance, by contrast, is a String.
     */
    private double storeLongitude;
    private double storeLatitude;
    private String attachs;
    private String platformCoupon;//平台优惠券
    private String shopCoupon;//店铺优惠券
    private String categoryIdTree;
    private double lockQty;
    private String storeAddress;
    /**
     * The field keeps the is prefix and its accessors are isIsPartialPay and setIsPartialPay.
     * Under JavaBeans naming the property is therefore isPartialPay, matching the field name.
     */
    private boolean isPartialPay;
    private String timestamp;
    private boolean crudeOil;
    private boolean intCrudeOil;
    private boolean realUserInSys;
    private String shareBuyStatus;
    private String portName;
    private String arrivedPort;
    private String arrivedDate;
    /**
     * Here the accessors drop the prefix: isPriceExpired and setPriceExpired give the JavaBeans
     * property name priceExpired, while the field is isPriceExpired. A mapper reading fields and
     * one reading properties therefore see different names, and renaming either side changes which
     * gets filled.
     */
    private boolean isPriceExpired;

    private String price;
    private String agio;
    /**
     * 合同签订日期
     */
    private String contractDate;
    /**
     * 库存
     */
    private String stock;
    /**
     * portInSys is a String while realUserInSys is a boolean, despite the parallel names.
     */
    private String portInSys;


    /**
     * 原油为true
     */
    public boolean isCrudeOil() {
        return crudeOil;
    }

    public void setCrudeOil(boolean crudeOil) {
        this.crudeOil = crudeOil;
    }

    /**
     * Independent of crudeOil: nothing here ties the two, so both may be true, both false, or one
     * of each.
     */
    public boolean isIntCrudeOil() {
        return intCrudeOil;
    }

    public void setIntCrudeOil(boolean intCrudeOil) {
        this.intCrudeOil = intCrudeOil;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean isPriceExpired() {
        return isPriceExpired;
    }

    /**
     * Assigns without this because the parameter name priceExpired differs from the field name
     * isPriceExpired.
     */
    public void setPriceExpired(boolean priceExpired) {
        isPriceExpired = priceExpired;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(String bidPrice) {
        this.bidPrice = bidPrice;
    }

    public String getCategoryIdTree() {
        return categoryIdTree;
    }

    public void setCategoryIdTree(String categoryIdTree) {
        this.categoryIdTree = categoryIdTree;
    }

    public String getPortInSys() {
        return portInSys;
    }

    public void setPortInSys(String portInSys) {
        this.portInSys = portInSys;
    }

    public String getRealUserName() {
        return realUserName;
    }

    public void setRealUserName(String realUserName) {
        this.realUserName = realUserName;
    }

    public boolean isRealUserInSys() {
        return realUserInSys;
    }

    public void setRealUserInSys(boolean realUserInSys) {
        this.realUserInSys = realUserInSys;
    }

    public String getTopCategoryId() {
        return topCategoryId;
    }

    public void setTopCategoryId(String topCategoryId) {
        this.topCategoryId = topCategoryId;
    }

    /**
     * fileKey, docId and collectFlag are declared after their accessors rather than in the field
     * block at the top. Methods may use fields declared later, so this order has no effect.
     */
    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    private String fileKey;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    private String docId;


    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getAddressPre() {
        return addressPre;
    }

    public void setAddressPre(String addressPre) {
        this.addressPre = addressPre;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getAttachIds() {
        return attachIds;
    }

    public void setAttachIds(String attachIds) {
        this.attachIds = attachIds;
    }

    public String getAttachNames() {
        return attachNames;
    }

    public void setAttachNames(String attachNames) {
        this.attachNames = attachNames;
    }

    public String getAttachs() {
        return attachs;
    }

    public void setAttachs(String attachs) {
        this.attachs = attachs;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(String collectFlag) {
        this.collectFlag = collectFlag;
    }

    private String collectFlag;

    public String getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getShareBuyTotalQty() {
        return shareBuyTotalQty;
    }

    public void setShareBuyTotalQty(String shareBuyTotalQty) {
        this.shareBuyTotalQty = shareBuyTotalQty;
    }

    public String getShareBegin() {
        return shareBegin;
    }

    public void setShareBegin(String shareBegin) {
        this.shareBegin = shareBegin;
    }

    public String getShareEnd() {
        return shareEnd;
    }

    public void setShareEnd(String shareEnd) {
        this.shareEnd = shareEnd;
    }

    public double getSales() {
        return sales;
    }

    public void setSales(double sales) {
        this.sales = sales;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(String freightAmount) {
        this.freightAmount = freightAmount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getLockQty() {
        return lockQty;
    }

    public void setLockQty(double lockQty) {
        this.lockQty = lockQty;
    }

    public int getMinBuyQty() {
        return minBuyQty;
    }

    public void setMinBuyQty(int minBuyQty) {
        this.minBuyQty = minBuyQty;
    }

    public int getDepositPercentage() {
        return depositPercentage;
    }

    public void setDepositPercentage(int depositPercentage) {
        this.depositPercentage = depositPercentage;
    }

    public int getDepositRefundPercent() {
        return depositRefundPercent;
    }

    public void setDepositRefundPercent(int depositRefundPercent) {
        this.depositRefundPercent = depositRefundPercent;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRealUserId() {
        return realUserId;
    }

    public void setRealUserId(int realUserId) {
        this.realUserId = realUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAgio() {
        return agio;
    }

    public void setAgio(String agio) {
        this.agio = agio;
    }

    public String getContractDate() {
        return contractDate;
    }

    public void setContractDate(String contractDate) {
        this.contractDate = contractDate;
    }


    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getArrivedPort() {
        return arrivedPort;
    }

    public void setArrivedPort(String arrivedPort) {
        this.arrivedPort = arrivedPort;
    }

    public String getArrivedDate() {
        return arrivedDate;
    }

    public void setArrivedDate(String arrivedDate) {
        this.arrivedDate = arrivedDate;
    }


    public String getStoreProvince() {
        return storeProvince;
    }

    public void setStoreProvince(String storeProvince) {
        this.storeProvince = storeProvince;
    }

    public String getStoreCity() {
        return storeCity;
    }

    public void setStoreCity(String storeCity) {
        this.storeCity = storeCity;
    }

    public double getStoreLongitude() {
        return storeLongitude;
    }

    public void setStoreLongitude(double storeLongitude) {
        this.storeLongitude = storeLongitude;
    }

    public double getStoreLatitude() {
        return storeLatitude;
    }

    public void setStoreLatitude(double storeLatitude) {
        this.storeLatitude = storeLatitude;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public boolean isShareBuy() {
        return shareBuy;
    }

    public void setShareBuy(boolean shareBuy) {
        this.shareBuy = shareBuy;
    }

    /**
     * Accessor pair for isPartialPay, where the doubled "Is" comes from prefixing the field name
     * with is.
     */
    public boolean isIsPartialPay() {
        return isPartialPay;
    }

    public void setIsPartialPay(boolean isPartialPay) {
        this.isPartialPay = isPartialPay;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getEntryMode() {
        return entryMode;
    }

    public void setEntryMode(String entryMode) {
        this.entryMode = entryMode;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }


    public String getPlatformCoupon() {
        return platformCoupon;
    }

    public void setPlatformCoupon(String platformCoupon) {
        this.platformCoupon = platformCoupon;
    }

    public String getShopCoupon() {
        return shopCoupon;
    }

    public void setShopCoupon(String shopCoupon) {
        this.shopCoupon = shopCoupon;
    }

    public String getShareBuyStatus() {
        return shareBuyStatus;
    }

    public void setShareBuyStatus(String shareBuyStatus) {
        this.shareBuyStatus = shareBuyStatus;
    }

    public String getPayWayCN() {
        return payWayCN;
    }

    public void setPayWayCN(String payWayCN) {
        this.payWayCN = payWayCN;
    }

    public String getEntryModeCN() {
        return entryModeCN;
    }

    public void setEntryModeCN(String entryModeCN) {
        this.entryModeCN = entryModeCN;
    }

    public String getShareStatusCN() {
        return shareStatusCN;
    }

    public void setShareStatusCN(String shareStatusCN) {
        this.shareStatusCN = shareStatusCN;
    }

    public String getUnitIdCN() {
        return unitIdCN;
    }

    public void setUnitIdCN(String unitIdCN) {
        this.unitIdCN = unitIdCN;
    }

    public String getBusinessTypeCN() {
        return businessTypeCN;
    }

    public void setBusinessTypeCN(String businessTypeCN) {
        this.businessTypeCN = businessTypeCN;
    }

    public String getStatusCN() {
        return statusCN;
    }

    public void setStatusCN(String statusCN) {
        this.statusCN = statusCN;
    }

    public String getPriceTypeCN() {
        return priceTypeCN;
    }

    public void setPriceTypeCN(String priceTypeCN) {
        this.priceTypeCN = priceTypeCN;
    }

    /**
     * Returns the stored reference, not a copy, and returns null if setParams was never called.
     */
    public List<ParamsBean> getParams() {
        return params;
    }

    public void setParams(List<ParamsBean> params) {
        this.params = params;
    }


    /**
     * Declared static, so ParamsBean instances need no enclosing BijiaNewItem. Each entry in
     * params is one of these, with the same getter/setter-only shape and the same defaults as the
     * outer class.
     */
    public static class ParamsBean {
        private int id;
        /**
         * productId and paramId are ints while productParamId is a String. Nothing here checks
         * that productId matches the owning item's id.
         */
        private int productId;
        private String productParamId;
        private String paramValue;
        private int paramId;
        /**
         * valueRange, defaultValue and testMethod are free text, and paramValue is not checked
         * against valueRange here.
         */
        private String valueRange;
        private String defaultValue;
        private String testMethod;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getProductParamId() {
            return productParamId;
        }

        public void setProductParamId(String productParamId) {
            this.productParamId = productParamId;
        }

        public String getParamValue() {
            return paramValue;
        }

        public void setParamValue(String paramValue) {
            this.paramValue = paramValue;
        }

        public int getParamId() {
            return paramId;
        }

        public void setParamId(int paramId) {
            this.paramId = paramId;
        }

        public String getValueRange() {
            return valueRange;
        }

        public void setValueRange(String valueRange) {
            this.valueRange = valueRange;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
        }

        public String getTestMethod() {
            return testMethod;
        }

        public void setTestMethod(String testMethod) {
            this.testMethod = testMethod;
        }
    }
}
